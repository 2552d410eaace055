package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * ビットマップ加工の補助クラス
 */
public class BitmapUtility {
	static final int sRecommendLogoWidth = 45;
	static final int sRecommendLogoHeight = 45;

	public static Bitmap cutoutBitmap(Bitmap bitmap,
									  int x, int y,
									  int width, int height){
		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}

	/**
	 * Returns a crop of at most 45x45, centred on each axis longer than 45; a shorter axis is kept
	 * whole. For example, a width of 61 gives cutX = 8 and a width of 30 gives the whole 30.
	 */
	public static Bitmap convertRecommendBitmap(Bitmap bitmap){
		int cutX;
		int cutY;
		int bitmapWidth = bitmap.getWidth();

		if(bitmapWidth > sRecommendLogoWidth){
			// 横方向の中央を切り出す
			cutX = (bitmapWidth - sRecommendLogoWidth) / 2;
		}else{
			// 左端から切り出す
			cutX = 0;
		}

		int bitmapHeight = bitmap.getHeight();
		if(bitmapHeight > sRecommendLogoHeight){
			// 縦方向の中央を切り出す
			cutY = (bitmapHeight - sRecommendLogoHeight) / 2;
		}else{
			// 上端から切り出す
			cutY = 0;
		}

		return cutoutBitmap(bitmap,
				cutX,
				cutY,
				Math.min(bitmapWidth, sRecommendLogoWidth),
				Math.min(bitmapHeight, sRecommendLogoHeight));
	}

	public static Bitmap cutoutResource(Context context,
										int resId,
										int x, int y,
										int width, int height){
		// The resource must be a bitmap drawable, or the cast throws ClassCastException.
		BitmapDrawable drawable = (BitmapDrawable)context.getResources().getDrawable(resId);
		return Bitmap.createBitmap(drawable.getBitmap(), x, y, width, height);
	}

	public static Bitmap convertRecommendResource(Context context, int resId){
		BitmapDrawable drawable = (BitmapDrawable)context.getResources().getDrawable(resId);
		return convertRecommendBitmap(drawable.getBitmap());
	}

}
