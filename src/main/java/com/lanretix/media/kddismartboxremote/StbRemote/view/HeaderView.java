/*
 * Drives the header bar: home and power toggle buttons, a slot button, and a stack of slot images
 * whose visibility and blink or flash animations show the pairing, connect and delete states.
 * Clicks become OnTouchIdType codes handed to a HeaderVCListener. The update methods post their
 * widget changes to the handler given in the constructor; the connect, delete and flash animators
 * are created on first use on the calling thread and then reused. updateButton picks skin
 * drawables from whether the current screen is a footer screen, the white-skin setting and STB
 * mode.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.HeaderVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HeaderVCInterface;

public class HeaderView implements
		HeaderVCInterface,
		View.OnClickListener,
		View.OnTouchListener
{

	private ToggleButton mHomeButton;
	private ToggleButton mPowerButton;
	private Button mSlitButton;
	private ImageView mSlitNormal;
	private ImageView mSlitFlash;
	private ImageView mSlitDelete;
	private ImageView mSlitTrash;
	private ImageView mSlitNotPairing;
	private Handler mUiHandler;

	private View mView = null;
	private View mFirstTouch = null;

	private HeaderVCListener mListener;

	/**
	 * Null until the matching start or flash method first runs; each is built once and reused
	 * afterwards.
	 */
	private ObjectAnimator mConnectAnimation;
	private ObjectAnimator mDeleteAnimation;
	private AnimatorSet mFlashAnimation;

	public HeaderView(Context context, View view, Handler handler) {
		mView = view;
		mUiHandler = handler;
		// The layout must contain all eight ids, since each lookup is cast and used without a null
		// check.
		mHomeButton = (ToggleButton) mView.findViewById(R.id.btn_HeaderMain_Home);
		mPowerButton = (ToggleButton) mView.findViewById(R.id.btn_HeaderMain_Power);
		mSlitButton = (Button) mView.findViewById(R.id.btn_HeaderMain_Slit);
		mSlitNormal = (ImageView) mView.findViewById(R.id.img_HeaderMain_Normal);
		mSlitFlash = (ImageView) mView.findViewById(R.id.img_HeaderMain_Flash);
		mSlitDelete = (ImageView) mView.findViewById(R.id.img_HeaderMain_Delete);
		mSlitTrash = (ImageView) mView.findViewById(R.id.img_HeaderMain_trash);
		mSlitNotPairing = (ImageView) mView.findViewById(R.id.img_HeaderMain_Disable);

		mHomeButton.setOnClickListener(this);
		mPowerButton.setOnClickListener(this);
		mSlitButton.setOnClickListener(this);

		// Slot clicks are allowed only while the delete state is shown; updateSlitStartDelete and
		// updateSlitEndDelete switch this on and off.
		mSlitButton.setClickable(false);
	}

	// Consumes touches on other views while the first touched view is held
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Trace: DOWN on A records A and lets it through; DOWN on B while A is held is consumed;
		// UP on A clears the record. An UP with nothing recorded is consumed.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(mFirstTouch == null) {
				mFirstTouch = v;
				return false;
			} else if(mFirstTouch.equals(v) == false) {
				return true;
			} else {
				return false;
			}
		case MotionEvent.ACTION_UP:
			if(mFirstTouch != null) {
				if(mFirstTouch.equals(v) == false) {
					return true;
				} else {
					mFirstTouch = null;
					return false;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
    public void onClick(View v)
    {
		int onTouchId = -1;
        switch(v.getId()) {
        case R.id.btn_HeaderMain_Home:
        	onTouchId = OnTouchIdType.CODE.HEADER_MAIN_HOME.encode();
			((ToggleButton)v).setChecked(false);
        	break;
        case R.id.btn_HeaderMain_Power:
        	onTouchId = OnTouchIdType.CODE.HEADER_MAIN_POWER.encode();
			((ToggleButton)v).setChecked(false);
        	break;
        case R.id.btn_HeaderMain_Slit:
        	onTouchId = OnTouchIdType.CODE.HEADER_MAIN_SLIT.encode();
        	break;
        default:
            return;
        }
        notifyTouchListener(onTouchId);
    }

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void setTouchListener(HeaderVCListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyTouchListener(int onTouchId) {
		// With no listener set, the touch code is dropped.
		if (mListener != null) {
			mListener.onGetTouch(onTouchId);
		}
	}

	@Override
	public void updateButton(ScreenIdType.CODE value) {
		// Any footer screen forces the white-skin drawables, whatever the skin setting is.
		if (FooterToolType.isFooterScreenId(value, false)) {
			setSkinColor(true);
		} else {
			setSkinColor(false);
		}
	}
	private void setSkinColor(final boolean whiteStatus) {
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Default drawables are used when whiteStatus is true or the skin is not
					// white; the black variants are used only off footer screens with a white
					// skin. In each branch the power button shows the power drawable in STB mode
					// and the link drawable otherwise.
					if (whiteStatus || !(ProgramManager.getInstance().isSkinBackgroundColorWhite())) {
						mHomeButton.setBackgroundResource(R.drawable.bg_btn_hd_home);
						mSlitTrash.setBackgroundResource(R.drawable.slot_icon_trash);
						if (isStbMode()) {
							mPowerButton.setBackgroundResource(R.drawable.bg_btn_ft_power);
						} else {
							mPowerButton.setBackgroundResource(R.drawable.bg_btn_hd_link);
						}
					} else {
						mHomeButton.setBackgroundResource(R.drawable.bg_btn_hd_home_black);
						mSlitTrash.setBackgroundResource(R.drawable.slot_icon_trash_b);
						if (isStbMode()) {
							mPowerButton.setBackgroundResource(R.drawable.bg_btn_ft_power_black);
						} else {
							mPowerButton.setBackgroundResource(R.drawable.bg_btn_hd_link_black);
						}
					}
				} catch (StbRemoteException e) {
					// Fall back to the default skin
					mHomeButton.setBackgroundResource(R.drawable.bg_btn_hd_home);
					mSlitTrash.setBackgroundResource(R.drawable.slot_icon_trash);
					if (isStbMode()) {
						mPowerButton.setBackgroundResource(R.drawable.bg_btn_ft_power);
					} else {
						mPowerButton.setBackgroundResource(R.drawable.bg_btn_hd_link);
					}
				}
			}
		});
	}
	@Override
	public synchronized void setVisibility(final int visibility) {
		// Other values, such as View.GONE, are ignored.
		if(visibility == View.VISIBLE
				|| visibility == View.INVISIBLE)
		{
			mUiHandler.post(new Runnable(){
				@Override
				public void run() {
					mView.setVisibility(visibility);
				}
			});
		}
	}
	@Override
	public synchronized void setButtonVisibility(final int visibility) {
		mUiHandler.post(new Runnable(){
			@Override
			public void run() {
		        // Only the home and power buttons are enabled or animated here; any other value
		        // changes nothing.
		        switch(visibility) {
		        case View.VISIBLE:
					mHomeButton.setEnabled(true);
					mPowerButton.setEnabled(true);
					ObjectAnimator animationHomeAppear = ViewUtility.getAnimationAppear(mHomeButton);
					ObjectAnimator animationPowerAppear = ViewUtility.getAnimationAppear(mPowerButton);
					animationHomeAppear.start();
					animationPowerAppear.start();
		    		break;
		        case View.INVISIBLE:
					mHomeButton.setEnabled(false);
					mPowerButton.setEnabled(false);
					ObjectAnimator animationHomeDisappear = ViewUtility.getAnimationDisappear(mHomeButton);
					ObjectAnimator animationPowerDisappear = ViewUtility.getAnimationDisappear(mPowerButton);
					animationHomeDisappear.start();
					animationPowerDisappear.start();
					break;
		        default:
		            return;
		        }
			}
		});
	}

	@Override
	public void updateSlit(int slotStatus) {
	}
	@Override
	public void updateSlitPairing(boolean isPaired) {
		// When paired, the normal image shows and the not-pairing image hides; when unpaired, the
		// reverse.
		final int slitNotPairing = (isPaired) ? View.INVISIBLE : View.VISIBLE;
		final int slitNormal = (isPaired) ? View.VISIBLE : View.INVISIBLE;
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// A running connect blink is stopped first so it cannot override the new
				// visibility; the null check covers the case where updateSlitStartConnect never
				// ran.
				if (mConnectAnimation != null) {
					if (mConnectAnimation.isRunning()) {
						mConnectAnimation.cancel();
					}
				}
				mSlitNotPairing.setVisibility(slitNotPairing);
				mSlitNormal.setVisibility(slitNormal);
				// The connect animation plays only in the paired case.
				if (slitNormal == View.VISIBLE) {
					ViewUtility.getAnimationSlitConect(mSlitNormal).start();
				}
			}
		});
	}
	@Override
	public void updateSlitDemoMode() {
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				mSlitNormal.setVisibility(View.INVISIBLE);
			}
		});
	}
	@Override
	public void updateSlitStartDelete() {
		if (mDeleteAnimation == null) {
			mDeleteAnimation = ViewUtility.getAnimationSlitBlink(mSlitDelete);
		}
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// A call made while the blink is already running is ignored, so the animation is
				// not restarted.
				if (mDeleteAnimation.isRunning() == false) {
					mSlitButton.setClickable(true);
					mSlitTrash.setVisibility(View.VISIBLE);
					mSlitDelete.setVisibility(View.VISIBLE);
					mDeleteAnimation.start();
				}
			}
		});
	}
	@Override
	public void updateSlitStartConnect() {
		if (mConnectAnimation == null) {
			mConnectAnimation = ViewUtility.getAnimationSlitBlink(mSlitNormal);
		}

		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mConnectAnimation.isRunning() == false) {
					mSlitNotPairing.setVisibility(View.INVISIBLE);
					mSlitNormal.setVisibility(View.VISIBLE);
					mConnectAnimation.start();
				}
			}
		});
	}
	@Override
	public void updateSlitEndDelete() {
		// mDeleteAnimation is created only by updateSlitStartDelete, so that method must have run
		// before this one, or cancel() is called on null.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				mSlitButton.setClickable(false);
				mSlitTrash.setVisibility(View.INVISIBLE);
				mSlitDelete.setVisibility(View.INVISIBLE);
				mDeleteAnimation.cancel();
			}
		});
	}
	@Override
	public void requestSlotFlash() {
		if (mFlashAnimation == null) {
			mFlashAnimation = ViewUtility.getAnimationSlitFlash(mSlitFlash);
		} 

		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Each request restarts the flash from the beginning, even if one is already
				// playing.
				if (mFlashAnimation.isRunning()) {
					mFlashAnimation.cancel();
				}

				mFlashAnimation.start();
				// The flash image is made visible once and is never hidden by this class.
				if (mSlitFlash.getVisibility() == View.INVISIBLE) {
					mSlitFlash.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	public View getSlotView() {
		return mSlitButton;
	}

	private boolean isStbMode() {
		// Defaults to true, STB mode, when ProgramManager throws, so the power drawable is chosen
		// in that case.
		boolean isStbMode = true;
		try {
			isStbMode = ProgramManager.getInstance().isStbCheck();
		} catch (StbRemoteException e) {
			// We do nothing when this exception is occurred
		}
        return isStbMode;
	}
}
