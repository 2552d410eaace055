package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 番組表用PseudoViewGroup継承個別実装 ホーム
 */
public class EpgTopView extends EpgPseudoViewGroup {

// === メソッド ===
    /**
     * コンストラクタ
     * @param context コンテクスト
     * @param attrs アトリビュート
     * @param defStyle スタイル
     */
    public EpgTopView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コンストラクタ
     * @param context コンテクスト
     * @param attrs アトリビュート
     */
    public EpgTopView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     * @param context コンテクスト
     */
    public EpgTopView(final Context context) {
        super(context);
    }

    /**
     * サイズ変更イベントフック
     * <br /> 配下の初期座標を調整
     * @param positionX px
     * @param positionY py
     */
    @Override
    public void relocate(final int positionX, final int positionY) {
        // Every child fills the whole group from the origin. The params are set before
        // super.relocate uses them.
        for (PseudoView child : getChildren()) {
            LayoutParamsEx ex = (LayoutParamsEx) child.getLayoutParams();
            /* positionX, positionYは自分のviewgroupのサイズ */
            ex.setLocation(0, 0, positionX, positionY);
        }
        super.relocate(positionX, positionY);
    }

    /**
     * onScrollイベントフック
     * <br />
     * 空実装
     * @param beginX bx
     * @param beginY by
     * @param endx ex
     */
    @Override
    public void doScroll(final int beginX, final int beginY, final int endx) {
    	// Scroll is swallowed here, so it never reaches the controller.
    	return;
    }

    /**
     * onZoomイベントフック
     * <br />
     * 空実装
     * @param beginX bx
     * @param beginY by
     */
    @Override
    public void doZoom(final int beginX, final int beginY) {
    	// Zoom is swallowed here, so the home view never zooms.
    	return;
    }
    
    /**
     * onFingFlingイベントフック
     * <br />
     * 空実装
     * @param type move type
     * @param beginX bx
     * @param beginY by
     * @param endx ex
     * @param endy ey
     */
    @Override
    protected void doFling(final int type, final int beginX, final int beginY,
            final int endx, final int endy) {
    	// Fling is swallowed without calling super, so neither the controller nor the base class
    	// sees it.
    	return;
    }
}
