package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 番組表用疑似タイトル画面構築クラス
 */
public class EpgTitleView extends View implements EpgStaff {
// === 変数 ===

    /*制御コントローラ*/
    protected AbstractEpgFrame mController;
// === メソッド ===

    /**
     * コンストラクタ
     * @param context context
     */
    public EpgTitleView(final Context context) {
        // This title view takes part in EpgStaff, but its relocate and notify callbacks are all
        // empty. Scroll, zoom and touch sync do not change it.
        super(context);
    }

    /**
     * コンストラクタ
     * @param context context
     * @param attrs attr
     */
    public EpgTitleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     * @param context context
     * @param attrs attr
     * @param defStyle def
     */
    public EpgTitleView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コントローラセット
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.EpgStaff#setController(
     * com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractEpgFrame)
     * @param controller control
     */
    @Override
    public void setController(final AbstractEpgFrame controller) {
        // The controller is stored but not used by any method in this class.
        mController = controller;
    }

    /**
     * 自己画面構築
     * 標準の描画処理のみ行う
     * @param canvas canvas
     */
    @Override
    public void draw(final Canvas canvas) {
        // This only calls the standard View drawing. The title view does no custom painting.
        super.draw(canvas);
    }

    /**
     * サイズ再調整（処理なし）
     * @param positionX px
     * @param positionY py
     */
    @Override
    public void relocate(final int positionX, final int positionY) {
    }

    /**
     * 処理なし
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.EpgStaff#notifyScroll(
     * int, int, int)
     */
    @Override
    public void notifyScroll(final int beginX, final int beginY, final int endx) {
    }

    /**
     * 処理なし
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.EpgStaff#notifyEndScroll()
     */
    @Override
    public void notifyEndScroll() {
    }

    /**
     * 処理なし
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.EpgStaff#notifyZoom(
     * int, int)
     */
    @Override
    public void notifyZoom(final int beginX, final int beginY) {
    }

    /**
     * 処理なし
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.EpgStaff#notifyTouchUp()
     */
    @Override
    public void notifyTouchUp() {
    }
}
