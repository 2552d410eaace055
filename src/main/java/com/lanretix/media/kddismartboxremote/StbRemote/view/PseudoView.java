package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;

/**
 * 疑似View: PseudoViewGroupのキャンバスに描画される子。View ではなく、位置は親の LayoutParams、
 * 描画とジェスチャーは親から渡される。
 */
public class PseudoView extends GestureDetector.SimpleOnGestureListener {

	/**
	 * renderTextDetail の描画条件 (文字列、配置フラグ、行間の倍率と加算値)
	 */
	public static class renderTextParam {
		private String mText;
		private int mFlags;
		private float mSpacingmult;
		private float mSpacingadd;

		public renderTextParam(String text, int flags, float spacingmult, float spacingadd) {
			mText = text;
			mFlags = flags;
			mSpacingmult = spacingmult;
			mSpacingadd = spacingadd;
		}

		public void setmText(String text) {
			mText = text;
		}

		public void setmSpacingadd(float spacingadd) {
			mSpacingadd = spacingadd;
		}
	}

	private final Context mContext;
	private PseudoViewGroup mParent;
	private final PseudoViewGroup.LayoutParams mLayoutParams = new PseudoViewGroup.LayoutParamsEx();

	public PseudoView(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public PseudoViewGroup getParent() {
		return mParent;
	}

	void setParent(PseudoViewGroup parent) {
		mParent = parent;
	}

	public PseudoViewGroup.LayoutParams getLayoutParams() {
		return mLayoutParams;
	}

	public int getWidth() {
		return mLayoutParams.getWidth();
	}

	public int getHeight() {
		return mLayoutParams.getHeight();
	}

	/** 親ごと再描画する */
	public void postInvalidate() {
		if (mParent != null) {
			mParent.postInvalidate();
		}
	}

	public void requestLayout() {
		if (mParent != null) {
			mParent.requestLayout();
		}
	}

	/** 自分の領域 (0,0)-(幅,高さ) に描画する */
	public void onDraw(Canvas canvas) {
	}

	/**
	 * ドラッグの影: この View の描画、タッチ位置は x, y (親の座標) のこの View の中の位置
	 */
	public View.DragShadowBuilder createShadow(final int x, final int y) {
		return new View.DragShadowBuilder() {
			@Override
			public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
				int w = Math.max(getWidth(), 1);
				int h = Math.max(getHeight(), 1);
				shadowSize.set(w, h);
				touchPoint.set(Math.abs(x) % w, Math.abs(y) % h);
			}

			@Override
			public void onDrawShadow(Canvas canvas) {
				onDraw(canvas);
			}
		};
	}

	public float dp2px(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mContext.getResources().getDisplayMetrics());
	}

	/** 点 (x, y) が矩形の中 (辺を含む) か */
	public boolean isInQuadrangle(RectF rect, float x, float y) {
		return rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom;
	}

	/**
	 * 一行の文字列を矩形に収めて描画する (はみ出す分は…で省略)。
	 * flags は Gravity の値 (RIGHT, CENTER_HORIZONTAL, TOP, CENTER_VERTICAL) に 8 (下寄せ) を加えたもの。
	 */
	public void renderText(Canvas canvas, String text, RectF rect, int flags, TextPaint paint) {
		if (text == null) {
			return;
		}
		CharSequence s = TextUtils.ellipsize(text, paint, Math.max(rect.width(), 0), TextUtils.TruncateAt.END);
		float w = paint.measureText(s, 0, s.length());
		Paint.FontMetrics fm = paint.getFontMetrics();
		float x;
		if ((flags & 4) != 0) {
			x = rect.right - w;
		} else if ((flags & 3) == 1) {
			x = rect.left + (rect.width() - w) / 2;
		} else {
			x = rect.left;
		}
		float y;
		if ((flags & 8) != 0 || (flags & 0x40) != 0) {
			y = rect.bottom - fm.descent;
		} else if ((flags & 0x30) == 0x10) {
			y = rect.top + (rect.height() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
		} else {
			y = rect.top - fm.ascent;
		}
		canvas.save();
		canvas.clipRect(rect);
		canvas.drawText(s, 0, s.length(), x, y, paint);
		canvas.restore();
	}

	/**
	 * 折り返して矩形に描画する
	 * @return 描画した高さ
	 */
	public float renderTextDetail(Canvas canvas, RectF rect, TextPaint paint, renderTextParam param) {
		if (param.mText == null || rect.width() <= 0) {
			return 0;
		}
		Layout.Alignment align = (param.mFlags & 4) != 0 ? Layout.Alignment.ALIGN_OPPOSITE
				: (param.mFlags & 3) == 1 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
		StaticLayout layout = new StaticLayout(param.mText, paint, (int) rect.width(), align,
				param.mSpacingmult, param.mSpacingadd, false);
		canvas.save();
		canvas.clipRect(rect);
		canvas.translate(rect.left, rect.top);
		layout.draw(canvas);
		canvas.restore();
		return Math.min(layout.getHeight(), rect.height());
	}
}
