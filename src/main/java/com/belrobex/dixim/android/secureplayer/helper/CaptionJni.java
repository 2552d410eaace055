package com.belrobex.dixim.android.secureplayer.helper;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 字幕・文字スーパーのネイティブライブラリへのJNIラッパー.
 * </p>
 */
public class CaptionJni {

	/**
	 * <p>
	 * 字幕・文字スーパーの描画コマンドを受け取るリスナ.
	 * </p>
	 */
	public static interface CaptionDataListener {
		/**
		 * <p>
		 * 字幕の描画コマンドを通知する.
		 * </p>
		 * @param raw 描画コマンド
		 */
		void onCaptionData(CaptionDrawCommands raw);

		/**
		 * <p>
		 * 文字スーパーの描画コマンドを通知する.
		 * </p>
		 * @param raw 描画コマンド
		 */
		void onSuperData(CaptionDrawCommands raw);
	}

	private CaptionDataListener captioncallback;

	/**
	 * The flag is static, so the native static setup runs once per process.
	 */
	private static boolean initialized = false;
	/**
	 * <p>
	 * ライブラリの静的初期化を一度だけ行う.
	 * </p>
	 */
	private static void staticInit() {
		// This check and set are not synchronized, so the native init can run twice if two threads
		// construct at the same time.
		if (initialized) return;
		nativeStaticInit();
		initialized = true;
	}

	/**
	 * <p>
	 * WeakReference からインスタンスを取り出す.
	 * </p>
	 * @param objectRef インスタンスの WeakReference
	 * @return インスタンス、または null
	 */
	private static CaptionJni getObject(Object objectRef) {
		// Native code holds only a weak reference, so a collected instance yields null and the
		// callbacks do nothing.
		return ((WeakReference<CaptionJni>)objectRef).get();
	}

	/**
	 * <p>
	 * ネイティブコードから字幕データを受け取り、リスナへ通知する.
	 * </p>
	 * @param objectRef インスタンスの WeakReference
	 * @param raw データ
	 */
	@SuppressWarnings("unused")
	protected static synchronized void captionDataCallback(Object objectRef, int[] raw)
	{
		// A new command list is parsed on every call. The static synchronized modifier serializes
		// caption and super callbacks across all instances.
		CaptionJni instance = getObject(objectRef);
		if (instance!=null) {
			if (instance.captioncallback!=null) {
				instance.captioncallback.onCaptionData(new CaptionDrawCommands(raw));
			}
		}
	}

	/**
	 * <p>
	 * ネイティブコードから文字スーパーデータを受け取り、リスナへ通知する.
	 * </p>
	 * @param objectRef インスタンスの WeakReference
	 * @param raw データ
	 */
	@SuppressWarnings("unused")
	protected static synchronized void superDataCallback(Object objectRef, int[] raw)
	{
		CaptionJni instance = getObject(objectRef);
		if (instance!=null) {
			if (instance.captioncallback!=null) {
				instance.captioncallback.onSuperData(new CaptionDrawCommands(raw));
			}
		}
	}

	private static native boolean nativeStaticInit();
	private native boolean nativeInit(WeakReference<CaptionJni> objectRef);
	private native void nativeTerm();
	public native boolean setCaption(int lang);
	public native String getCaptionLang(int lang);
	public native int getNumCaption();
	public native boolean setSuper(int lang);
	public native String getSuperLang(int lang);
	public native int getNumSuper();
	
	/**
	 * <p>
	 * 終了処理を行う.
	 * </p>
	 */
	public void term() {
		nativeTerm();
	}

	/**
	 * The static init must come before nativeInit, because the per-instance native setup relies on
	 * the shared native state.
	 */
	public CaptionJni()
	{
		CaptionJni.staticInit();
		nativeInit(new WeakReference<CaptionJni>(this));
	}
	
	/**
	 * <p>
	 * リスナを登録する.
	 * </p>
	 * @param listener リスナ
	 */
	public void setCaptionCallback(CaptionDataListener listener)
	{
		this.captioncallback = listener;
	}

}
