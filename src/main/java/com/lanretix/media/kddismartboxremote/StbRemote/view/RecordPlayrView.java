/*
 * Drives a recorded-programme playback screen. It inflates a layout, fills the channel, time,
 * title, genre and total-length labels from the model, and sizes a seek bar in whole seconds from
 * the model's duration. Rewind, pause, stop and forward taps become trick-play requests on the
 * model, while the back button is reported to a controller listener. The model pushes playback
 * positions to onGetPlaybackPosition, which posts an update of the bar and the time label unless
 * the user is dragging the bar. Releasing the bar sends its position to the model as a seek, and
 * destroyView drops the view references so later position updates are skipped.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DlnaType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordPlayrMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.StringUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordPlayrVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordPlayrVMListner;

public class RecordPlayrView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RecordPlayrVMListner, RecordPlayrVCInterface {
    /**
     * Set to null by destroyView, after which onGetPlaybackPosition posts nothing.
     */
    protected Handler mUiHandler;

    protected Context mContext;

    protected LayoutInflater mLayoutInflater;

    protected View mView;

    private RecordPlayrMVInterface mModel;

    private ImageButton mButtonBack;

    private TextView mTextChannel;
    private TextView mTextStartTimeDuration;
    private TextView mTextTitle;
    private TextView mTextGenre;
    private LinearLayout mButtonRewind;
    private LinearLayout mButtonPause;
    private LinearLayout mButtonStop;
    private LinearLayout mButtonForward;
    private SeekBar mSeekBar;
    private TextView mTextNowtime;
    private TextView mTextMaxtime;

    /**
     * Controller listener, null until setListener is called; notifyOnTouch skips the call while it
     * is null.
     */
    private CommonVCListener mVCListener;

    /**
     * False while the user drags the seek bar, so positions pushed by the model do not move the
     * thumb under the finger; set true again when the drag ends.
     */
    private boolean mCanUpdatePlaybackTime = true;


    /**
     * コンストラクタ.
     * @param context 呼び出し元Context：Activity
     * @param handler 呼び出し元Handler
     * @param model 録画再生Viewデータ処理実装クラス
     */
    public RecordPlayrView(Context context, Handler handler, RecordPlayrMVInterface model) {
        mUiHandler = handler;
        mContext = context;
        mModel = model;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = mLayoutInflater.inflate(R.layout.fs_record_player, null);

        // リモコン画面の現在再生中のコンテンツのView項目取得
        // チャンネル
        mTextChannel = (TextView) mView.findViewById(R.id.txt_RecordPlayr_Channel);
        // 再生開始時間 / 番組時間
        mTextStartTimeDuration = (TextView) mView.findViewById(R.id.txt_RecordPlayr_StartTimeDuration);
        // 番組名
        mTextTitle = (TextView) mView.findViewById(R.id.txt_RecordPlayr_Title);
        // 番組ジャンル
        mTextGenre = (TextView) mView.findViewById(R.id.txt_RecordPlayr_Genre);
        // 巻き戻しボタン
        mButtonRewind = (LinearLayout) mView.findViewById(R.id.layc_RecordPlayr_rewind);
        mButtonPause = (LinearLayout) mView.findViewById(R.id.layc_RecordPlayr_pause);
        mButtonStop = (LinearLayout) mView.findViewById(R.id.layc_RecordPlayr_stop);
        // 早送りボタン
        mButtonForward = (LinearLayout) mView.findViewById(R.id.layc_RecordPlayr_forward);
        // シークバー
        mSeekBar = (SeekBar) mView.findViewById(R.id.sek_RecordPlayr_Bar);
        // 再生時間表示ラベル
        mTextNowtime = (TextView) mView.findViewById(R.id.txt_RecordPlayr_Nowtime);
        mTextMaxtime = (TextView) mView.findViewById(R.id.txt_RecordPlayr_Maxtime);
        // 戻るボタン
        mButtonBack = (ImageButton) mView.findViewById(R.id.btn_RecordPlayr_Back);

        // 連携時の背景色が白の場合はView項目の文字を黒くする。
        setSkinColor(context);


        // View項目に番組情報データを設定する。
        initializeTextValue();

        // 番組情報データからシークバーを初期化する。
        initializeSeekBar();

        // 現在再生中の位置を受け取るListenerを設定する。
        mModel.setPlaybackPositionListener(this);

        // 各ボタンのリスナーセット処理
        mButtonRewind.setOnClickListener(this);
        mButtonPause.setOnClickListener(this);
        mButtonStop.setOnClickListener(this);
        mButtonForward.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        // 「←」データ戻るボタンのリスナーセット
        mButtonBack.setOnClickListener(this);
    }

    /**
     * Receives the controller that handles the back button.
     */
    @Override
    public void setListener(CommonVCListener listener) {
    	mVCListener = listener;
    }

    /**
     * 連携時の背景色が白の場合はView項目の文字を黒くする。<br>
     * @param context 呼び出し元Context：Activity
     */
    private void setSkinColor(Context context) {
        // If ProgramManager throws StbRemoteException, no colour is changed and the layout's own
        // colours remain.
        try {
            boolean isSkinColorWhite = ProgramManager.getInstance().isSkinBackgroundColorWhite();

            if (isSkinColorWhite) {
                // 選択したスキン色が白仕様の場合のみ
                int colorBlack = context.getResources().getColor(R.color.blackColor);

                mTextChannel.setTextColor(colorBlack);
                mTextStartTimeDuration.setTextColor(colorBlack);
                mTextTitle.setTextColor(colorBlack);
                mTextGenre.setTextColor(colorBlack);

                mTextNowtime.setTextColor(colorBlack);
                mTextMaxtime.setTextColor(colorBlack);

                // The back button gets a new background resource rather than a new image.
                mButtonBack.setBackgroundResource(R.drawable.bg_btn_list_arrow_left_black);
            }
        } catch (StbRemoteException e) {
          // エラー処理は特に無し（すべての文字色は白固定）
        }

    }

    /**
     * 現在再生中のコンテンツのView項目に再生コンテンツ情報データを設定
     */
    private void initializeTextValue() {
        if (mModel != null) {
            mTextChannel.setText(mModel.getChannel());
            mTextStartTimeDuration.setText(mModel.getStartTimeDuration());
            mTextTitle.setText(mModel.getTitle());
            mTextGenre.setText(mModel.getGenre());

            // The converted duration is divided by 1000 to get whole seconds; for example 5400000
            // gives 5400, shown as 1:30:00.
            int totalSecond = StringUtility
                    .timeFormatConverter(mModel.getDuration()) / 1000;
            mTextMaxtime.setText(getPlaybackTimeString(totalSecond));

        }
    }

    /**
     * 現在再生中の時間を表示するためのシークバーの設定をする。
     */
    private void initializeSeekBar() {
        if (mModel != null) {
            int maxSeconds = StringUtility
                    .timeFormatConverter(mModel.getDuration()) / 1000;
            // The bar counts whole seconds, so progress values, pushed positions and seek requests
            // all use seconds.
            mSeekBar.setMax(maxSeconds);

        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void destroyView() {
        // After this, setPlaybackTime does nothing because mTextNowtime is null.
        mLayoutInflater = null;
        mView = null;
        mUiHandler = null;
        mContext = null;
        mModel = null;
        mButtonBack = null;
        mTextChannel = null;
        mTextStartTimeDuration = null;
        mTextTitle = null;
        mTextGenre = null;
        mButtonRewind = null;
        mButtonPause = null;
        mButtonStop = null;
        mButtonForward = null;
        mTextNowtime = null;
        mTextMaxtime = null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.layc_RecordPlayr_rewind:
            // Each playback button maps to one DlnaType action; the pause button sends PLAYBACK.
            mModel.requestTrickPlay(DlnaType.ACTION.BACK);
            break;
        case R.id.layc_RecordPlayr_pause:
        	mModel.requestTrickPlay(DlnaType.ACTION.PLAYBACK);
            break;
        case R.id.layc_RecordPlayr_stop:
            mModel.requestTrickPlay(DlnaType.ACTION.STOP);
            break;
        case R.id.layc_RecordPlayr_forward:
        	mModel.requestTrickPlay(DlnaType.ACTION.SKIP);
            break;
        case R.id.btn_RecordPlayr_Back:
            // The back button is not handled here; its encoded OnTouchIdType code goes to the
            // controller.
            notifyOnTouch(OnTouchIdType.CODE.RECORD_PLAYR_BUTTON_BACK.encode());
            break;
        default:
            break;
        }
    }

    /**
     * 録画再生画面が操作された際に所要処理を行う
     * @param matchId
     */
    private void notifyOnTouch(int matchId) {
        if (mVCListener != null) {
        	mVCListener.onGetTouch(matchId);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Fires during user drags as well, so the time label follows the thumb while it moves.
        setPlaybackTime(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mCanUpdatePlaybackTime = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the released thumb position in seconds, then lets model positions update the bar
        // again.
        mModel.setSeekPosition(mSeekBar.getProgress());
        mCanUpdatePlaybackTime = true;
    }

    /**
     * 再生時間をシークバーに設定する
     * @param playbackTime
     */
    private void setPlaybackTime(int playbackTime) {
        // This null check covers calls that arrive after destroyView has cleared the views.
        if (mTextNowtime != null && mSeekBar != null) {
            mTextNowtime.setText(getPlaybackTimeString(playbackTime));
            mSeekBar.setProgress(playbackTime);
        }
    }

    /**
     * 再生時間をTextViewに表示する形式で返す
     * @param totalSecond 再生時間（秒）
     * @return
     */
    private String getPlaybackTimeString(int totalSecond) {
        StringBuilder sb = new StringBuilder();

        // Example: 3725 seconds gives hour 1, minute 2, second 5 and the text 1:02:05; minutes and
        // seconds are zero-padded, hours are not.
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;

        sb.append(hour).append(":");
        sb.append(String.format("%02d", minute)).append(":");
        sb.append(String.format("%02d", second));

        return sb.toString();
    }

    @Override
    public void onGetPlaybackPosition(final int playbackPosition) {
        // Positions that arrive during a drag are dropped rather than queued.
        if (!mCanUpdatePlaybackTime) {
            return;
        }

        // Positions beyond the bar's maximum, the programme length in seconds, are discarded
        // rather than clamped.
        if (mSeekBar.getMax() < playbackPosition) {
            return;
        }

        if (mUiHandler != null) {
            // Posted so the views change on the handler's thread; playbackPosition is final so the
            // Runnable can capture it.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setPlaybackTime(playbackPosition);
                }
            });
        }
    }

}
