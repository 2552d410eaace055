/*
 * Backs the search result screen. The constructor registers with the run-state observable and
 * posts the inflation of the SearchResultFrame layout to the UI handler, so mView stays null until
 * that runnable runs. Later work on the view is either posted to the same handler or tests mView
 * first. Skin colours are applied right after inflation, chosen by layout orientation and the
 * white-background setting. Returns from other screens arrive in terminalUpdateScreen, which
 * records a page view and then passes ad refreshes, parental-unlock results or return keys to the
 * frame. Key events go to the frame's handlers, and getCreateKey writes the current list position
 * into the launch key.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchResultFrame;

import java.io.Serializable;

public class SearchResult extends ScreenContentAbstract implements CommonVCListener, SearchResultFrame.OnDisplayChangeListener {

	/**
	 * Launch key from the constructor parameter; getCreateKey later writes position fields into it
	 * and returns it.
	 */
	private Serializable mScreenKey;
	/**
	 * Null until the posted inflation runs, and never set at all if the constructor got a null
	 * parameter.
	 */
	private SearchResultFrame mView;
	private RunStateObservable mRunStateObservable;

	public SearchResult(final Context context, Handler uiHandler, SetContentData mScreenParam, RunStateObservable mRunStateObservable) {
        super(context, uiHandler, mScreenParam, mRunStateObservable);
        
        // With a null parameter the constructor stops here: no observer is added, nothing is
        // inflated, and mView stays null for the life of the screen.
        if(mScreenParam == null) return;


        this.mRunStateObservable = mRunStateObservable;
		this.mRunStateObservable.addObserver(this);
        
        mScreenKey = mScreenParam.getScreenKey();

        // Final copy so the anonymous Runnable below can capture the key.
        final Serializable launchParam = mScreenKey;

    	// Inflation is posted rather than done inline, so it runs on the handler's thread after
    	// the constructor returns. Later posts through the same handler run after it.
    	mUiHandler.post(new Runnable() {
			@Override
			public void run() {
		    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    	mView = (SearchResultFrame)inflater.inflate(R.layout.fs_search_result, null);

		    	// Must come after the inflate call, because both skin methods look up child views
		    	// of mView.
		    	setSkinColor(context);

		        mView.setScreen(SearchResult.this);
		        mView.setLaunchParams(launchParam);
				mView.setOnDisplayChangeListener(SearchResult.this);

			}
		});
    }

	/**
	 * A StbRemoteException from ProgramManager falls back to the smartphone skin.
	 */
	private void setSkinColor(Context context){
		try {
    		ProgramManager pm = ProgramManager.getInstance();
    		// orientation 0 is the smartphone layout
	    	if(pm.getLayoutOrientation() == 0) {
	        	this.setSkinColorSmartPhone(context);
	    	}
	    	else {
	    		this.setSkinColorTablet(context);
	    	}
		} catch (StbRemoteException e) {
    		this.setSkinColorSmartPhone(context);
		}
	}

	/**
	 * On a white background the back icon, keyword field and genre label switch to black variants.
	 * Otherwise, or if ProgramManager throws, only the back icon is set, to its default drawable.
	 */
	private void setSkinColorSmartPhone(Context context){
		Resources resources = context.getResources();
		try {
    		ProgramManager pm = ProgramManager.getInstance();
    		if(pm.isSkinBackgroundColorWhite()) {
	            ImageView backView = (ImageView)mView.findViewById(R.id.btn_search_result_back);
	            backView.setBackgroundResource(R.drawable.com_bt_back_black);

	            EditText editKeyword = (EditText)mView.findViewById(R.id.txt_search_result_keyword);
	    		// Padding is read before the background change because setting a background
	    		// drawable can replace the view's padding with the drawable's own. It is restored
	    		// right after.
	    		int paddingLeft = editKeyword.getPaddingLeft();
	    		int paddingTop = editKeyword.getPaddingTop();
	    		int paddingRight = editKeyword.getPaddingRight();
	    		int paddingBottom = editKeyword.getPaddingBottom();
	    		editKeyword.setBackgroundResource(R.drawable.bg_btn_main_search_black);
	    		editKeyword.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    		editKeyword.setTextColor(resources.getColor(R.color.blackColor));

	            TextView textGenre = (TextView)mView.findViewById(R.id.txt_search_result_genre);
	            textGenre.setTextColor(resources.getColor(R.color.blackColor));
	    	}
	    	else {
	    		ImageView backView = (ImageView)mView.findViewById(R.id.btn_search_result_back);
	            backView.setBackgroundResource(R.drawable.com_bt_back);
	    	}
		} catch (StbRemoteException e) {
            ImageView backView = (ImageView)mView.findViewById(R.id.btn_search_result_back);
            backView.setBackgroundResource(R.drawable.com_bt_back);
		}
	}

	/**
	 * Same as the smartphone version for the back icon and keyword field. Instead of the genre
	 * label, it restyles the delete and genre buttons: the delete button takes its text colour
	 * from a colour-state list, and both buttons get zero padding.
	 */
	private void setSkinColorTablet(Context context){
		Resources resources = context.getResources();
		try {
    		ProgramManager pm = ProgramManager.getInstance();
    		if(pm.isSkinBackgroundColorWhite()) {
	            ImageView backView = (ImageView)mView.findViewById(R.id.btn_search_result_back);
	            backView.setBackgroundResource(R.drawable.com_bt_back_black);

	            EditText editKeyword = (EditText)mView.findViewById(R.id.txt_search_result_keyword);
	    		int paddingLeft = editKeyword.getPaddingLeft();
	    		int paddingTop = editKeyword.getPaddingTop();
	    		int paddingRight = editKeyword.getPaddingRight();
	    		int paddingBottom = editKeyword.getPaddingBottom();
	    		editKeyword.setBackgroundResource(R.drawable.bg_btn_main_search_black);
	    		editKeyword.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    		editKeyword.setTextColor(resources.getColor(R.color.blackColor));

	            TextView textGenre = (TextView)mView.findViewById(R.id.btn_search_by_keyword_delete);
	            textGenre.setBackgroundResource(R.drawable.bg_btn_menu_popup_delete_black);
	            textGenre.setTextColor(resources.getColorStateList(R.drawable.txt_search_by_keyword_btn_black));
	            textGenre.setPadding(0, 0, 0, 0);

	            textGenre = (TextView)mView.findViewById(R.id.btn_search_by_keyword_genre);
	            textGenre.setBackgroundResource(R.drawable.bg_btn_menu_popup_delete_black);
	            textGenre.setTextColor(resources.getColor(R.color.blackColor));
	            textGenre.setPadding(0, 0, 0, 0);
	    	}
	    	else {
	    		ImageView backView = (ImageView)mView.findViewById(R.id.btn_search_result_back);
	            backView.setBackgroundResource(R.drawable.com_bt_back);
	    	}
		} catch (StbRemoteException e) {
            ImageView backView = (ImageView)mView.findViewById(R.id.btn_search_result_back);
            backView.setBackgroundResource(R.drawable.com_bt_back);
		}
	}

	/**
	 * Does nothing before inflation; otherwise it reports the frame's current page to the
	 * analytics singleton.
	 */
	private void sendSearchResultPageView() {
		if (mView != null) {
			GASingleton.getInstance().sendPageView(mView.getCurrentPage());
		}
	}

	@Override
	public void onDisplayChanged() {
		// Called by the frame when its display changes, so each change records a page view.
		sendSearchResultPageView();
	}

	@Override
	protected void terminalUpdateScreen(SetContentData SetContentData) {
		super.terminalUpdateScreen(SetContentData);

		// A page view is sent on every return to this screen, before any of the source-specific
		// handling below.
		sendSearchResultPageView();

    	// A null key returned from the sort-order screen only refreshes the ad on the UI thread.
    	// The frame hides the advertisement if SearchDao reports INVISIBLE, reloads ad data if it
    	// reports VISIBLE, and does nothing for any other value.
    	if(SetContentData.getScreenKey() == null) {
    		if(SetContentData.getScreenIdSource() == ScreenIdType.CODE.SEARCH_RESULT_ORDER) {
    			mUiHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					SearchDao searchDao = SearchDao.INSTANCE;
    					SearchResultFrame frame = mView;
    					// Skips the refresh if the view was never inflated.
    					if(frame == null) return;
    					if(searchDao.getAdvertisementVisibility() == View.INVISIBLE) {
    						frame.setAdvertisement(false);
    					}
    					else if(searchDao.getAdvertisementVisibility() == View.VISIBLE) {
    						frame.getAdvertisementData();
    					}
    				}
    			});
    		}
    	}

    	// Parental unlock posts a successful check to the frame, and the two popup sources are
    	// ignored. Every other return key is posted to the frame so it runs after a pending
    	// inflation.
    	ScreenIdType.CODE sourceId = SetContentData.getScreenIdSource();

        if (sourceId == ScreenIdType.CODE.PARENTAL_UNLOCK) {
        	if( SetContentData.getScreenKey() instanceof ParentalUnlockReturnData &&
        			((ParentalUnlockReturnData)SetContentData.getScreenKey()).getCheck()) {
        		// A false check, or a key of another type, leaves the frame untouched.
        		mUiHandler.post(new Runnable() {
        			@Override
        			public void run() {
        				if(mView instanceof AbstractFrame){
        					mView.notifyParentalUnlock();
        				}
        			}
        		});
        	}
        }
        else if ((sourceId == ScreenIdType.CODE.POPUP_CONNECT_PLAY_DOWNLOAD) ||
        		(sourceId == ScreenIdType.CODE.POPUP_SELECT_CHANNEL)) {
        	// nothing
        }
        else {
        	// Captured before posting and forwarded even when null. The sort-order return above,
        	// for instance, also reaches this branch with a null key.
        	final Serializable returnParam = SetContentData.getScreenKey();
        	mUiHandler.post(new Runnable() {
    			@Override
    			public void run() {
    	        	// The instanceof test also fails while mView is null, so nothing is forwarded
    	        	// if inflation never happened.
    	        	if(mView instanceof AbstractFrame){
    	        		mView.setReturnParams(returnParam);
    	        	}
    			}
    		});
        }
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.SEARCH_RESULT;
	}

	@Override
	protected boolean pressKey(KeyEvent event) {

        // Returning true consumes the key. Left, right and delete return false only when there is
        // no frame. Enter returns true even with no frame. Back returns whatever the frame's
        // backKey reports.
        switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(!(mView instanceof AbstractFrame)) return false;
				((AbstractFrame)mView).leftKey(event);
				break;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(!(mView instanceof AbstractFrame)) return false;
				((AbstractFrame)mView).rightKey(event);
				break;

			case KeyEvent.KEYCODE_DEL:
				if(!(mView instanceof AbstractFrame)) return false;
				((AbstractFrame)mView).deleteKey(event);
				break;

			case KeyEvent.KEYCODE_ENTER:
				if(mView instanceof AbstractFrame){
					((AbstractFrame)mView).enterKey(event);
				}
				break;

			case KeyEvent.KEYCODE_BACK:
				if(mView instanceof AbstractFrame){
					return ((AbstractFrame)mView).backKey();
				}
				return false;

			// 数字キー
			default :
				// Number keys are converted first, and a negative converted value is not passed
				// on. Only a converted key that reaches the frame is consumed; every other
				// unhandled key returns false.
				int keyCode = event.getKeyCode();
				if (ViewUtility.isNumberKey(keyCode)) {
					keyCode = ViewUtility.convertNumberKey(keyCode);
					if(keyCode >= 0) {
						if(mView instanceof AbstractFrame){
							((AbstractFrame)mView).numberKey(keyCode); return true;
						}
					}
				}
				return false;
		}

        return true;

	}

	@Override
	protected Serializable getCreateKey() {
		// Reads the display index and list position from the shared SearchDao instance. Both are
		// stored into the launch key when it is a history, talent, person or genre item; any other
		// key, including null, is returned unchanged.
		SearchDao searchDao = SearchDao.INSTANCE;
		int itemPos = searchDao.getDisplayIndex();
		int itemListPos = searchDao.getListPosition();
	    if(mScreenKey instanceof SearchHistoryInterface) {
	    	SearchHistoryInterface item = (SearchHistoryInterface)mScreenKey;
	    	item.setPos(itemPos);
	    	item.setListPos(itemListPos);
	    	mScreenKey = item;
		}
	    else if(mScreenKey instanceof TalentInterface) {
	    	TalentInterface item = (TalentInterface)mScreenKey;
	    	item.setPos(itemPos);
	    	item.setListPos(itemListPos);
	    	mScreenKey = item;
		}
	    else if(mScreenKey instanceof PersonInterface) {
	    	PersonInterface item = (PersonInterface)mScreenKey;
	    	item.setPos(itemPos);
	    	item.setListPos(itemListPos);
	    	mScreenKey = item;
		}
	    else if(mScreenKey instanceof GenreInterface) {
	    	GenreInterface item = (GenreInterface)mScreenKey;
	    	item.setPos(itemPos);
	    	item.setListPos(itemListPos);
	    	mScreenKey = item;
		}
		return mScreenKey;
	}

	@Override
	public void onGetTouch(int userId) {
	}

	@Override
	public ScreenSettingData getScreenSetting() {
    	// Touch stays valid during both transitions. The ad is shown unless ProgramManager reports
    	// INVISIBLE for search results; if ProgramManager throws, the ad stays visible.
    	ScreenSettingType.CODE startAnimType = ScreenSettingType.CODE.VALIDATE_TOUCH;
    	ScreenSettingType.CODE endAnimType = ScreenSettingType.CODE.VALIDATE_TOUCH;
		int optionMenuResId = R.string.fsName_Epg;
		boolean advertiseVisible = true;
		try {
    		ProgramManager pm = ProgramManager.getInstance();
    		if (pm.getSearchResultAdVisibility() == View.INVISIBLE) {
    			advertiseVisible = false;
    		}
		} catch (StbRemoteException e) {
		}
        return new ScreenSettingData(startAnimType, endAnimType, optionMenuResId, advertiseVisible);
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public ObjectAnimator getStartAnimation() {
        return ViewUtility.getAnimationMainAppear(mContext, this.getView());
	}

	@Override
	public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationMainDisappear(mContext, this.getView());
	}

	@Override
	public void destroyScreen() {
		// The base class is torn down first, then the frame, then this screen leaves the run-state
		// observable. Nulling the field makes a second call skip the removal.
		super.destroyScreen();
		
		if(mView instanceof AbstractFrame) {
			AbstractFrame frame = (AbstractFrame) mView;
			frame.destroyView();
		}

		if (mRunStateObservable != null) {
			mRunStateObservable.deleteObserver(this);
		}
		mRunStateObservable = null;
	}
}
