/*
 * Shows a channel-selection popup used while registering a reservation. A common text layout gets
 * a channel list part inflated into its main area, and a ChannelListAdapter fills the ListView
 * from the given channels, with the given selected channel marked. Tapping a row moves the mark to
 * that channel, redraws the list and passes the channel object to the listener. The cancel and
 * decide buttons send touch ids 0 and 1.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveChannelMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveChannelVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ChannelListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveChannelVCInterface;

/**
 * 予約登録時の放送局選択ポップアップ
 *
 */
public class PopupReserveChannelView implements View.OnClickListener,AdapterView.OnItemClickListener, PopupReserveChannelVCInterface {

    /**
     * Used for the title string lookup and to build the list adapter.
     */
    private Context mContext;

     /**
     * レイアウトインフレータ、Viewキャッシュ
     */
    private LayoutInflater mLayoutInflater;
    private View mView;

    /* 「決定」ボタン*/
    private Button mButtonInput;
    /* 「キャンセル」ボタン*/
    private Button mButtonCancel;

    /* タイトル */
    private TextView mTitle;

    /**
     * Handler
     */
    private Handler mUiHandler;

    /**
     * 局名リスト
     */
    private ListView mListChannel;

    /**
     * 局名リストアダプター
     */
    private ChannelListAdapter mChannelListAdapter;

	/** タッチイベントの通知先 */
	private PopupReserveChannelVCListener mVCListener;

    /**
     * コンストラクタ
     * @param context    コンテキスト
     * @param handler    Handler
     * @param model  放送局選択画面のModel
     * @param channels  局名リスト
     * @param selectedChannel  選択中の局
     */
    public PopupReserveChannelView(Context context, Handler handler, PopupReserveChannelMVInterface model,
            ChannelsInterface channels, ChannelInterface selectedChannel) {

        mUiHandler = handler;
        mContext   = context;

        // レイアウトインフレータ
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; getView hands it to the caller to attach.
        mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
        mLayoutInflater.inflate(R.layout.parts_rsv_channel,
                (ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea));

        // ボタン・局名リストの取得
        mButtonInput= (Button)mView.findViewById( R.id.btn_ReserveChannelInput );
        mButtonCancel = (Button)mView.findViewById( R.id.btn_ReserveChannelCancel );
        // setAdapters casts channels to Channels, so callers have to pass that concrete type or
        // the cast fails.
        mListChannel = (ListView)mView.findViewById( R.id.lst_ReserveChannellist );

        //タイトル
        mTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);

        // mTitle is assigned just above; setTitles only posts a task, so the text appears when the
        // handler runs it.
        setTitles();

        // データソースとの接続
        setAdapters(channels, selectedChannel );

        mButtonCancel.setOnClickListener(this);
        mButtonInput.setOnClickListener(this);
        mListChannel.setOnItemClickListener(this);
    }

    /**
     * データソースとアダプタを接続する。
     */
    private void setAdapters(ChannelsInterface channels, ChannelInterface selectedChannel) {

        // アダプタ設定
        mChannelListAdapter = new ChannelListAdapter(mContext,
                R.layout.parts_list_one_text_chbox_channel,
                (Channels) channels, selectedChannel);

        // ListViewとアダプタの接続
        mListChannel.setAdapter(mChannelListAdapter);
    }

    /**
     * タイトル設定
     */
    private void setTitles() {
        // The title is read from resources inside the posted task rather than in the constructor.
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                String title;
                Resources resources = mContext.getResources();
                title = resources.getString(R.string.textReserveChannelTitle);
                mTitle.setText(title);
            }
        });
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
	public void viewUpdate() {

    	mUiHandler.post( new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/* (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Cancel sends 0 and decide sends 1; the chosen channel itself goes to the listener from
        // onItemClick.
        switch( view.getId() ) {
        // 「キャンセル」ボタン押下時の処理
        case R.id.btn_ReserveChannelCancel:
            notifyTouchListener( 0 ) ;
            break;
        // 「決定」ボタン押下時の処理
        case R.id.btn_ReserveChannelInput:
        	notifyTouchListener( 1 ) ;
            break;
        default :
        	break;
        }
    }

	@Override
	public void setTouchListener(PopupReserveChannelVCListener commonVCListener) {
		mVCListener = commonVCListener;
	}

	@Override
	public void notifyTouchListener(int touchId) {
        // Button touches before setTouchListener are dropped by this check.
        if (mVCListener != null) {
            // タッチイベントを通知
        	mVCListener.onGetTouch(touchId);
        }
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The adapter's selected channel is replaced before the refresh, so redrawing moves the
		// mark to the tapped row. The same item is then passed to the listener's channel overload.
		mChannelListAdapter.setChannel(mChannelListAdapter.getItem(position));
		mChannelListAdapter.notifyDataSetChanged();
		mVCListener.onGetTouch(mChannelListAdapter.getItem(position));
	}

	@Override
	public void destroyView() {

		// NOOP

	}
}
