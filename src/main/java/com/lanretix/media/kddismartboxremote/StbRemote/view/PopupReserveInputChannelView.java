/*
 * Shows a popup for entering a reservation channel as three single digits. The constructor takes
 * the channel from the handed-over create data and inflates the common text popup with the
 * channel-input parts placed in its main area. It then seeds three 0–9 wheels from the channel's
 * three-digit string and wires Cancel and OK. A click is passed to the registered CommonVCListener
 * as 0 or 1, and the caller then reads the chosen number through getPickerNum. Title and focus
 * changes are posted to the UI handler instead of being applied directly.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveInputChannelMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveInputChannelVCInterface;

/**
 * PopupReserveInputChannelViewクラスです
 * 予約用チャンネル3桁入力画面のViewです
 */
public class PopupReserveInputChannelView implements CommonVCInterface, View.OnClickListener, AdapterView.OnItemClickListener, PopupReserveInputChannelVCInterface
{

	private LayoutInflater mLayoutInflater;
	private Handler mUiHandler;

	private View mView;

	private PopupReserveChannelCreateData mContentData;
	private ChannelInterface mChannel;
	private Button mButtonCancel;
	private Button mButtonOk;

	private TextView mTitle;
	private NumberPicker mPicker1;
	private NumberPicker mPicker2;
	private NumberPicker mPicker3;

	private CommonVCListener mCommonVCListener;

	/**
	 * コンストラクタです.
	 * @param mContext コンテキストです
	 * @param mUiHandler UIスレッドのハンドラです
	 * @param model モデルインターフェースです
	 * @param data 引き継ぎデータです
	 */
	public PopupReserveInputChannelView(Context mContext ,Handler mUiHandler, PopupReserveInputChannelMVInterface model, SetContentData data)
	{

		// The handler has to be stored before setTitles is called below, because setTitles posts
		// through it.
		this.mUiHandler = mUiHandler;
		// 引継ぎ情報を元に変数を格納します
		if(data.getScreenKey() instanceof PopupReserveChannelCreateData)
		{
			mContentData = (PopupReserveChannelCreateData) data.getScreenKey();
			mChannel = mContentData.getChannel();
		}
		// レイアウトインフレータを取得します
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 3桁入力画面を元にビューを生成します
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		// With a non-null root, inflate attaches the channel-input parts into the popup's main
		// area, so the button and picker lookups below find them inside mView.
		mLayoutInflater.inflate(R.layout.parts_rsv_channel_input, (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea));
		mButtonCancel = (Button) mView.findViewById(R.id.btn_ReserveInputChannel_Cancel);
		mButtonOk = (Button) mView.findViewById(R.id.btn_ReserveInputChannel_OK);
		mTitle = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);
		mPicker1 = (NumberPicker) mView.findViewById(R.id.npk_ReserveInputChannel_Picker1);
		mPicker2 = (NumberPicker) mView.findViewById(R.id.npk_ReserveInputChannel_Picker2);
		mPicker3 = (NumberPicker) mView.findViewById(R.id.npk_ReserveInputChannel_Picker3);
		// タイトルの文言を設定します
		setTitles();
		// NumberPickerの初期設定です
		mPicker1.setMaxValue(9);
		mPicker1.setMinValue(0);
		// Each wheel takes one character of the three-digit string, e.g. "041" gives 0, 4 and 1.
		// Integer.valueOf needs a digit at each of the first three positions.
		mPicker1.setValue(Integer.valueOf(mChannel.getThreeDigitNumber().substring(0,1)));
		mPicker1.setWrapSelectorWheel(true);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so the
		// value changes through the wheel only.
		mPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mPicker2.setMaxValue(9);
		mPicker2.setMinValue(0);
		mPicker2.setValue(Integer.valueOf(mChannel.getThreeDigitNumber().substring(1,2)));
		mPicker2.setWrapSelectorWheel(true);
		mPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mPicker3.setMaxValue(9);
		mPicker3.setMinValue(0);
		mPicker3.setValue(Integer.valueOf(mChannel.getThreeDigitNumber().substring(2,3)));
		mPicker3.setWrapSelectorWheel(true);
		mPicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// リスナーを設定します
		mButtonCancel.setOnClickListener(this);
		mButtonOk.setOnClickListener(this);
	}

	/**
	 * 文言を設定します.
	 */
	private void setTitles()
	{
		final TextView finalTitle = mTitle;

		// The title text is applied in a later UI-thread pass, not while the constructor runs.
		mUiHandler.post(
				new Runnable()
				{
					@Override
					public void run()
					{
						finalTitle.setText("3桁入力");
					}
				}
			);
	}

	@Override
	public View getView()
	{
		return mView;
	}

	@Override
	public void viewUpdate()
	{
		mUiHandler.post(
				new Runnable()
				{
					@Override
					public void run()
					{
					}
				}
			);
	}

	@Override
	public int getIndex()
	{
		return 1;
	}

	@Override
	public void destroyView()
	{
	}

	@Override
	public void setFoucus()
	{

		mUiHandler.post(
				new Runnable()
				{
					@Override
					public void run()
					{
						// The first focus goes to Cancel, not OK.
						mButtonCancel.requestFocus();
					}
				}
		);

	}

	@Override
	public void onClick(View view)
	{
		// Raw ids are sent to the listener: 0 for Cancel and 1 for OK.
		switch(view.getId())
		{
		case R.id.btn_ReserveInputChannel_Cancel:
			// キャンセルを通知します
			notifyTouchListener(0);
			break;
		case R.id.btn_ReserveInputChannel_OK:
			// OKを通知します
			notifyTouchListener(1);
			break;


		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	/**
	 * VCリスナーを設定します
	 * @param listener VCリスナーです
	 */
	public void setTouchListener(CommonVCListener listener)
	{
		this.mCommonVCListener = listener;
	}

	/**
	 * VCリスナーへイベントを通知します
	 * @param onTouchID 発生したイベントの種類です
	 */
	public void notifyTouchListener(int onTouchID)
	{
		// With no listener registered, the click is dropped.
		if(this.mCommonVCListener != null)
		{
			this.mCommonVCListener.onGetTouch(onTouchID);
		}
	}

	@Override
	public void keyUp()
	{

		// findFocus returns the view that currently holds focus inside mView, so a view must
		// already be focused, e.g. after setFoucus has run. The search runs now, and only the
		// focus change is posted.
		final View nextView = mView.findFocus().focusSearch(View.FOCUS_UP);
		if (nextView != null)
		{
			mUiHandler.post(
					new Runnable()
					{
						@Override
						public void run()
						{
							nextView.requestFocus();
						}
					}
			);
		}
	}

	@Override
	public void keyDown()
	{
		// Mirrors keyUp, searching downward from the focused view.
		final View nextView = mView.findFocus().focusSearch(View.FOCUS_DOWN);
		if (nextView != null)
		{
			mUiHandler.post(
					new Runnable()
					{
						@Override
						public void run()
						{
							nextView.requestFocus();
						}
					}
			);
		}

	}

	@Override
	public String getPickerNum()
	{
		// Joining the digits as strings keeps leading zeros: wheels 0, 4 and 1 give "041", not
		// "41", so the result is always three characters.
		return String.valueOf(mPicker1.getValue()) + String.valueOf(mPicker2.getValue()) + String.valueOf(mPicker3.getValue());
	}

}
