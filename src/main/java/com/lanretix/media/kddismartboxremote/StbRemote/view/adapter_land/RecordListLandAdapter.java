/*
 * Fills a grid of DLNA recordings and folders, with one cell per recording plus two footer cells,
 * reusing cells through convertView and the RecordListBindData stored in each cell's tag. getView
 * picks the binding for the cell, and makeVideoView or makeContainerView set its text, icons and
 * buttons. getView then overrides the dubbing button and thumbnail by comparing each recording
 * with the recording being dubbed. That recording is cached in mDubbingDlnaRecording from
 * ProgramManager until resetDubbingComplete clears it. notifyDubbingMovedByte and
 * notifyDubbingStatus post list refreshes through a Handler, and the latter also marks dubbing
 * complete. Buttons in a cell turn a touch down into an item click on the parent GridView.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter_land;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.StringUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecordListBindData;

import java.util.Locale;

/**
 * 録画　アダプタクラス.
 *
 */
public class RecordListLandAdapter extends ArrayAdapter<DlnaRecordingInterface> {

    private final Context mContext;
    /**
     * Shared ProgramManager, used for the parental rate, dubbing state, device checks and skin
     * colour.
     */
    private final ProgramManager mProgramManager;
    private int mLayoutId;
    /**
     * Binding of the cell currently being bound. Every private helper writes into it, so getView
     * must set it first.
     */
    private RecordListBindData mRecordingListBindData;
    /**
     * Parental rate setting as text; an empty or "0" value disables title masking.
     */
    private String mParentalRate = "";
    /**
     * When both this and mOverflowFlag are false, loading is still going on and the first footer
     * cell shows a progress bar.
     */
    private boolean mCompleteFlag = false;
    private boolean mOverflowFlag = false;

    /**
     * Binding of the last cell drawn as the dubbed recording. Once it is non-null, the notify
     * methods start refreshing the list.
     */
    private RecordListBindData mRecordingListDubbingBindData = null;

    /**
     * Recording being dubbed. It is fetched from isDuringDubbing only while this field is null and
     * is kept until resetDubbingComplete.
     */
    private DlnaRecordingInterface mDubbingDlnaRecording = null;

    /**
     * Set by notifyDubbingStatus; it switches the dubbed cell from the progress overlay to the
     * finished look.
     */
    private boolean mDubbingComplete;

    /**
     * コンストラクタ.
     *
     * @param context
     *            コンテキスト
     * @param layoutId
     *            レイアウトID
     * @param objects
     *            録画情報インターフェース
     *
     */
    public RecordListLandAdapter(final Context context, final int layoutId,
            final DlnaRecordings objects) {
        super(context, layoutId, objects);
        mContext = context;
        mLayoutId = layoutId;
        mProgramManager = ProgramManager.getSharedInstance();
        mDubbingComplete = false;
        // The rate is read once here; setParentalRate has to run again to pick up a changed
        // setting.
        setParentalRate();
    }

    /**
     * 保護者設定レートの設定
     */
    public void setParentalRate() {
        // Only cells bound after this call use the new rate.
        mParentalRate = mProgramManager.getParentalRate().getString();
    }

