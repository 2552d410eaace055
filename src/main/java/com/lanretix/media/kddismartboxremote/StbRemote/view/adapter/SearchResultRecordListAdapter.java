/*
 * Lists recordings from a search result, drawing each row either as a folder or as a single
 * recording depending on isContainer. The parental rating is read once from ProgramManager at
 * construction, falling back to "0" on failure, and stays cached until setParentalRate is called
 * again. getView reuses the row holder kept in the view's tag, hides the progress bar, and sends
 * the row to makeContainerView or makeVideoView. Both paths pass the title through checkParental,
 * which converts it from ARIB text and masks it when the recording is rated above the cached
 * rating.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.SearchResultRecordListBindData;

/**
 * 検索結果録画リストアダプター.
 */
public class SearchResultRecordListAdapter extends ArrayAdapter<DlnaRecordingInterface> {
    /** Context */
    private Context mContext;
    /** LayoutId */
    private int mLayoutId;
    /** Viewアイテム */
    private View mElementView;
    /** リストバインドデータ */
    private SearchResultRecordListBindData mSearchResultRecordListBindData;
    /** Parental評価値 */
    private String mParentalRate = "";

    /**
     * コンストラクタ.
     * @param context Context
     * @param layoutresid layoutresid
     * @param dlnaRecordings DlnaRecordings
     */
    public SearchResultRecordListAdapter(final Context context, final int layoutresid, final DlnaRecordings dlnaRecordings) {
        // getItem and getCount come from the recordings passed here.
        super(context, layoutresid, dlnaRecordings);
        // The context is used for the inflater and is also passed to each holder.
        mContext = context;
        // The layout must contain the eight ids that getView looks up for the holder.
        mLayoutId = layoutresid;
        // The rating is fetched here, so rows bound before any later setParentalRate call use this
        // value.
        setParentalRate();
    }

    /**
     * Parental評価を設定.
     */
    public void setParentalRate() {
        // The rating is kept as a string because isParentalRated takes it in that form.
        try {
            mParentalRate = ProgramManager.getInstance().getParentalRate().getString();
        } catch (StbRemoteException e) {
            // If ProgramManager fails, the rating falls back to "0" rather than staying at its
            // empty initial value.
            mParentalRate = "0";
        }
    }

    /**
     * リスト項目を取得する.
     * @param position 現在の項目位置
     * @param convertView 現在の表示項目
     * @param parent View
     * @return 次の表示項目
     */
    @Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
        // mElementView is a shared field that is reassigned on every call, so helper methods
        // always write into the current row.
        View view = convertView;
        mElementView = view;
        if (view == null) {
            // 再利用するビューがない場合は新しい行のビューをインフレート
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 最初だけViewから取得する
            mElementView = inflater.inflate(mLayoutId, parent, false);
            // The holder caches the info area, thumbnail, title, restricted icon, progress bar,
            // channel, time and next button views, so findViewById runs once per inflated row.
            mSearchResultRecordListBindData = new SearchResultRecordListBindData(mContext,
                    (LinearLayout) mElementView.findViewById(R.id.lay_ItemProgramInfo),
                    (ImageView) mElementView.findViewById(R.id.img_ItemThumbnail),
                    (TextView) mElementView.findViewById(R.id.txt_ItemTitle),
                    mElementView.findViewById(R.id.img_ItemRestricted),
                    mElementView.findViewById(R.id.lnr_ProgressBar),
                    (TextView) mElementView.findViewById(R.id.txt_ItemChannel),
                    (TextView) mElementView.findViewById(R.id.txt_ItemStartTimeDuration),
                    (Button) mElementView.findViewById(R.id.btn_ItemFolderNext));
            // The tag on the row is how reuses get their holder back without further lookups.
            mElementView.setTag(mSearchResultRecordListBindData);
        } else {
            // A reused row keeps whatever visibility its last bind set, and so each branch below
            // resets every view it uses.
            mSearchResultRecordListBindData = (SearchResultRecordListBindData) view.getTag();
        }
        // プログレスバーを消す
        mSearchResultRecordListBindData.getProgressBar().setVisibility(View.INVISIBLE);

