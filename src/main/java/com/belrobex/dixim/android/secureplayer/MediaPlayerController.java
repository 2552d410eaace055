package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands;

import java.io.IOException;
import java.util.Map;

/**
 * メディアプレイヤーコントローラ。<br>
 */
public interface MediaPlayerController {
	/**
	 * error時のコールバック実装
	 */
	public interface OnErrorListener {
		/**
		 * error発生時にコールされるコールバック
		 * 
		 * @param mp {@link MediaPlayerController}
		 * @param what エラー種別
		 * @param extra 詳細コード 
		 */
		void onError(MediaPlayerController mp, int what, long extra);
	}

	/**
	 * コンテンツformat変化時のコールバック
	 */
	public interface OnFormatChangeListener {
		/**
		 * コンテンツのフォーマットに変化があった時にコールされる
		 */
		void onFormatChanged(MediaPlayerController mp);
	}

	/**
	 * プレイヤーステータス変化時のコールバック実装
	 */
	public interface OnStateChangeListener {
		/**
		 * ステータス変化時にコールされるコールバック
		 * 
		 * @param mp {@link MediaPlayerController}
		 * @param what プレイヤーステータス
		 */
		void onStateChanged(MediaPlayerController mp, int what);
	}

	/**
	 * SecurePlayerイベント発生時のコールバック実装
	 */
	public interface OnPlayerEventListener {
		/**
		 * SecurePlayerイベント発生時にコールされるコールバック
		 * 
		 * @param mp {@link MediaPlayerController}
		 * @param what イベント種別
		 * @param extra 詳細コード
		 */
		void onPlayerEvent(MediaPlayerController mp, int what, long extra);

	}
	/**
	 * 字幕データ受信時のコールバック
	 */
	public interface OnCaptionDataListener {
		/**
		 * 字幕データが受信された際のコールバック実装<br>
		 * 
		 * @param mediaPlayer 実行プレイヤーコントローラ
		 * @param data 字幕情報
		 */
		void onCaptionData(MediaPlayerController mediaPlayer, CaptionDrawCommands data);

		/**
		 * スーパーデータが受信された際のコールバック実装<br>
		 * 
		 * @param mediaPlayer 実行プレイヤーコントローラ
		 * @param data スーパー情報
		 */
		void onSuperData(MediaPlayerController mediaPlayer, CaptionDrawCommands data);
	}

	/**
	 * Reports which backend, OpenMAX AL or MediaCodec, is running playback.
	 */
	MediaPlayerDefinitions.PlayerType getPlayerType();

	/**
	 * 現在の再生位置をミリ秒で取得する
	 * 
	 * @return 現在の再生位置(ミリ秒)
	 */
	int getCurrentPosition();

	/**
	 * 再生時間をミリ秒で取得する
	 * 
	 * @return 再生時間(ミリ秒)
	 */
	int getDuration();

	int getVideoWidth();

	int getVideoHeight();

	/**
	 * Packed as (width << 16) | height; use the width and height getters to read the parts
	 * separately.
	 */
	int getVideoAspectRatio();

	/**
	 * ビデオのアスペクト比の幅を取得します。
	 * 
	 * @return 幅
	 */
	int getVideoAspectRatioWidth();

	/**
	 * ビデオのアスペクト比の高さを取得します。
	 * 
	 * @return 高さ
	 */
	int getVideoAspectRatioHeight();

	/**
	 * @return True if playback is Running state
	 */
	boolean isPlaying();

	/**
	 * @return True if playback is Stopped state
	 */
	boolean isStopped();

	/**
	 * @return True if playback is Paused state
	 */
	boolean isPaused();

	/**
	 * Returns one of the MediaPlayerDefinitions PS_* values. isPlaying, isStopped and isPaused are
	 * shortcuts for the running, stopped and paused states.
	 */
	int getState();

	/**
	 * 再生中に画面表示の維持をするかを設定
	 * @param screenOn
	 */
	void setScreenOnWhilePlaying(boolean screenOn);

	/**
	 * 表示を再開する。
	 */
	int resumeView();
	
	/**
	 * Called when the display surface is destroyed. It is followed by setDisplay(null) and later
	 * by setDisplay with a new holder before resumeView.
	 */
	int suspendView();
	/**
	 * プレイヤーの表示を設定する。表示不要の場合は、nullを指定する。
	 * 
	 * @param sh SurfaceHolder保持インスタンス
	 */
	void setDisplay(SurfaceHolder sh);

	/**
	 * Listeners are stored one per kind, and setting a new one is expected to replace the previous
	 * listener.
	 */
	void setOnStateChangeListener(OnStateChangeListener listener);

