/*
 * Builds the hardware-style remote screen, sends its buttons' key codes to the box through
 * ProgramManager, and lets the user slide between remote pages. The constructor inflates a stick
 * or full layout, wires the buttons, restores the last page from SharedPreferences and registers
 * for connection-status callbacks. Each touch goes through onTouch, which picks a key code, then
 * buttonProcess, which sends key down and up, starts a repeat thread or asks for a reconnect.
 * Every event also feeds a GestureDetector whose onFling flips pages, and the end of each slide
 * refreshes the arrows and saves the page. destroyView cancels the status registration.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.HardRemoteVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HardRemoteVCInterface;

import java.util.ArrayList;

/**
 * Acts as its own touch, gesture, animation and connection-status listener, so the button views,
 * the GestureDetector, the incoming slide animations and ProgramManager all call back into this
 * one object and share its fields.
 */
public class RemoteHardView implements HardRemoteVCInterface, GestureDetector.OnGestureListener, Animation.AnimationListener, View.OnTouchListener, CooperationConnectStatusListener {

	/**
	 * Handler that runs page flips, icon and preference updates and the reset of a held button. It
	 * is also given to the GestureDetector, whose callbacks run on its looper.
	 */
	private Handler mUiHandler;
	private Context mContext;
	private final ProgramManager mProgramManager;
	private SettingDbMVInterface mSettingModel;

	private View mView;
	/**
	 * True when ProgramManager.isStbCheck() is false. It selects the stick layout and turns off
	 * every page-switching path: arrows, flings and page restore.
	 */
	private final boolean mIsStick;

	/**
	 * Portrait steps the single flipper one page at a time from REMOTE_LEFT to REMOTE_RIGHT, while
	 * landscape moves the left and right flippers together between two pages.
	 */
	private ViewFlipper mViewFlipper;
	private ViewFlipper mViewFlipperLeft;
	private ViewFlipper mViewFlipperRight;
	/**
	 * Background area of the remote; touches on it only feed the gesture detector and never send a
	 * key.
	 */
	private View mLayRemote;
	/**
	 * Second copies of the colour, arrow, enter, back, home and menu buttons. They are looked up
	 * only in landscape and send the same key codes as the first copies.
	 */
	private View mLayRemoteBlue2;
	private View mLayRemoteRed2;
	private View mLayRemoteGreen2;
	private View mLayRemoteYellow2;
	private View mLayRemoteUp2;
	private View mLayRemoteDown2;
	private View mLayRemoteLeft2;
	private View mLayRemoteRight2;
	private View mLayRemoteEnter2;
	private View mLayRemoteBack2;
	private View mLayRemoteHome2;
	private View mLayRemoteMenu2;
	private View mLayRemotePower;
	private View mLayRemoteChannelUp;
	private View mLayRemoteChannelDown;
	private View mLayRemoteSearch;
	private View mLayRemoteTerrestrial;
	private View mLayRemoteBs;
	private View mLayRemoteCatv;
	private View mLayRemoteBlue;
	private View mLayRemoteRed;
	private View mLayRemoteGreen;
	private View mLayRemoteYellow;
	private View mLayRemoteUp;
	private View mLayRemoteDown;
	private View mLayRemoteLeft;
	private View mLayRemoteRight;
	private View mLayRemoteEnter;
	private View mLayRemoteBack;
	private View mLayRemoteHome;
	private View mLayRemoteMenu;
	private View mLayRemoteVod;
	private View mLayRemoteDvr;
	private View mLayRemoteGuide;
	private View mLayRemoteInfo;
	private View mLayRemote3Digit;
	private View mLayRemoteCaption;
	private View mLayRemoteLanguage;
	private View mLayRemoteCalendar;
	private View mLayRemoteRewind;
	private View mLayRemotePlayPause;
	private View mLayRemoteForward;
	private View mLayRemoteSkip;
	private View mLayRemoteNext;
	private View mLayRemoteStop;
	private View mLayRemotePrevious;
	private View mLayRemoteRecord;

	private View mLayRemoteChannel01;
	private View mLayRemoteChannel02;
	private View mLayRemoteChannel03;
	private View mLayRemoteChannel04;
	private View mLayRemoteChannel05;
	private View mLayRemoteChannel06;
	private View mLayRemoteChannel07;
	private View mLayRemoteChannel08;
	private View mLayRemoteChannel09;
	private View mLayRemoteChannel10;
	private View mLayRemoteChannel11;
	private View mLayRemoteChannel12;

	/**
	 * Page arrows. Their background images show whether a slide in that direction is possible.
	 */
	private ImageView mImgRemoteStatusLeft;
	private ImageView mImgRemoteStatusRight;

	private String mResourceName;
	private GestureDetector mGestureDetector;

	private Animation mInFromRightAnimation;
	private Animation mOutToLeftAnimation;
	private Animation mInFromLeftAnimation;
	private Animation mOutToRightAnimation;

	/**
	 * True from a button's ACTION_DOWN until the button is released, the finger leaves it, or
	 * pause() runs. While it is true, other key codes and the page arrows are ignored, and the
	 * repeat thread keeps sending.
	 */
	private Boolean mTouchOutFlg = false;
	/**
	 * Key code picked in onTouch for the view just touched. A touch on the background leaves the
	 * previous value in place.
	 */
	private int mKeyCode = 0;
	/**
	 * Key code of the button being pressed, set whenever an event lands inside a button. Key up,
	 * repeats, reconnect replays and operatorAccord all send this code.
	 */
	private int mActiveButton = 0;
	/**
	 * Shown page: REMOTE_LEFT, REMOTE_CENTER or REMOTE_RIGHT, with landscape using only LEFT and
	 * RIGHT. It changes as soon as a flip is requested, before the slide ends, so onAnimationEnd
	 * reads the target page.
	 */
	private int mDisplayRemote;
	private final int mOrientation;
	/**
	 * Set when a press found no connection. The next status callback clears it and, if the state
	 * is connecting, replays the press.
	 */
	private boolean mConnectRequest = false;
	/**
	 * View of the current press. showButtonPress redraws it on press and release.
	 */
	private View mTouchLayout;
	/**
	 * True while a page slide runs. It blocks flings and arrow taps until onAnimationEnd clears
	 * it.
	 */
	private boolean mAnimation = false;
	/**
	 * True when key up was already sent at ACTION_DOWN, so the release paths must not send it
	 * again.
	 */
	private boolean mShortTap = false;
	/**
	 * Key codes that repeat while held; it is filled once by setLongTapList.
	 */
	private ArrayList<Integer> mLongTapList;
	/**
	 * Counter raised on every ACTION_DOWN. Each repeat thread keeps the value of its own press, so
	 * it stops once a newer press starts. It is volatile so the repeat thread sees each raise.
	 */
	private volatile int mPressId = 0;

	/**
	 * Minimum horizontal fling speed that flips a page, in pixels per second as GestureDetector
	 * reports velocity.
	 */
	private static final float FLICK_MIN_VELOCITY = 1000;
	/**
	 * Value saved under the hard_mode preference while the portrait centre page is shown;
	 * showRemote matches it to restore that page.
	 */
	private static final String REMOTE_4WAY = "mRemote4way";
	/**
	 * Page indices. Portrait moves between them with ++ and --, so their order matters: LEFT 1,
	 * CENTER 2, RIGHT 3.
	 */
	private static final int REMOTE_LEFT = 1;
	private static final int REMOTE_CENTER = 2;
	private static final int REMOTE_RIGHT = 3;
	/**
	 * Timing values in milliseconds: slide length, wait before a held key starts repeating, and
	 * gap between repeats.
	 */
	private static final int SLIDE_TIME = 200;
	private static final int LONG_PRESS_JUDGE = 500;
	private static final int SEND_INTERVAL = 40;
	/**
	 * Fixed once in the constructor from the resource configuration.
	 */
	private static final int PORTRAIT = 1;
	private static final int LANDSCAPE = 2;
	/**
	 * Padding in pixels put on each side of a button, in landscape only.
	 */
	private static final int BTN_PADDING = 10;