        // 表示する録画情報の取得
        DlnaRecordingInterface dlnaRecording = getItem(position);
        // 録画がフォルダの場合
        if (dlnaRecording.isContainer()) {
            // A folder row hides the date and channel, hides the protect icon and shows the next
            // button, which undoes what a recording row set on a reused view.
            makeContainerView(dlnaRecording);
        } else {
            // A recording row shows the date and channel, sets the protect icon by restriction and
            // hides the next button.
            makeVideoView(dlnaRecording, position, parent);
        }
        // View を再描画する。
        mElementView.invalidate();
        // invalidate forces a redraw of the row after all of its views have been updated.
        return mElementView;
    }

    /**
     * Fills a row for one recording; the text it writes depends only on the recording and the
     * cached parental rating.
     */
    private void makeVideoView(final DlnaRecordingInterface dlnaRecording, final int position, final ViewGroup parent) {
        // 録画データの時
        String dateTime = DateUtility.toDlnaDataString(dlnaRecording.getDate(), dlnaRecording.getDuration());
        // 日時チャンネル名
        mSearchResultRecordListBindData.getDateTimeBroadcaster().setVisibility(View.VISIBLE);
        // The text combines the recording's date and duration, formatted by DateUtility.
        mSearchResultRecordListBindData.getDateTimeBroadcaster().setText(dateTime);

        // 番組名
        checkParental(mSearchResultRecordListBindData.getProgramName(), dlnaRecording);

        // 放送局名
        mSearchResultRecordListBindData.getNetworkName().setVisibility(View.VISIBLE);
        // The channel name arrives in ARIB encoding and is converted before display, in the same
        // way as the title.
        mSearchResultRecordListBindData.getNetworkName().setText(WordCodeConverter.aribToUtf8(dlnaRecording.getChannelName()));

        // 保護アイコン設定
        if (dlnaRecording.isRestricted() == ProgramManagerResult.CODE.RESTRICTED) {
            // The protect icon is shown only when isRestricted returns the RESTRICTED code; any
            // other code hides it.
            mSearchResultRecordListBindData.getProtect().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the row layout stays the same whether or not
            // the icon is shown.
            mSearchResultRecordListBindData.getProtect().setVisibility(View.INVISIBLE);
        }
        // ポスター素材アイコンの設定
        // とりあえずnoimage画像をセットする
        mSearchResultRecordListBindData.getProgramThumnail().setImageResource(mSearchResultRecordListBindData.getThumbnailIconId());

        // 次フォルダボタンを隠す
        mSearchResultRecordListBindData.getButtonNext().setVisibility(View.GONE);
    }

    /**
     * Fills a row for a folder, which shows only its title, the folder icon and the next button.
     */
    private void makeContainerView(final DlnaRecordingInterface dlnaRecording) {
        // 番組表示じゃない場合は表示を消す
        // 日時チャンネル名
        mSearchResultRecordListBindData.getDateTimeBroadcaster().setVisibility(View.GONE);

        // 番組名
        checkParental(mSearchResultRecordListBindData.getProgramName(), dlnaRecording);

        // 放送局名
        mSearchResultRecordListBindData.getNetworkName().setVisibility(View.GONE);
        // 保護アイコン設定
        mSearchResultRecordListBindData.getProtect().setVisibility(View.INVISIBLE);
        // ポスター素材アイコンの設定
        mSearchResultRecordListBindData.getProgramThumnail().setImageResource(mSearchResultRecordListBindData.getFolderIconId());
        // 次フォルダボタンの表示
        mSearchResultRecordListBindData.getButtonNext().setVisibility(View.VISIBLE);
    }

    /**
     * The title view is written on every bind, so a reused row never keeps a stale title.
     */
    private void checkParental(final TextView programNameView, final DlnaRecordingInterface dlnaRecording) {
        // The title is converted from ARIB text before any masking is applied.
        String programName = WordCodeConverter.aribToUtf8(dlnaRecording.getTitle());
        // The rating check uses the cached mParentalRate, so it does not call ProgramManager again
        // on each bind.
        if (dlnaRecording.isParentalRated(mParentalRate)) {
            // A title rated above the limit is shown masked by StringUtility instead of in plain
            // form.
            programNameView.setText(StringUtility.maskParental(programName));
        } else {
            // An unrated or allowed title is shown exactly as it was converted.
            programNameView.setText(programName);
        }
    }
}
