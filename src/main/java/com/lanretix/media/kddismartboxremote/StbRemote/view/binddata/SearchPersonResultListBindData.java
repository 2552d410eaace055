/*
 * Holds the views of one row in the performer search result list and themes them once at
 * construction. The constructor stores the image, name text, arrow and list area, then calls
 * setSkinColor. That method picks the placeholder and arrow drawables for the white skin or the
 * default skin, and it darkens the name text only under the white skin. A failed skin lookup falls
 * back to the default drawables. A row position field, starting at 0, is stored for the caller.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * 出演者(詳細)検索結果リスト用バインドデータ
 * @category View
 *
 */
public class SearchPersonResultListBindData {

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
     * @param context Context
     * @param ImageView ImageView
     * @param TextView TextView
     * @param ImageArrow ImageView
     * @param View View
     */
    public SearchPersonResultListBindData(Context context, ImageView ImageView, TextView TextView, ImageView ImageArrow, View View) {
        mImageView = ImageView;
        mTextView = TextView;
        mImageArrow = ImageArrow;
        mListArea = View;

        // Must run after the views are stored, because it sets backgrounds on the image and arrow
        // views.
        setSkinColor(context);

    }

    /**
     * カラースキン設定
     * @param context Context
     */
    private void setSkinColor(Context context) {

        // Used only to darken the performer name under the white skin.
        int mSkinColorB = context.getResources().getColor(R.color.blackColor);


        try {
            // Can throw StbRemoteException, which routes to the default drawables in the catch
            // block.
            if( ProgramManager.getInstance().isSkinBackgroundColorWhite() ) {

                mImageView.setBackgroundResource(R.drawable.bt_talent_placeholder_b);
                mImageArrow.setBackgroundResource(R.drawable.bg_btn_list_arrow_black);
                mTextView.setTextColor(mSkinColorB);
            } else {
                // Default skin: the name text keeps its layout colour, and only the placeholder
                // and arrow backgrounds change.
                mImageView.setBackgroundResource(R.drawable.bt_talent_placeholder);
                mImageArrow.setBackgroundResource(R.drawable.bg_btn_list_arrow);
            }
        } catch (StbRemoteException e) {

            // Same drawables as the non-white branch, so a failed skin lookup looks like the
            // default skin.
            mImageView.setBackgroundResource(R.drawable.bt_talent_placeholder);
            mImageArrow.setBackgroundResource(R.drawable.bg_btn_list_arrow);
        }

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
        // Returns 0 until setPosition is called. This class only stores the value and never uses
        // it.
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
