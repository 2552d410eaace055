package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;

/**
 * 出演者検索リスト用バインドデータ
 * @category View
 *
 */
public class SearchPersonListBindData {

    /** 出演者画像 */
    private ImageView mImageView;
    /** 出演者名 */
    private TextView mTextView;
    /** リスト矢印 */
    private ImageView mImageArrow;
    /** 該当エリア */
    private View mListArea;

    /** ポジション */
    private int mPosition = 0;

    /**
     * 出演者検索リスト用バインドデータクラス
     * @param ImageView ImageView
     * @param TextView TextView
     * @param ImageArrow ImageView
     * @param View View
     */
    public SearchPersonListBindData(ImageView ImageView, TextView TextView, ImageView ImageArrow, View View) {
        // The parameters reuse the class names as variable names; inside this constructor they
        // refer to the arguments.
        mImageView = ImageView;
        mTextView = TextView;
        mImageArrow = ImageArrow;
        mListArea = View;
        // The arrow drawable is always the default one here; this class does not consult the skin
        // setting.
        mImageArrow.setBackgroundResource(R.drawable.bg_btn_list_arrow);
    }

    /**
     * 出演者画像の取得
     * @return ImageView
     */
    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * 出演者名の取得
     * @return  TextView
     */
    public TextView getTextView() {
        return mTextView;
    }

    /**
     * 該当エリアの表示
     * @return  View
     */
    public View getListArea() {
        return mListArea;
    }

    /**
     * ポジションの取得
     * @return  int
     */
    public int getPosition() {
        // Starts at 0 and is only changed by setPosition; the adapter has to keep it in step with
        // the row it binds.
        return mPosition;
    }

    /**
     * ポジションの設定
     * @param  position int
     */
    public void setPosition(int position) {
        mPosition = position;
    }
}
