package com.lanretix.media.kddismartboxremote.StbRemote.view;

/**
 * EPG画面構築用ViewGroupクラス
 * EPG画面
 */

public interface EpgStaff {
// === メソッド ===

	/**
	 * コントローラセット
	 * @param controller 制御クラス
	 */
    void setController(AbstractEpgFrame controller);

    /**
     * 全体のサイズ変更
     * @param positionX px
     * @param positionY py
     */
    void relocate(int positionX, int positionY);

    /**
     * 再描画指示
     */
    void postInvalidate();

    /**
     * サイズ再調整を親に要求
     */
    void requestLayout();

    /**
     * onScrollの通知処理
     * @param beginX bx
     * @param beginY by
     * @param endx ex
     */
    void notifyScroll(int beginX, int beginY, int endx);

    /**
     * onEndScrollの通知処理
     */
    void notifyEndScroll();

    /**
     * onZoomの通知処理
     * @param beginX bx
     * @param beginY by
     */
    void notifyZoom(int beginX, int beginY);

    /**
     * onTouchupの通知処理
     */
    void notifyTouchUp();

    /**
     * 自己サイズ取得
     * @return int (自己サイズ)
     */
    int getWidth();

    /**
     * 自己サイズ取得
     * @return int (自己サイズ)
     */
    int getHeight();
}
