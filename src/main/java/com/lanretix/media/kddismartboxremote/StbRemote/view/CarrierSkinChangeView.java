/*
 * Builds the skin selection screen: a grid of four built-in skins followed by each carrier skin
 * from the model, with the current skin marked through the adapter's position. In portrait the
 * header shows a title; in landscape an AplMenuList side menu is added, and its position depends
 * on the STB check. viewUpdate reads the skin id, thumbnail path and carrier list from the model,
 * then posts the filled grid to the UI handler. Grid taps store the position and forward it as a
 * touch code, and updateSkinStatus later re-applies that position. The back icon sends null screen
 * codes and the home icon sends NOT_LINK and HOME.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.CarrierSkinDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.GridImgTextAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.GridImgTextBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierSkinVCInterface;

import java.util.ArrayList;

public class CarrierSkinChangeView implements CarrierSkinVCInterface, View.OnClickListener {

	private Context mContext;
	private VCListener mVCListner;
	private Handler mUiHandler;
	private LayoutInflater mLayoutInflater;
	/**
	 * Source of the current skin id, the thumbnail directory and the carrier skin list read by
	 * showList.
	 */
	private CarrierSkinDbMVInterface mModel;
	private View mView;
	private TextView mTxtTitle;
	private ImageView mImgBack;
	private ImageView mImgBackHome;
	private GridView mGridView;
	private String mTitle;
	private GridImgTextAdapter mAdapter;
    /**
     * Read once at construction; true selects the portrait header title, false selects the side
     * menu.
     */
    private final boolean mOrientation = SettingUtility.isLayoutPortrait();
    private AplMenuList mMenuView = null;
    /**
     * Set to true only when the STB check returns false.
     */
    private boolean mIsStick=false;
    /*
     * 表示スキン数４（標準）
     */
    private static final int DEFAULT_SKIN_NUMBER = 4;
    /**
     * Grid index of the selected skin. It starts at -1 and changes only on a tap or when showList
     * finds the current skin id.
     */
    private int mPosition=-1;
	
	public CarrierSkinChangeView(Context context, Handler handler,CarrierSkinDbMVInterface model) {
		mContext = context;
		mUiHandler = handler;
		mModel=model;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.menu_backgraund, null);
        // The header and the skin body are inflated into their containers inside the shared
        // background layout.
        mLayoutInflater.inflate(R.layout.menu_header, (LinearLayout) mView.findViewById(R.id.lay_header));
        mLayoutInflater.inflate(R.layout.fs_carrier_skin_change, (LinearLayout) mView.findViewById(R.id.lay_body));
		mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);
		mImgBack = (ImageView) mView.findViewById(R.id.imgc_back);
		mImgBackHome = (ImageView) mView.findViewById(R.id.imgc_back_home);
		mGridView = (GridView) mView.findViewById(R.id.grd_skin_setting);
		
		/* STBチェック */
		try {
			// If the check throws, mIsStick stays false, so the landscape menu uses position 8.
			if (!ProgramManager.getInstance().isStbCheck()) {
				mIsStick = true;
			}
		} catch (StbRemoteException e) {
		}
		
		if(mOrientation){
			mTitle = mContext.getString(R.string.fsName_Skin_Change);
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					mTxtTitle.setText(mTitle);
				}
			});
		} else {
			LinearLayout menuLayout = (LinearLayout) mView.findViewById(R.id.lay_menu);
            mMenuView = new AplMenuList(mContext, handler);
			if (mIsStick) {
				// Menu position 2 when the STB check fails and 8 otherwise; it is set before
				// viewUpdate so the menu draws with it.
				AplMenuList.setPosition(2);
			} else {
				AplMenuList.setPosition(8);
			}
	    	mMenuView.viewUpdate();
	    	menuLayout.addView(mMenuView.getView());
		}
		
		mImgBack.setOnClickListener(this);
		mImgBackHome.setOnClickListener(this);
	
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View componentView, int position, long id) {
				// Stored so updateSkinStatus can mark this cell; the same index also goes out as
				// the touch code.
				mPosition=position;
				notifyTouchListener(position);
			}
		});
		// Hidden through the handler so it runs on the UI thread; showList makes the grid visible
		// again once the adapter is set.
		this.mUiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mGridView.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		showList();
	}
	
	@Override
	public void destroyView() {
		// Only the landscape menu needs teardown; in portrait mMenuView is null.
		if(mMenuView!=null) mMenuView.destroyView();
	}

	@Override
	public void setTouchListener(VCListener context) {
		mVCListner = context;
		// Passing the listener on lets side-menu taps reach the same listener as this screen's
		// taps.
		if(mMenuView!=null) mMenuView.setTouchListener(mVCListner);
	}
	
	public void notifyTouchListener(ScreenIdType.CODE goCode, ScreenIdType.CODE backCode){
		if(mVCListner != null){
			mVCListner.onGetTouch(goCode, backCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgc_back:
			// Null codes ask the listener for a plain back step, while home sends NOT_LINK and
			// HOME.
			notifyTouchListener(null,null);
			break;
		case R.id.imgc_back_home:
			notifyTouchListener(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.HOME);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Indexes 0 to 3 are always the built-in skins, and carrier skins follow in list order.
	 * mPosition is set to whichever entry's id equals the current skin id.
	 */
	private void showList() {
		//選択中スキンID
		String currentCarriarSkinId = mModel.getSkinId();
		//表示ベースディレクトリ
		String carrierThumbnailPath = mModel.getCarrierThumbnailPath();
		CarrierSkinListsInterface carrierSkinListsInterface = mModel.getCarrierSkinLists();
		//表示
		ArrayList<GridImgTextBindData> skinlist = new ArrayList<GridImgTextBindData>();
		//パースペクティブ
		skinlist.add(new GridImgTextBindData("Perspective",mContext.getString(R.string.default_skin_id1)));
		if(currentCarriarSkinId.equals(mContext.getString(R.string.default_skin_id1))){
			mPosition = 0;
		}
		//スカイ
		skinlist.add(new GridImgTextBindData("Sky",mContext.getString(R.string.default_skin_id2)));
		if(currentCarriarSkinId.equals(mContext.getString(R.string.default_skin_id2))){
			mPosition = 1;
		}
		//四角形
		skinlist.add(new GridImgTextBindData("Square",mContext.getString(R.string.default_skin_id3)));
		if(currentCarriarSkinId.equals(mContext.getString(R.string.default_skin_id3))){
			mPosition = 2;
		}
		//ドット
		skinlist.add(new GridImgTextBindData("Dot",mContext.getString(R.string.default_skin_id4)));
		if(currentCarriarSkinId.equals(mContext.getString(R.string.default_skin_id4))){
			mPosition = 3;
		}
		//キャリアスキン
		if(carrierSkinListsInterface!=null){
			for(int cnt = 0 ; cnt < carrierSkinListsInterface.size(); cnt ++){
				CarrierSkinListInterface carrierSkinListInterface =  carrierSkinListsInterface.get(cnt);
				// The thumbnail path is the base directory joined with the file name, for example
				// "dir" and "a.png" give "dir/a.png".
				skinlist.add(new GridImgTextBindData(carrierSkinListInterface.getSkinName(),carrierThumbnailPath+"/"+carrierSkinListInterface.getThumbnailFileName()));
				if(currentCarriarSkinId.equals(carrierSkinListInterface.getSkinId())){
					// Carrier skins are offset by the four built-ins, so the third carrier skin
					// (cnt 2) sits at grid position 6.
					mPosition = cnt+DEFAULT_SKIN_NUMBER;
				}
			}
		}
		mAdapter  = new GridImgTextAdapter(mContext,R.layout.parts_grid_img_text,skinlist); 
		// If no id matches, the position from before this call is kept.
		mAdapter.setPosition(mPosition);
	    mUiHandler.post(new Runnable()
	     {
				public void run()
				{
					 mGridView.setAdapter(mAdapter);
					 mGridView.setVisibility(View.VISIBLE);
				}
	     });
		
	}

	@Override
	public void notifyTouchListener(int touchCode) {
			if(mVCListner != null){
				mVCListner.onGetTouch(touchCode);
			}
	}

	@Override
	public void updateSkinStatus() {
		// Before the first viewUpdate there is no adapter, so nothing is updated.
		if(mAdapter != null)
		{
			mUiHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
						// Re-applies the position stored by the latest tap or by showList.
						mAdapter.setPosition(mPosition);
				}
			});
		}
		
	}
}
