/*
 * Binds search-history entries to list rows. getView reuses or inflates a row whose root is cast
 * to a TextView and writes the entry's getSearchHistory() text into it. setSkinColor then turns
 * the text black when ProgramManager reports a white-based skin. The black color is resolved once
 * in the constructor and kept in mBlackColor, so rows need not look it up again.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * 検索サジェスト一覧Adapterクラス.
 */
public class SearchHistoriesAdapter extends ArrayAdapter<SearchHistoryInterface> {

    // レイアウトID
    private int mLayoutId;
    // Context
    private Context mContext;
    // 生成対象の要素
    private View mElementView;
    // 黒色
    private int mBlackColor;

    /**
     * コンストラクタ 検索サジェストAdapterを生成する。
     * 
     * @param context Context
     * @param layoutId レイアウトID
     * @param data 検索サジェストデータ
     */
    public SearchHistoriesAdapter(final Context context, final int layoutId,
            final SearchHistoriesInterface data) {

        // The data is handed to ArrayAdapter as its items, so getItem in getView reads from this
        // same collection.
        super(context, layoutId, data);

        mLayoutId = layoutId;
        mContext = context;
        mBlackColor = context.getResources().getColor(R.color.blackColor);
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a row the ListView is recycling, so it is reused as is; a row
        // is inflated only when none is offered.
        mElementView = convertView;

        if (mElementView == null) {

            // インスタンスを生成
            LayoutInflater inflater =
                    (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // XMLレイアウトからViewを生成
            mElementView = inflater.inflate(mLayoutId, parent, false);
        }

        // 本文部設定
        TextView searchHistoryElement = (TextView) mElementView;

        SearchHistoryInterface searchHistory = getItem(position);
        // This relies on the inflated layout root being a TextView, since the cast above has no
        // other view to look in.
        searchHistoryElement.setText(searchHistory.getSearchHistory());

        setSkinColor(searchHistoryElement);

        return mElementView;
    }

    /**
     * Viewの色をスキンに合わせ設定する。
     * 
     * @param view セットビューア
     */
    private void setSkinColor(TextView view) {

        // If ProgramManager throws StbRemoteException, the exception is swallowed and the row
        // keeps whatever text color it already has.
        try {
            // スキンが白ベースの場合
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                view.setTextColor(mBlackColor);
            }
        } catch (StbRemoteException e) {
        }
    }

}
