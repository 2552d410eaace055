package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SortUtility;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * This class is a list of DLNA recordings
 */
public class DlnaRecordings extends ArrayList<DlnaRecordingInterface> implements DlnaRecordingsInterface {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 1762986285875560679L;

	/**
	 * Target DLNA server when the recording list acquisition process was performed
	 */
	private DlnaDeviceInformationInterface mDevice;

	/**
	 * Flag based on whether the acquisition of recording list acquisition process has been completed
	 */
	private boolean mCompleteFlag;

	/**
	 * Flag based on whether there are more recordable hits
	 */
	private boolean mOverflowFlag;

	/**
	 * Total number of recordable hits
	 */
	private int mTotalMatches;

	/**
	 * Constructor
	 * @param device Target DLNA server
	 */
	public DlnaRecordings(DlnaDeviceInformationInterface device){
		mDevice = device;
		mCompleteFlag = false;
		mOverflowFlag = false;
		mTotalMatches = 0;
	}

	/**
	 * Clear list
	 */
	@Override
	public void clear() {
		// The flags and the total are reset together with the entries so a cleared list reads as a
		// fresh, incomplete acquisition.
		super.clear();
		mCompleteFlag = false;
		mOverflowFlag = false;
		mTotalMatches = 0;
	}

	/**
	 * Acquisition of DLNA server as the recording acquisition target
	 * @return DLNA server as the recording acquisition target
	 */
	@Override
	public DlnaDeviceInformationInterface getDevice() {
		return mDevice;
	}

	/**
	 * Setting flag pertaining to the completion of recording list acquisition processing
	 * @param completeFlag Flag pertaining to the completion of recording list acquisition processing
	 */
	@Override
	public void setCompleteFlag(boolean completeFlag) {
		mCompleteFlag = completeFlag;
	}

	/**
	 * Sort
	 * @param code Sort key
	 * @return sort result
	 */
	@Override
	public synchronized boolean sort(SortOrderType.CODE code) {
		boolean ret = true;

		/* folders always come first, sorted by title */
		if (code != SortOrderType.CODE.UNSETUP_ORDER) {
			// Collections.sort is stable, so each later pass keeps the order of the earlier ones
			// wherever its comparator returns 0; the passes must stay in this order.
			Collections.sort(this, (obj1,obj2) -> {
				// Groups folders ahead of recordings; equal container status keeps the current
				// relative order.
				if (obj1.isContainer() == obj2.isContainer()) {
					return 0;
				} else {
					if (obj1.isContainer() && !obj2.isContainer()) {
						return -1;
					} else if (!obj1.isContainer() && obj2.isContainer()) {
						return 1;
					}
					return 0;
				}

			});

			// Orders folders among themselves by Japanese collation of their titles; any pair
			// involving a recording compares as 0, so the folders-first grouping from the previous
			// pass is kept.
			Collections.sort(this, (obj1,obj2) -> {
				if (obj1.isContainer() && obj2.isContainer()) {
					return Collator.getInstance(Locale.JAPANESE).compare(obj1.getTitle(),obj2.getTitle());
				}
				return 0;

			});
		}

		/* sort order logic code setup case */
		switch (code) {
		/* in the ascending order of date */
		case DATE_ASC_ORDER:
			// Only pairs of recordings are compared; folders compare as 0 and stay ahead from the
			// earlier passes.
			Collections.sort(this , (obj1,obj2) -> {
				if (!obj1.isContainer() && !obj2.isContainer()) {
					return DateUtility.toIso8601Date(obj1.getDate()).compareTo(DateUtility.toIso8601Date(obj2.getDate()));
				}
				return 0;
			});
			break;
		/* in the descending order of date */
		case DATE_ORDER:
			Collections.sort(this , (obj1,obj2) -> {
				if (!obj1.isContainer() && !obj2.isContainer()) {
					return DateUtility.toIso8601Date(obj1.getDate()).compareTo(DateUtility.toIso8601Date(obj2.getDate())) * -1;
				}
				return 0;
			});
			break;

			/* in alphabetical order */
		case NAME_ASC_ORDER:
			Collections.sort(this , (obj1,obj2) -> {
				if (!obj1.isContainer() && !obj2.isContainer()) {
					// Plain String.compareTo orders by UTF-16 code units, unlike the Japanese
					// collator used for folder titles.
					return obj1.getTitle().compareTo(obj2.getTitle());
				}
				return 0;
			});

			break;

			/* in reverse alphabetical order */
		case NAME_ORDER:
			Collections.sort(this , (obj1,obj2) -> {
				if (!obj1.isContainer() && !obj2.isContainer()) {
					return obj1.getTitle().compareTo(obj2.getTitle()) * -1;
				}
				return 0;
			});
			break;

			/* in broadcaster order */
		case BROADCASTER_ORDER:
			// Newest first is applied before the broadcaster pass so that, within one channel,
			// recordings stay in descending date order after the stable sort below.
			Collections.sort(this , (obj1,obj2) -> {
				if (!obj1.isContainer() && !obj2.isContainer()) {
					return DateUtility.toIso8601Date(obj1.getDate()).compareTo(DateUtility.toIso8601Date(obj2.getDate())) * -1;
				}
				return 0;
			});
			sortBroadcasterOrder();
			break;

		// UNSETUP_ORDER leaves the list untouched, because the folder passes above are skipped
		// too, and it returns false.
		case UNSETUP_ORDER:
		default:
			/* Case in which sort order has not been set */
			ret = false;
			break;
		}

		return ret;
	}

