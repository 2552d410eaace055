/*
 * Binds person search results to list rows and keeps a SearchPersonListBindData holder in each
 * row's tag, so recycled rows skip the findViewById lookups. The holder also records which
 * position the row last showed, which lets getView find the previous item when a row is reused.
 * Each row gets the person's name and the placeholder drawable. destryAdapter later walks the same
 * persons collection and recycles any thumbnail bitmaps it still holds.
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

/**
 * 人物結果一覧Adapterクラス.
 */
public class SearchPersonsAdapter extends ArrayAdapter<PersonInterface> {

    // レイアウトID
    private int mLayoutId;
    // 1人物分の情報保持
    private SearchPersonListBindData mPersonListBindData;
    // Context
    private Context mContext;
    // 生成対象の要素
    private View mElementView;
    
    // 人物
    private PersonsInterface mPersons;

    /**
     * コンストラクタ 人物結果一覧Adapterを生成する。
     * 
     * @param context
     *            Context
     * @param layoutId
     *            レイアウトID
     * @param persons
     *            人物データ
     */
    public SearchPersonsAdapter(final Context context, final int layoutId, final PersonsInterface persons) {

        // persons is both the ArrayAdapter's item source and kept in mPersons for destryAdapter.
        super(context, layoutId, persons);

        mPersons = persons;
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mElementView = convertView;

        if (mElementView == null) {
            // インスタンスを生成
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // XMLレイアウトからViewを生成
            mElementView = inflater.inflate(mLayoutId, parent, false);

            // The holder keeps the thumbnail image, name text, arrow image and row area; getView
            // below writes only to the text and the thumbnail.
            mPersonListBindData = new SearchPersonListBindData(
                    (ImageView) mElementView
                            .findViewById(R.id.img_search_result_persons_item_thumbnail),
                    (TextView) mElementView.findViewById(R.id.txt_search_result_persons_item_name),
                    (ImageView) mElementView
                            .findViewById(R.id.img_search_result_persons_item_arrow),
                    mElementView.findViewById(R.id.lay_PersonListArea));
            mPersonListBindData.setPosition(position);
            mElementView.setTag(mPersonListBindData);
        } else {
            // データリサイクル

            mPersonListBindData = (SearchPersonListBindData) mElementView.getTag();

            // The tag's stored position points at the item this row displayed before, not the one
            // about to be bound.
            PersonInterface person = getItem(mPersonListBindData.getPosition());

            if (person != null && person.getThumbnail() != null && person.getThumbnail().isRecycled()) {

                person.getThumbnail().recycle();
                person.setThumbnail(null);
            }

            // Updating the stored position here keeps it pointing at the current item for the next
            // time this row is recycled.
            mPersonListBindData.setPosition(position);
        }

        PersonInterface person = getItem(position);
        mPersonListBindData.getTextView().setText(person.getName());

        // Every row shows the placeholder drawable; this adapter never binds a person's thumbnail
        // to the image view.
        mPersonListBindData.getImageView().setImageResource(R.drawable.bt_talent_placeholder);

        // 設定したViewを返す。
        return mElementView;
    }

    /**
     * アダプター削除処理
     */
    public void destryAdapter() {

        for (PersonInterface p : mPersons) {

            // Null thumbnails are skipped, and each bitmap that exists is recycled and its
            // reference cleared, so none of these bitmaps may be drawn again after this call.
            if (p.getThumbnail() != null) {

                p.getThumbnail().recycle();
                p.setThumbnail(null);
            }
        }
    }
}