	/**
	 * _OFF images mark an arrow at the end of the pages, _ON an arrow that can be used, and _TOUCH
	 * an arrow being pressed; updateRemoteStatus and the arrow listeners choose among them.
	 */
	private static final int LEFT_CHANGE_IMAGE_OFF = R.drawable.com_arw_l_disable;
	private static final int LEFT_CHANGE_IMAGE_ON = R.drawable.com_arw_l_off;
	private static final int LEFT_CHANGE_IMAGE_TOUCH = R.drawable.com_arw_l_on;
	private static final int RIGHT_CHANGE_IMAGE_OFF = R.drawable.com_arw_r_disable;
	private static final int RIGHT_CHANGE_IMAGE_ON = R.drawable.com_arw_r_off;
	private static final int RIGHT_CHANGE_IMAGE_TOUCH = R.drawable.com_arw_r_on;

	/**
	 * View/Controllerインターフェース
	 */
	private HardRemoteVCListener mVCListener;

	private String mUid;

	/**
	 * コンストラクタ
	 */
	public RemoteHardView(Context context, Handler handler, SettingDbModel settingModel, final ProgramManager programManager) {

		this.mUiHandler = handler;
		this.mContext = context;
		this.mSettingModel = settingModel;
		this.mProgramManager = programManager;
		// The layout choice here and the orientation below are fixed for the life of the object,
		// since mOrientation is final; a rotation needs a new instance.
		mIsStick = !mProgramManager.isStbCheck();
		if (mIsStick) {
			mView = View.inflate(context, R.layout.fs_remote_hard_stick, null);
		} else {
			mView = View.inflate(context, R.layout.fs_remote_hard, null);
		}
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mOrientation = PORTRAIT;
		} else {
			mOrientation = LANDSCAPE;
		}

