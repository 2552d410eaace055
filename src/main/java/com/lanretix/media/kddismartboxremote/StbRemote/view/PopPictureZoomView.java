/*
 * Shows a bitmap enlarged in a popup, sized to the largest area that fits while keeping its aspect
 * ratio. The constructor puts the bitmap into the ImageView, hides the image frame and registers a
 * one-shot layout listener. Once the first layout gives the popup real dimensions, a posted task
 * works out the ImageView's size, applies it and makes the frame visible. The cancel button
 * forwards key code 0 to the registered touch listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopPictrueZoomVCInterface;

public class PopPictureZoomView implements PopPictrueZoomVCInterface,View.OnClickListener {

    private View                        mView;
    private CommonVCListener            mCommonVCListener;

    private Handler                     mUiHandler;

    private FrameLayout                 mLayImageBase;
    private ImageView                   mImagePictureZoom;
    private Button                      mBtnCancel;

    /**
     * コンストラクタ
     * @param context  コンテキスト
     */
    public PopPictureZoomView(Context context, Handler handler, Bitmap imageBitmap) {
        // imageBitmap must be non-null with a nonzero width and height, because its dimensions are
        // read below and used as divisors when the size is computed.
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        mView = layoutInflater.inflate(R.layout.pop_picture_zoom, null);

        mUiHandler = handler;

        mLayImageBase = (FrameLayout)mView.findViewById(R.id.lay_PopPictrureZoom_ZoomImage_Base);
        mImagePictureZoom = (ImageView)mView.findViewById(R.id.img_PopPictrureZoom_ZoomImage);
        mBtnCancel = (Button)mView.findViewById(R.id.btn_PopPictrureZoomCancel);
        mBtnCancel.setOnClickListener(this);

        // 大きい画像を表示する間、背景をみせない
        mLayImageBase.setVisibility(View.INVISIBLE);

        mImagePictureZoom.setImageBitmap(imageBitmap);

        // サイズを保存
        final int width = imageBitmap.getWidth();
        // Final so that the anonymous listener and the posted task below can read the bitmap's
        // size.
        final int height = imageBitmap.getHeight();

        // ImageViewをセットしてから、画像のアスペクト比を保ちつつ最大の大きさにする
        mImagePictureZoom.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {

                // 一度だけ実行
                mImagePictureZoom.removeOnLayoutChangeListener(this);

                // サイズを調整してから、背景をみせる
                mUiHandler.post(new Runnable() {
                    // Sizes are read inside this posted task because getWidth and getHeight are
                    // zero before the popup has been laid out. Posting also moves the LayoutParams
                    // change out of the layout pass that fired the listener.
                    @Override
                    public void run() {
                        // 表示可能な横サイズ
                        int displayableWidth = mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
                        // 表示可能な縦サイズ
                        int displayableHeight = mView.getHeight() - mView.getPaddingTop() - mView.getPaddingBottom();
                        // ImageViewの水平方向余白
                        int imageHPadding = mImagePictureZoom.getPaddingLeft() + mImagePictureZoom.getPaddingRight();
                        // ImageViewの垂直方向余白
                        int imageVPadding = mImagePictureZoom.getPaddingTop() + mImagePictureZoom.getPaddingBottom();

                        // 横サイズをフルフィットさせた時の拡大・縮小率
                        float hFullFitRatio = (float)displayableWidth / width;
                        // 縦サイズをフルフィットさせた時の拡大・縮小率
                        float vFullFitRatio = (float)displayableHeight / height;

                        // 拡大・縮小後のサイズ設定
                        boolean isHRatio = hFullFitRatio < vFullFitRatio;
                        // The smaller fit ratio keeps both sides inside the area. For example,
                        // with no padding, an area of 1000x800 and a bitmap of 500x200 give ratios
                        // of 2.0 and 4.0, so the width is matched: 1000 wide and 200*1000/500 =
                        // 400 high.
                        ViewGroup.LayoutParams params = mImagePictureZoom.getLayoutParams();
                        if (isHRatio) {
                            // 横サイズをそろえて拡大・縮小
                            params.width = displayableWidth;
                            // The multiplication runs before the division so the integer result
                            // loses only the final fraction.
                            params.height = (height * (displayableWidth - imageVPadding) / width) + imageVPadding;
                        } else {
                            // 縦サイズをそろえて拡大・縮小
                            params.width = (width * (displayableHeight - imageHPadding) / height) + imageHPadding;
                            // Height-matched case: with no padding, an area of 1000x800 and a
                            // bitmap of 200x400 give ratios of 5.0 and 2.0, so the view becomes
                            // 200*800/400 = 400 wide and 800 high.
                            params.height = displayableHeight;
                        }
                        // setLayoutParams requests a new layout at the computed size. The frame is
                        // made visible only after this, so the image is not seen at its unscaled
                        // size.
                        mImagePictureZoom.setLayoutParams(params);

                        // 背景をみせる
                        mLayImageBase.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * ビューを取得
     * @return ビュー
     */
    public View getView() {
        return mView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Cancel is reported as key code 0.
        case R.id.btn_PopPictrureZoomCancel:
            // Cancelボタンタップ
            notifyTouchListener(0);
            break;
        default:
            break;
        }
    }


    @Override
    public void setTouchListener(CommonVCListener listener) {
        mCommonVCListener = listener;
    }

    @Override
    public void notifyTouchListener(int keyCode) {
        // Without a registered listener the tap is dropped.
        if(mCommonVCListener != null) {
            mCommonVCListener.onGetTouch(keyCode);
        }
    }

}
