/*
 * Shows a popup that lists the model's entries with the selected one checked, plus a cancel
 * button. The constructor sets only the title and the cancel button. The list is built each time
 * viewUpdate is called, from the model's entry list and selected position. A row tap and the
 * cancel button both send key code 0 to the model to close the popup, and a row tap then also
 * passes the tapped position to the model's updateSelection.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.PlayerSetting;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;
import java.util.List;

public class PlayerSettingView implements VCInterface, View.OnClickListener {

    private final Context mContext;
    /**
     * Touch events go straight to this model; a listener passed to setTouchListener is ignored.
     */
    private final PlayerSetting mModel;

    private View mView;
    private ListView mListView;

    private ListTextCheckAdapter mAdapter;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param model  モデル
     */
    public PlayerSettingView(Context context, PlayerSetting model) {
        mContext = context;
        mModel = model;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the popup is shown only where the result of getView is
        // placed.
        View layout = inflater.inflate(R.layout.pop_receive_select, null);
        mView = layout;
        mListView = (ListView)mView.findViewById(R.id.lst_view);

        // タイトル設定
        TextView titleText = (TextView)mView.findViewById(R.id.lst_title);
        titleText.setText(mModel.getTitle());

        // キャンセルボタン設定
        View cancelButton = mView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void viewUpdate() {
        // リスト部分を表示
        showList();
    }

    @Override
    public void setTouchListener(VCListener listener) {
        // 使用していない
    }

    @Override
    public void notifyTouchListener(ScreenIdType.CODE screenID, ScreenIdType.CODE nextScreenID) {
        // モデルにタッチイベント通知
        mModel.onGetTouch(screenID, nextScreenID);
    }

    @Override
    public void notifyTouchListener(int keyCode) {
        // モデルにタッチイベント通知
        mModel.onGetTouch(keyCode);
    }

    @Override
    public void destroyView() {
        // 使用していない
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            // Cancel sends the same key code 0 as a row tap, so the model cannot tell them apart;
            // only a row tap also updates the selection.
            notifyTouchListener(0);
        }
    }

    /**
     * リスト部分を表示する
     */
    private void showList() {
        // 表示データ生成
        ArrayList<ListTextCheckBindData> listData = createData();

        // リスト初期化
        mAdapter = new ListTextCheckAdapter(mContext,
                R.layout.parts_list_text_check,
                listData);

        // 選択されている項目のポジションを設定
        mAdapter.setPosition(mModel.getSelectedPosition());

        // アダプター設定
        mListView.setAdapter(mAdapter);

        // タップリスナ設定
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // タップした項目のポジションを設定
            Logger.d("position:" + position);
            // The steps run in a fixed order: the check mark moves to the tapped row and is
            // redrawn, then the popup is told to close, and only after that is the new position
            // stored in the model.
            mAdapter.setPosition(position);
            mAdapter.notifyDataSetChanged();

            // モデルにタッチイベント通知(ポップアップを閉じる)
            notifyTouchListener(0);

            // 選択された項目の情報を更新
            mModel.updateSelection(position);
        });
    }

    /**
     * リスト表示用のデータ生成
     *
     * @return listData 表示データ
     */
    private ArrayList<ListTextCheckBindData> createData() {
        // Builds one bind-data row per entry, in the model's order, so the row position matches
        // the entry index.
        ArrayList<ListTextCheckBindData> listData = new ArrayList<>();

        // 選択されている項目のポジションを取得
        int position = mModel.getSelectedPosition();

        // 一覧を取得
        List<String> entryList = mModel.getEntryList();
        // Row i is checked only when i equals the selected position. With entries A, B, C and a
        // selected position of 1, only B is checked; a position outside 0 to 2 checks none.
        for (int i = 0; i < entryList.size(); i++) {
            // 一覧から項目名を取得してリストデータを作成
            ListTextCheckBindData rowData = new ListTextCheckBindData(mContext, entryList.get(i), i == position, null);
            listData.add(rowData);
        }

        return listData;
    }
}
