/*
 * Selects and applies the carrier skin background as soon as an instance is constructed. init
 * reads the carrier id from CarrierSkinDbModel. Depending on demo mode, whether a skin value is
 * already stored and ProgramManager's STB check flag, it either finishes at once or asks
 * SearchManagerCarrierSkin for the carrier's skin list and then the skin file. Each outcome is
 * passed to end(status), which stores a fallback skin when needed and posts background changes
 * through SettingUtility. mRequestCarrierSkinStatus is shared by the request callbacks, a
 * 30-second watchdog thread and end(), and it marks whether a request is still pending.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CarrierSkinFileListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CarrierSkinListsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerCarrierSkin;
import com.lanretix.media.kddismartboxremote.StbRemote.model.CarrierSkinDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.CarrierSkinDbMCInterface;

import java.io.File;

public final class SkinChangeUtility
{
	/**
	 * Status codes handled by end(): demo background, fallback default skin, or the stored skin.
	 */
	private static final int sStatusDemo = 0;
	private static final int sStatusNone = 1;
	private static final int sStatusOK = 2;
	/**
	 * Watchdog delay in milliseconds (30000 ms = 30 s) before a pending request is cancelled.
	 */
	private static final int sWaitTime = 30000;
	private static final String SKIN_IMAGE_NAME = "skin.png";
	/**
	 * Icon colour number saved together with the fallback skin id.
	 */
	private static final String WHITE = "1";

	private SearchManager mInstance;
	private CarrierSkinDbMCInterface mModel;
	private String mOperatorId;
	private Context mContext;
	private Handler mUiHandler;
	private boolean mDemo;
	/**
	 * Set only by the four-argument constructor; end() updates it only when it is non-null.
	 */
	private LinearLayout mLayout = null;

	/**
	 * The m request carrier skin status.
	 */
	private Boolean mRequestCarrierSkinStatus = false;

	/**
	 * Instantiates a new skin change utility.
	 * 
	 * @param context
	 *            the context
	 * @param handler
	 *            the handler
	 */
	public SkinChangeUtility(Context context, final Handler handler)
	{
		mContext = context;
		mUiHandler = handler;
		try
		{
			// If ProgramManager is unavailable, mDemo stays false and a normal skin is chosen.
			mDemo = ProgramManager.getInstance().isDemoMode();
		}
		catch (StbRemoteException e)
		{
		}

		// Construction alone starts the selection, including any network request.
		init();
	}

	/**
	 * Instantiates a new skin change utility.
	 * 
	 * @param context
	 *            the context
	 * @param handler
	 *            the handler
	 */
	public SkinChangeUtility(Context context, final Handler handler,
			LinearLayout layout, final boolean demo)
	{
		mContext = context;
		mUiHandler = handler;
		mDemo = demo;
		// Demo mode comes from the caller here instead of from ProgramManager.
		mLayout = layout;

		init();
	}

	/**
	 * Inits the.
	 */
	private void init()
	{
		mModel = new CarrierSkinDbModel(mContext);
		try
		{
			// Stays null if SearchManager is unavailable; it is handed to
			// SearchManagerCarrierSkin.getInstance below.
			mInstance = SearchManager.getInstance();
		}
		catch (StbRemoteException ignored)
		{
		}
		
		mOperatorId = mModel.getCarrierId();
		// Demo mode gives the demo status. With no stored value and the STB check flag clear, the
		// default skin is requested, and the fallback is used if the request cannot start. With a
		// stored value, the result is OK unless the STB check flag is set.
		if (mDemo)
		{
			end(sStatusDemo);
		}
		else if (mModel.getValue(mOperatorId).equals(""))
		{
			// When the STB check flag is set, the fallback is used and no request is made.
			if(ProgramManager.getSharedInstance().isStbCheck())
			{
				end(sStatusNone);
			}
			else
			{
				if(!setDefaultCarrierSkin(mOperatorId))
				{
					end(sStatusNone);
				}
			}
		}
		else
		{
			if(ProgramManager.getSharedInstance().isStbCheck())
			{
				end(sStatusNone);
			}
			else
			{
				end(sStatusOK);
			}
		}
	}

	/**
	 * register default carrier skin
	 */
	private boolean setDefaultCarrierSkin(final String carrierId)
	{
		final String carrierImagePath = mModel.getCarrierThumbnailPath();
		// Without mounted external storage no request is made, and init falls back to the default
		// skin.
		if (!FileUtility.isSdMouted())
		{
			return false;
		}
		// Set before the request so that the callbacks and the watchdog can tell whether it is
		// still pending; end() clears it.
		mRequestCarrierSkinStatus = true;
		try
		{
			final String uid = SearchManagerCarrierSkin.getInstance(mInstance)
					.requestCarrierSkinLists(new CarrierSkinListsListener()
					{
						/*-(non-Javadoc)
						 * @see com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CarrierSkinListsListener#onCarrierSkinListsReceived(java.lang.String, com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface)
						 */
						@Override
						public void onCarrierSkinListsReceived(String arg0,
								CarrierSkinListsInterface data)
						{
							// A false flag means the watchdog or an earlier end() already finished
							// this request, so the late response is ignored and the fallback is
							// applied again.
							if(!mRequestCarrierSkinStatus)
							{
								end(sStatusNone);
								return;
							}
							if (data.size() == 0)
							{
								end(sStatusNone);
							}
							else
							{
								// The whole list is stored, and its first entry is then used as
								// the default skin.
								mModel.setCarrierSkinLists(data);

								// Check default carrier skin is exist or not
								final String skinId = data.get(0).getSkinId();
								final String iconColorId = data.get(0).getIconColorNo();
								final String saveDirectory = mModel.getCarrierSkinPath();
								// No separator is added, so the save path must end with one; for
								// example ".../skins/" + "S01" gives ".../skins/S01".
								final String skinDirectory = saveDirectory + skinId;

								boolean exist = new File(skinDirectory).exists();
								if (exist)
								{
									// The skin is already on disk, so it is stored and applied
									// without downloading.
									mModel.setValue(mOperatorId, skinId, iconColorId);
									end(sStatusOK);
								}
								else
								{
									try
									{
										// call requestCarrierSkinFile with
										// Default carrier skin ID
										String uid = SearchManagerCarrierSkin.getInstance(mInstance).
												requestCarrierSkinFile(new CarrierSkinFileListenerInterface()
										{
											@Override
											public void onCarrierSkinFileListener(
													String arg0, boolean result)
											{
												if(!mRequestCarrierSkinStatus)
												{
													end(sStatusNone);
													return;
												}
												// Cleared before handling the result so the watchdog
												// does not cancel a request that has finished.
												mRequestCarrierSkinStatus = false;
												if (result)
												{
													mModel.setValue(mOperatorId, skinId, iconColorId);
													end(sStatusOK);
												}
												else
												{
													end(sStatusNone);
												}
											}
										}, skinId, saveDirectory, SettingUtility
												.isLayoutPortrait());
										// An empty uid means the file request never started and no
										// callback will come, so the fallback is applied now.
										if (TextUtils.isEmpty(uid))
										{
											end(sStatusNone);
										}
									}
									catch (StbRemoteException e)
									{
										end(sStatusNone);
									}
								}
							}
						}

					}, carrierId, carrierImagePath);

			// An empty uid means the list request did not start; returning false makes init apply
			// the fallback.
			if (TextUtils.isEmpty(uid))
			{
				mRequestCarrierSkinStatus = false;
				return false;
			}
			else
			{
				// cancel the request if it is still running after the wait time
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// After 30 s a flag that is still set means no result arrived. The
							// request is cancelled through SearchManager and the fallback is
							// applied, and later callbacks then see the flag cleared.
							Thread.sleep(sWaitTime);
							if(mRequestCarrierSkinStatus)
							{
								mRequestCarrierSkinStatus = false;
								try
								{
									SearchManager.getInstance().cancel(uid);
								}
								catch (StbRemoteException ignored)
								{
								}
								end(sStatusNone);
							}
						}
						catch (InterruptedException e)
						{
						}
					}
				}).start();

				// True tells init that the result will be applied later by a callback or the
				// watchdog.
				return true;
			}
		}
		catch (StbRemoteException e)
		{
			mRequestCarrierSkinStatus = false;
			return false;
		}
	}

	/**
	 * can end switch.
	 * 
	 * @param status
	 *            the status
	 */
	private void end(int status)
	{
		// Cleared first so that any callback or watchdog still outstanding treats the request as
		// finished.
		mRequestCarrierSkinStatus = false;
		switch (status)
		{
		case sStatusDemo:
			SettingUtility.setDefaultBackground(mUiHandler);
			if(mLayout != null)
			{
				SettingUtility.setDefaultBackground(mUiHandler, mLayout);
			}
			SettingUtility.displayDemoModeText(mUiHandler);
			break;
		case sStatusNone:
			// The fallback is saved as default_skin_id1 with the WHITE colour, so the next init
			// finds a stored value.
			final String defaultSkinId = mContext.getString(R.string.default_skin_id1);
			mModel.setValue(mOperatorId, defaultSkinId, WHITE);
			SettingUtility.setDefaultBackground(mUiHandler);
			if(mLayout != null)
			{
				SettingUtility.setDefaultBackground(mUiHandler, mLayout);
			}
			break;
		case sStatusOK:
			// A built-in skin is shown from its image resource. Otherwise skin.png is expected in
			// the skin's directory, and if it is missing the fallback skin is stored and the
			// default background is shown.
			DefaultSkinUtility defaultSkinUtility = new DefaultSkinUtility(mOperatorId, mModel.getSkinId(), mContext);
			if (defaultSkinUtility.isDefaultSkin())
			{
				final int res = defaultSkinUtility.getImageResourceId();
				SettingUtility.setBackground(mUiHandler, res);
				if(mLayout != null)
				{
					SettingUtility.setBackground(mUiHandler, mLayout, res);
				}
			}
			else
			{
				String filePath = mModel.getCarrierSkinPath() + mModel.getSkinId() + "/" + SKIN_IMAGE_NAME;
				boolean existFlg = new File(filePath).exists();
				if(existFlg)
				{
					// Existence is checked on skin.png in the skin directory, but the image shown
					// comes from getBackgroundFilePath.
					SettingUtility.setBackground(mUiHandler, mModel.getBackgroundFilePath());
					if(mLayout != null)
					{
						SettingUtility.setBackground(mUiHandler, mLayout, mModel.getBackgroundFilePath());
					}
				}
				else
				{
					String defaultSkinId1 = mContext.getString(R.string.default_skin_id1);
					mModel.setValue(mOperatorId, defaultSkinId1, WHITE);
					SettingUtility.setDefaultBackground(mUiHandler);
					if(mLayout != null)
					{
						SettingUtility.setDefaultBackground(mUiHandler, mLayout);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