    @Override
    public int getCount() {
        int recordingCount = 0;
        try {
            // With 3 recordings this returns 5: cells 0–2 show recordings, 3 is the progress cell
            // and 4 is a blank last cell.
            recordingCount = super.getCount() + 2;
        } catch (NullPointerException ne) {
            // 録画リストデータがnullだった場合は、0件とする。
            recordingCount = 0;
        }
        return recordingCount;
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {

        View view = null;
        // A new cell is inflated and its binding stored as the tag only when there is no recycled
        // view. A recycled cell gets its binding back from the tag, so each branch below must set
        // again every visibility it relies on.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(mLayoutId, parent, false);

            // RecordingListBindingデータ取得
            mRecordingListBindData = new RecordListBindData(mContext,
                    (LinearLayout) view.findViewById(R.id.lay_ItemProgramInfo),
                    (ImageView) view.findViewById(R.id.img_ItemThumbnail),
                    (RelativeLayout) view.findViewById(R.id.lay_ItemThumbnailDubbing),
                    (ImageView) view.findViewById(R.id.img_ItemThumbnailDubbing),
                    (TextView) view.findViewById(R.id.txt_ItemThumbnailDubbingProgress),
                    (TextView) view.findViewById(R.id.txt_ItemTitle),
                    (view.findViewById(R.id.img_ItemRestricted)),
                    view.findViewById(R.id.lnr_ProgressBar),
                    (TextView) view.findViewById(R.id.txt_ItemChannel),
                    (TextView) view.findViewById(R.id.txt_ItemStartTimeDuration),
                    (TextView) view.findViewById(R.id.txt_recording_last_margin),
                    (Button) view.findViewById(R.id.btn_ItemFolderNext),
                    (Button) view.findViewById(R.id.btn_ItemProgramDetail),
                    (ImageButton)view.findViewById(R.id.btn_ProgrameDetail_Reserve_Rec));
            view.setTag(mRecordingListBindData);

        } else {
            view = convertView;
            mRecordingListBindData = (RecordListBindData) view.getTag();
        }

        // First footer cell: the progress bar shows only while loading is neither complete nor
        // overflowed.
        if (position == getCount() - 2) {
            if (!mCompleteFlag && !mOverflowFlag) {
                // 非表示
                mRecordingListBindData.getMainLayout().setVisibility(View.INVISIBLE);
                // 表示
                mRecordingListBindData.getProgressBar().setVisibility(View.VISIBLE);
                // 非表示
                mRecordingListBindData.getOverflow().setVisibility(View.INVISIBLE);
            } else {
                // 非表示
                mRecordingListBindData.getMainLayout().setVisibility(View.INVISIBLE);
                // 非表示
                mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);
            }
        } else if (position == getCount() - 1) {
            // 非表示
            mRecordingListBindData.getMainLayout().setVisibility(View.INVISIBLE);
            // 非表示
            mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);
            // 非表示
            mRecordingListBindData.getOverflow().setVisibility(View.INVISIBLE);

        } else {
            // Only positions below the recording count reach here; the null check below skips
            // drawing when getItem returns null.
            DlnaRecordingInterface mDlnaRecording = getItem(position);
            // 表示
            mRecordingListBindData.getMainLayout().setVisibility(View.VISIBLE);
            // 非表示
            mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);
            // 非表示
            mRecordingListBindData.getOverflow().setVisibility(View.INVISIBLE);

            if (mDlnaRecording != null) {

                // Folders and videos are drawn first; the dubbing block below then overrides the
                // dubbing button and thumbnail set there.
                if (mDlnaRecording.isContainer()) {
                    makeContainerView(mDlnaRecording);
                } else {
                    makeVideoView(mDlnaRecording, position, parent);
                }

                // The current dubbing recording replaces the cached one only while the cache is
                // empty, so a finished dubbing stays cached until resetDubbingComplete.
                DlnaRecordingInterface dubbingDlnaRecordingInterface = null;
                if (mProgramManager != null) {
                    dubbingDlnaRecordingInterface = mProgramManager.isDuringDubbing();
                }
                if (mDubbingDlnaRecording == null) {
                    mDubbingDlnaRecording = dubbingDlnaRecordingInterface;
                }

                // When isSmartBox is false, the dubbing button is hidden and the thumbnail shown.
                if (!isSmartBox(mDlnaRecording)) {
                    mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);
                    mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
                } else if (mDubbingDlnaRecording != null && !mDubbingComplete) {
                    // While dubbing runs, other cells show the button with the disabled drawable.
                    // The recording being dubbed, matched by equal id, title and date, shows no
                    // button, so the progress overlay from makeVideoView stays visible.
                    mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);
                    if (mDubbingDlnaRecording != null
                            && mDlnaRecording.getId().equals(mDubbingDlnaRecording.getId())
                            && mDlnaRecording.getTitle().equals(mDubbingDlnaRecording.getTitle())
                            && mDlnaRecording.getDate().equals(mDubbingDlnaRecording.getDate())) {
                        mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);
                    } else {
                        mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);
                        changeDubbingIconDisable();
                    }
                } else if (mDubbingDlnaRecording != null) {
                    // After dubbing completes, the dubbed recording drops its progress overlay and
                    // shows the button. Every cell in this branch gets the enabled drawable and
                    // the touch listener; the cast requires parent to be a GridView.
                    if (mDlnaRecording.getId().equals(mDubbingDlnaRecording.getId())
                            && mDlnaRecording.getTitle().equals(mDubbingDlnaRecording.getTitle())
                            && mDlnaRecording.getDate().equals(mDubbingDlnaRecording.getDate())) {
                        mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);
                        mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);
                        changeDubbingIconEnable();
                    } else {
                        changeDubbingIconEnable();
                    }
                    setTouchDownListener(mRecordingListBindData.getImgBtnDubbing(), (GridView) parent, position);
                } else if (mRecordingListBindData.getImgBtnDubbing().getVisibility() == View.VISIBLE) {
                    // With no dubbing recording, only a button left visible by makeVideoView gets
                    // the enabled drawable and the listener.
                    changeDubbingIconEnable();
                    setTouchDownListener(mRecordingListBindData.getImgBtnDubbing(), (GridView) parent, position);
                }
            }
        }
        view.invalidate();
        return view;
    }

    // ListのsetOnItemClickListener()は使用せず
    // タッチ押下時に項目クリックとして扱う。
    private void setTouchDownListener(final View btn, final GridView mRecordingsList, final int position) {
        if (btn != null) {
            // Returning true consumes every touch event on the button, so only the ACTION_DOWN
            // path acts: it clicks the item at position with id 0. The listener is set on each
            // bind, replacing the one from the cell's earlier position.
            btn.setOnTouchListener((view, event) -> {
                if (view == btn) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mRecordingsList
                                .performItemClick(view, position,
                                        0);
                    }
                }
                return true;
            });
        }
    }

    private void makeVideoView(final DlnaRecordingInterface dlnaRecording, final int position, final ViewGroup parent) {
        // The date text comes from the recording's date and duration, and the protect icon shows
        // only for restricted recordings.
        String publishDate = DateUtility.toDlnaDataString(dlnaRecording.getDate(),
                dlnaRecording.getDuration());
        // 番組内容
        mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.VISIBLE);
        mRecordingListBindData.getDateTimeBroadcaster().setText(publishDate);
        // 番組名
        checkParental(mRecordingListBindData.getProgramName(), dlnaRecording);
        // サムネイル
        mRecordingListBindData.getProgramThumnail()
                .setImageResource(mRecordingListBindData.getThumbnailIconId());
        // ネットワーク名
        mRecordingListBindData.getNetworkName().setVisibility(View.VISIBLE);
        mRecordingListBindData.getNetworkName()
                .setText(WordCodeConverter.aribToUtf8(dlnaRecording.getChannelName()));

        if (dlnaRecording.isRestricted() == ProgramManagerResult.CODE.RESTRICTED) {
            // 表示
            mRecordingListBindData.getProtect().setVisibility(View.VISIBLE);
        } else {
            // 非表示
            mRecordingListBindData.getProtect().setVisibility(View.INVISIBLE);
        }

        //mDubbingDlnaRecording取得 (mDubbingDlnaRecordingがnullの場合)
        DlnaRecordingInterface dubbingDlnaRecordingInterface = mProgramManager.isDuringDubbing();
        if (mDubbingDlnaRecording == null) {
            mDubbingDlnaRecording = dubbingDlnaRecordingInterface;
        }
        // Cell of the recording being dubbed (same id, title and date): it shows the dubbing
        // overlay with ProgramManager's progress rate, so 42 becomes "42%". Once dubbing is
        // complete, it shows the dubbing button instead.
        if (mDubbingDlnaRecording != null
                && dlnaRecording.getId().equals(mDubbingDlnaRecording.getId())
                && dlnaRecording.getTitle().equals(mDubbingDlnaRecording.getTitle())
                && dlnaRecording.getDate().equals(mDubbingDlnaRecording.getDate())) {
            mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);
            mRecordingListBindData.getProgramThumnailDubbing()
                    .setImageResource(mRecordingListBindData.getThumbnailDubbingIconId());
            mRecordingListBindData.getProgramThumnailDubbing()
                    .setBackgroundResource(mRecordingListBindData.getThumbnailBackgroundIconId());
            mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.VISIBLE);
            if (!mDubbingComplete) {
                int progress = mProgramManager.getDubbingInfoUiProgressRate();
                String progressText = String.format(Locale.getDefault(), "%d%%", progress);
                mRecordingListBindData.getProgramThumnailDubbingStatus().setText(progressText);
            } else {
                mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);
                mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);
            }
            // Remembered so the notify methods know a dubbing cell has been drawn.
            mRecordingListDubbingBindData = mRecordingListBindData;

        } else if (mProgramManager.isSelfDms(dlnaRecording.getUdn())) {
            // When isSelfDms is true for the recording's udn, the thumbnail uses the
            // dubbing-complete icon; otherwise it uses the plain thumbnail icon.
            mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);
            mRecordingListBindData.getProgramThumnail()
                    .setImageResource(mRecordingListBindData.getThumbnailDubbingCompleteIconId());
            mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
        } else {
            mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);
            mRecordingListBindData.getProgramThumnail()
                    .setImageResource(mRecordingListBindData.getThumbnailIconId());
            mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
        }

        // This last step overrides the thumbnail visibility chosen above. When isParentalRated is
        // false for the stored rate and dubbing is enabled, the detail and dubbing buttons show
        // and the thumbnail hides; otherwise only the thumbnail shows.
        if (!dlnaRecording.isParentalRated(mParentalRate) && mProgramManager.isDubbingFunctionEnable()) {
            mRecordingListBindData.getButtonNext().setVisibility(View.GONE);
            mRecordingListBindData.getButtonProgramDetail().setVisibility(View.VISIBLE);
            setTouchDownListener(mRecordingListBindData.getButtonProgramDetail(), (GridView) parent, position);
            mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);
            mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);
        } else {
            mRecordingListBindData.getButtonNext().setVisibility(View.GONE);
            mRecordingListBindData.getButtonProgramDetail().setVisibility(View.GONE);
            mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);
            mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Folders show only the title, folder icon and next button. Every video-only view is hidden so
     * that a recycled video cell looks like a folder.
     */
    private void makeContainerView(final DlnaRecordingInterface dlnaRecording) {
        // 日付・放送局 非表示
        mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.GONE);
        // 番組名は上と同じだけど一応。
        checkParental(mRecordingListBindData.getProgramName(), dlnaRecording);
        // ネットワーク名
        mRecordingListBindData.getNetworkName().setVisibility(View.INVISIBLE);
        // ダビング・視聴/引合　非表示
        mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);
        // サムネイル
        mRecordingListBindData.getProgramThumnail().setImageResource(mRecordingListBindData.getFolderIconId());
        mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
        // プロテクト 非表示
        mRecordingListBindData.getProtect().setVisibility(View.INVISIBLE);
        // 番組詳細
        mRecordingListBindData.getButtonProgramDetail().setVisibility(View.GONE);
        // 次へ
        mRecordingListBindData.getButtonNext().setVisibility(View.VISIBLE);
        // ダビングボタン 非表示
        mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);
    }

    /*
     * 保護者設定のレートを超える番組名は伏せる。
     */
    private void checkParental(final TextView view, final DlnaRecordingInterface dmt) {

        // Rating as an offset from PARENTAL_RATE_BASE, with PARENTAL_RATE_RG counting as 0. With
        // an offset of 12, a setting of "10" masks the title and "15" does not.
        int parentalInt = dmt.getParentalRate() == ProgramManagerResult.CODE.PARENTAL_RATE_RG ?
                0 : (dmt.getParentalRate().encode().intValue() - ProgramManagerResult.CODE.PARENTAL_RATE_BASE.encode().intValue());

        String title = WordCodeConverter.aribToUtf8(dmt.getTitle());

        if ("".equals(mParentalRate) || "0".equals(mParentalRate)) {
            view.setText(title);
        } else if (Integer.valueOf(mParentalRate) < parentalInt) {
            view.setText(StringUtility.maskParental(title));
        } else {
            view.setText(title);
        }
    }

    /**
     * Complete状態の設定
     *
     * @param isComplete
     *            完了状態（完了の場合：true）
     *
     */
    public void setComplete(final boolean isComplete) {
        // Takes effect when the first footer cell is next bound.
        mCompleteFlag = isComplete;
    }

    /**
     * Overflow状態の設定
     *
     * @param isOverflow
     *            Overflow状態（Overflowの場合：true）
     *
     */
    public void setOverflow(final boolean isOverflow) {
        // Like setComplete, this only changes the footer cell when it is next bound.
        mOverflowFlag = isOverflow;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Any position for which getItem returns without throwing IndexOutOfBoundsException is
        // tappable, restricted recordings included. When getItem throws for a footer position, the
        // cell is disabled.
        boolean enableFlag = false;
        try {
            getItem(position);
            enableFlag = true;
        } catch (IndexOutOfBoundsException e) {
            // Complete,Overflow部は非活性
            enableFlag = false;
        }
        return enableFlag;
    }

    /**
     * レイアウトIDの設定.
     *
     * @param layoutId
     *            レイアウトID
     *
     */
    public void setLayoutId(final int layoutId) {
        // Only cells inflated after this call use the new layout; recycled cells keep the old one.
        mLayoutId = layoutId;
    }

    public void notifyDubbingMovedByte(final Handler handler, final long movedBytes) {
        // Refreshes only after a dubbing cell has been drawn and when a handler is given. The
        // refresh is posted, so it runs on the handler's thread, and the redraw reads the current
        // progress rate.
        if (mRecordingListDubbingBindData != null && handler != null) {
            handler.post(RecordListLandAdapter.this::notifyDataSetChanged);
        }
    }

    public void notifyDubbingStatus(final Handler handler, final ProgramManagerResult.CODE status) {
        // Any status marks dubbing complete, but only after a dubbing cell has been drawn; the
        // refresh is posted only when a handler is given.
        if (mRecordingListDubbingBindData != null) {
            mDubbingComplete = true;
            if (handler != null) {
                handler.post(RecordListLandAdapter.this::notifyDataSetChanged);
            }
        }
    }

    private boolean isSmartBox(final DlnaRecordingInterface recording) {
        // Delegates to ProgramManager.isSTVB with the recording's udn.
        return mProgramManager.isSTVB(recording.getUdn());
    }

    public void resetDubbingComplete() {
        // Clearing the cache makes the next bind fetch the dubbing recording from ProgramManager
        // again.
        mDubbingComplete = false;
        mDubbingDlnaRecording = null;
    }

    public boolean isDubbingStatus() {
        // True while a dubbing recording is cached and not yet complete.
        return (mDubbingDlnaRecording != null && !mDubbingComplete);
    }

    private void changeDubbingIconEnable() {
        // Uses the _b drawable when the skin background is white.
        if (mProgramManager.isSkinBackgroundColorWhite()) {
            mRecordingListBindData.getImgBtnDubbing().setBackgroundResource(R.drawable.bt_recordlist_dubbing_off_b);
        } else {
            mRecordingListBindData.getImgBtnDubbing().setBackgroundResource(R.drawable.bt_recordlist_dubbing_off);
        }
    }

    private void changeDubbingIconDisable() {
        // Uses the _b disabled drawable when the skin background is white.
        if (mProgramManager.isSkinBackgroundColorWhite()) {
            mRecordingListBindData.getImgBtnDubbing().setBackgroundResource(R.drawable.bt_recordlist_dubbing_disable_b);
        } else {
            mRecordingListBindData.getImgBtnDubbing().setBackgroundResource(R.drawable.bt_recordlist_dubbing_disable);
        }
    }

}
