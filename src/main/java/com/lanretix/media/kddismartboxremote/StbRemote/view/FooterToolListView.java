/*
 * Builds the footer's tool grid from the fs_tool layout and relays taps to a
 * FooterToolListVCListener. The constructor inflates the layout, wires the edit button, sets the
 * column count from the model's tools and attaches an adapter over the same model. A grid tap
 * reports the tool at that position in the model's list, and the edit button sends an analytics
 * event and then reports an encoded touch id. renewView posts an adapter refresh to the UI
 * handler, and destroyView drops every reference the view holds, including the listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterToolListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.FooterToolListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FooterToolListVCInterface;

public class FooterToolListView
implements FooterToolListVCInterface,
AdapterView.OnItemClickListener, View.OnClickListener
{
    /** ツール一覧モデル */
    private FooterToolListMVInterface   mModel        = null;
    
    /** UIスレッド用ハンドラ */
    private Handler                     mUiHandler;
	
    // 外部通知用リスナー
    private FooterToolListVCListener         mListener         = null;
    private GridView					mGridView	= null;
    private Button						mBtnEdit	= null;
	/**
	 * Root of the inflated layout, handed out by getView.
	 */
	private View						mView		= null;
	private FooterToolListAdapter		mAdapter	= null;
    
    /**
     * コンストラクタ<br>
     * 
     * <br>
     * @param context コンテキスト
     * @param uiHandler UIスレッド用ハンドラ
     * @param model モデル
     */
	public FooterToolListView(Context context, Handler uiHandler, FooterToolListMVInterface model)
    {
        mUiHandler = uiHandler;
        mModel       = model;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller decides where it is attached.
        mView = mInflater.inflate(R.layout.fs_tool, null);

        mBtnEdit = (Button) mView.findViewById(R.id.btn_ToolsEdit);
        mBtnEdit.setOnClickListener(this);

        setHeaderString(context);
        
        mGridView = (GridView) mView.findViewById(R.id.grd_ToolsMain);

        // The column count is computed once here from the tools present at construction; renewView
        // does not recompute it.
        int gridNumColumns = FooterToolType.getGridNumColumns(mModel.getTools());
        mGridView.setNumColumns(gridNumColumns);


        // The adapter reads the same model, so notifyDataSetChanged picks up changes made to that
        // model.
        mAdapter = new FooterToolListAdapter(context, mModel);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
    }
	/**
	 * 画面の更新.<br>
	 * <p>
	 * ToolListModelのデータを元に、画面の内容を更新する。
	 * </p>
	 */
	@Override
	public void renewView()
	{
	    // Posting to the UI handler lets renewView be called from any thread.
	    mUiHandler.post(new Runnable()
	    {
	    	@Override
	    	public void run()
	    	{
	    		mAdapter.notifyDataSetChanged();
	    	}
	    });
	}
	
	public void setHeaderString(Context context) {
		Resources res = context.getResources();
		mBtnEdit.setText(res.getString(R.string.textToolEdit));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		// position indexes the model's tool list, the same list the adapter was built from.
		notifyTouchListener(mModel.getTools().get(position));
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_ToolsEdit) {
			GASingleton.getInstance().sendUserEvent(UserEvent.OtherTools_Sort);
			// The edit button is reported as an encoded touch id rather than as a tool.
			notifyTouchListener(OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_EDIT.encode().intValue());
		}
	}
	
	/**
     * Viewオブジェクトを返す.
     * 
     * <br>
     * @return Viewオブジェクト
     */
    @Override
    public View getView()
    {
        return mView;
    }
    
    // IF ==============================================================================================
    /**
     * リスナを登録します。(CallBack)
     * @param listener リスナーオブジェクト
     * @category IF
     */
    @Override
    public void setTouchListener(FooterToolListVCListener listener)
    {
        mListener = listener;
    }
   
    /**
     * リスナが登録されていれば通知します。(CallBack)
     * @param fti 選択されたツール
     * @category IF
     */
    @Override
    public void notifyTouchListener(FooterToolInterface fti)
    {
        // With no listener set, taps are dropped silently.
        if(mListener != null)
        {
            mListener.onGetTouch(fti);
        }
    }
    
    /**
     * リスナが登録されていれば通知します。(CallBack)
     * @param touchId TouchIdType
     * @category IF
     */
    @Override
    public void notifyTouchListener(int touchId)
    {
        if(mListener != null)
        {
            mListener.onGetTouch(touchId);
        }
    }
    
    @Override
    public void destroyView()
    {
        // Clears every field, so any method that uses one of them must not be called after this.
        mUiHandler = null;
    	
    	// モデル
    	mModel          = null;
    	
    	// View
    	mView = null;
    	mBtnEdit = null;
    	mAdapter = null;
    	mGridView = null;
    	
    	// 各種リスナ
        mListener         = null;
    }

	/**
	 * This view gives no behaviour to this and the three interface methods that follow.
	 */
	@Override
	public void setButtonVisibility(int type) {
	}

	@Override
	public void setVisibility(int touchId) {
	}
	
	@Override
	public void updateButton(ScreenIdType.CODE animationId) {
	}

	@Override
	public void setFooterSlideAnimation(boolean forDispose) {
	}
}
