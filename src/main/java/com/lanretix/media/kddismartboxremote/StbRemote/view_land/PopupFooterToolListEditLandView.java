/*
 * Drives a popup for rearranging footer tools: a grid lists the model's tools, and six footer
 * toggle buttons show the model's footer tools. Long-pressing a grid item, or any footer button
 * except the fifth, starts a drag whose clip text carries a source index, with grid items offset
 * by six. Dropping on a footer button passes that source and the target index to the model's
 * replaceFooterTools, then refreshes the grid. The Complete button and the fifth (cancel) button
 * are reported to the registered listener as encoded touch codes. The constructor builds the view
 * and starts the staggered bounce animation, and destroyView releases the references.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view_land;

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
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFooterToolListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CorrectShadowBuilder;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupFooterToolListEditAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupFooterToolListEditVCInterface;

import java.util.ArrayList;

public class PopupFooterToolListEditLandView
		implements PopupFooterToolListEditVCInterface, AdapterView.OnItemLongClickListener, View.OnDragListener,
		View.OnLongClickListener, View.OnClickListener {
	private Context mContext;
	private View mView;
	private Button mBtnComplite;
	private FooterToolListVCListener mListener;
	private GridView mGridView;
	private PopupFooterToolListEditMVInterface mModel;
	private PopupFooterToolListEditAdapter mAdapter;
	/**
	 * Footer buttons in layout order; index i matches getFooterTools().get(i) and the indexes
	 * returned by getButtonPosition.
	 */
	private ArrayList<ToggleButton> mButtonList = new ArrayList<>();
	/**
	 * Holds only the animator most recently started by the opening animation.
	 */
	private ObjectAnimator mAnimation;
	private RelativeLayout mLayoutDashStroke;

	/**
	 * Used to post the header fade-out and the opening animation, so they run as later messages on
	 * the handler's thread rather than inside the constructor.
	 */
	private Handler mUiHandler;

	public PopupFooterToolListEditLandView(Context context, Handler handler, PopupFooterToolListEditMVInterface model) {
		mContext = context;
		mUiHandler = handler;
		mModel = model;

		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the caller must attach getView(); the footer and header
		// layouts below are inflated straight into their placeholder groups.
		mView = inflate.inflate(R.layout.pop_tool_edit, null);

		ViewGroup footerArea = (ViewGroup) mView.findViewById(R.id.lay_tools_FooterArea);
		inflate.inflate(R.layout.footer, footerArea);

		ViewGroup headerArea = (ViewGroup) mView.findViewById(R.id.lay_tools_HeaderArea);
		inflate.inflate(R.layout.parts_header_main, headerArea);
		mBtnComplite = (Button) mView.findViewById(R.id.btn_ToolsComplete);
		mBtnComplite.setOnClickListener(this);
		setHeaderString(context);

		mGridView = (GridView) mView.findViewById(R.id.grd_ToolsMain);
		mGridView.setNumColumns(FooterToolType.getGridNumColumns(mModel.getTools()));
		mAdapter = new PopupFooterToolListEditAdapter(context, mModel);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemLongClickListener(this);
		
		Button btnHome = (Button)mView.findViewById(R.id.btn_HeaderMain_Home);
		Button btnPower = (Button)mView.findViewById(R.id.btn_HeaderMain_Power);
		// Home and Power from the shared header fade out on this screen; the locals are
		// effectively final, which lets the anonymous Runnable capture them.
		mUiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				ViewUtility.getAnimationDisappear(btnHome).start();
				ViewUtility.getAnimationDisappear(btnPower).start();
			}
		});

		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_1st));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_2nd));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_3rd));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_4th));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_5th));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_6th));
		// Index 4 is the fifth (cancel) button; it starts checked, and unlike the others onClick
		// never unchecks it.
		mButtonList.get(4).setChecked(true);

		// Expects the model to supply at least six footer tools; each background comes from the
		// tool's screen id with color argument 0, the same call ACTION_DRAG_ENDED repeats.
		for (int i = 0; i < mButtonList.size(); i++) {
			ToggleButton button = mButtonList.get(i);
			button.setBackgroundResource(FooterToolType.getFooterToolBackgroundByColor(
					mModel.getFooterTools().get(i).getmScreenId(), 0));
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setOnDragListener(this);
		}
		// The root also listens for drags, so a drop outside the footer buttons reaches onDrag and
		// is ignored there.
		mView.setOnDragListener(this);

		// Dash stroke
		mLayoutDashStroke = (RelativeLayout) mView.findViewById(R.id.lay_footer_dash_stroke);
		mLayoutDashStroke.setVisibility(View.VISIBLE);

		startOpeningAnimation();
	}

	private void startOpeningAnimation() {
		
		mUiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				
				for(int i = 0; i < mButtonList.size(); i++){
					// the 5th button (cancel) does not bounce
					if(i == 4){
						continue;
					}
					
					// Delay grows with the grid size up to ten items, then by button index: with 7
					// grid items button 2 waits (7+2)*100 = 900 ms, and with 15 items button 5
					// waits (10+5)*100 = 1500 ms.
					int count = 10;
					if(mAdapter.getCount()<= count){
						count = mAdapter.getCount();
					}
					
					mAnimation = ViewUtility.getAnimationIconBound(mButtonList.get(i));
					mAnimation.setStartDelay((count + i) * 100);
					mAnimation.start();
					// The listener is added after start() and still gets the end or cancel
					// callback; whichever bounce finishes first switches the adapter animation
					// off.
					mAnimation.addListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator arg0) {

						}
						
						@Override
						public void onAnimationRepeat(Animator arg0) {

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

	/**
	 * Guarded because an animator can finish after destroyView has nulled mAdapter.
	 */
	private void setAdapterAnimationEnable(boolean enable) {
		if(mAdapter != null){
			mAdapter.setAnimationEnable(enable);
		}
	}

	
	/**
	 * Public but also called from the constructor; it sets only the Complete button's label.
	 */
	public void setHeaderString(Context context) {
		Resources resources = context.getResources();
		mBtnComplite.setText(resources.getString(R.string.textComplite));
	}

	@Override
	public void onClick(View v) {
		// Footer buttons other than the fifth send nothing to the listener; they are forced back
		// to unchecked so a tap never toggles them.
		switch (v.getId()) {
		// Head
		case R.id.btn_ToolsComplete:
			notifyTouchListener(OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_COMPLETE.encode().intValue());
			break;
		// Suppress toggle button
		case R.id.btn_footer_1st:
		case R.id.btn_footer_2nd:
		case R.id.btn_footer_3rd:
		case R.id.btn_footer_4th:
		case R.id.btn_footer_6th:
			((ToggleButton) v).setChecked(false);
			break;
		case R.id.btn_footer_5th:
			notifyTouchListener(OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_CANCEL.encode().intValue());
			break;
		default:
			break;
		}
	}

	/**
	 * Example: long-pressing grid item 2 starts a drag carrying the text "8".
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

		ImageView imageview = (ImageView) view.findViewById(R.id.img_GridImage_Thumbnail);

		// grid items are numbered after the six footer buttons
		startDrag(imageview, position + 6);
		// Returning false leaves the long click unconsumed even though the drag has started.
		return false;
	}

	private void startDrag(View view, int position) {
		// The index travels as plain text and is parsed back with Integer.valueOf in onDrag, so it
		// must stay a decimal integer.
		ClipData clipData = ClipData.newPlainText("Item", Integer.toString(position));
		View.DragShadowBuilder shadowBuilder = new CorrectShadowBuilder(view, (view.getWidth() / 2), view.getHeight());
		view.startDrag(clipData, shadowBuilder, null, 0);
	}

	@Override
	public void setTouchListener(FooterToolListVCListener listener) {
		mListener = listener;
	}

	@Override
	public void destroyView() {
		// Only the last bounce animator is cancelled; every field is nulled afterwards, so calling
		// other methods after this would hit null fields.
		mAnimation.cancel();
		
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
	public boolean onLongClick(View v) {
		// The fifth button maps to -1, so it consumes the long press without dragging; the others
		// drag with footer index 0 to 3 or 5.
		int position = getButtonPosition(v.getId());
		if (position < 0) {
			return true;
		}

		startDrag(v, position);
		return false;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// After any drag, all six backgrounds are rebuilt from the model, which by then
			// reflects a completed drop.
			for (int i = 0; i < 6; i++) {
				mButtonList.get(i)
						.setBackgroundResource(FooterToolType.getFooterToolBackgroundByColor(
								mModel.getFooterTools().get(i).getmScreenId(), 0));
			}
			break;
		case DragEvent.ACTION_DROP:
			// The receiving view decides the target: the root view or the fifth button yield -1,
			// and the drop is discarded.
			int dist = getButtonPosition(v.getId());
			if (dist < 0) {
				mView.invalidate();
				return true;
			}
			ClipData data = event.getClipData();
			// Example: grid item 2 dropped on the sixth button gives src 8 and dist 5; footer
			// button 2 dropped on the fourth gives src 1 and dist 3.
			int src = Integer.valueOf(data.getItemAt(0).coerceToText(mContext).toString());
			mModel.replaceFooterTools(src, dist);
			mAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		// Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
		// the remaining events of the drag.
		return true;
	}

	// The 5th button (cancel) is not a drop target, so it has no position
	private int getButtonPosition(int id) {
		switch (id) {
		case R.id.btn_footer_1st:
			return 0;
		case R.id.btn_footer_2nd:
			return 1;
		case R.id.btn_footer_3rd:
			return 2;
		case R.id.btn_footer_4th:
			return 3;
		case R.id.btn_footer_6th:
			return 5;
		default:
			return -1;
		}
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void notifyTouchListener(FooterToolInterface fti) {

		// Touches arriving before setTouchListener or after destroyView are dropped silently.
		if (mListener != null) {
			mListener.onGetTouch(fti);
		}
	}

	@Override
	public void notifyTouchListener(int encode) {

		if (mListener != null) {
			mListener.onGetTouch(encode);
		}
	}
}
