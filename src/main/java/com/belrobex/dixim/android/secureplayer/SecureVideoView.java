/*
 * A SurfaceView that hands its surface to a SecuredMediaPlayerController for video output. init
 * gives the controller the holder and registers a callback. When the surface is created, the
 * holder is passed again and the view resumes; when it is destroyed, the controller suspends and
 * its display is set to null. clear unregisters the callback, suspends and drops the controller.
 * Size follows the same packed ratio as CaptionView, width << 16 | height with 0 for fill parent:
 * onMeasure shrinks one side of the parent's measurement to fit the ratio.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Frame view for video.
 *
 */
public class SecureVideoView extends SurfaceView {

	public final static int RATIO_FILL_PARENT = 0;           // 親サーフェスいっぱいに表示
	/**
	 * 4 << 16 | 3 is 262147: 4 in the upper 16 bits and 3 in the lower.
	 */
	public final static int RATIO_4x3         = 4 << 16 | 3; // 4:3で表示
	/**
	 * 16 << 16 | 9 is 1048585.
	 */
	public final static int RATIO_16x9        = 16 << 16 | 9;// 16:9で表示

	private int aspectRatio = RATIO_FILL_PARENT;

	private SecuredMediaPlayerController controller = null;

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		public void surfaceCreated(SurfaceHolder holder) {
			// The callback stays registered after clear is only called when removed, so this check
			// covers events that arrive before init or after the controller is dropped.
			if (controller != null) {
				resumeView();
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			if (controller != null) {
				suspendView();
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		};
	};

	public SecureVideoView(Context context) {
		super(context);
	}

	public SecureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecureVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(SecuredMediaPlayerController controller) {
		this.controller = controller;
		// The holder is passed at once, before the callback is added, so an existing surface is
		// used without waiting for a callback.
		controller.setDisplay(getHolder());
		getHolder().addCallback(surfaceCallback);
	};

	public void clear() {
		getHolder().removeCallback(surfaceCallback);
		// The controller is suspended and detached from the surface before the reference is
		// dropped.
		suspendView();
		this.controller = null;
	}

	private void suspendView() {
		if (this.controller != null) {
			// suspendView runs before the display is cleared; resumeView mirrors this by setting
			// the display first.
			this.controller.suspendView();
			this.controller.setDisplay(null);
		}
	}

	private void resumeView() {
		if (this.controller != null) {
			this.controller.setDisplay(getHolder());
			this.controller.resumeView();
		}
	}

	public int getAspectRatio() {
		return aspectRatio;
	}

	/**
	 * ビデオ画像を描画するサーフェスのアスペクト比を指定します。<br>
	 * RATIO_FILL_PARENTを指定した場合、サーフェスは親サーフェスいっぱいに表示されます。<br>
	 * RATIO_16x9, RATIO_4x3を指定した場合、それぞれのアスペクト比で表示します。<br>
	 * それ以外の値を指定した場合、上位16bit / 下位16bitが幅、高さ方向の比率を表します。<br>
	 * 例えば、width=16, height=12の4:3のアスペクト比にしたい場合 16 << 16 | 12、width=12, height=9の4:3のアスペクト比にしたい場合 12 << 16 | 9 のようになります。<br>
	 * @param aspect アスペクト比情報<br>
	 */
	public void setAspectRatio(int aspect) {
		if (aspect == RATIO_FILL_PARENT) {
			// The view must already have layout params; they are reset so the surface fills the
			// parent.
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			aspectRatio = RATIO_FILL_PARENT;
		} else {
			aspectRatio = aspect;
		}

		requestLayout();
	}

	/**
	 * Example: 1280x720 with RATIO_4x3 needs a height of 1280/4*3 = 960 > 720, so the width
	 * becomes 720/3*4 + 0.5 = 960, giving 960x720.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (aspectRatio == RATIO_FILL_PARENT)
			return;

		int originalWidth = getMeasuredWidth();
		int originalHeight = getMeasuredHeight();

		int widthRes = aspectRatio >> 16;
		int heightRes = aspectRatio & 0xFFFF;

		if (originalWidth > 0 && originalHeight > 0 && widthRes > 0 && heightRes > 0) {
			if ((float) originalWidth / widthRes * heightRes > originalHeight) {
				originalWidth = (int) (originalHeight / (float) heightRes * widthRes + 0.5);
			} else {
				originalHeight = (int) ((float) originalWidth / widthRes * heightRes + 0.5);
			}

			setMeasuredDimension(originalWidth, originalHeight);
		}
	}
}
