/*
 * A view that draws caption and superimpose layers over video, using one CaptionRenderer per
 * layer. Draw commands can be pushed from any thread. Each layer's commands go to its own
 * single-thread executor, which applies them to the renderer and then calls postInvalidate. onDraw
 * clears the canvas and draws the caption bitmap, then the superimpose bitmap on top. Renderers
 * and executors exist only from onAttachedToWindow until onDetachedFromWindow, and the push,
 * clear, attach and detach methods are synchronized on the view so they agree on that state.
 * Static helpers extract a bundled font resource into a cache directory tied to the app's version
 * code.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands;
import com.belrobex.dixim.android.util.FileSystemUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 字幕、スーパーインポーズの表示を行うViewです。<br>
 * CaptionView.pushCaptionDrawCommands()やCaptionView.pushSuperDrawCommands()で字幕・スーパーの描画コマンドを<br>
 * 渡すことで表示を行います。<br>
 */
public class CaptionView extends View {
	/**
	 * True only between attach and detach; push and clear methods check it before touching the
	 * executors, which are null outside that window.
	 */
	private boolean attached;
	/**
	 * Built in onAttachedToWindow only when defaultTypeface is non-null; while null, pushed
	 * commands are dropped and onDraw draws nothing.
	 */
	private CaptionRenderer captionRenderer;
	private CaptionRenderer superRenderer;
	/**
	 * The typeface, ARIB typeface, textSize and textScaleX are read only when the renderers are
	 * built on attach, so a later change reaches drawing only after the next attach.
	 */
	private Typeface defaultTypeface;
	private Typeface aribTypeface;
	/**
	 * Packed as width << 16 | height, for example 16 << 16 | 9 for 16:9; 0 means fill the parent.
	 */
	private int aspectRatio = 0;
	private Paint paint;
	private float textSize = 1.0f;
	private float textScaleX = 1.0f;
	/**
	 * One single-thread executor per layer keeps each layer's commands in push order and keeps the
	 * two layers from waiting on each other.
	 */
	private ExecutorService captionExecutor;
	private ExecutorService superExecutor;

	public CaptionView(Context context) {
		super(context);
		init();
	}

	public CaptionView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public CaptionView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	private void init() {
		// In a layout editor preview the fonts and paint are not set up.
		if (isInEditMode()) {
			return;
		}
		defaultTypeface = Typeface.DEFAULT;
		aribTypeface = null;
		paint = new Paint();
		// Bitmap filtering smooths the renderer bitmaps when they are drawn scaled.
		paint.setFilterBitmap(true);
		paint.setDither(true);
		attached = false;
	}
	
	/**
	 * Defaultフォント（ARIB文字以外の文字で使用されるフォント）を指定する<br>
	 * Defaultフォント指定を行わなかった場合、Typeface.DEFAULTを使用します。<br>
	 * 
	 * @param typeface Defaultフォント指定値
	 */
	public void setTypeface(Typeface typeface) {
		defaultTypeface = typeface;
	}

	/**
	 * Defaultフォントを取得する
	 * @return Defaultフォント値
	 */
	public Typeface getTypeface() {
		return defaultTypeface;
	}

	/**
	 * ARIB文字利用フォントを指定する<br>
	 * ARIB文字利用フォントとしては、ARIB文字を含むTrueTypeフォントを指定してください。<br>
	 * 
	 * @param typeface ARIB文字利用フォント指定値
	 */
	public void setAribTypeface(Typeface typeface) {
		aribTypeface = typeface;
	}

	/**
	 * ARIB文字利用フォントを取得する
	 * @return ARIB文字利用フォント値
	 */
	public Typeface getAribTypeface() {
		return aribTypeface;
	}

	/**
	 * Defaultフォントの文字サイズを指定する。<br>
	 * 
	 * @param size Defaultフォントの文字サイズ倍率値
	 */
	public void setTextSize(float size) {
		textSize = size;
	}

	/**
	 * Defaultフォントの文字サイズを取得する
	 * @return Defaultフォントの文字サイズ倍率値
	 */
	public float getTextSize() {
		return textSize;
	}

	/**
	 * Defaultフォントの横方向の倍率を指定する。<br>
	 * 
	 * @param scaleX Defaultフォントの横方向の倍率値
	 */
	public void setTextScaleX(float scaleX) {
		textScaleX = scaleX;
	}

	/**
	 * Defaultフォントの横方向の倍率を取得する
	 * @return Defaultフォントの横方向の倍率値
	 */
	public float getTextScaleX() {
		return textScaleX;
	}

