/*
 * Builds the pop-up for rearranging footer tools: a grid of available tools above a row of footer
 * toggle buttons. Long-pressing a grid item or one of the first four footer slots starts a drag
 * whose clip text carries the source position. Dropping onto one of those four slots passes both
 * positions to the model's replaceFooterTools and refreshes the grid. Grid items are encoded as 6
 * plus their grid position and footer slots as 0 to 3, so one integer names either kind. The
 * Complete and fifth footer buttons are reported to the listener as touch codes, and destroyView
 * cancels the opening animation and drops every reference.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFooterToolListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupFooterToolListEditAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupFooterToolListEditVCInterface;

import java.util.ArrayList;

/**
 * Footer tool list edit pop up view class
 *
 */
public class PopupFooterToolListEditView implements PopupFooterToolListEditVCInterface , 
									AdapterView.OnItemLongClickListener, View.OnDragListener, View.OnLongClickListener,
									View.OnClickListener {

	/**
	 * Context
	 */
	private Context 					mContext;
	/**
	 * Handler for executing on UI thread
	 */
	private Handler						mUiHandler;
	/**
	 * Model interface
	 */
	private PopupFooterToolListEditMVInterface 	mModel;
	/**
	 * View
	 */
	private View						mView;
	/**
	 * Complete button
	 */
	private Button						mBtnComplite;
	/**
	 * Footer tool grid view;
	 */
	private GridView					mGridView;
	/**
	 * Animation
	 */
	private ObjectAnimator 				mAnimation;
	/**
	 * Toggle button list
	 */
	private ArrayList<ToggleButton> 	mButtonList = new ArrayList<>();
	/**
	 * Adapter
	 */
	private PopupFooterToolListEditAdapter	mAdapter;
	/**
	 * Touch event
	 */
	private FooterToolListVCListener		mListener;
	
	/**
	 * Optional dashed outline in the footer layout; it stays null when the layout has no such
	 * view, and it is only ever shown here.
	 */
	private LinearLayout					mLayoutDashStroke;
	/**
	 * Constructor
	 * @param context
	 * @param handler
	 * @param model
	 */
	public PopupFooterToolListEditView(Context context, Handler handler, PopupFooterToolListEditMVInterface model) {
		mContext = context;
		mUiHandler = handler;
		
		mModel = model;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.pop_tool_edit, null);

		// The footer row is inflated into the pop-up's footer area, so the footer button ids below
		// resolve in the same view tree as the grid.
		inflater.inflate(R.layout.footer, (ViewGroup) mView.findViewById(R.id.lay_tools_FooterArea));
		
		mBtnComplite = (Button)mView.findViewById(R.id.btn_ToolsComplete);
		
		mBtnComplite.setOnClickListener(this);
		
		setHeaderString(mContext);
		
		// grid setting
		mGridView = (GridView)mView.findViewById(R.id.grd_ToolsMain);
		// The column count comes from the model's tool list, so the model must already hold its
		// tools when this view is built.
		mGridView.setNumColumns(FooterToolType.getGridNumColumns(mModel.getTools()));
		
		// adapter setting
		mAdapter = new PopupFooterToolListEditAdapter(mContext, mModel);

		// grid
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemLongClickListener(this);
		
		// toggle button list setting
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_1st));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_2nd));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_3rd));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_4th));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_5th));
		// When the layout has no sixth button, a detached ToggleButton fills the slot, so the list
		// always has six entries for the loop below and the six-step loop in onDrag.
		if (mView.findViewById(R.id.btn_footer_6th) != null) {
			mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_6th));
		} else {
			mButtonList.add(new ToggleButton(mContext)); // stub
		}
		// Index size minus 2 is always the fifth button, which starts checked; its click is the
		// Cancel action in onClick.
		mButtonList.get(mButtonList.size() - 2).setChecked(true);

		// Button i, including a detached stub, takes footer tool i's background with variant 0, so
		// the model must supply at least six footer tools.
		for(int i = 0; i < mButtonList.size(); i++) {
			ToggleButton button = mButtonList.get(i);
			button.setBackgroundResource(FooterToolType.getFooterToolBackgroundByColor(
					mModel.getFooterTools().get(i).getmScreenId(), 0));
			
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setOnDragListener(this);
		}
		
		// The root also listens, so a drop on empty space reaches onDrag, gets position -1 and
		// changes nothing.
		mView.setOnDragListener(this);
		
		if((mLayoutDashStroke = (LinearLayout)mView.findViewById(R.id.lay_footer_dash_stroke)) != null) {
			mLayoutDashStroke.setVisibility(View.VISIBLE);
        }
		
		startOpeningAnimation();
		
	}
	
	/**
	 * Set start delay
	 */
	private void startOpeningAnimation() {
		mUiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// If destroyView ran before this posted runnable, the list is null and no
				// animation starts.
				if (mButtonList == null) {
					return;
				}
				
				// Only the first size minus 2 buttons bounce, four with the six-entry list. The
				// base delay is the grid item count capped at 10, and each later button adds 100
				// ms: with 4 items they start at 400, 500, 600 and 700 ms, and with 15 items at
				// 1000 to 1300 ms.
				for(int i=0; i<mButtonList.size()-2; i++){
					int delay = 10; // capped at 10
					if (mAdapter.getCount() <= delay) {
						delay = mAdapter.getCount();
					}
					mAnimation = ViewUtility.getAnimationIconBound(mButtonList.get(i));
					mAnimation.setStartDelay((delay + i) * 100);
					mAnimation.start();
					// mAnimation keeps only the last animator, but each animator turns the
					// adapter's animation off when it ends or is cancelled.
					mAnimation.addListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator arg0) {
							// do nothing
						}
						
						@Override
						public void onAnimationRepeat(Animator arg0) {
							// do nothing
						}
						
						@Override
						public void onAnimationEnd(Animator arg0) {
							setAdapterAnimationEnable(false);
						}
						
						@Override
						public void onAnimationCancel(Animator arg0) {
							setAdapterAnimationEnable(false);
						}
					});
				}
			}
		});
	}
	
	private void setAdapterAnimationEnable(boolean bool) {
		// Covers animators that end after destroyView has cleared mAdapter.
		if (mAdapter != null) {
			mAdapter.setAnimationEnable(bool);
		}
	}
	
	public void setHeaderString(Context context) {
		Resources res = context.getResources();
		mBtnComplite.setText(res.getString(R.string.textComplite));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Complete and the fifth button report COMPLETE and CANCEL; the other footer buttons are
		// unchecked again, so a tap never leaves them toggled on.
		case R.id.btn_ToolsComplete:
			notifyTouchListener(OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_COMPLETE.encode());
			break;
		case R.id.btn_footer_1st:
		case R.id.btn_footer_2nd:
		case R.id.btn_footer_3rd:
		case R.id.btn_footer_4th:
		case R.id.btn_footer_6th:
			((ToggleButton) v).setChecked(false);
			break;
		case R.id.btn_footer_5th:
			notifyTouchListener(OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_CANCEL.encode());
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The offset of 6 keeps grid positions clear of footer slots 0 to 3 in the clip text, so
		// grid item 2 is sent as 8. The drag starts from the item's thumbnail.
		startDrag((ImageView)view.findViewById(R.id.img_GridImage_Thumbnail),  6 + position);
		return false;
	}
	
	@Override
	public boolean onLongClick(View view) {
		int position = getButtonPosition(view.getId());
		// The fifth, sixth and any other button cannot be dragged; returning true consumes the
		// long press.
		if(position < 0) {
			return true;
		}
		
		startDrag(view , position);
		
		return false;
	}
		
	private void startDrag(View view, int position) {
		ClipData data = ClipData.newPlainText("Item", Integer.toString(position));
		
		// The clip text is the only drag payload; the shadow builder gets the view, half its width
		// and its full height.
		view.startDrag(data, new CorrectShadowBuilder(view, view.getWidth() / 2, view.getHeight()), null, 0);

	}
	
	@Override
	public View getView() {
	    return mView;
	}

	@Override
	public void setTouchListener(FooterToolListVCListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyTouchListener(FooterToolInterface addedIcon) {
		// With no listener set, the touch is dropped.
		if (mListener == null) {
			return;
		}
		
		mListener.onGetTouch(addedIcon);
	}
	
	@Override
	public void notifyTouchListener(int id) {
		if (mListener == null) {
			return;
		}
		
		mListener.onGetTouch(id);
	}
	
	@Override
	public void destroyView() {
		// Must run before mAnimation is set to null; mAnimation is still null if the constructor's
		// posted runnable has not yet run.
		if (mAnimation != null) {
			mAnimation.cancel();
		}
		
		mContext = null;
		mUiHandler = null;
		mModel = null;
		mView = null;
		mBtnComplite = null;
		
		mAdapter = null;
		mGridView = null;
		mListener = null;
		
		mButtonList.clear();
		mButtonList = null;
		
		mAnimation = null;
	}
	
	@Override
	public boolean onDrag(View view, DragEvent event) {
		switch(event.getAction()) {
		case DragEvent.ACTION_DROP:
			ClipData data;
			// Only footer slots 0 to 3 accept a drop; the root view and the fifth or sixth button
			// give -1.
			int position = getButtonPosition(view.getId());
			
			if(position < 0) {
				// dropped outside a footer slot
				mView.invalidate();
				return true;
			}
			data = event.getClipData();
			ClipData.Item item = data.getItemAt(0);
			// Reads back the position encoded by startDrag: grid item 2 dropped on the third
			// footer button gives beforePosition 8 and position 2, so the model gets
			// replaceFooterTools(8, 2).
			int beforePosition = Integer.valueOf(item.coerceToText(mContext).toString());

			mModel.replaceFooterTools(beforePosition, position);
			// Only the grid is notified here; the footer backgrounds are repainted when the drag
			// ends.
			mAdapter.notifyDataSetChanged();
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// Since onDrag returns true for every event, each listening view receives DRAG_ENDED,
			// so all six backgrounds are repainted once per listener, using the plain background
			// rather than the variant-0 one set in the constructor.
			for(int i = 0; i < 6; i++) {
				ToggleButton button = mButtonList.get(i);
				button.setBackgroundResource(FooterToolType.getFooterToolBackground(
						mModel.getFooterTools().get(i).getmScreenId()));
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * Maps the first four footer button ids to slots 0 to 3; every other id, the fifth and sixth
	 * buttons included, gives -1, which callers read as not draggable or not a drop target.
	 */
	private int getButtonPosition(int viewId) {
		int position;
		
		switch(viewId) {
		case R.id.btn_footer_1st:
			position = 0;
			break;
		case R.id.btn_footer_2nd:
			position = 1;
			break;
		case R.id.btn_footer_3rd:
			position = 2;
			break;
		case R.id.btn_footer_4th:
			position = 3;
			break;
		default:
			return -1;
		}
		
		return position;
	}
}
