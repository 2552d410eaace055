/*
 * Shows the reservation-list menu popup with delete, new-reservation, genre and sort controls,
 * plus an option button that closes the menu. The genre button appears only when isStbCheck is
 * false. Its state comes from the PopupReserveListOrderMVInterface model: the sort order, the
 * genre name, the schedules and the delete status. updateeView redraws the toggles and their
 * enabled state from the model on the UI handler. Button presses go to the CommonVCListener as
 * OnTouchIdType codes. Picking a different sort stores it in the model and runs
 * changeScreenSource, which plays the closing animation before sending the BACK code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveListOrderMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveListOrderVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveListOrderVMListner;

public class PopupReserveListOrderView implements PopupReserveListOrderVCInterface, View.OnClickListener, PopupReserveListOrderVMListner
{


	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private View mView;
	private Handler mUiHandler;

	private Button mBtnDelete;
	private Button mBtnNewReserve;
	private Button mBtnGenre;
	private Button mBtnOption;

	private ToggleButton mToggleSortDateUp;
	private ToggleButton mToggleSortDateDown;
	private ToggleButton mToggleSortNameUp;
	private ToggleButton mToggleSortNameDown;

	private LinearLayout mLinearLayoutMain;

	private PopupReserveListOrderMVInterface mModel;
	private CommonVCListener mCommonVCListener;

	/**
	 * コンストラクタです
	 * @param context コンテキストオブジェクトです
	 * @param uiHandler UIスレッドのハンドラーです
	 * @param model モデルインターフェースです
	 */

	public PopupReserveListOrderView(Context context, Handler uiHandler, PopupReserveListOrderMVInterface model)
	{

		super();

		mContext = context;
		mUiHandler = uiHandler;
		mModel = model;

		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_common_list_menu, null);

		// パーツを設定します
		mBtnDelete = (Button) mView.findViewById(R.id.btn_PopCmnListMenuDelete);
		// The HDDName button is used as the new-reservation button. Its label is set in
		// initReserveGenreDevice, so this lookup must come before that call.
		mBtnNewReserve = (Button) mView.findViewById(R.id.btn_PopCmnListMenuHDDName);

		initReserveGenreDevice();
		mBtnOption = (Button) mView.findViewById(R.id.btn_PopCmnListMenuOption);
		// This background lasts only until the posted updateeView runs, because updateeView sets
		// it again through setRadioGroupEnabled.
		if (mModel.getSortOrder() != SortOrderType.CODE.DATE_ASC_ORDER)
		{
			mBtnOption.setBackgroundResource(R.drawable.bg_btn_menu_sort_channel);
		}
		else
		{
			mBtnOption.setBackgroundResource(R.drawable.bg_btn_menu_sort);
		}

		mToggleSortDateUp = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_date_up);
		mToggleSortDateDown = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_date_down);
		mToggleSortNameUp = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_name_up);
		mToggleSortNameDown = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_name_down);
		mLinearLayoutMain = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenuMain);

		mLinearLayoutMain = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenuMain);

		// 名前順ソートの項目は表示しません
		LinearLayout sortName_Up = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenu_sort_name_up);
		LinearLayout sortName_Down = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenu_sort_name_down);
		// The name toggles keep their click listeners, but their rows are hidden, so only the two
		// date toggles can be pressed.
		sortName_Up.setVisibility(View.GONE);
		sortName_Down.setVisibility(View.GONE);

		// リスナーを設定します
		mBtnDelete.setOnClickListener(this);
		mBtnNewReserve.setOnClickListener(this);
		mBtnOption.setOnClickListener(this);

		// ビューの表示を更新します
		updateeView();

		mToggleSortDateUp.setOnClickListener(this);
		mToggleSortDateDown.setOnClickListener(this);
		mToggleSortNameUp.setOnClickListener(this);
		mToggleSortNameDown.setOnClickListener(this);
		// When isStbCheck is true, the delete button reads as deleting the selected reservations;
		// otherwise it reads as deleting reservations.
		int resId = ProgramManager.getSharedInstance().isStbCheck() ? R.string.textDeleteSelectedReserve : R.string.textDeleteReserve;

		mBtnDelete.setText(this.mContext.getResources().getString(resId));

		// START アニメーションの開始
		mUiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				ObjectAnimator animator = ViewUtility.getStartAnimationListMenu(mContext, mLinearLayoutMain);
				animator.start();
			}
		});
	}


	private void initReserveGenreDevice()
	{
		mBtnGenre = (Button) mView.findViewById(R.id.btn_PopCmnListMenuGenre);
		TextView textGenre = (TextView) mView.findViewById(R.id.txt_PopCmnListMenuGenre);
		// When isStbCheck is false, the genre button and its caption are shown and listened to.
		// Otherwise they are hidden and unhooked, and the new-reservation button gets the box
		// label.
		if(!ProgramManager.getSharedInstance().isStbCheck())
		{
			mBtnGenre.setVisibility(View.VISIBLE);
			mBtnGenre.setOnClickListener(this);
			textGenre.setVisibility(View.VISIBLE);
			textGenre.setText(R.string.textReserveListMenuGenre);
			mBtnNewReserve.setText(mContext.getResources().getString(R.string.textNewReserve));
		}
		else
		{
			mBtnGenre.setVisibility(View.GONE);
			mBtnGenre.setOnClickListener(null);
			textGenre.setVisibility(View.GONE);
			mBtnNewReserve.setText(mContext.getResources().getString(R.string.textNewReserve_Box));
		}
	}

	@Override
	public void updateeView()
	{
		mUiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// ソート順の状態を変更します
					mToggleSortDateUp.setChecked(false);
					mToggleSortDateDown.setChecked(false);
					mToggleSortNameUp.setChecked(false);
					mToggleSortNameDown.setChecked(false);

					switch (mModel.getSortOrder())
					{
						case DATE_ASC_ORDER:
							mToggleSortDateUp.setChecked(true);
							break;


						case DATE_ORDER:
							mToggleSortDateDown.setChecked(true);
							break;

						case NAME_ASC_ORDER:
							mToggleSortNameUp.setChecked(true);
							break;

						case NAME_ORDER:
							mToggleSortNameDown.setChecked(true);
							break;

						// BROADCASTER_ORDER also checks the date-down toggle, because
						// onCheckedChanged maps that toggle to it. DATE_ORDER shares the same
						// toggle.
						case BROADCASTER_ORDER:
							mToggleSortDateDown.setChecked(true);
							break;

						default:
							break;
					}

				// The genre label is built as start text, then the selected genre name, then end
				// text. It is written only while the genre button is shown.
				StringBuilder sb = new StringBuilder();
				sb.append(mContext.getResources().getString(R.string.textRecordListGenreStart));
				sb.append(mModel.getSelectedGenreName());
				sb.append(mContext.getResources().getString(R.string.textRecordListGenreEnd));
				if(!ProgramManager.getSharedInstance().isStbCheck())
				{
					mBtnGenre.setText(sb.toString());
				}

				// One flag drives both the delete button and the sort toggles.
				boolean isEnabled = setEnabled();
				mBtnDelete.setEnabled(isEnabled);

				setRadioGroupEnabled(isEnabled);
			}
		});
	}

	private void setRadioGroupEnabled(boolean isEnabled)
	{
		mToggleSortDateUp.setEnabled(isEnabled);
		mToggleSortDateDown.setEnabled(isEnabled);
		mToggleSortNameUp.setEnabled(isEnabled);
		mToggleSortNameDown.setEnabled(isEnabled);

		// While the toggles are disabled, the option button shows the progress background instead
		// of the sort background.
		if(isEnabled)
		{
			mBtnOption.setBackgroundResource(R.drawable.bg_btn_menu_sort);
		}
		else
		{
			mBtnOption.setBackgroundResource(R.drawable.bg_btn_menu_sort_progress);
		}
	}

	@Override
	public View getView()
	{
		return mView;
	}

	@Override
	public void destroyView()
	{
		// Every posted runnable and click handler here reads these fields, so this must be the
		// last call on the view.
		mContext = null;
		mLayoutInflater = null;
		mView = null;
		mUiHandler = null;
		mModel = null;

		mBtnDelete = null;
		mBtnNewReserve = null;
		mBtnGenre = null;
		mBtnOption = null;

		mToggleSortDateUp = null;
		mToggleSortDateDown = null;
		mToggleSortNameUp = null;
		mToggleSortNameDown = null;

		mCommonVCListener = null;
	}

	@Override
	public void onActivationDeleteButton()
	{
		// ボタンを活性化します
		mUiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Only the delete button is re-enabled; the toggles keep their state until the
				// next updateeView.
				mBtnDelete.setEnabled(true);
			}
		});
	}


	@Override
	public void onClick(View v)
	{

		// Sort toggles go to onCheckedChanged, the genre, delete and new-reservation buttons send
		// their codes, and the option button closes the menu.
		switch (v.getId())
		{
			case R.id.rdo_PopCmnListMenu_sort_date_up:
			case R.id.rdo_PopCmnListMenu_sort_date_down:
			case R.id.rdo_PopCmnListMenu_sort_name_up:
			case R.id.rdo_PopCmnListMenu_sort_name_down:
				this.onCheckedChanged(v.getId());
				break;

			case R.id.btn_PopCmnListMenuGenre:
				notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_GENRE.encode());

				break;
			case R.id.btn_PopCmnListMenuDelete:
				notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_DELETE.encode());
				break;
			case R.id.btn_PopCmnListMenuHDDName:
				notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_ADD.encode());
				break;
			case R.id.btn_PopCmnListMenuOption:
				changeScreenSource();
				break;
			default:
				break;
		}

	}

	public void onCheckedChanged(int checkedId)
	{
		// An unknown id leaves the order at DATE_ASC_ORDER.
		SortOrderType.CODE sortOrderFlag = SortOrderType.CODE.DATE_ASC_ORDER;
		switch (checkedId)
		{
			case R.id.rdo_PopCmnListMenu_sort_date_up:
				sortOrderFlag = SortOrderType.CODE.DATE_ASC_ORDER;
				break;

			case R.id.rdo_PopCmnListMenu_sort_name_up:
				sortOrderFlag = SortOrderType.CODE.NAME_ASC_ORDER;
				break;

			case R.id.rdo_PopCmnListMenu_sort_name_down:
				sortOrderFlag = SortOrderType.CODE.NAME_ORDER;
				break;

			case R.id.rdo_PopCmnListMenu_sort_date_down:
				// The date-down toggle selects channel order, not DATE_ORDER.
				sortOrderFlag = SortOrderType.CODE.BROADCASTER_ORDER;
				break;

			default:
				break;
		}

		// updateeView is posted, so when this runs on the UI thread the toggles are redrawn after
		// setSortOrder below has stored the new order. Choosing the current order only redraws.
		this.updateeView();

		// If the order is unchanged, nothing is stored, no event is sent and the menu stays open.
		if(!sortOrderFlag.equals(mModel.getSortOrder()))
		{
			/* GoogleAnalytics */
			if (sortOrderFlag == SortOrderType.CODE.DATE_ASC_ORDER)
			{
				GASingleton.getInstance().sendUserEvent(UserEvent.ReserveList_SortByDatetime);
			}
			else
			{
				if (sortOrderFlag == SortOrderType.CODE.BROADCASTER_ORDER)
				{
					GASingleton.getInstance().sendUserEvent(UserEvent.ReserveList_SortByChannel);
				}
			}

			mModel.setSortOrder(sortOrderFlag);
			changeScreenSource();
		}

	}

	/**
	 * リスナーを設定します
	 * @param listener リスナーです
	 */
	public void setTouchListener(CommonVCListener listener)
	{
		this.mCommonVCListener = listener;
	}

	/**
	 * 画面クリックを受け取った場合、上位レイヤに通知します
	 * @param koubetuId クリックルールID
	 */
	public void notifyTouchListener(int koubetuId)
	{
		if(this.mCommonVCListener != null)
		{
			this.mCommonVCListener.onGetTouch(koubetuId);
		}
	}

	private boolean setEnabled()
	{
		// Enablement requires a non-null, non-empty schedule list and isDelete(this) returning
		// false; a null or empty list disables the controls.
		return
		(mModel.getmSchedules() != null) &&
		(mModel.getmSchedules().size() != 0) &&
		!mModel.isDelete(this);
	}

	@Override
	public void changeScreenSource()
	{

		mUiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The menu closes through its finish animation. BACK is sent from the listener
				// when the animation ends or is cancelled, so the caller acts only once the
				// animation has stopped.
				ObjectAnimator finishAnimationListMenu = ViewUtility.getFinishAnimationListMenu(mContext, mLinearLayoutMain);
				finishAnimationListMenu.start();
				finishAnimationListMenu.addListener(new Animator.AnimatorListener()
				{

					@Override
					public void onAnimationStart(Animator animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animator animation)
					{
					}

					@Override
					public void onAnimationEnd(Animator animation)
					{
						notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_BACK.encode());
					}

					@Override
					public void onAnimationCancel(Animator animation)
					{
						notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_BACK.encode());
					}
				});

			}
		});

	}


}
