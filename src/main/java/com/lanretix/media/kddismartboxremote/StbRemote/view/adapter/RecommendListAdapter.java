/*
 * Binds recommended feature programs into list rows with a thumbnail, channel number and name,
 * broadcast time, title and up to three reservation icons. In landscape, getCount adds two padding
 * rows that getView blanks out and isEnabled makes unclickable. For a real row, getView asks
 * searchSchedule for the earliest program-type schedule matching the program. updateReserveIcons
 * then places the record and duplicate icons and returns the free slot, which
 * updateReserveTypeIcon fills with the reservation-type icon. Skin, orientation, the current time
 * and all icon bitmaps are fixed in the constructor; only the schedule list can be replaced later,
 * through setSchedules.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecommendListBindData;

import java.util.Date;

/**
 * <PRE>
 * Description : Recommend program List Adapter.
 * </PRE>
 */
public class RecommendListAdapter extends ArrayAdapter<FeatureProgramInterface> {

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final int mLayoutId;
	/**
	 * Chooses which thumbnail view id a new row binds, and enables the text colour, arrow and
	 * ended-program greying in getView.
	 */
	private final boolean mFlg;
	/**
	 * True when ProgramManager reports orientation 0; it decides whether padding rows are added
	 * and how updateReserveIcons lays out the icons.
	 */
	private final boolean mPortraitFlag;
	/**
	 * Current time taken once at construction from NictDifferenceTime; every ended-program check
	 * in getView compares against this same instant.
	 */
	private final Date mNowDate;
	/**
	 * Shown when a program has no thumbnail and its channel has no logo, and also over programs
	 * that have ended when mFlg is set.
	 */
	private final Bitmap mDefaultThum;
	private final Bitmap mRecordingIcon;
	private final Bitmap mViewIcon;
	private final Bitmap mAutoIcon;
	private final Bitmap mRepeatIcon;
	private final Bitmap mRec;
	private final Bitmap mDuplicate;
	/**
	 * The only non-final field; searchSchedule reads it for every real row, so it must be non-null
	 * before the first real row is bound.
	 */
	private SchedulesInterface mSchedules;

