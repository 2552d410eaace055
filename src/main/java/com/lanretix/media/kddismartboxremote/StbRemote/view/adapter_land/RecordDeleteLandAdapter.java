/*
 * Fills a list of DLNA recordings for a delete screen, with one row per recording plus two footer
 * rows, and a checkbox on each row that mirrors the recording's delete mark. getView inflates a
 * fresh row on each call and stores its widgets in mRecordingListBindData. The private helpers
 * then write titles, dates, icons and alpha into that current binding, so they only work after
 * getView has set it. Titles are masked when a recording's rating exceeds the parental rate read
 * once in the constructor, and restricted recordings get a disabled checkbox and cannot be tapped.
 * setComplete and setOrverflow decide whether the first footer row shows a progress bar.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter_land;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.StringUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecordDeleteBindData;

public class RecordDeleteLandAdapter extends ArrayAdapter<DlnaRecordingInterface> {

    /**
     * Parental rate setting as text. It stays empty if reading it throws, and an empty or "0"
     * value turns off title masking in checkParental.
     */
    private String mParentalRate = "";
    /**
     * Row view built by the latest getView call; each call replaces it.
     */
    private View mElementView;
    /**
     * Widgets of the row currently being bound; every private helper writes into this binding.
     */
    private RecordDeleteBindData mRecordingListBindData;
    private Context mContext;
    private int mLayoutId;
    /**
     * When both this and mOverflowFlag are false, the first footer row shows the progress bar.
     */
    private boolean mCompleteFlag = false;
    private boolean mOverflowFlag = false;
    /**
     * Alpha applied to the thumbnail and text views of restricted rows; sImageNoAlpha is applied
     * to all other rows.
     */
    private static final int sImageAlpha = 50;
    private static final int sImageNoAlpha = 255;

    public RecordDeleteLandAdapter(Context context, int layoutId, DlnaRecordings objects) {
        super(context, layoutId, objects);
        mContext = context;
        mLayoutId = layoutId;

        // A StbRemoteException is only printed, so the adapter is still built, with an empty rate
        // and unmasked titles.
        try {
            mParentalRate = ProgramManager.getInstance().getParentalRate().getString();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {

        // Two extra rows follow the recordings: with 5 recordings the count is 7, positions 0–4
        // are recordings, 5 is the progress row and 6 is a blank last row.
        return super.getCount() + 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused; a new row is inflated on every call, so no widget state
        // carries over from an earlier position.
        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mElementView = factory.inflate(mLayoutId, parent, false);

        // RecordingListBindingデータ取得
        mRecordingListBindData = new RecordDeleteBindData(mContext,
                (LinearLayout) mElementView.findViewById(R.id.lay_ItemProgramInfo),
                (ImageView) mElementView.findViewById(R.id.img_ItemThumbnail),
                (TextView) mElementView.findViewById(R.id.txt_ItemTitle),
                mElementView.findViewById(R.id.lnr_ProgressBar),
                (TextView) mElementView.findViewById(R.id.txt_ItemChannel),
                (TextView) mElementView.findViewById(R.id.txt_ItemStartTimeDuration),
                (CheckBox) mElementView.findViewById(R.id.chb_recording_delete),
                mElementView.findViewById(R.id.img_ItemRestricted),
                (TextView) mElementView.findViewById(R.id.txt_recording_last_margin));

        // The binding is kept as the row's tag so the view carries its own widgets.
        mElementView.setTag(mRecordingListBindData);

        // First footer row: the content is hidden, and the progress bar shows only while loading
        // is neither complete nor overflowed.
        if (position == getCount() - 2) {
            if (mCompleteFlag == false && mOverflowFlag == false) {
                // 非表示
                mRecordingListBindData.getMainLayout().setVisibility(View.INVISIBLE);
                // 非表示
                mRecordingListBindData.getOverflow().setVisibility(View.INVISIBLE);
                // 表示
                mRecordingListBindData.getProgressBar().setVisibility(View.VISIBLE);

            } else {
                // 非表示
                mRecordingListBindData.getMainLayout().setVisibility(View.INVISIBLE);
                // 非表示
                mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);
                // 非表示
                mRecordingListBindData.getOverflow().setVisibility(View.INVISIBLE);
            }
        } else if (position == getCount() - 1) {
            // 非表示
            mRecordingListBindData.getOverflow().setVisibility(View.INVISIBLE);
            // 非表示
            mRecordingListBindData.getMainLayout().setVisibility(View.INVISIBLE);
            // 非表示
            mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);

        } else {
            // Only positions below the recording count reach here, so getItem returns a recording
            // from the data.
            DlnaRecordingInterface mDlnaRecording = getItem(position);
            // 表示
            mRecordingListBindData.getMainLayout().setVisibility(View.VISIBLE);
            // 非表示
            mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);
            // 非表示
            mRecordingListBindData.getOverflow().setVisibility(View.INVISIBLE);

            // Folders get the folder icon and no date or channel; videos get date, channel and the
            // thumbnail icon.
            if (mDlnaRecording.isContainer()) {
                makeContainerView(mDlnaRecording);
            } else {
                makeVideoView(mDlnaRecording);
            }

            // Restricted rows are disabled and keep the checkbox state of the freshly inflated
            // layout; other rows show the box checked exactly when the recording is marked for
            // delete.
            if (mDlnaRecording.isRestricted() == ProgramManagerResult.CODE.RESTRICTED) {
                setRestrictedView();
            } else {
                setNormalView();

                if (mDlnaRecording.isDelete()) {
                    mRecordingListBindData.getDeleteCheckBox().setChecked(true);
                } else {
                    mRecordingListBindData.getDeleteCheckBox().setChecked(false);
                }
            }
        }
        mElementView.invalidate();
        return mElementView;

    }

    private void makeVideoView(DlnaRecordingInterface result) {
        // The date text is built by DateUtility from the start date and duration. Channel and
        // title are converted from ARIB codes to UTF-8 before they are shown.
        String publishDate = DateUtility.toDlnaDataString(result.getDate(), result.getDuration());
        // 番組内容
        mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.VISIBLE);
        mRecordingListBindData.getDateTimeBroadcaster().setText(publishDate);
        // 番組名
        checkParental(mRecordingListBindData.getProgramName(), result);
        // ネットワーク名
        mRecordingListBindData.getNetworkName().setVisibility(View.VISIBLE);
        mRecordingListBindData.getNetworkName().setText(
                WordCodeConverter.aribToUtf8(result.getChannelName()));
        // サムネイル
        mRecordingListBindData.getProgramThumnail().setImageResource(
                mRecordingListBindData.getThumbnailIconId());
    }

    /**
     * Folder rows hide the date and network views and show the folder icon; the title still passes
     * through the parental check.
     */
    private void makeContainerView(DlnaRecordingInterface result) {
        // 日付・放送局
        mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.INVISIBLE);
        // ネットワーク名
        mRecordingListBindData.getNetworkName().setVisibility(View.INVISIBLE);
        // 番組名は上と同じだけど一応。
        checkParental(mRecordingListBindData.getProgramName(), result);
        // サムネイル
        mRecordingListBindData.getProgramThumnail().setImageResource(
                mRecordingListBindData.getFolderIconId());
    }

    /**
     * ListViewのアイテムがタップ可能かを返す
     */
    @Override
    public boolean isEnabled(int position) {

        // The result stays false when getItem throws IndexOutOfBoundsException, as for positions
        // past the recordings, so footer rows cannot be tapped; restricted recordings are also
        // disabled.
        boolean result = false;

        try {
            DlnaRecordingInterface recording = getItem(position);
            if (recording.isRestricted() != ProgramManagerResult.CODE.RESTRICTED) {
                result = true;
            }
        } catch (IndexOutOfBoundsException e) {
        }

        return result;
    }

    private void checkParental(TextView view, DlnaRecordingInterface dmt) {

        // The recording's rating is taken as an offset from PARENTAL_RATE_BASE, with
        // PARENTAL_RATE_RG counted as 0. Example: if the rating encodes to base + 12 and the
        // setting is "10", then 10 < 12 and the title is masked; with a setting of "15" it is
        // shown.
        int parentalInt = dmt.getParentalRate() == ProgramManagerResult.CODE.PARENTAL_RATE_RG ? 0
                : (dmt.getParentalRate().encode().intValue() - ProgramManagerResult.CODE.PARENTAL_RATE_BASE
                        .encode().intValue());

        String title = WordCodeConverter.aribToUtf8(dmt.getTitle());

        // An empty or "0" setting never masks a title.
        if ("".equals(mParentalRate) || "0".equals(mParentalRate)) {
            view.setText(title);
        } else if (Integer.valueOf(mParentalRate) < parentalInt) {
            view.setText(StringUtility.maskParental(title));
        } else {
            view.setText(title);
        }
    }

    /**
     * Disables the delete checkbox and applies sImageAlpha to the thumbnail and the three text
     * views.
     */
    private void setRestrictedView() {
        // 選択可否変更
        mRecordingListBindData.getDeleteCheckBox().setEnabled(false);
        // 透過設定
        mRecordingListBindData.getProgramThumnail().setAlpha(sImageAlpha);
        mRecordingListBindData.getDateTimeBroadcaster().setAlpha(sImageAlpha);
        mRecordingListBindData.getProgramName().setAlpha(sImageAlpha);
        mRecordingListBindData.getNetworkName().setAlpha(sImageAlpha);
    }

    /**
     * Re-enables the checkbox and applies sImageNoAlpha to the same four views.
     */
    private void setNormalView() {
        // 選択可否変更
        mRecordingListBindData.getDeleteCheckBox().setEnabled(true);
        // 透過設定
        mRecordingListBindData.getProgramThumnail().setAlpha(sImageNoAlpha);
        mRecordingListBindData.getDateTimeBroadcaster().setAlpha(sImageNoAlpha);
        mRecordingListBindData.getProgramName().setAlpha(sImageNoAlpha);
        mRecordingListBindData.getNetworkName().setAlpha(sImageNoAlpha);
    }

    public void setComplete(boolean isComplete) {
        // Takes effect for rows bound after this call; rows already shown keep their state until
        // they are bound again.
        mCompleteFlag = isComplete;
    }

    public void setOrverflow(boolean isOverflow) {
        // Like setComplete, this only changes the footer row when it is next bound.
        mOverflowFlag = isOverflow;
    }

    public void setLayoutId(int layoutId) {
        // Rows inflated after this call use the new layout ID.
        mLayoutId = layoutId;
    }
}