	void setOnFormatChangeListener(OnFormatChangeListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnPlayerEventListener(OnPlayerEventListener listener);

	/**
	 * Caption and super data arrive here as CaptionDrawCommands, ready to hand to CaptionView's
	 * push methods.
	 */
	void setCaptionDataListener(OnCaptionDataListener listener);

	/**
	 * プレイヤーの再生速度を設定する
	 **/
	void setRenderingSpeed(int top, int bottom);

	/**
	 * デコードバッファの最大サイズ（ミリ秒)を取得<br>
	 * @return 最大バッファサイズ（ミリ秒)
	 */
	int getMaxBufferSize();

	/**
	 * プレイヤーの保持するバッファサイズをミリ秒で取得<br>
	 */
	int getCurrentBufferSize();
	
	/**
	 * 再生開始をするための受信下限値(ミリ秒）を設定する。
	 */
	void setStartReceiveSize(int milliSec);
	/**
	 * 再生開始をするための受信下限値(ミリ秒）を取得。<br>
	 */
	int getStartReceiveSize();
	/**
	 * 音声ストリーム数<br>
	 */
	int getAudioStreamCount();
	
	/**
	 * 現在選択されている音声ストリーム<br>
	 */
	int getCurrentAudioStream();
	
	/**
	 * 音声ストリーム設定<br>
	 */
	int setAudioStream(int audioStream);
	
	/**
	 * 現在選択されている音声のチャネル数を取得
	 */
	int getAudioChannelCount();
	
	/**
	 * 現在選択されているチャンネル出力<br>
	 */
	int getAudioChannelOutputType();
	
	/**
	 * チャンネル出力を選択する<br>
	 */
	int setAudioChannelOutputType(int audioChannelOutputType);
	
	/**
	 * デュアルモノかどうか<br>
	 */
	boolean isDualMono();

	/**
	 * デュアルモノの出力が同時出力をサポートするかの確認<br>
	 */

	boolean isSupportedDualMonoBothMode();

	/**
	 * 字幕数を取得<br>
	 */
	int getNumCaption();

	/**
	 * 字幕情報を取得<br>
	 * 
	 * @param index
	 */
	String getCaptionLang(int index);

	/**
	 * 現在の字幕を取得<br>
	 */
	int getCurrentCaption();

	/**
	 * 現在の字幕のラベルを取得<br>
	 */
	String getCurrentCaptionLang();

	/**
	 * 字幕表示が可能かどうかを取得<br>
	 */
	boolean isAvailableCaption();

	/**
	 * 字幕をセット<br>
	 * @param number 対象字幕ストリーム
	 */
	boolean setCurrentCaption(int number);

	/**
	 * 字幕の言語をセット<br>
	 * 
	 * @param index
	 */
	boolean setCurrentCaptionLang(int index);

	/**
	 * 字幕再開<br>
	 */
	boolean startCurrentCaption();

	/**
	 * 字幕停止　
	 */
	boolean pauseCurrentCaption();

	/**
	 * スーパーインポーズ数を取得<br>
	 */
	int getNumSuper();

	/**
	 * 現在のスーパーを取得<br>
	 */
	int getCurrentSuper();

	/**
	 * Returns the label of the super selected by getCurrentSuper; compare getSuperLang for an
	 * arbitrary index.
	 */
	String getCurrentSuperLang();

	/**
	 * スーパーインポーズ情報を取得<br>
	 * 
	 * @param index
	 */
	String getSuperLang(int index);

	/**
	 * スーパーを設定
	 * 
	 * @param index
	 */
	boolean setCurrentSuperLang(int index);

	/**
	 * 視聴制限設定値取得<br>
	 */
	int getParentalRating();

	/**
	 * シークが可能か <br>
	 */
	boolean isSupportedSeek();

	/**
	 * データソースを設定する。
	 */
	public void setDataSource(MediaInfo info, Map<String, String> headers, int sourceOption) throws IOException;

	/**
	 * プレイヤーの再生開始
	 */
	void start();

	/**
	 * プレイヤーの再生停止
	 */
	void stop();

	/**
	 * プレイヤーの一時停止
	 */
	void pause();

	/**
	 * プレイヤーの解放<br>
	 */
	void release();

	/**
	 * 指定したミリ秒位置にシークする
	 * 
	 * @param milliseconds ミリ秒
	 */
	boolean seekTo(int milliseconds);
	
	/**
	 * プレイヤーのウェイクモードを設定する
	 * @param context
	 * @param mode
	 */
	@SuppressWarnings("javadoc")
	void setWakeMode(Context context, int mode);
	
	/**
	 * プレイヤーのミュート状態を設定する
	 * @param isMute
	 */
	void setMute(boolean isMute);

}
