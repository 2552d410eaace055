package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 番組表用PseudoViewGroup継承個別実装 進む
 */

public class EpgSingleView extends EpgPseudoViewGroup {

// === メソッド ===

    /**
     * コンストラクタ
     * @param context コンテクスト
     * @param attrs アトリビュート
     * @param defStyle スタイル
     */
    public EpgSingleView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コンストラクタ
     * @param context コンテクスト
     * @param attrs アトリビュート
     */
    public EpgSingleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     * @param context コンテクスト
     */
    public EpgSingleView(final Context context) {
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
        // Each child is placed at the origin and sized to this whole group. The layout params are
        // updated before super.relocate so that it sees the new values.
        for (PseudoView child : getChildren()) {
            LayoutParamsEx ex = (LayoutParamsEx) child.getLayoutParams();
            /* positionX, positionYは自分のviewgroupのサイズ */
            ex.setLocation(0, 0, positionX, positionY);
        }
        super.relocate(positionX, positionY);
    }

    /**
     * onFingFlingイベントフック
     * <br /> 時間移動指示を行う。
     * @param type move type
     * @param beginX bx
     * @param beginY by
     * @param endx ex
     * @param endy ey
     */
    @Override
    protected void doFling(final int type, final int beginX, final int beginY,
            final int endx, final int endy) {
        // A nonzero endx asks the controller for an hour change before the normal fling handling
        // runs.
        if (endx != 0) {
            changeHour();
        }
        super.doFling(type, beginX, beginY, endx, endy);
    }
}
