/*
 * Shows a list of persons as rows with the person's name and a placeholder thumbnail, keeping one
 * holder object per inflated row in the row's tag. getView inflates a row only when no reused view
 * is given, records in the holder which position the row shows, and binds the name, the
 * placeholder and the click wiring. The parent list must be a ReserveListButton, because it is
 * cast to one and set as the click listener of both the row area and the thumbnail. destryAdapter
 * walks the persons passed to the constructor and recycles and clears every thumbnail that is
 * still set.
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
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.SearchPersonListBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ReserveListButton;

/**
 * 出演者検索アダプター.
 */
public class SearchRelationPersonAdapter extends ArrayAdapter<PersonInterface> {
    /** Context */
    private Context mContext;
    /** LayoutId */
    private int mLayoutId;
    /** Viewアイテム */
    private View mElementView;
    /** 出演者リスト */
    private PersonsInterface mPersons;
    /** 出演者リストバインドデータ */
    private SearchPersonListBindData mPersonListBindData;

    /**
     * コンストラクタ.
     * @param context Context
     * @param layoutresid layoutresid
     * @param persons 出演者リスト
     */
    public SearchRelationPersonAdapter(final Context context, final int layoutresid, final PersonsInterface persons) {
        // getItem and getCount are served from these persons, and destryAdapter later iterates the
        // same persons through mPersons.
        super(context, layoutresid, persons);
        // Personsデータを持つ
        mPersons = persons;
        // The context is kept so that getView can fetch the layout inflater service.
        mContext = context;
        // This layout is inflated for each new row, so it must contain the thumbnail, name, arrow
        // and area ids that getView looks up.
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
        // mElementView is a shared field that is reassigned on every call, so it only refers to
        // the row of the latest getView.
        View view = convertView;
        mElementView = view;
        if (view == null) {
            // 再利用するビューがない場合は新しい行のビューをインフレート
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 最初だけViewから取得する
            mElementView = inflater.inflate(mLayoutId, parent, false);

            // The holder caches the four view lookups, so findViewById runs once per inflated row
            // and not on every bind; the arrow view is stored but not touched here.
            mPersonListBindData = new SearchPersonListBindData(
                    (ImageView) mElementView.findViewById(R.id.img_search_result_persons_item_thumbnail),
                    (TextView) mElementView.findViewById(R.id.txt_search_result_persons_item_name),
                    (ImageView) mElementView.findViewById(R.id.img_search_result_persons_item_arrow),
                    mElementView.findViewById(R.id.lay_PersonListArea));
            // The position is recorded so that a later reuse of this row can find the person it
            // showed before.
            mPersonListBindData.setPosition(position);
            // The holder stored as the row's tag is what the else branch reads back when the row
            // is reused.
            mElementView.setTag(mPersonListBindData);
        } else {
            // Reads the holder back from the reused row, along with the position that row
            // displayed last.
            mPersonListBindData = (SearchPersonListBindData) view.getTag();
            // For example, a row that showed position 2 and is now being reused for position 9
            // first checks person 2's thumbnail.
            PersonInterface bm = getItem(mPersonListBindData.getPosition());
            if (bm != null) {
                if (bm.getThumbnail() != null) {
                    // The thumbnail is dropped from the person only when it already reports itself
                    // as recycled; a live thumbnail is left in place.
                    if (bm.getThumbnail().isRecycled()) {
                        // リサイクル
                        bm.getThumbnail().recycle();
                        bm.setThumbnail(null);
                    }
                }
            }
            // From here on, the holder tracks the new position, so the next reuse inspects this
            // person.
            mPersonListBindData.setPosition(position);
        }

        // 表示する出演者情報の取得
        PersonInterface bm = getItem(position);
        // 出演者名を設定
        mPersonListBindData.getTextView().setText(bm.getName());
        // とりあえずサムネイルをnoimage画像をセットする
        mPersonListBindData.getImageView().setImageResource(R.drawable.bt_talent_placeholder);
        // 項目にタグとしてポジションを持つ
        mPersonListBindData.getListArea().setTag(position + 1);
        // 項目にクリックリスナーを追加
        mPersonListBindData.getListArea().setOnClickListener((ReserveListButton) parent);
        // 項目にタグとしてポジションを持つ
        mPersonListBindData.getImageView().setTag(position + 1);
        // 項目にクリックリスナーを追加
        mPersonListBindData.getImageView().setOnClickListener((ReserveListButton) parent);

        // Both the row area and the thumbnail get position + 1 as their tag, so position 0 is
        // tagged 1 and position 4 is tagged 5; a parent that is not a ReserveListButton throws a
        // ClassCastException at the listener casts.
        return mElementView;
    }

    /**
     * 出演者のサムネイルデータを破棄する.
     */
    public void destryAdapter() {

        // After this loop, every person in the list has a null thumbnail, and persons without one
        // are skipped.
        for (PersonInterface per : mPersons) {
            if (per.getThumbnail() != null) {
                // The thumbnail is released first, and then the person's reference to it is
                // cleared.
                per.getThumbnail().recycle();
                per.setThumbnail(null);
            }
        }

    }

}