	/**
	 * Androidリソースのフォントをキャッシュディレクトリのファイルに展開し、フォントを作成する<br>
	 * 
	 * @param context TypeFaceを利用するコンテキスト
	 * @param resourceId 利用するフォントの格納されたリソースID
	 * @param cacheDir フォントファイルを格納するディレクトリ
	 * @return 読み込んだ情報を元にして作成されたフォント
	 */
	public static Typeface createTypefaceFromResource(Context context, int resourceId, File cacheDir) {
		// The cache file name is the resource id plus ".ttf", so id 42 maps to "42.ttf" inside
		// cacheDir.
		File dst = new File(cacheDir, Integer.toString(resourceId) + ".ttf");

		if (dst.isFile()) {
			//キャッシュがすでに存在する場合
			Typeface tf = Typeface.createFromFile(dst);

			if (tf != null) {
				return tf;
			}
		}

		// Clears a missing or unloadable cache file so the rename below can take its place.
		dst.delete();

		//フォントファイルキャッシュがない場合はコピーして作成する
		File tempFile = null;
		try {
			// The font is copied to a temp file in the context cache directory and moved to dst
			// only after it loads, so dst never holds a partial or unloadable file.
			tempFile = File.createTempFile("captionFont", ".ttf", context.getCacheDir());

			CaptionView.copyRawResourceToFile(context, resourceId, tempFile);

			Typeface tf = Typeface.createFromFile(tempFile);

			if (tf == null) {
				throw new RuntimeException("create font failed.");
			}

			// If the rename does not succeed, the loaded typeface is still returned and the next
			// call copies the resource again.
			tempFile.renameTo(dst);

			return tf;
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			// After a successful rename the temp path no longer exists, so this only removes a
			// file left by a failed copy or load.
			if (tempFile != null) {
				tempFile.delete();
			}
		}
	}

	/**
	 * 内包フォントを展開するディレクトリを作成して返す<br>
	 * 
	 * @param context context クラスインスタンス
	 * @return ディレクトリハンドラ
	 */
	public static File initFontCacheDir(Context context) {
		// Returns cache/videoPlayerCaptionFont/<versionCode>; with version code 15 that is
		// .../videoPlayerCaptionFont/15. Every other entry in the parent, file or directory, is
		// deleted, so fonts extracted by other app versions do not persist.
		PackageManager manager;
		int versionCode;
		try {
			manager = context.getPackageManager();
			versionCode = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
			//キャッシュディレクトリ生成
			File dir = new File(context.getCacheDir(), "videoPlayerCaptionFont");
			// Fails when the directory cannot be created, or (next check) when the path exists but
			// is not a directory.
			if (dir.exists() == false && !dir.mkdirs()) {
				throw new RuntimeException("font cache dir create failed.");
			}
			if (dir.isDirectory() == false) {
				throw new RuntimeException("font cache dir create failed.");
			}

			File versionDir = new File(dir, Integer.toString(versionCode));

			for (File childDir : dir.listFiles()) {
				if (childDir.isDirectory() && childDir.equals(versionDir)) {
					continue;
				}
				FileSystemUtil.deleteFile(childDir);
			}

			versionDir.mkdirs();

			return versionDir;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rawリソースを指定したパスにコピーする。<br>
	 * 
	 * @throws IOException
	 */
	private static void copyRawResourceToFile(Context context, int rawResourceId, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getResources().openRawResource(rawResourceId);
			out = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buf = new byte[64 * 1024];
			int read;
			// Copies in 64 KiB chunks until read returns 0 or -1.
			while ((read = in.read(buf)) > 0) {
				out.write(buf, 0, read);
			}
			out.flush();
			out.close();
		} finally {
			// Close errors are printed, not thrown, so they never hide an exception from the copy.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignore) {
				ignore.printStackTrace();
			}
		}
	}
	/**
	 * 親Viewのサイズに対するViewのアスペクトを取得する。<br>
	 * TVから受信している実際の描画画面のアスペクト比とは異なります。<br>
	 *  
	 * @return アスペクト比<br>
	 *   計算式：（幅の分子 << 16) | （縦の分子）<br>
	 */
	public int getViewAspectRatio() {
		return aspectRatio;
	}

	/**
	 * 親Viewのサイズに対するViewのアスペクトを設定する。<br>
	 * TVから受信している実際の描画画面のアスペクト比とは異なります。<br>
	 * 
	 * @param aspect アスペクト比<br>
	 *   計算式：（幅の分子 << 16) | （縦の分子）<br>
	 */
	public void setAspectRatio(int aspect) {
		// Setting the same value again skips the relayout.
		if (aspect == aspectRatio)
			return;

		// The view must already have layout params, as after being added to a parent; they are
		// reset to fill both directions.
		if (aspect == 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			aspectRatio = 0;
		} else {
			// A nonzero ratio keeps the current layout params; onMeasure then shrinks one side to
			// fit.
			aspectRatio = aspect;
		}

		requestLayout();
	}