		// The remaining area is optional in the layouts, hence the null check. A click on it asks
		// the listener to go back.
		View v = mView.findViewById(R.id.remote_hard_remaining);
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mVCListener != null) {
						mVCListener.shouldGoBack();
					}
				}
			});
		}

		// Order matters: setEvent finds the flippers and arrow images that showRemote and
		// remoteStateIconListener use. showRemote flips pages before this code assigns any slide
		// animation to the flippers.
		setLongTapList();

		setEvent(context);
		showRemote(context);
		remoteStateIconListener();
		mInFromRightAnimation = getInFromRightAnimation();
		mOutToLeftAnimation = getOutToLeftAnimation();
		mInFromLeftAnimation = getInFromLeftAnimation();
		mOutToRightAnimation = getOutToRightAnimation();

		// Registered last, so callbacks arrive only after all views are set up. The returned id is
		// what destroyView hands back to cancel the registration.
		mUid = mProgramManager.requestCooperationConnectStatusListener(this);
	}

	/**
	 * リモコン遷移アイコン押下
	 */
	private void remoteStateIconListener() {
		if (mIsStick) {
			return;
		}

		// An arrow acts only when the page is not already at that edge, no slide runs and no
		// button is held. While it can act it consumes every event, and only an ACTION_DOWN inside
		// its bounds starts a slide. Portrait moves one page, e.g. CENTER(2) to LEFT(1); landscape
		// jumps straight to LEFT because it has two pages.
		mImgRemoteStatusLeft.setOnTouchListener(new View.OnTouchListener() {
			// 左遷移
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((mDisplayRemote != REMOTE_LEFT) && (!mAnimation) && (!mTouchOutFlg)) {
					if ((event.getX() > 0) && (event.getX() < v.getWidth()) && (event.getY() > 0) && (event.getY() < v.getHeight())) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								// The pressed image stays until onAnimationEnd runs
								// updateRemoteStatus, which sets both icons for the new page.
								mImgRemoteStatusLeft.setBackgroundResource(LEFT_CHANGE_IMAGE_TOUCH);
								// アニメーション中フラグを設定
								mAnimation = true;

								if (mOrientation == PORTRAIT) {
									mViewFlipper.setInAnimation(mInFromLeftAnimation);
									mViewFlipper.setOutAnimation(mOutToRightAnimation);
									mViewFlipper.showPrevious();
									mDisplayRemote--;
								} else {
									mViewFlipperLeft.setInAnimation(mInFromLeftAnimation);
									mViewFlipperLeft.setOutAnimation(mOutToRightAnimation);
									mViewFlipperRight.setInAnimation(mInFromLeftAnimation);
									mViewFlipperRight.setOutAnimation(mOutToRightAnimation);
									mViewFlipperLeft.showPrevious();
									mViewFlipperRight.showPrevious();
									mDisplayRemote = REMOTE_LEFT;
								}

								break;
							default:
								break;
						}
					}
					// Returning true keeps the rest of the gesture on this icon; false lets events
					// pass on when the arrow cannot act.
					return true;
				} else {
					return false;
				}
			}
		});

		// Mirror of the left arrow: portrait moves one page right, e.g. LEFT(1) to CENTER(2), and
		// landscape jumps to RIGHT.
		mImgRemoteStatusRight.setOnTouchListener(new View.OnTouchListener() {
			// 右遷移
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((mDisplayRemote != REMOTE_RIGHT) && (!mAnimation) && (!mTouchOutFlg)) {
					if ((event.getX() > 0) && (event.getX() < v.getWidth()) && (event.getY() > 0) && (event.getY() < v.getHeight())) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								mImgRemoteStatusRight.setBackgroundResource(RIGHT_CHANGE_IMAGE_TOUCH);
								// アニメーション中フラグを設定
								mAnimation = true;
								if (mOrientation == PORTRAIT) {
									mViewFlipper.setInAnimation(mInFromRightAnimation);
									mViewFlipper.setOutAnimation(mOutToLeftAnimation);
									mViewFlipper.showNext();
									mDisplayRemote++;
								} else {
									mViewFlipperLeft.setInAnimation(mInFromRightAnimation);
									mViewFlipperLeft.setOutAnimation(mOutToLeftAnimation);
									mViewFlipperRight.setInAnimation(mInFromRightAnimation);
									mViewFlipperRight.setOutAnimation(mOutToLeftAnimation);
									mViewFlipperLeft.showNext();
									mViewFlipperRight.showNext();
									mDisplayRemote = REMOTE_RIGHT;
								}
								break;
							default:
								break;
						}
					}
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * リモコン用のView
	 */
	@Override
	public View getView() {
		return mView;
	}

	/**
	 * 遷移制御のリスナーを登録する。
	 */
	@Override
	public void setTouchListener(HardRemoteVCListener listener) {
		this.mVCListener = listener;
	}

	/**
	 * タッチイベント通知
	 */
	@Override
	public void notifyTouchListener(View v, FavoriteInterface content) {
		// システム画面へ遷移かチェック
		if (mVCListener != null) {
			// The touch is forwarded only if a listener was registered through setTouchListener;
			// otherwise it is dropped.
			mVCListener.onGetTouch(v, content);
		}
	}

	/**
	 * 開発プログラムにおけるタッチイベント通知
	 */
	@Override
	public void notifyTouchListener(String operatorId, String operatorName) {
		// システム画面へ遷移
		if (mVCListener != null) {
			// Reached from onUpdateConnectionStatus when the box reports a different operator from
			// the saved one.
			mVCListener.onGetTouch(operatorId, operatorName);
		}
	}

	/**
	 * For OnGestureListener.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning true makes GestureDetector follow the rest of the gesture, which onFling
		// needs.
		return true;
	}

	/**
	 * For OnGestureListener.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// スティック端末の場合は何もしない
		if (mIsStick) {
			// The stick layout has no paging, so the fling is consumed without flipping.
			return true;
		}

		// フリックの速さがFLICK_MIN_VELOCITYより速い場合
		if ((Math.abs(velocityX) > FLICK_MIN_VELOCITY) && (!mAnimation)) {
			// Only horizontal speed counts: a velocityX of -1500 moves right, +1200 moves left,
			// and 800 does nothing. The flip is posted to mUiHandler, so mAnimation becomes true
			// only when that runnable runs.
			if (mOrientation == PORTRAIT) {
				if ((velocityX < 0) && (mDisplayRemote != REMOTE_RIGHT)) {
					// 右遷移
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							// アニメーション中フラグを設定
							mAnimation = true;
							mViewFlipper.setInAnimation(mInFromRightAnimation);
							mViewFlipper.setOutAnimation(mOutToLeftAnimation);
							mViewFlipper.showNext();
						}
					});
					// Set outside the posted runnable, so the index already names the target page
					// when the slide ends.
					mDisplayRemote++;
				} else if ((velocityX > 0) && (mDisplayRemote != REMOTE_LEFT)) {
					// 左遷移
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							// アニメーション中フラグを設定
							mAnimation = true;
							mViewFlipper.setInAnimation(mInFromLeftAnimation);
							mViewFlipper.setOutAnimation(mOutToRightAnimation);
							mViewFlipper.showPrevious();
						}
					});
					mDisplayRemote--;
				}
			} else {
				// Landscape has two pages, so it sets the target page directly instead of
				// stepping.
				if ((velocityX < 0) && (mDisplayRemote != REMOTE_RIGHT)) {
					// 右遷移
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							// アニメーション中フラグを設定
							mAnimation = true;
							mViewFlipperLeft.setInAnimation(mInFromRightAnimation);
							mViewFlipperLeft.setOutAnimation(mOutToLeftAnimation);
							mViewFlipperRight.setInAnimation(mInFromRightAnimation);
							mViewFlipperRight.setOutAnimation(mOutToLeftAnimation);
							mViewFlipperLeft.showNext();
							mViewFlipperRight.showNext();
						}
					});
					mDisplayRemote = REMOTE_RIGHT;
				} else if ((velocityX > 0) && (mDisplayRemote != REMOTE_LEFT)) {
					// 左遷移
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							// アニメーション中フラグを設定
							mAnimation = true;
							mViewFlipperLeft.setInAnimation(mInFromLeftAnimation);
							mViewFlipperLeft.setOutAnimation(mOutToRightAnimation);
							mViewFlipperRight.setInAnimation(mInFromLeftAnimation);
							mViewFlipperRight.setOutAnimation(mOutToRightAnimation);
							mViewFlipperLeft.showPrevious();
							mViewFlipperRight.showPrevious();
						}
					});
					mDisplayRemote = REMOTE_LEFT;
				}
			}
		}
		return false;
	}

	/**
	 * For OnGestureListener.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * For OnGestureListener.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * For OnGestureListener.
	 */
	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * For OnGestureListener.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// 何もしない
	}

	/**
	 * 右アニメーション生成する
	 * 
	 * @return right animation
	 */
	private Animation getInFromRightAnimation() {
		// Slides in from one full parent width to the right (+1.0) to its place (0.0) over
		// SLIDE_TIME, speeding up. The listener on this incoming animation is what calls
		// onAnimationEnd.
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(SLIDE_TIME);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		inFromRight.setAnimationListener(this);
		return inFromRight;
	}

	/**
	 * 左アニメーション生成する
	 * 
	 * @return left animation
	 */
	private Animation getOutToLeftAnimation() {
		// Outgoing animations get no listener, so only the incoming page's end clears mAnimation
		// and updates the icons.
		Animation outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outToLeft.setDuration(SLIDE_TIME);
		outToLeft.setInterpolator(new AccelerateInterpolator());
		return outToLeft;
	}

	/**
	 * 左アニメーション生成する
	 * 
	 * @return left animation
	 */
	private Animation getInFromLeftAnimation() {
		// Slides in from one parent width to the left (-1.0). Like the other incoming slide, it
		// reports its end to this object.
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(SLIDE_TIME);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		inFromLeft.setAnimationListener(this);
		return inFromLeft;
	}

	/**
	 * 右アニメーション生成する
	 * 
	 * @return right animation
	 */
	private Animation getOutToRightAnimation() {
		// Slides the leaving page out by one parent width to the right, with no listener.
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(SLIDE_TIME);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * キーイベントのDownとUpを送信
	 */
	private void keyEventDownUp(int keycode) {
		// Replays a whole press after a reconnect; each half is dropped unless the connection is
		// up.
		keyEventDown(keycode);
		keyEventUp(keycode);
	}

	/**
	 * アニメーション終了<br>
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		// Clears the slide guard, then posts the icon and preference update for the page
		// mDisplayRemote now names.
		mAnimation = false;
		updateRemoteStatus();
	}

	/**
	 * リモコン状態更新
	 */
	private void updateRemoteStatus() {
		// Portrait saves RemoteSelectChannal for LEFT, REMOTE_4WAY for CENTER and RemotePlayback
		// for RIGHT. Landscape saves RemotePlayback for LEFT and RemoteSelectChannal for RIGHT.
		// These are the same names showRemote reads back, and an edge page disables the arrow that
		// points past the end.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				String name = mContext.getString(R.string.prif_name);
				SharedPreferences prif = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prif.edit();

				// 表示中のリモコンに応じてアイコンと状態を更新
				if (mOrientation == PORTRAIT) {
					switch (mDisplayRemote) {
						case REMOTE_CENTER:
							editor.putString(mContext.getString(R.string.hard_mode), REMOTE_4WAY);
							mImgRemoteStatusLeft.setBackgroundResource(LEFT_CHANGE_IMAGE_ON);
							mImgRemoteStatusRight.setBackgroundResource(RIGHT_CHANGE_IMAGE_ON);
							editor.commit();
							break;
						case REMOTE_RIGHT:
							editor.putString(mContext.getString(R.string.hard_mode), "RemotePlayback");
							mImgRemoteStatusLeft.setBackgroundResource(LEFT_CHANGE_IMAGE_ON);
							mImgRemoteStatusRight.setBackgroundResource(RIGHT_CHANGE_IMAGE_OFF);
							editor.commit();
							break;
						case REMOTE_LEFT:
							mImgRemoteStatusLeft.setBackgroundResource(LEFT_CHANGE_IMAGE_OFF);
							mImgRemoteStatusRight.setBackgroundResource(RIGHT_CHANGE_IMAGE_ON);
							editor.putString(mContext.getString(R.string.hard_mode), "RemoteSelectChannal");
							// apply writes to disk in the background, while the other cases commit
							// at once. Both update the in-memory value right away.
							editor.apply();
							break;
						default:
							break;
					}
				} else {
					// Landscape has no centre page, so a CENTER value changes nothing here.
					switch (mDisplayRemote) {
						case REMOTE_LEFT:
							mImgRemoteStatusLeft.setBackgroundResource(LEFT_CHANGE_IMAGE_OFF);
							mImgRemoteStatusRight.setBackgroundResource(RIGHT_CHANGE_IMAGE_ON);
							editor.putString(mContext.getString(R.string.hard_mode), "RemotePlayback");
							editor.commit();
							break;
						case REMOTE_RIGHT:
							mImgRemoteStatusLeft.setBackgroundResource(LEFT_CHANGE_IMAGE_ON);
							mImgRemoteStatusRight.setBackgroundResource(RIGHT_CHANGE_IMAGE_OFF);
							editor.putString(mContext.getString(R.string.hard_mode), "RemoteSelectChannal");
							editor.commit();
							break;
					}
				}
			}
		});
	}

	/**
	 * setup listeners
	 * 
	 * @param ctx
	 */
	private void setEvent(Context ctx) {

		// スワイプ対象
		mViewFlipper = (ViewFlipper) mView.findViewById(R.id.flp_remote);
		// Only the flippers of the current orientation are used later.
		mViewFlipperLeft = (ViewFlipper) mView.findViewById(R.id.flp_remote_left);
		mViewFlipperRight = (ViewFlipper) mView.findViewById(R.id.flp_remote_right);

		// 各ボタンObject設定
		// リモコン
		mLayRemote = mView.findViewById(R.id.lay_remote_hard_image);
		mImgRemoteStatusLeft = (ImageView) mView.findViewById(R.id.imgc_remote_status_left);
		mImgRemoteStatusRight = (ImageView) mView.findViewById(R.id.imgc_remote_status_right);
		mLayRemotePower = mView.findViewById(R.id.layc_remote_power);
		mLayRemoteChannelUp = mView.findViewById(R.id.layc_remote_channel_up);
		mLayRemoteChannelDown = mView.findViewById(R.id.layc_remote_channel_down);
		mLayRemoteChannel01 = mView.findViewById(R.id.layc_remote_channel_01);
		mLayRemoteChannel02 = mView.findViewById(R.id.layc_remote_channel_02);
		mLayRemoteChannel03 = mView.findViewById(R.id.layc_remote_channel_03);
		mLayRemoteChannel04 = mView.findViewById(R.id.layc_remote_channel_04);
		mLayRemoteChannel05 = mView.findViewById(R.id.layc_remote_channel_05);
		mLayRemoteChannel06 = mView.findViewById(R.id.layc_remote_channel_06);
		mLayRemoteChannel07 = mView.findViewById(R.id.layc_remote_channel_07);
		mLayRemoteChannel08 = mView.findViewById(R.id.layc_remote_channel_08);
		mLayRemoteChannel09 = mView.findViewById(R.id.layc_remote_channel_09);
		mLayRemoteChannel10 = mView.findViewById(R.id.layc_remote_channel_10);
		mLayRemoteChannel11 = mView.findViewById(R.id.layc_remote_channel_11);
		mLayRemoteChannel12 = mView.findViewById(R.id.layc_remote_channel_12);
		mLayRemoteSearch = mView.findViewById(R.id.layc_remote_search);
		mLayRemoteTerrestrial = mView.findViewById(R.id.layc_remote_terrestrial);
		mLayRemoteBs = mView.findViewById(R.id.layc_remote_bs);
		mLayRemoteCatv = mView.findViewById(R.id.layc_remote_catv);
		mLayRemoteBlue = mView.findViewById(R.id.layc_remote_blue);
		mLayRemoteRed = mView.findViewById(R.id.layc_remote_red);
		mLayRemoteGreen = mView.findViewById(R.id.layc_remote_green);
		mLayRemoteYellow = mView.findViewById(R.id.layc_remote_yellow);
		mLayRemoteUp = mView.findViewById(R.id.layc_remote_up);
		mLayRemoteDown = mView.findViewById(R.id.layc_remote_down);
		mLayRemoteLeft = mView.findViewById(R.id.layc_remote_left);
		mLayRemoteRight = mView.findViewById(R.id.layc_remote_right);
		mLayRemoteEnter = mView.findViewById(R.id.layc_remote_enter);
		mLayRemoteBack = mView.findViewById(R.id.layc_remote_back);
		mLayRemoteHome = mView.findViewById(R.id.layc_remote_home);
		mLayRemoteMenu = mView.findViewById(R.id.layc_remote_menu);
		mLayRemoteVod = mView.findViewById(R.id.layc_remote_vod);
		mLayRemoteDvr = mView.findViewById(R.id.layc_remote_dvr);
		mLayRemoteGuide = mView.findViewById(R.id.layc_remote_guide);
		mLayRemoteInfo = mView.findViewById(R.id.layc_remote_info);
		mLayRemote3Digit = mView.findViewById(R.id.layc_remote_3digit);
		mLayRemoteCaption = mView.findViewById(R.id.layc_remote_caption);
		mLayRemoteLanguage = mView.findViewById(R.id.layc_remote_language);
		mLayRemoteCalendar = mView.findViewById(R.id.layc_remote_calendar);
		mLayRemoteRewind = mView.findViewById(R.id.layc_remote_rewind);
		mLayRemotePlayPause = mView.findViewById(R.id.layc_remote_play_pause);
		mLayRemoteForward = mView.findViewById(R.id.layc_remote_forward);
		mLayRemoteSkip = mView.findViewById(R.id.layc_remote_skip);
		mLayRemoteNext = mView.findViewById(R.id.layc_remote_next);
		mLayRemoteStop = mView.findViewById(R.id.layc_remote_stop);
		mLayRemotePrevious = mView.findViewById(R.id.layc_remote_previous);
		mLayRemoteRecord = mView.findViewById(R.id.layc_remote_record);

		// Callbacks run on mUiHandler's looper. onTouch feeds the detector every button event, so
		// a fling that starts on a button still flips the page.
		mGestureDetector = new GestureDetector(ctx, this, mUiHandler);

		// The stick layout wires only power, arrows, enter, back, home, menu and the playback
		// buttons. The other fields keep whatever findViewById returned and get no listener.
		if (!mIsStick) {
			// タッチイベントの飛ばすので、イベント設定
			mLayRemote.setOnTouchListener(this);
			mLayRemotePower.setOnTouchListener(this);
			mLayRemoteChannelUp.setOnTouchListener(this);
			mLayRemoteChannelDown.setOnTouchListener(this);
			mLayRemoteChannel01.setOnTouchListener(this);
			mLayRemoteChannel02.setOnTouchListener(this);
			mLayRemoteChannel03.setOnTouchListener(this);
			mLayRemoteChannel04.setOnTouchListener(this);
			mLayRemoteChannel05.setOnTouchListener(this);
			mLayRemoteChannel06.setOnTouchListener(this);
			mLayRemoteChannel07.setOnTouchListener(this);
			mLayRemoteChannel08.setOnTouchListener(this);
			mLayRemoteChannel09.setOnTouchListener(this);
			mLayRemoteChannel10.setOnTouchListener(this);
			mLayRemoteChannel11.setOnTouchListener(this);
			mLayRemoteChannel12.setOnTouchListener(this);
			mLayRemoteSearch.setOnTouchListener(this);
			mLayRemoteTerrestrial.setOnTouchListener(this);
			mLayRemoteBs.setOnTouchListener(this);
			mLayRemoteCatv.setOnTouchListener(this);
			mLayRemoteBlue.setOnTouchListener(this);
			mLayRemoteRed.setOnTouchListener(this);
			mLayRemoteGreen.setOnTouchListener(this);
			mLayRemoteYellow.setOnTouchListener(this);
			mLayRemoteUp.setOnTouchListener(this);
			mLayRemoteDown.setOnTouchListener(this);
			mLayRemoteLeft.setOnTouchListener(this);
			mLayRemoteRight.setOnTouchListener(this);
			mLayRemoteEnter.setOnTouchListener(this);
			mLayRemoteBack.setOnTouchListener(this);
			mLayRemoteHome.setOnTouchListener(this);
			mLayRemoteMenu.setOnTouchListener(this);
			mLayRemoteVod.setOnTouchListener(this);
			mLayRemoteDvr.setOnTouchListener(this);
			mLayRemoteGuide.setOnTouchListener(this);
			mLayRemoteInfo.setOnTouchListener(this);
			mLayRemote3Digit.setOnTouchListener(this);
			mLayRemoteCaption.setOnTouchListener(this);
			mLayRemoteLanguage.setOnTouchListener(this);
			mLayRemoteCalendar.setOnTouchListener(this);
			mLayRemoteRewind.setOnTouchListener(this);
			mLayRemotePlayPause.setOnTouchListener(this);
			mLayRemoteForward.setOnTouchListener(this);
			mLayRemoteSkip.setOnTouchListener(this);
			mLayRemoteNext.setOnTouchListener(this);
			mLayRemoteStop.setOnTouchListener(this);
			mLayRemotePrevious.setOnTouchListener(this);
			mLayRemoteRecord.setOnTouchListener(this);
		} else {
			// タッチイベントの飛ばすので、イベント設定
			mLayRemote.setOnTouchListener(this);
			mLayRemotePower.setOnTouchListener(this);
			mLayRemoteUp.setOnTouchListener(this);
			mLayRemoteDown.setOnTouchListener(this);
			mLayRemoteLeft.setOnTouchListener(this);
			mLayRemoteRight.setOnTouchListener(this);
			mLayRemoteEnter.setOnTouchListener(this);
			mLayRemoteBack.setOnTouchListener(this);
			mLayRemoteHome.setOnTouchListener(this);
			mLayRemoteMenu.setOnTouchListener(this);
			mLayRemoteRewind.setOnTouchListener(this);
			mLayRemotePlayPause.setOnTouchListener(this);
			mLayRemoteForward.setOnTouchListener(this);
			mLayRemoteSkip.setOnTouchListener(this);
			mLayRemoteNext.setOnTouchListener(this);
			mLayRemoteStop.setOnTouchListener(this);
			mLayRemotePrevious.setOnTouchListener(this);
		}

		// ボタンのパディング設定（横画面時のみ反映）
		if (!mIsStick) {
			// setButtonPadding does nothing in portrait, so these calls matter only in landscape.
			setButtonPadding(mLayRemotePower);
			setButtonPadding(mLayRemoteChannelUp);
			setButtonPadding(mLayRemoteChannelDown);
			setButtonPadding(mLayRemoteChannel01);
			setButtonPadding(mLayRemoteChannel02);
			setButtonPadding(mLayRemoteChannel03);
			setButtonPadding(mLayRemoteChannel04);
			setButtonPadding(mLayRemoteChannel05);
			setButtonPadding(mLayRemoteChannel06);
			setButtonPadding(mLayRemoteChannel07);
			setButtonPadding(mLayRemoteChannel08);
			setButtonPadding(mLayRemoteChannel09);
			setButtonPadding(mLayRemoteChannel10);
			setButtonPadding(mLayRemoteChannel11);
			setButtonPadding(mLayRemoteChannel12);
			setButtonPadding(mLayRemoteSearch);
			setButtonPadding(mLayRemoteTerrestrial);
			setButtonPadding(mLayRemoteBs);
			setButtonPadding(mLayRemoteCatv);
			setButtonPadding(mLayRemoteBlue);
			setButtonPadding(mLayRemoteRed);
			setButtonPadding(mLayRemoteGreen);
			setButtonPadding(mLayRemoteYellow);
			setButtonPadding(mLayRemoteUp);
			setButtonPadding(mLayRemoteDown);
			setButtonPadding(mLayRemoteLeft);
			setButtonPadding(mLayRemoteRight);
			setButtonPadding(mLayRemoteEnter);
			setButtonPadding(mLayRemoteBack);
			setButtonPadding(mLayRemoteHome);
			setButtonPadding(mLayRemoteMenu);
			setButtonPadding(mLayRemoteVod);
			setButtonPadding(mLayRemoteDvr);
			setButtonPadding(mLayRemoteGuide);
			setButtonPadding(mLayRemoteInfo);
			setButtonPadding(mLayRemote3Digit);
			setButtonPadding(mLayRemoteCaption);
			setButtonPadding(mLayRemoteLanguage);
			setButtonPadding(mLayRemoteCalendar);
			setButtonPadding(mLayRemoteRewind);
			setButtonPadding(mLayRemotePlayPause);
			setButtonPadding(mLayRemoteForward);
			setButtonPadding(mLayRemoteSkip);
			setButtonPadding(mLayRemoteNext);
			setButtonPadding(mLayRemoteStop);
			setButtonPadding(mLayRemotePrevious);
			setButtonPadding(mLayRemoteRecord);
		} else {
			setButtonPadding(mLayRemotePower);
			setButtonPadding(mLayRemoteUp);
			setButtonPadding(mLayRemoteDown);
			setButtonPadding(mLayRemoteLeft);
			setButtonPadding(mLayRemoteRight);
			setButtonPadding(mLayRemoteEnter);
			setButtonPadding(mLayRemoteBack);
			setButtonPadding(mLayRemoteHome);
			setButtonPadding(mLayRemoteMenu);
			setButtonPadding(mLayRemoteRewind);
			setButtonPadding(mLayRemotePlayPause);
			setButtonPadding(mLayRemoteForward);
			setButtonPadding(mLayRemoteSkip);
			setButtonPadding(mLayRemoteNext);
			setButtonPadding(mLayRemoteStop);
			setButtonPadding(mLayRemotePrevious);
		}

		/* 横画面の場合、追加ボタンを設定 */
		if (mOrientation == LANDSCAPE) {
			// Landscape layouts carry second copies of the colour and navigation buttons. On the
			// stick layout they are looked up but get no listener or padding.
			mLayRemoteBlue2 = mView.findViewById(R.id.layc_remote_blue2);
			mLayRemoteRed2 = mView.findViewById(R.id.layc_remote_red2);
			mLayRemoteGreen2 = mView.findViewById(R.id.layc_remote_green2);
			mLayRemoteYellow2 = mView.findViewById(R.id.layc_remote_yellow2);
			mLayRemoteUp2 = mView.findViewById(R.id.layc_remote_up2);
			mLayRemoteDown2 = mView.findViewById(R.id.layc_remote_down2);
			mLayRemoteLeft2 = mView.findViewById(R.id.layc_remote_left2);
			mLayRemoteRight2 = mView.findViewById(R.id.layc_remote_right2);
			mLayRemoteEnter2 = mView.findViewById(R.id.layc_remote_enter2);
			mLayRemoteBack2 = mView.findViewById(R.id.layc_remote_back2);
			mLayRemoteHome2 = mView.findViewById(R.id.layc_remote_home2);
			mLayRemoteMenu2 = mView.findViewById(R.id.layc_remote_menu2);

			if (!mIsStick) {
				mLayRemoteBlue2.setOnTouchListener(this);
				mLayRemoteRed2.setOnTouchListener(this);
				mLayRemoteGreen2.setOnTouchListener(this);
				mLayRemoteYellow2.setOnTouchListener(this);
				mLayRemoteUp2.setOnTouchListener(this);
				mLayRemoteDown2.setOnTouchListener(this);
				mLayRemoteLeft2.setOnTouchListener(this);
				mLayRemoteRight2.setOnTouchListener(this);
				mLayRemoteEnter2.setOnTouchListener(this);
				mLayRemoteBack2.setOnTouchListener(this);
				mLayRemoteHome2.setOnTouchListener(this);
				mLayRemoteMenu2.setOnTouchListener(this);

				setButtonPadding(mLayRemoteBlue2);
				setButtonPadding(mLayRemoteRed2);
				setButtonPadding(mLayRemoteGreen2);
				setButtonPadding(mLayRemoteYellow2);
				setButtonPadding(mLayRemoteUp2);
				setButtonPadding(mLayRemoteDown2);
				setButtonPadding(mLayRemoteLeft2);
				setButtonPadding(mLayRemoteRight2);
				setButtonPadding(mLayRemoteEnter2);
				setButtonPadding(mLayRemoteBack2);
				setButtonPadding(mLayRemoteHome2);
				setButtonPadding(mLayRemoteMenu2);
			}
		}
	}

	/**
	 * For OnTouchListener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// リモコンチップタッチ確認
		switch (v.getId()) {
			// Each case records the touched layout, the key code to send and a resource name. The
			// background case sets only mTouchLayout, so the previous key code stays.
			case R.id.lay_remote_hard_image:
				mTouchLayout = mLayRemote;
				break;
			case R.id.layc_remote_power:
				mTouchLayout = mLayRemotePower;
				mKeyCode = 26;
				mResourceName = "bt_control_power";
				break;
			case R.id.layc_remote_channel_up:
				mTouchLayout = mLayRemoteChannelUp;
				mKeyCode = 166;
				mResourceName = "bt_control_plus";
				break;
			case R.id.layc_remote_channel_down:
				mTouchLayout = mLayRemoteChannelDown;
				mKeyCode = 167;
				mResourceName = "bt_control_minus";
				break;
			case R.id.layc_remote_channel_01:
				mTouchLayout = mLayRemoteChannel01;
				mKeyCode = 188;
				mResourceName = "bt_control_01";
				break;
			case R.id.layc_remote_channel_02:
				mTouchLayout = mLayRemoteChannel02;
				mKeyCode = 189;
				mResourceName = "bt_control_02";
				break;
			case R.id.layc_remote_channel_03:
				mTouchLayout = mLayRemoteChannel03;
				mKeyCode = 190;
				mResourceName = "bt_control_03";
				break;
			case R.id.layc_remote_channel_04:
				mTouchLayout = mLayRemoteChannel04;
				mKeyCode = 191;
				mResourceName = "bt_control_04";
				break;
			case R.id.layc_remote_channel_05:
				mTouchLayout = mLayRemoteChannel05;
				mKeyCode = 192;
				mResourceName = "bt_control_05";
				break;
			case R.id.layc_remote_channel_06:
				mTouchLayout = mLayRemoteChannel06;
				mKeyCode = 193;
				mResourceName = "bt_control_06";
				break;
			case R.id.layc_remote_channel_07:
				mTouchLayout = mLayRemoteChannel07;
				mKeyCode = 194;
				mResourceName = "bt_control_07";
				break;
			case R.id.layc_remote_channel_08:
				mTouchLayout = mLayRemoteChannel08;
				mKeyCode = 195;
				mResourceName = "bt_control_08";
				break;
			case R.id.layc_remote_channel_09:
				mTouchLayout = mLayRemoteChannel09;
				mKeyCode = 196;
				mResourceName = "bt_control_09";
				break;
			case R.id.layc_remote_channel_10:
				mTouchLayout = mLayRemoteChannel10;
				mKeyCode = 197;
				mResourceName = "bt_control_10";
				break;
			case R.id.layc_remote_channel_11:
				mTouchLayout = mLayRemoteChannel11;
				mKeyCode = 198;
				mResourceName = "bt_control_11";
				break;
			case R.id.layc_remote_channel_12:
				mTouchLayout = mLayRemoteChannel12;
				mKeyCode = 199;
				mResourceName = "bt_control_12";
				break;
			case R.id.layc_remote_search:
				mTouchLayout = mLayRemoteSearch;
				mKeyCode = 84;
				mResourceName = "bt_control_search";
				break;
			case R.id.layc_remote_terrestrial:
				mTouchLayout = mLayRemoteTerrestrial;
				mKeyCode = 240;
				mResourceName = "bt_control_tv";
				break;
			case R.id.layc_remote_bs:
				mTouchLayout = mLayRemoteBs;
				mKeyCode = 241;
				mResourceName = "bt_control_bs";
				break;
			case R.id.layc_remote_catv:
				mTouchLayout = mLayRemoteCatv;
				mKeyCode = 242;
				mResourceName = "bt_control_catv";
				break;
			case R.id.layc_remote_blue:
				mTouchLayout = mLayRemoteBlue;
				mKeyCode = 186;
				mResourceName = "bt_control_blue";
				break;
			case R.id.layc_remote_red:
				mTouchLayout = mLayRemoteRed;
				mKeyCode = 183;
				mResourceName = "bt_control_red";
				break;
			case R.id.layc_remote_green:
				mTouchLayout = mLayRemoteGreen;
				mKeyCode = 184;
				mResourceName = "bt_control_green";
				break;
			case R.id.layc_remote_yellow:
				mTouchLayout = mLayRemoteYellow;
				mKeyCode = 185;
				mResourceName = "bt_control_yellow";
				break;
			case R.id.layc_remote_up:
				mTouchLayout = mLayRemoteUp;
				mKeyCode = 19;
				mResourceName = "bt_control_up";
				break;
			case R.id.layc_remote_down:
				mTouchLayout = mLayRemoteDown;
				mKeyCode = 20;
				mResourceName = "bt_control_down";
				break;
			case R.id.layc_remote_left:
				mTouchLayout = mLayRemoteLeft;
				mKeyCode = 21;
				mResourceName = "bt_control_left";
				break;
			case R.id.layc_remote_right:
				mTouchLayout = mLayRemoteRight;
				mKeyCode = 22;
				mResourceName = "bt_control_right";
				break;
			case R.id.layc_remote_enter:
				mTouchLayout = mLayRemoteEnter;
				mKeyCode = 23;
				mResourceName = "bt_control_enter";
				break;
			case R.id.layc_remote_back:
				mTouchLayout = mLayRemoteBack;
				mKeyCode = 4;
				mResourceName = "com_pad_back_80_off";
				break;
			case R.id.layc_remote_home:
				mTouchLayout = mLayRemoteHome;
				mKeyCode = 3;
				mResourceName = "com_pad_home_80_off";
				break;
			case R.id.layc_remote_menu:
				mTouchLayout = mLayRemoteMenu;
				mKeyCode = 82;
				mResourceName = "com_pad_menu_80_off";
				break;
			case R.id.layc_remote_vod:
				mTouchLayout = mLayRemoteVod;
				mKeyCode = 243;
				mResourceName = "bt_control_vod";
				break;
			case R.id.layc_remote_dvr:
				mTouchLayout = mLayRemoteDvr;
				mKeyCode = 173;
				mResourceName = "bt_control_record";
				break;
			case R.id.layc_remote_guide:
				mTouchLayout = mLayRemoteGuide;
				mKeyCode = 172;
				mResourceName = "bt_control_epg";
				break;
			case R.id.layc_remote_info:
				mTouchLayout = mLayRemoteInfo;
				mKeyCode = 165;
				mResourceName = "bt_control_data";
				break;
			case R.id.layc_remote_3digit:
				mTouchLayout = mLayRemote3Digit;
				mKeyCode = 245;
				mResourceName = "bt_control_input";
				break;
			case R.id.layc_remote_caption:
				mTouchLayout = mLayRemoteCaption;
				mKeyCode = 175;
				mResourceName = "bt_control_subtitle";
				break;
			case R.id.layc_remote_language:
				mTouchLayout = mLayRemoteLanguage;
				mKeyCode = 204;
				mResourceName = "bt_control_voice";
				break;
			case R.id.layc_remote_calendar:
				mTouchLayout = mLayRemoteCalendar;
				mKeyCode = 244;
				mResourceName = "bt_control_calendar";
				break;
			case R.id.layc_remote_rewind:
				mTouchLayout = mLayRemoteRewind;
				mKeyCode = 89;
				mResourceName = "bt_control_fdw";
				break;
			case R.id.layc_remote_play_pause:
				mTouchLayout = mLayRemotePlayPause;
				mKeyCode = 85;
				mResourceName = "bt_control_play";
				break;
			case R.id.layc_remote_forward:
				mTouchLayout = mLayRemoteForward;
				mKeyCode = 90;
				mResourceName = "bt_control_rew";
				break;
			case R.id.layc_remote_skip:
				mTouchLayout = mLayRemoteSkip;
				mKeyCode = 247;
				mResourceName = "bt_control_skip";
				break;
			case R.id.layc_remote_next:
				mTouchLayout = mLayRemoteNext;
				mKeyCode = 87;
				mResourceName = "bt_control_jump_next";
				break;
			case R.id.layc_remote_stop:
				mTouchLayout = mLayRemoteStop;
				mKeyCode = 86;
				mResourceName = "bt_control_stop";
				break;
			case R.id.layc_remote_previous:
				mTouchLayout = mLayRemotePrevious;
				mKeyCode = 88;
				mResourceName = "bt_control_jump_prev";
				break;
			case R.id.layc_remote_record:
				mTouchLayout = mLayRemoteRecord;
				mKeyCode = 130;
				mResourceName = "bt_control_start";
				break;
			default:
				break;
		}

		/* 横画面の場合 */
		if (mOrientation == LANDSCAPE) {
			// 各ボタンタッチ確認
			switch (v.getId()) {
				// The second copies send the same codes as the first, e.g. layc_remote_blue2 uses
				// 186 like layc_remote_blue. These ids are checked only in landscape.
				case R.id.layc_remote_blue2:
					mTouchLayout = mLayRemoteBlue2;
					mKeyCode = 186;
					mResourceName = "bt_control_blue";
					break;
				case R.id.layc_remote_red2:
					mTouchLayout = mLayRemoteRed2;
					mKeyCode = 183;
					mResourceName = "bt_control_red";
					break;
				case R.id.layc_remote_green2:
					mTouchLayout = mLayRemoteGreen2;
					mKeyCode = 184;
					mResourceName = "bt_control_green";
					break;
				case R.id.layc_remote_yellow2:
					mTouchLayout = mLayRemoteYellow2;
					mKeyCode = 185;
					mResourceName = "bt_control_yellow";
					break;
				case R.id.layc_remote_up2:
					mTouchLayout = mLayRemoteUp2;
					mKeyCode = 19;
					mResourceName = "bt_control_up";
					break;
				case R.id.layc_remote_down2:
					mTouchLayout = mLayRemoteDown2;
					mKeyCode = 20;
					mResourceName = "bt_control_down";
					break;
				case R.id.layc_remote_left2:
					mTouchLayout = mLayRemoteLeft2;
					mKeyCode = 21;
					mResourceName = "bt_control_left";
					break;
				case R.id.layc_remote_right2:
					mTouchLayout = mLayRemoteRight2;
					mKeyCode = 22;
					mResourceName = "bt_control_right";
					break;
				case R.id.layc_remote_enter2:
					mTouchLayout = mLayRemoteEnter2;
					mKeyCode = 23;
					mResourceName = "bt_control_enter";
					break;
				case R.id.layc_remote_back2:
					mTouchLayout = mLayRemoteBack2;
					mKeyCode = 4;
					mResourceName = "com_pad_back_80_off";
					break;
				case R.id.layc_remote_home2:
					mTouchLayout = mLayRemoteHome2;
					mKeyCode = 3;
					mResourceName = "com_pad_home_80_off";
					break;
				case R.id.layc_remote_menu2:
					mTouchLayout = mLayRemoteMenu2;
					mKeyCode = 82;
					mResourceName = "com_pad_menu_80_off";
					break;
				default:
					break;
			}
		}

		// 処理が必要かチェック
		if ((mTouchLayout != mLayRemote) && ((!mTouchOutFlg) || (mKeyCode == mActiveButton))) {
			// Background touches never send keys. While a press is held, a view with another key
			// code is skipped (holding 19 blocks 20), but the held key's events still pass, even
			// from its landscape duplicate.
			buttonProcess(mTouchLayout, event, mKeyCode);
		}

		// Every event, sent or skipped, also reaches the detector, so a swipe across buttons can
		// still flip the page.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 各ボタンPGTG制御
	 */
	private void buttonProcess(View layoutTouch, MotionEvent event, int keyCode) {
		// PGTG変更OutFocus制御
		if ((event.getX() > 0) && (event.getX() < layoutTouch.getWidth()) && (event.getY() > 0) && (event.getY() < layoutTouch.getHeight())) {

			// The bounds test uses view-local coordinates, 0 < x < width and 0 < y < height. Any
			// event inside, moves included, marks this key as active.
			mActiveButton = keyCode;

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mTouchOutFlg = true;
					// The pre-increment gives this press a new id before the repeat thread
					// captures it.
					final int pressId = ++mPressId;
					showButtonPress(mTouchLayout, true);
					// Key down goes out before the connection check, but keyEventDown sends only
					// while the connection is up.
					keyEventDown(mActiveButton);
					// With no connection and no demo mode, the press is undone on screen and a
					// reconnect is requested; onUpdateConnectionStatus later replays mActiveButton
					// as a full press. In demo mode without a connection the normal path runs, but
					// keyEventDown and keyEventUp send nothing.
					if (!mProgramManager.isCooperationConnecting() && !mProgramManager.isDemoMode()) {
						mTouchOutFlg = false;
						showButtonPress(mTouchLayout, false);
						// 連携解除で再接続の場合はキーコードを保持して接続再確立を試す
						mConnectRequest = true;
						mProgramManager.requestCooperationConnect();
					} else {
						// indexOf boxes the code and compares by value; -1 means the key does not
						// repeat.
						if (mLongTapList.indexOf(mActiveButton) >= 0) {
							// 長押し対応キーはLONG_PRESS_JUDGE経過後、押下中はSEND_INTERVAL間隔でkey downを送信し続ける
							mShortTap = false;
							// Repeat thread for long-press keys: after LONG_PRESS_JUDGE (500 ms)
							// it resends key down every SEND_INTERVAL (40 ms) while mTouchOutFlg
							// stays true, e.g. a 1 s hold gives about 12 repeats. It stops
							// when ACTION_UP, leaving the button, or pause() clears mTouchOutFlg,
							// or when a newer press starts, and it always reads the current mActiveButton.
							new Thread(() -> {
								try {
									Thread.sleep(LONG_PRESS_JUDGE);
									while (mTouchOutFlg && pressId == mPressId) {
										keyEventDown(mActiveButton);
										Thread.sleep(SEND_INTERVAL);
									}
								} catch (InterruptedException e) {
								}
							}).start();
						} else {
							// 長押し対応キー以外は短押し対応
							mShortTap = true;
							// A non-repeating key sends down and up together at ACTION_DOWN, e.g.
							// the layc_remote_power button (code 26), and its release sends
							// nothing more.
							keyEventUp(mActiveButton);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					// The flag check stops a second key up when the press already ended by leaving
					// the button or on the no-connection path.
					if (mTouchOutFlg) {
						mTouchOutFlg = false;
						showButtonPress(mTouchLayout, false);
						// 短押しの場合はkey up送信済み
						if (!mShortTap) {
							keyEventUp(mActiveButton);
						}
					}
					break;
				default:
					break;
			}
		} else {
			// Outside the bounds, any event ends a held press: dragging off a repeating key sends
			// its key up, and a later ACTION_UP back inside sends nothing.
			if (mTouchOutFlg) {
				mTouchOutFlg = false;
				showButtonPress(mTouchLayout, false);
				// 短押しの場合はkey up送信済み
				if (!mShortTap) {
					keyEventUp(mActiveButton);
				}
			}
		}
	}

	/**
	 * 初回遷移状態チェック
	 * 
	 * @param ctx
	 */
	private void showRemote(Context ctx) {
		// スティック端末の場合、リモコンチェック不要
		if (mIsStick) {
			// The stick layout has no pages to restore.
			return;
		}

		String name = ctx.getString(R.string.prif_name);
		SharedPreferences prif = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prif.edit();
		// The one-shot remote_launch value takes priority over the saved hard_mode page and is
		// cleared below, so it affects only this launch. An empty or unknown value falls back to
		// hard_mode, and an empty hard_mode opens the LEFT page.
		String launch = prif.getString(ctx.getString(R.string.remote_launch), "");
		if (mOrientation == PORTRAIT) {
			// Portrait reaches the third page with two showNext calls, e.g. RemotePlayback gives
			// RIGHT (3), while one call gives CENTER (2).
			if (launch.equals("RemotePlayback")) {
				mViewFlipper.showNext();
				mViewFlipper.showNext();
				mDisplayRemote = REMOTE_RIGHT;
			} else if (launch.equals("RemoteSelectChannal")) {
				mDisplayRemote = REMOTE_LEFT;
			} else {
				String initView = prif.getString(mContext.getString(R.string.hard_mode), "");

				if (initView.equals("RemotePlayback")) {
					mViewFlipper.showNext();
					mViewFlipper.showNext();
					mDisplayRemote = REMOTE_RIGHT;
				} else if (initView.equals(REMOTE_4WAY)) {
					mViewFlipper.showNext();
					mDisplayRemote = REMOTE_CENTER;
				} else {
					mDisplayRemote = REMOTE_LEFT;
				}
			}
		} else {
			// Landscape maps the names the other way: RemoteSelectChannal is the right page,
			// reached with one showNext on each flipper. A saved REMOTE_4WAY falls back to LEFT.
			if (launch.equals("RemoteSelectChannal")) {
				mViewFlipperLeft.showNext();
				mViewFlipperRight.showNext();
				mDisplayRemote = REMOTE_RIGHT;
			} else if (launch.equals("RemotePlayback")) {
				mDisplayRemote = REMOTE_LEFT;
			} else {
				String initView = prif.getString(mContext.getString(R.string.hard_mode), "");

				if (initView.equals("RemoteSelectChannal")) {
					mViewFlipperLeft.showNext();
					mViewFlipperRight.showNext();
					mDisplayRemote = REMOTE_RIGHT;
				} else {
					mDisplayRemote = REMOTE_LEFT;
				}
			}
		}

		editor.putString(ctx.getString(R.string.remote_launch), "");
		editor.apply();

		// Posted, so the icons and hard_mode are written after the constructor returns.
		updateRemoteStatus();
	}

	/**
	 * 各ボタン押下
	 * 
	 * @param image
	 * @param isOn
	 */
	private void showButtonPress(View image, boolean isOn) {
		// Padding is set again after each background change, since setting a background drawable
		// can replace the view's padding.
		if (isOn) {
			image.setBackgroundResource(R.drawable.com_bt_rctrl_on);
			setButtonPadding(image);
		} else {
			image.setBackgroundResource(R.drawable.com_bt_rctrl_off);
			setButtonPadding(image);
		}
	}

	/**
	 * Applies the same padding on all four sides, and only in landscape.
	 */
	private void setButtonPadding(View image) {
		// 横画面の場合のみ
		if (mOrientation == LANDSCAPE) {
			image.setPadding(BTN_PADDING, BTN_PADDING, BTN_PADDING, BTN_PADDING);
		}
	}

	/**
	 * 連携コード変更通知リスナー<br>
	 */
	@Override
	public void onUpdateConnectionStatus(CooperationStatus cooperationStatus) {
		// Only a press that found no connection arms this flag. It is cleared on the first
		// callback whatever the state, so a status other than CONNECTING drops the pending key.
		if (mConnectRequest) {
			mConnectRequest = false;
			if (cooperationStatus.getCooperationState() == CooperationCode.CODE.CONNECTING.encode().intValue()) {
				// The operator saved in settings is compared with the one the box reports. A null
				// or empty reported id, or a match, replays mActiveButton; a different id goes to
				// the listener through notifyTouchListener instead.
				final String connectId = mSettingModel.getValue(mContext.getString(R.string.operator_id));
				mProgramManager.getOperatorId((operatorId, operatorName) -> {
					if (operatorId == null || operatorId.equals("")) {
						keyEventDownUp(mActiveButton);
					} else {
						if (connectId.equals(operatorId)) {
							keyEventDownUp(mActiveButton);
						} else {
							notifyTouchListener(operatorId, operatorName);
						}
					}
				});
			}
		}
	}

	@Override
	public void destroyView() {
		// The id is null only if registration returned none; otherwise it cancels the callback set
		// up in the constructor.
		if (mUid != null) {
			mProgramManager.cancelCooperationConnectStatusListener(mUid);
		}
	}

	/**
	 * operator accord
	 */
	@Override
	public void operatorAccord(boolean isYes) {
		// Sends a full press of mActiveButton, whatever isYes holds.
		keyEventDown(mActiveButton);
		keyEventUp(mActiveButton);
	}

	/**
	 * 長押し可能なキーを設定
	 */
	private void setLongTapList() {
		// Codes in this list repeat while held. Codes left out, such as those of the power and
		// channel up/down buttons, are sent as an immediate down and up.
		mLongTapList = new ArrayList<Integer>();

		// テン数字キー
		mLongTapList.add(Integer.valueOf(188));
		mLongTapList.add(Integer.valueOf(189));
		mLongTapList.add(Integer.valueOf(190));
		mLongTapList.add(Integer.valueOf(191));
		mLongTapList.add(Integer.valueOf(192));
		mLongTapList.add(Integer.valueOf(193));
		mLongTapList.add(Integer.valueOf(194));
		mLongTapList.add(Integer.valueOf(195));
		mLongTapList.add(Integer.valueOf(196));
		mLongTapList.add(Integer.valueOf(197));
		mLongTapList.add(Integer.valueOf(198));
		mLongTapList.add(Integer.valueOf(199));
		// メニュー
		mLongTapList.add(Integer.valueOf(82));
		// 方向キー
		mLongTapList.add(Integer.valueOf(19));
		mLongTapList.add(Integer.valueOf(20));
		mLongTapList.add(Integer.valueOf(21));
		mLongTapList.add(Integer.valueOf(22));
		// Dpad 中央
		mLongTapList.add(Integer.valueOf(23));
		// 戻る
		mLongTapList.add(Integer.valueOf(4));
		// 検索
		mLongTapList.add(Integer.valueOf(84));
		// カラーキー（赤・緑・黄・青）
		mLongTapList.add(Integer.valueOf(183));
		mLongTapList.add(Integer.valueOf(184));
		mLongTapList.add(Integer.valueOf(185));
		mLongTapList.add(Integer.valueOf(186));
		// 情報
		mLongTapList.add(Integer.valueOf(165));
		// 3digit
		mLongTapList.add(Integer.valueOf(245));
		// 番組表
		mLongTapList.add(Integer.valueOf(172));
		// 字幕
		mLongTapList.add(Integer.valueOf(175));
		// 音声
		mLongTapList.add(Integer.valueOf(204));
		// プレイ
		mLongTapList.add(Integer.valueOf(85));
		// ストップ
		mLongTapList.add(Integer.valueOf(86));
		// Prev
		mLongTapList.add(Integer.valueOf(88));
		// Next
		mLongTapList.add(Integer.valueOf(87));
		// 早送り
		mLongTapList.add(Integer.valueOf(90));
		// 巻き戻し
		mLongTapList.add(Integer.valueOf(89));
		// スキップ
		mLongTapList.add(Integer.valueOf(247));
		// 録画
		mLongTapList.add(Integer.valueOf(130));
	}

	/**
	 * キーイベントのDown送信
	 */
	private void keyEventDown(int keyCode) {
		// 連携接続中のみ送信
		if (mProgramManager.isCooperationConnecting()) {
			// Each key down that is sent, every repeat included, also asks the header to flash. A
			// StbRemoteException from the header is caught, so the key event stands.
			mProgramManager.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
			try {
				// ヘッダーフラッシュ処理
				Header.getInstance().requestSlotFlash();
			} catch (StbRemoteException e) {
			}
		}
	}

	/**
	 * キーイベントのUpを送信
	 */
	private void keyEventUp(int keyCode) {
		// 連携接続中のみ送信
		if (mProgramManager.isCooperationConnecting()) {
			// Key up sends no header flash.
			mProgramManager.sendKeyEvent(keyCode, KeyEvent.ACTION_UP);
		}
	}

	/**
	 * リモコンのResume<br>
	 */
	@Override
	public void resume() {
	}

	/**
	 * リモコンのPause<br>
	 */
	@Override
	public void pause() {
		// Ends a held press as a release would. Clearing mTouchOutFlg also stops the repeat
		// thread, the view reset is posted to mUiHandler, and key up goes out only for repeating
		// keys.
		if (mTouchOutFlg) {
			mUiHandler.post(() -> showButtonPress(mTouchLayout, false));
			mTouchOutFlg = false;
			if (!mShortTap) {
				keyEventUp(mActiveButton);
			}
		}
	}

	/**
	 * 切断処理
	 */
	@Override
	public void onDisconnect() {
	}
}
