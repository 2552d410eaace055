/*
 * Shows person search results as rows with a name and a placeholder thumbnail, reusing a per-row
 * holder that is stored in the row's tag. The placeholder image depends on the skin: a white skin
 * background selects one drawable, while any other result, or a failure to read the skin from
 * ProgramManager, selects the other. The row area and the thumbnail both carry a one-based
 * position tag and report clicks and long clicks to the parent, which must be a ReserveListButton.
 * destryAdapter recycles and clears the thumbnail of every person in the constructor's list.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.SearchPersonResultListBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ReserveListButton;

/**
 * 出演者検索アダプター.
 */
public class SearchRelationPersonResultAdapter extends ArrayAdapter<PersonInterface> {
    /** Context */
    private Context mContext;
    /** LayoutId */
    private int mLayoutId;
    /** Viewアイテム */
    private View mElementView;
    /** 出演者リスト */
    private PersonsInterface mPersons;
    /** 出演者リストバインドデータ */
    private SearchPersonResultListBindData mPersonListBindData;

    /**
     * コンストラクタ.
     * @param context Context
     * @param layoutresid layoutresid
     * @param persons 出演者リスト
     */
    public SearchRelationPersonResultAdapter(final Context context, final int layoutresid, final PersonsInterface persons) {
        // getItem and getCount read from these persons, which are also kept in mPersons for
        // destryAdapter.
        super(context, layoutresid, persons);
        // Personsデータを持つ
        mPersons = persons;
        // The context is used for the inflater service and is also handed to every holder created
        // in getView.
        mContext = context;
        // This layout is inflated for each new row and must hold the thumbnail, name, arrow and
        // area ids.
        mLayoutId = layoutresid;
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
        // mElementView is overwritten on each call, so it always holds the row being bound right
        // now.
        View view = convertView;
        mElementView = view;
        // A null convertView means the list has no row to reuse, so a new row and holder are
        // built.
        if (view == null) {
            // 再利用するビューがない場合は新しい行のビューをインフレート
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 最初だけViewから取得する
            mElementView = inflater.inflate(mLayoutId, parent, false);

            // The holder receives the context together with the looked-up views, so those lookups
            // happen once per inflated row.
            mPersonListBindData = new SearchPersonResultListBindData(mContext,
                    (ImageView) mElementView.findViewById(R.id.img_search_result_persons_item_thumbnail),
                    (TextView) mElementView.findViewById(R.id.txt_search_result_persons_item_name),
                    (ImageView) mElementView.findViewById(R.id.img_search_result_persons_item_arrow),
                    mElementView.findViewById(R.id.lay_PersonListArea));
            // The position is stored so that a reuse of this row can find the person it showed
            // last.
            mPersonListBindData.setPosition(position);
            // The row's tag is the only route back to the holder when convertView is reused.
            mElementView.setTag(mPersonListBindData);
        } else {
            // The holder's stored position still refers to the person this row displayed before
            // this call.
            mPersonListBindData = (SearchPersonResultListBindData) view.getTag();
            // For example, a row that last showed position 1 and is now asked for position 12
            // looks up person 1 here.
            PersonInterface bm = getItem(mPersonListBindData.getPosition());
            if (bm != null) {
                if (bm.getThumbnail() != null) {
                    // Only a thumbnail that already reports being recycled is cleared from its
                    // person; an unrecycled one stays.
                    if (bm.getThumbnail().isRecycled()) {
                        // リサイクル
                        bm.getThumbnail().recycle();
                        bm.setThumbnail(null);
                    }
                }
            }
            // The holder is updated to the new position after the old person has been handled.
            mPersonListBindData.setPosition(position);
        }

        // 表示する出演者情報の取得
        PersonInterface bm = getItem(position);
        // 出演者名を設定
        mPersonListBindData.getTextView().setText(bm.getName());
        // サムネイルのImageViewを取得
        ImageView imageView = mPersonListBindData.getImageView();

        // とりあえずサムネイルをnoimage画像をセットする
        try {
            // The skin setting is read on every bind, so a skin change shows up on the next
            // getView without recreating the adapter.
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                // A white skin background gets the variant placeholder drawable.
                imageView.setImageResource(R.drawable.bt_talent_placeholder_b);
            } else {
                // Any skin other than white uses the default placeholder.
                imageView.setImageResource(R.drawable.bt_talent_placeholder);
            }
        } catch (StbRemoteException e) {
            // If ProgramManager throws, the row still gets an image: the default placeholder, the
            // same as for a non-white skin.
            imageView.setImageResource(R.drawable.bt_talent_placeholder);
        }

        // 項目にタグとしてポジションを持つ
        mPersonListBindData.getListArea().setTag(position + 1);
        // 項目にクリックリスナーを追加
        mPersonListBindData.getListArea().setOnClickListener((ReserveListButton) parent);
        // 項目にロングクリックリスナーを追加
        mPersonListBindData.getListArea().setOnLongClickListener((ReserveListButton) parent);
        // 項目にタグとしてポジションを持つ
        mPersonListBindData.getImageView().setTag(position + 1);
        // 項目にクリックリスナーを追加
        mPersonListBindData.getImageView().setOnClickListener((ReserveListButton) parent);
        // Both the row area and the thumbnail are tagged position + 1 (position 0 gives tag 1),
        // and the parent is cast to ReserveListButton for all four listeners, so a different
        // parent type throws a ClassCastException.
        mPersonListBindData.getImageView().setOnLongClickListener((ReserveListButton) parent);

        // The returned row is the same view that holds the updated holder in its tag.
        return mElementView;
    }

    /**
     * 出演者のサムネイルデータを破棄する.
     */
    public void destryAdapter() {
        // Walks every person passed to the constructor and skips those whose thumbnail is already
        // null.
        for (PersonInterface per : mPersons) {
            if (per.getThumbnail() != null) {
                // The thumbnail is recycled before the person's reference is cleared, so
                // afterwards no person holds a thumbnail.
                per.getThumbnail().recycle();
                per.setThumbnail(null);
            }
        }
    }
}