	/**
	 * 字幕表示情報を表示バッファに積む<br>
	 * 
	 * @param dc DrawCommands情報
	 */
	synchronized public void pushCaptionDrawCommands(final CaptionDrawCommands dc) {
		// Commands are dropped when null, while detached, or when no renderer was built.
		if (dc == null) {
			return;
		}

		if (!attached || captionRenderer == null) {
			return;
		}
		// The renderer runs on the executor thread, and postInvalidate schedules onDraw on the UI
		// thread afterwards.
		captionExecutor.execute(new Runnable() {
			@Override
			public void run() {
				captionRenderer.execCaptionDrawCommands(dc);
				postInvalidate();
			}
		});
	}

	/**
	 * スーパー表示情報を表示バッファに積む<br>
	 * 
	 * @param dc DrawCommands情報
	 */
	synchronized public void pushSuperDrawCommands(final CaptionDrawCommands dc) {
		if (dc == null) {
			return;
		}

		if (!attached || superRenderer == null) {
			return;
		}
		superExecutor.execute(new Runnable() {
			@Override
			public void run() {
				superRenderer.execCaptionDrawCommands(dc);
				postInvalidate();
			}
		});
	}

	@Override
	protected synchronized void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (defaultTypeface != null) {
			captionRenderer = new CaptionRenderer(defaultTypeface, aribTypeface, textSize, textScaleX);
			superRenderer = new CaptionRenderer(defaultTypeface, aribTypeface, textSize, textScaleX);
		}

		captionExecutor = Executors.newSingleThreadExecutor();
		superExecutor = Executors.newSingleThreadExecutor();
	}

	@Override
	protected synchronized void onDetachedFromWindow() {
		// A detach with no matching attach only calls the superclass.
		if (!attached) {
			super.onDetachedFromWindow();
			return;
		}

		// shutdownNow discards queued commands and interrupts the running one; each executor then
		// gets up to 1000 ms to finish before the renderers are disposed.
		captionExecutor.shutdownNow();
		superExecutor.shutdownNow();
		//終了を最大1000msec待つ
		try {
			captionExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS);
			superExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (captionRenderer != null) {
			captionRenderer.dispose();
		}
		if (superRenderer != null) {
			superRenderer.dispose();
		}
		captionExecutor = null;
		superExecutor = null;
		captionRenderer = null;
		superRenderer = null;
		super.onDetachedFromWindow();

		// attached is cleared only after the executors and renderers are released and nulled.
		attached = false;

	}

	/**
	 * View描画時のサイズ検出で呼び出される。<br>
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a measured 1920x1000 with 16:9 needs a height of 1920/16*9 = 1080 > 1000, so
		// the width becomes 1000/9*16 + 0.5 = 1778, giving 1778x1000. With 1920x1200, the height
		// becomes 1080 instead.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (aspectRatio == 0)
			return;

		int originalWidth = getMeasuredWidth();
		int originalHeight = getMeasuredHeight();

		int widthRes = aspectRatio >> 16;
		int heightRes = aspectRatio & 0xFFFF;

		// A zero or negative size or ratio part keeps the superclass measurement unchanged.
		if (originalWidth > 0 && originalHeight > 0 && widthRes > 0 && heightRes > 0) {
			if ((float) originalWidth / widthRes * heightRes > originalHeight) {
				originalWidth = (int) (originalHeight / (float) heightRes * widthRes + 0.5);
			} else {
				originalHeight = (int) ((float) originalWidth / widthRes * heightRes + 0.5);
			}

			setMeasuredDimension(originalWidth, originalHeight);
		}
	}

	/**
	 * 描画イベント<br>
	 * 画面の生成後の描画要求に対して、スーパー、字幕の描画を行います。<br>
	 * 
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (captionRenderer == null) {
			return;
		}
		// The canvas is cleared to transparent so the previous frame's text does not remain; the
		// superimpose layer is drawn after the caption, so it appears on top.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		captionRenderer.drawBitmap(canvas, paint);
		superRenderer.drawBitmap(canvas, paint);
	}

	/**
	 * 表示バッファを初期化し、字幕・スーパーの描画を初期化します。
	 */
	public void clear() {
		// Each clear is queued on its layer's executor, so it runs after the commands already
		// pushed for that layer.
		clearSuper();
		clearCaption();
	}

	/**
	 * 字幕表示状態を初期化します。
	 * 
	 */
	synchronized public void clearCaption() {
		// Like the push methods this is synchronized, so a concurrent detach cannot null the
		// executor after this check passes.
		if (!attached) {
			return;
		}
		captionExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The renderer is null when no default typeface was set at attach.
				if (captionRenderer != null) {
					captionRenderer.clear();
				}
			}
		});
	}

	/**
	 * スーパー表示状態を初期化します。
	 * 
	 */
	synchronized public void clearSuper() {
		if (!attached) {
			return;
		}
		superExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (superRenderer != null) {
					superRenderer.clear();
				}
			}
		});
	}
}