	/**
	 * Broadcaster order sort
	 */
	private void sortBroadcasterOrder() {
		Collections.sort(this , (obj1,obj2) -> {
			BroadcastingType.CODE broadCastType1 = obj1.getBroadcastingType();
			// Integer.valueOf on the three-digit string throws NumberFormatException for a
			// non-numeric value, and this runs for folders too, before the container check.
			int numBer1 = Integer.valueOf(obj1.getThreeDigitNumber());
			int branchNumber1 = obj1.getBranchRawNumber();

			BroadcastingType.CODE broadCastType2 = obj2.getBroadcastingType();
			int numBer2 = Integer.valueOf(obj2.getThreeDigitNumber());
			int branchNumber2 = obj2.getBranchRawNumber();

			// Folders compare as 0, so they keep their earlier position and only recordings are
			// reordered by channel.
			if (!obj1.isContainer() && !obj2.isContainer()) {
				return SortUtility.sortBroadcasterThreeDisit(broadCastType1, broadCastType2, numBer1,
						numBer2, branchNumber1, branchNumber2);
			}

			return 0;
		});
	}

	/**
	 * Check whether the series of processes related to the refreshing of the recording list has been completed
	 * @return flag pertaining to completion of recording list refresh
	 */
	@Override
	public boolean isComplete() {
		return mCompleteFlag;
	}

	/**
	 * Keyword order sort
	 * @param keywords Keywords to be sorted
	 */
	@Override
	public void sortKeywordOrder(ArrayList<String> keywords) {

		// Walks the keywords from last to first; because each stable sort keeps ties in place, the
		// first keyword ends up as the primary key. For example, with ["A","B"], titles containing
		// A come first, and within each group titles containing B come first.
		for (int ii = keywords.size() - 1; ii >= 0 ; ii--) {
			String str = keywords.get(ii);

			Collections.sort(this , (obj1,obj2) -> {
				// indexOf is case-sensitive; a title containing the keyword anywhere counts as a
				// match.
				int index1 = obj1.getTitle().indexOf(str);
				int index2 = obj2.getTitle().indexOf(str);

				if (index1 >= 0 && index2 < 0) {
					return -1;
				} else if (index1 < 0 && index2 >= 0) {
					return 1;
				}

				return 0;
			});
		}
	}

	/**
	 * Check whether the recording list acquisition processing has reached a hit
	 * @return flag pertaining to the existence of more recordable hits
	 */
	@Override
	public boolean isOverflow() {
		return mOverflowFlag;
	}

	/**
	 * Setting flag pertaining to excessive number of recordable hits
	 * @param overflowFlag Flag pertaining to the maximum number of "recordable" hits being reached
	 */
	@Override
	public void setOverflowFlag(boolean overflowFlag) {
		mOverflowFlag = overflowFlag;
	}

	@Override
	public void setTotalMaches(int totalMatches) {
		mTotalMatches = totalMatches;
	}

	@Override
	public int getTotalMaches() {
		return mTotalMatches;
	}

	/**
	 * Acquire number of recordable videos
	 * @return number of recordable videos
	 */
	@Override
	public int getVideoSize() {
		int videoCount = 0;

		// Counts over a copy so that iteration does not read the live list directly.
		ArrayList<DlnaRecordingInterface> clone = new ArrayList<>(this);

		for (final DlnaRecordingInterface obj : clone) {
			// Only non-container entries count; folders are excluded.
			if (!obj.isContainer()) {
				videoCount++;
			}
		}

		return videoCount;
	}

}
