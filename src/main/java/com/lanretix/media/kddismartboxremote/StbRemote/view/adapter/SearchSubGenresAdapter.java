/*
 * Shows sub-genre names in a list, inflating a row only when there is no view to reuse and looking
 * up its name and arrow views on every bind. The text turns black when ProgramManager reports a
 * white skin background, using a color resolved once in the constructor. Each name view is tagged
 * with its zero-based position, and the arrow is always hidden.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * サブジャンルリストアダプター.
 */
public class SearchSubGenresAdapter extends ArrayAdapter<GenreInterface> {
    /** Context */
    private Context mContext;
    /** LayoutId */
    private int mLayoutId;
    /** Viewアイテム */
    private View mElementView;

    /**
     * 黒色を際に使いまわす変数.
     */
    private int mBlackColor;

    /**
     * コンストラクタ.
     * @param context Context
     * @param layoutresid レイアウトID
     * @param genres ジャンルリスト
     */
    public SearchSubGenresAdapter(final Context context, final int layoutresid, final GenresInterface genres) {
        // getItem and getCount read from the genres passed here.
        super(context, layoutresid, genres);
        mContext = context;
        mLayoutId = layoutresid;

        // The color is resolved once here and reused for each row instead of being looked up on
        // every bind.
        mBlackColor = mContext.getResources().getColor(R.color.blackColor);
    }

    /**
     * リスト項目を取得する.
     * @param position 現在の項目位置
     * @param convertView 現在の表示項目
     * @param parent View
     * @return 次の表示項目
     */
    @Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
        // There is no holder here, so the name and arrow views are found again with findViewById
        // on every call.
        View view = convertView;
        mElementView = view;
        if (view == null) {
            // 再利用するビューがない場合は新しい項目のビューをインフレート
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 最初だけViewから取得する
            mElementView = inflater.inflate(mLayoutId, parent, false);
        }

        // ジャンル名TextViewを取得
        final TextView nameTextview = (TextView) mElementView.findViewById(R.id.txt_rc_name);
        // ArrowImageViewを取得
        final ImageView arrowViewview = (ImageView) mElementView.findViewById(R.id.img_rc_arrow);
        // スキンカラーが白い場合文字色を変える
        setSkinColor(nameTextview);

        // アイテムからジャンル情報を取得
        GenreInterface genre = getItem(position);
        // ジャンル名を設定
        nameTextview.setText(genre.getSubGenre());
        //ナビゲーションアイコンを消す
        arrowViewview.setVisibility(View.INVISIBLE);

        // 項目にタグとしてポジションを持つ
        nameTextview.setTag(position);
        // The name view's tag is the plain position, so position 0 is tagged 0.
        return mElementView;
    }

    /**
     * Reads the skin on every call, so it follows skin changes row by row.
     */
    private void setSkinColor(final TextView text) {
        try {
            // 背景が白の場合（TextColorを黒にする）
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                // Only a white skin sets the text color; otherwise, or when ProgramManager throws,
                // the color is left as the layout or an earlier bind set it.
                text.setTextColor(mBlackColor);
            }
        } catch (StbRemoteException e) {
        }
    }
}