	public RecommendListAdapter(final Context context, final int layoutId,
			final FeatureProgramsInterface items,
			final boolean flg,
			final SchedulesInterface schedules) {
		super(context, layoutId, items);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutId = layoutId;
		mFlg = flg;
		mSchedules = schedules;
		// orientation 0 is portrait
		mPortraitFlag = ProgramManager.getSharedInstance()
				.getLayoutOrientation() == 0;
		mNowDate = NictDifferenceTime.getInstance(mContext).getCorrectionTime();
		boolean check = ProgramManager.getSharedInstance().isSkinBackgroundColorWhite();
		Resources resource = mContext.getResources();
		// Each icon is decoded once here, in either the white-skin variant or the default variant,
		// so a later skin change shows only in a newly built adapter.
		if (check) {
			mDefaultThum = BitmapFactory.decodeResource(resource, R.drawable.img_channel_off_b);
			mRecordingIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve_b);
			mViewIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve_watch_b);
			mAutoIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve_auto_b);
			mRepeatIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve_search_b);
			mRec = BitmapFactory.decodeResource(resource, R.drawable.icon_rec_b);
			mDuplicate = BitmapFactory.decodeResource(resource, R.drawable.icon_duplicate_b);
		} else {
			mDefaultThum = BitmapFactory.decodeResource(resource, R.drawable.img_channel_off);
			mRecordingIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve);
			mViewIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve_watch);
			mAutoIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve_auto);
			mRepeatIcon = BitmapFactory.decodeResource(resource, R.drawable.icon_reserve_search);
			mRec = BitmapFactory.decodeResource(resource, R.drawable.icon_rec);
			mDuplicate = BitmapFactory.decodeResource(resource, R.drawable.icon_duplicate);
		}
	}

	@Override
	public int getCount() {
		// In landscape, two extra rows follow the real items: for example, 5 programs give a count
		// of 7, and positions 5 and 6 become padding rows.
		if (mPortraitFlag) {
			return super.getCount();
		} else {
			return super.getCount() + 2;
		}
	}
	
	/**
	 * Replaces the schedule list used for the reservation icons; rows change only when the list
	 * view binds them again.
	 */
	public void setSchedules(SchedulesInterface item) {
		mSchedules = item;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		RecommendListBindData bindData;
		// A new row binds the feature or recommend thumbnail view according to mFlg; the holder is
		// stored as the tag so that recycled rows skip the view lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);
			if (mFlg) {
				bindData = new RecommendListBindData(mContext,
						(ImageView) convertView.findViewById(R.id.img_rc_list_thum_feature),
						(TextView) convertView.findViewById(R.id.txt_rc_list_title),
						(TextView) convertView.findViewById(R.id.txt_rc_list_time),
						(TextView) convertView.findViewById(R.id.txt_rc_list_channel),
						(ImageView) convertView.findViewById(R.id.img_Item1),
						(ImageView) convertView.findViewById(R.id.img_Item2),
						(ImageView) convertView.findViewById(R.id.img_Item3));
			} else {
				bindData = new RecommendListBindData(mContext,
						(ImageView) convertView.findViewById(R.id.img_rc_list_thum_recommend),
						(TextView) convertView.findViewById(R.id.txt_rc_list_title),
						(TextView) convertView.findViewById(R.id.txt_rc_list_time),
						(TextView) convertView.findViewById(R.id.txt_rc_list_channel),
						(ImageView) convertView.findViewById(R.id.img_Item1),
						(ImageView) convertView.findViewById(R.id.img_Item2),
						(ImageView) convertView.findViewById(R.id.img_Item3));
			}
			convertView.setTag(bindData);
		} else {
			bindData = (RecommendListBindData) convertView.getTag();
		}
		
		// Visibility is reset because a recycled row may have been a padding row, which hid the
		// thumbnail.
		bindData.getProgramThumnail().setVisibility(View.VISIBLE);
		
		ProgramManager programManager = ProgramManager.getSharedInstance();
		if (programManager.isSkinBackgroundColorWhite()) {
	        // 詳細ボタン
	        View bg = convertView.findViewById(R.id.img_rc_list_arrow);
	        if (bg != null) {
	        	bg.setBackgroundResource(R.drawable.bg_btn_list_program_detail_black);
	        }
		}
		FeatureProgramInterface feature = null;
		// Positions at or past the real item count are landscape padding rows, so feature stays
		// null.
		if (super.getCount() > position) {
			feature = getItem(position);
		}
		if (null == feature) {
			// padding row in landscape: blank it out
			bindData.getProgramThumnail().setImageBitmap(null);
			bindData.getProgramThumnail().setVisibility(View.INVISIBLE);
			bindData.getChannel().setText("");
			bindData.getDateTimeBroadcaster().setText("");
			bindData.getProgramName().setText("");
			bindData.getIcon1().setVisibility(View.INVISIBLE);
			bindData.getIcon2().setVisibility(View.INVISIBLE);
			bindData.getIcon3().setVisibility(View.INVISIBLE);
			View blackFilt = convertView.findViewById(R.id.lay_black_filter);
			if (blackFilt != null) {
				blackFilt.setVisibility(View.GONE);
			}
			return convertView;
		}
		ProgramInterface program = feature.getProgram();
		ChannelInterface channel = program.getChannel();
		// A missing channel logo is requested from ProgramManager.setChannelLogo before the
		// thumbnail is chosen, so the logo fallback below can use it.
		if (channel.getLogo() == null) {
			programManager.setChannelLogo(channel);
		}
		// Thumbnail order: the first program thumbnail when DataCheck.isEmpty accepts the list and
		// that entry is non-null, otherwise the channel logo, otherwise mDefaultThum.
		if (DataCheck.isEmpty(program.getThumbnail())
				&& program.getThumbnail().get(0) != null) {
			bindData.getProgramThumnail().setImageBitmap(
					program.getThumbnail().get(0));
		} else if (channel.getLogo() != null) {
			bindData.getProgramThumnail().setImageBitmap(channel.getLogo());
		} else {
			bindData.getProgramThumnail().setImageBitmap(mDefaultThum);
		}
		// The channel line is the three-digit number, a space, then the channel name.
		bindData.getChannel().setText(
				String.format("%s %s", channel.getThreeDigit(),
						channel.getName()));
		String str = DateUtility.toScheduleDataString(
				program.getBroadcastingDate(), program.getBroadcastingEndDate());
			bindData.getDateTimeBroadcaster().setText(str);
		bindData.getProgramName().setText(program.getTitle());
		// All three icons start hidden so that a recycled row does not keep the icons of its
		// previous program; only a matching schedule turns any of them back on.
		bindData.getIcon1().setVisibility(View.INVISIBLE);
		bindData.getIcon2().setVisibility(View.INVISIBLE);
		bindData.getIcon3().setVisibility(View.INVISIBLE);
		ScheduleInterface sche = searchSchedule(program);
		if (sche != null) {
			// Record status and duplication decide which slots take the fixed icons; the slot left
			// over receives the reservation-type icon.
			boolean duplication = sche.isDuplication();
			boolean isRec = sche.getScheduleStatus().equals(
					ScheduleStatusType.CODE.RECORD);
			ImageView iView =updateReserveIcons(bindData, isRec, duplication);
			updateReserveTypeIcon(iView, sche);
		}
		
		if (this.mFlg) {
			// Text colour is set on every bind because the ended-program branch below may have
			// turned this recycled row grey.
			int allTextColor = programManager.isSkinBackgroundColorWhite() ? Color.BLACK : Color.WHITE; 
			bindData.getProgramName().setTextColor(allTextColor);
			bindData.getDateTimeBroadcaster().setTextColor(allTextColor);
			bindData.getChannel().setTextColor(allTextColor);
			View bg = convertView.findViewById(R.id.img_rc_list_arrow);
			if (bg != null) {
				bg.setVisibility(View.VISIBLE);
			}
			View blackFilt = convertView.findViewById(R.id.lay_black_filter);
			blackFilt.setVisibility(View.GONE);
			// programs that have already ended are greyed out
			if (mNowDate.compareTo(program.getBroadcastingEndDate()) > 0) {
				bindData.getChannel().setTextColor(Color.GRAY);
				bindData.getProgramName().setTextColor(Color.GRAY);
				bindData.getDateTimeBroadcaster().setTextColor(Color.GRAY);
				if (bg != null) {
					bg.setVisibility(View.INVISIBLE);
				}
				blackFilt.setVisibility(View.VISIBLE);
				bindData.getProgramThumnail().setImageBitmap(mDefaultThum);
			}
		}
		return convertView;
	}

	/**
	 * Returns the icon slot still free for the reservation-type icon. In portrait, record plus
	 * duplicate fill slots 3 and 2 and leave 1; record alone fills 1 and leaves 2; duplicate alone
	 * fills 2 and leaves 1. In landscape, record fills 1 and leaves 2, with duplicate in 3;
	 * without record, duplicate fills 2 and slot 1 is left.
	 */
	private ImageView updateReserveIcons(RecommendListBindData bindData,
			boolean isRec, boolean isDuplication) {
		ImageView view;
		if (mPortraitFlag) {
			if (isRec && isDuplication) {
				bindData.getIcon3().setVisibility(View.VISIBLE);
				bindData.getIcon3().setImageBitmap(mRec);
				bindData.getIcon2().setImageBitmap(mDuplicate);
				bindData.getIcon2().setVisibility(View.VISIBLE);
				view = bindData.getIcon1();
			} else if (isRec) {
				bindData.getIcon1().setVisibility(View.VISIBLE);
				bindData.getIcon1().setImageBitmap(mRec);
				view = bindData.getIcon2();
			} else if (isDuplication) {
				bindData.getIcon2().setImageBitmap(mDuplicate);
				bindData.getIcon2().setVisibility(View.VISIBLE);
				view = bindData.getIcon1();
			} else {
				view = bindData.getIcon1();
			}
		} else {
			if (isRec) {
				bindData.getIcon1().setVisibility(View.VISIBLE);
				bindData.getIcon1().setImageBitmap(mRec);
				view = bindData.getIcon2();
				if (isDuplication) {
					bindData.getIcon3().setImageBitmap(mDuplicate);
					bindData.getIcon3().setVisibility(View.VISIBLE);
				}
			} else {
				view = bindData.getIcon1();
				if (isDuplication) {
					bindData.getIcon2().setImageBitmap(mDuplicate);
					bindData.getIcon2().setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}

	/**
	 * A NORMAL schedule with the RECORDING action gets the reserve icon when its parental schedule
	 * id is -1 and the repeat icon otherwise; a NORMAL schedule with any other action gets the
	 * watch icon. AUTO and REPEAT get their own icons; any other recording type leaves the slot
	 * hidden, as getView set it.
	 */
	private void updateReserveTypeIcon(ImageView view, ScheduleInterface sche) {
		if (sche.getScheduleRecordingType().equals(ScheduleRecordingType.CODE.NORMAL)) {
			if (sche.getScheduleAction().equals(
					ScheduleActionType.CODE.RECORDING)) {
				if (sche.getParentalScheduleId() == -1) {
					view.setImageBitmap(mRecordingIcon);
					view.setVisibility(View.VISIBLE);
				} else {
					view.setImageBitmap(mRepeatIcon);
					view.setVisibility(View.VISIBLE);
				}
			} else {
				view.setImageBitmap(mViewIcon);
				view.setVisibility(View.VISIBLE);
			}
		} else if (sche.getScheduleRecordingType().equals(ScheduleRecordingType.CODE.AUTO)) {
			view.setImageBitmap(mAutoIcon);
			view.setVisibility(View.VISIBLE);
		} else if (sche.getScheduleRecordingType().equals(ScheduleRecordingType.CODE.REPEAT)) {
			view.setImageBitmap(mRepeatIcon);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sorts the matches by date ascending and returns the first of type PROGRAM, so the earliest
	 * program schedule wins; it returns null when none matches.
	 */
	private ScheduleInterface searchSchedule(ProgramInterface program) {
		SchedulesInterface matchingSche = mSchedules
				.searchMatchingScheduleListExtendSharing(program);
		// Sort by date, ascending
		matchingSche.sort(SortOrderType.CODE.DATE_ASC_ORDER);
		for (ScheduleInterface sch : matchingSche) {
			if (sch.getType() == ScheduleType.CODE.PROGRAM) {
				// If there is a program Schedule , breaks this loop.
				return sch;
			}
		}
		return null;
	}

	@Override
	public boolean isEnabled(final int position) {
		// Only real items are clickable; the landscape padding rows return false.
		boolean rtn = false;
		if (position < super.getCount()) {
			rtn = true;
		};
		return rtn;
	}

}
