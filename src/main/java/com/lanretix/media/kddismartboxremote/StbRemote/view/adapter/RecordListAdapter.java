/*
 * Binds DLNA recordings and folders to rows of the recording list, adding dubbing (copy) controls
 * for items whose UDN isSTVB accepts. getView gets the row holder, hands the item to
 * makeContainerView or makeVideoView, and then overrides thumbnail and SmartBox button visibility
 * by dubbing phase. The phase depends on two fields. mDubbingDlnaRecording is latched from
 * ProgramManager.isDuringDubbing the first time that returns non-null. mDubbingComplete is set by
 * notifyDubbingStatus and cleared, together with the latch, by resetDubbingComplete. Both notify
 * methods post notifyDataSetChanged through the caller's Handler. Buttons forward their clicks to
 * the ListView as item clicks for the row's position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

///////////////////////////////////////////////////////////////
//	内部録画(DLNA)検索結果利用可能アダプタ・クラス
///////////////////////////////////////////////////////////////
public class RecordListAdapter extends ArrayAdapter<DlnaRecordingInterface> {

    //Context
    private final Context mContext;

    // ローカル変数
    private final int mLayoutId;
    /**
     * Empty until setParentalRate runs; the constructor runs it once.
     */
    private String mParentalRate = "";
    /**
     * This is the holder of the row getView is filling. Every private helper writes through it, so
     * it must be assigned before they are called.
     */
    private RecordListBindData mRecordingListBindData;

    private final ProgramManager mProgramManager;
    /**
     * Set when a row last showed the dubbing target. The notify methods only redraw once this is
     * non-null.
     */
    private RecordListBindData mRecordingListDubbingBindData = null;
    /**
     * Latched recording being dubbed. It stays null until isDuringDubbing returns one, then keeps
     * it until resetDubbingComplete.
     */
    private DlnaRecordingInterface mDubbingDlnaRecording = null;
    /**
     * True after notifyDubbingStatus. Together with the latch, it tells "in progress" apart from
     * "finished".
     */
    private boolean mDubbingComplete;

    public RecordListAdapter(Context context, int recordingListResource,DlnaRecordings dlnarecordings) {

        super(context,recordingListResource , dlnarecordings);
        mContext = context;
        mLayoutId = recordingListResource;
        mProgramManager = ProgramManager.getSharedInstance();
        mDubbingComplete = false;

        setParentalRate();
    }

    /**
     * Re-reads the rate from ProgramManager. Rows bound after this call use the new value for
     * masking and for the dubbing-button check.
     */
    public void setParentalRate() {

        mParentalRate = mProgramManager.getParentalRate().getString();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        RecordListBindData recordListBindData;
        View view;
        // The row is inflated and its views are looked up only when no recycled view is given.
        // Later binds reuse the holder stored in the tag.
        if (convertView == null) {
            // レイアウトXMLを取得しInflate
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(mLayoutId, parent, false);

            // 識別TAGの作成
            recordListBindData = new RecordListBindData(
                    mContext,
                    (LinearLayout) view.findViewById(R.id.lay_ItemProgramInfo),
                    (ImageView)view.findViewById(R.id.img_ItemThumbnail),
                    (RelativeLayout)view.findViewById(R.id.lay_ItemThumbnailDubbing),
                    (ImageView)view.findViewById(R.id.img_ItemThumbnailDubbing),
                    (TextView)view.findViewById(R.id.txt_ItemThumbnailDubbingProgress),
                    (TextView)view.findViewById(R.id.txt_ItemTitle),
                    view.findViewById(R.id.img_ItemRestricted),
                    view.findViewById(R.id.lnr_ProgressBar),
                    (TextView)view.findViewById(R.id.txt_ItemChannel),
                    (TextView)view.findViewById(R.id.txt_ItemStartTimeDuration),
                    (Button)view.findViewById(R.id.btn_ItemFolderNext),
                    (Button)view.findViewById(R.id.btn_ItemProgramDetail),
                    (ImageButton)view.findViewById(R.id.btn_ProgrameDetail_Reserve_Rec)
            );
            // 識別TAGの設定
            view.setTag(recordListBindData);

        } else {
            view = convertView;
            recordListBindData = (RecordListBindData) view.getTag();
        }

        // このオブジェクトをローカル変数に保存
        mRecordingListBindData = recordListBindData;
        // プログレスを非表示にする
        mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);

        DlnaRecordingInterface dlnaRecordingData = getItem(position);
        // A null item leaves the recycled row as it was, apart from the hidden progress bar.
        if (dlnaRecordingData != null) {
            if (dlnaRecordingData.isContainer()) {
                // フォルダは別処理
                makeContainerView(dlnaRecordingData);
            } else {
                // 録画番組の表示
                makeVideoView(dlnaRecordingData, position, parent);
            }

            // 現在のダビング情報を更新
            DlnaRecordingInterface dlnaRecording = mProgramManager.isDuringDubbing();
            // 初回動作検知する
            if (mDubbingDlnaRecording == null) {
                // This latch repeats the one in makeVideoView, so folder rows also pick up a
                // dubbing that has just started.
                mDubbingDlnaRecording = dlnaRecording;
            }

            // These visibility steps run after makeVideoView or makeContainerView, so they
            // override the thumbnail and button states set there.
            boolean isSmartBox = isSmartBox(dlnaRecordingData);
            if (!isSmartBox) {
                // スマートボックス非対応ノードの場合

                // SmartBoxボタンを非表示とする
                mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);

                // アイコンを表示する
                mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
            } else {
                // Dubbing is in progress and not yet complete. The thumbnail is hidden; the target
                // row loses its button, and every other row shows it with the disabled icon.
                if ((mDubbingDlnaRecording != null) && (!mDubbingComplete)) {
                    // ダビング中

                    // サムネイル差し替え
                    mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);

                    // A row counts as the target only when isDubbingTarget matches its ID, title
                    // and date.
                    if (isDubbingTarget(mDubbingDlnaRecording, dlnaRecordingData)) {
                        // ダビング中のSmartBoxボタンを非表示とする
                        mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);
                    } else {
                        // SmartBoxボタンを表示する
                        mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);

                        // ダビング中のアイコン変更
                        changeDubbingIconDisable();
                    }

                } else {

                    // ダビング状態の判定
                    if (mDubbingDlnaRecording != null) {
                        // ダビング要求後

                        if (isDubbingTarget(mDubbingDlnaRecording, dlnaRecordingData)) {
                            // ダビング中のコンテンツ

                            // ダビング中のサムネイル表示を非表示とする
                            mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);

                            // SmartBoxボタンを表示する
                            mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);

                            // アクティブなアイコンに変更する
                            changeDubbingIconEnable();

                        } else {
                            // ダビング対象ではないコンテンツ

                            // アクティブなアイコンに変更する
                            changeDubbingIconEnable();
                        }

                        // ボタンにクリックリスナーを設定
                        setClickListener(mRecordingListBindData.getImgBtnDubbing(),
                                (ListView) parent, position);

                    } else {
                        // 要求無し
                        if(mRecordingListBindData.getImgBtnDubbing().getVisibility()==View.VISIBLE){
                            // SmartBoxアイコンが表示されている場合

                            // アクティブなアイコンに変更する
                            changeDubbingIconEnable();

                            // ボタンにクリックリスナーを設定
                            setClickListener(mRecordingListBindData.getImgBtnDubbing(),
                                    (ListView) parent, position);
                        }
                    }
                }
            }
        }
        // Returns the same row view that was bound, whether it was inflated or recycled.
        view.invalidate();

        return view;
    }

    // クリックした場合の処理
    private static void setClickListener(View btn, final ListView parent, final int position) {

        // Both listeners call performItemClick with id 0. The long-click handler returns true,
        // which consumes the event so no ordinary click follows it.
        if (btn!=null){
            //　通常のクリック動作
            btn.setOnClickListener(v -> parent.performItemClick(v, position, 0));

            //　ロングクリック動作
            btn.setOnLongClickListener(v -> {
                parent.performItemClick(v, position, 0);
                return true;
            });
        }
    }

    /**
     * Fills a recording row: its texts, protect icon and thumbnail. It then sets the dubbing
     * thumbnail state, and finally the button set, which depends on the parental rate and on
     * whether dubbing is enabled.
     */
    private void makeVideoView(DlnaRecordingInterface dlnaRecordingData, int position, ViewGroup parent) {

        // 時間の表示形式を取得
        String dateTimeBroadcaster =
                DateUtility.toDlnaDataString(
                        dlnaRecordingData.getDate() ,
                        dlnaRecordingData.getDuration());
        // 放送日時を設定
        mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.VISIBLE);
        mRecordingListBindData.getDateTimeBroadcaster().setText(dateTimeBroadcaster);

        // ペアレンタルレート制限処理
        checkParental(mRecordingListBindData.getProgramName(), dlnaRecordingData);

        // 放送局を設定する
        mRecordingListBindData.getNetworkName().setVisibility(View.VISIBLE);
        mRecordingListBindData.getNetworkName().
                setText(WordCodeConverter.aribToUtf8(	dlnaRecordingData.getChannelName()));

        // protectの設定
        if (dlnaRecordingData.isRestricted() == ProgramManagerResult.CODE.RESTRICTED) {
            // The protect icon uses INVISIBLE rather than GONE so the row layout stays the same
            // width whether or not it is shown.
            mRecordingListBindData.getProtect().setVisibility(View.VISIBLE);
        } else {
            mRecordingListBindData.getProtect().setVisibility(View.INVISIBLE);
        }

        // サムネイル設定
        mRecordingListBindData.getProgramThumnail().setImageResource(
                mRecordingListBindData.getThumbnailIconId());

		// Smart BOX用設定

		// 現在のダビング情報を更新
        DlnaRecordingInterface dlnaRecording = mProgramManager.isDuringDubbing();

        // 初回動作検知する
        if (mDubbingDlnaRecording == null) {
            // Latches the dubbing recording the first time isDuringDubbing returns one. For video
            // rows this runs before the latch in getView.
            mDubbingDlnaRecording = dlnaRecording;
        }

        // Only the row matching the latched recording gets the grey dubbing thumbnail and the
        // progress overlay.
        if ((mDubbingDlnaRecording != null) && (isDubbingTarget(mDubbingDlnaRecording, dlnaRecordingData))) {

            // サムネイル差し替え
            mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);
            mRecordingListBindData.getProgramThumnailDubbing().
                    setImageResource(mRecordingListBindData.getThumbnailDubbingIconId());

            // 背景色挿入(灰塗り)
            mRecordingListBindData.getProgramThumnailDubbing()
                    .setBackgroundResource(mRecordingListBindData.getThumbnailBackgroundIconId());

            // ダビング中のサムネイル表示領域を表示する(デバイス画像を含む)
            mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.VISIBLE);

            // ダビング中の場合の処理
            if (mDubbingComplete) {
                // ダビング完了後

                // サムネイルを隠し、SmartBoxアイコンを表示する
                mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);
                mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);

            } else {
                // ダビング中

                // テキスト表示
                int progressRate = mProgramManager.getDubbingInfoUiProgressRate();
                // "%%" is a literal percent sign, so a progress rate of 42 shows as "42%".
                String text = String.format(Locale.getDefault(), "%d%%", progressRate);
                // The holder is kept so the notify methods know a dubbing row has been drawn.
                mRecordingListBindData.getProgramThumnailDubbingStatus().setText(text);
            }

            // データバインディングオブジェクトを保持
            mRecordingListDubbingBindData = mRecordingListBindData;

        } else {

            // Rows from this device's own DMS get the dubbing-complete icon; rows from other DMSs
            // get the default thumbnail.
            if (mProgramManager.isSelfDms(dlnaRecordingData.getUdn())) {
                // 自身のDMS選択時は ダビング完了後アイコンを表示

                // ダビング中のサムネイル表示を非表示とする
                mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);

                // ダビング完了後アイコンを設定
                mRecordingListBindData.getProgramThumnail().
                        setImageResource(mRecordingListBindData.getThumbnailDubbingCompleteIconId());
                mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
            } else {
                // 他DMS選択時は基本サムネをセット

                // ダビング中のサムネイル表示を非表示とする
                mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);

                // アイコンをデフォルトに戻す
                mRecordingListBindData.getProgramThumnail().
                        setImageResource(mRecordingListBindData.getThumbnailIconId());
                mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
            }
        }

        // ダビング機能が使用可能かどうか判定
        boolean isDubbingEnable = mProgramManager.isDubbingFunctionEnable();
        // This runs last in the method, so it decides the final button and thumbnail visibility
        // before getView applies its dubbing-phase overrides.
        if ((!dlnaRecordingData.isParentalRated(mParentalRate)) && (isDubbingEnable)) {
            // 録画一覧からのダビングが問題なく可能な場合

            // ダビングアイコンを表示する
            mRecordingListBindData.getButtonNext().setVisibility(View.GONE);
            mRecordingListBindData.getButtonProgramDetail().setVisibility(View.VISIBLE);
            // The detail button forwards its clicks to the list as item clicks for this position.
            setClickListener(mRecordingListBindData.getButtonProgramDetail(), (ListView) parent, position);
            mRecordingListBindData.getImgBtnDubbing().setVisibility(View.VISIBLE);

            // サムネイルは非表示とする
            mRecordingListBindData.getProgramThumnail().setVisibility(View.GONE);

        } else {

            // 次へ/ダビングアイコンともに表示しない
            mRecordingListBindData.getButtonNext().setVisibility(View.GONE);
            // Parental-rated rows, or all rows while dubbing is disabled, show only the thumbnail,
            // with no buttons.
            mRecordingListBindData.getButtonProgramDetail().setVisibility(View.GONE);
            mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);

            // サムネイルは表示する
            mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);
        }
    }

    private void makeContainerView(DlnaRecordingInterface dlnaRecordingData) {
        // 項目を最低限に
        mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.GONE);

        // タイトルのセット
        checkParental(mRecordingListBindData.getProgramName(), dlnaRecordingData);

        // ダビング中サムネイルを非表示
        mRecordingListBindData.getThumnailDubbingLayout().setVisibility(View.GONE);

        // 放送局を非表示にする
        mRecordingListBindData.getNetworkName().setVisibility(View.GONE);

        // protectのアイコンを非表示にする
        mRecordingListBindData.getProtect().setVisibility(View.INVISIBLE);

        // サムネイルの変更
        mRecordingListBindData.getProgramThumnail().setImageResource(
                mRecordingListBindData.getFolderIconId());

        // Visibility is reset on every bind because recycled video rows may have hidden the
        // thumbnail.
        mRecordingListBindData.getProgramThumnail().setVisibility(View.VISIBLE);

        // フォルダ〆へ
        mRecordingListBindData.getButtonProgramDetail().setVisibility(View.GONE);
        // Folder rows show only the next button, so the detail and dubbing buttons are cleared
        // below.
        mRecordingListBindData.getButtonNext().setVisibility(View.VISIBLE);

        // ダビングボタンを非表示にする
        mRecordingListBindData.getImgBtnDubbing().setVisibility(View.GONE);
    }

    //　タイトルのペアレンタルレート制限対応
    private void checkParental(TextView programName, DlnaRecordingInterface dlnaRecordingData) {
        // ARIB変換
        String title = WordCodeConverter.aribToUtf8(	dlnaRecordingData.getTitle());

        // ペアレンタル判定
        boolean isParentalRate = dlnaRecordingData.isParentalRated(mParentalRate);
        // The rate comparison is left to the item's isParentalRated, using the setting read by
        // setParentalRate.
        if (isParentalRate) {
            programName.setText(StringUtility.maskParental(title));
        } else {
            programName.setText(title);
        }
    }

    /**
     * Redraws only after a dubbing row has been drawn and when a handler is given. makeVideoView
     * then re-reads the progress rate from ProgramManager.
     */
    public void notifyDubbingMovedByte(Handler handler, long movedByte) {

        if (mRecordingListDubbingBindData != null) {
            if (handler != null) {
                handler.post(() -> {
                    // 表示を更新する
                    notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * Sets mDubbingComplete before posting the redraw, so the rebound rows switch from the
     * in-progress layout to the finished layout.
     */
    public void notifyDubbingStatus(Handler handler, ProgramManagerResult.CODE code) {

        if (mRecordingListDubbingBindData != null) {

            // 完了フラグをセット
            mDubbingComplete = true;

            if (handler != null) {
                handler.post(() -> {
                    // 表示を更新する
                    notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * All three of ID, title and date must be equal, so a recording with the same ID but another
     * date does not match. The display item's getters must not return null.
     */
    private boolean isDubbingTarget(DlnaRecordingInterface target, DlnaRecordingInterface displayItem) {

        if (target != null) {

            // ID/タイトル/日付の比較
            if ((displayItem.getId().equals(target.getId())) &&
                    (displayItem.getTitle().equals(target.getTitle())) &&
                    (displayItem.getDate().equals(target.getDate()))) {
                // 一致する

                return true;

            } else {
                // 一致しない

                return false;
            }
        } else {
            // 基準無し

            return false;
        }
    }

    private boolean isSmartBox(DlnaRecordingInterface target) {
        boolean result = mProgramManager.isSTVB(target.getUdn());
        return result;
    }

    /**
     * After this, the next bind re-latches from isDuringDubbing, which may again be null.
     */
    public void resetDubbingComplete() {

        // 保持登録を削除
        mDubbingComplete = false;

        // 保持しているダビング情報を削除
        mDubbingDlnaRecording = null;
    }

    /**
     * True only between the latch being set and completion being reported.
     */
    public boolean isDubbingStatus() {
        if ((mDubbingDlnaRecording != null) && (!mDubbingComplete)) {
            // ダビング中

            return true;
        } else {
            // ダビング未実行

            return false;
        }

    }

    private void changeDubbingIconEnable() {
        // A white skin uses the drawables whose names end in "_b". changeDubbingIconDisable
        // follows the same rule.
        boolean isEnable =  mProgramManager.isSkinBackgroundColorWhite();
        if (isEnable) {
            mRecordingListBindData.getImgBtnDubbing().
                    setBackgroundResource(R.drawable.bt_recordlist_dubbing_off_b);
        } else {
            mRecordingListBindData.getImgBtnDubbing().
                    setBackgroundResource(R.drawable.bt_recordlist_dubbing_off);
        }
    }

    private void changeDubbingIconDisable() {
        boolean isEnable =  mProgramManager.isSkinBackgroundColorWhite();
        if (isEnable) {
            mRecordingListBindData.getImgBtnDubbing().
                    setBackgroundResource(R.drawable.bt_recordlist_dubbing_disable_b);
        } else {
            mRecordingListBindData.getImgBtnDubbing().
                    setBackgroundResource(R.drawable.bt_recordlist_dubbing_disable);
        }
    }
}
