/*
 * Keeps a list of programs as an ArrayList and adds in-place sorting by channel, broadcast date,
 * start and end date, or title, plus a separately stored count. sort picks the ordering from the
 * requested code. The two date orders first sort by channel and then by date; Collections.sort is
 * stable, so entries the date comparison treats as equal keep their channel order. The count set
 * through setSize is kept apart from the list's own size().
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SortUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Programsクラス
 */
public class Programs extends ArrayList<ProgramInterface> implements ProgramsInterface
{
	/**Id*/
    private static final long serialVersionUID = -5257613298763536315L;
    /** 件数 */
	private int mSize;
	
	/**
	 * 番組情報のソートを行う
	 * @param order 並び順指定
	 * @return 指定された並び順の場合はtrue、その他はfalse
	 */
	public boolean sort(SortOrderType.CODE order)
	{
		// result stays true for every handled code; only a code not listed reaches default, which
		// returns false and leaves the list unchanged.
		boolean result = true;
		switch(order)
		{
		case BROADCASTER_ORDER:
			sortBroadcasterOrder();
			break;
		case DATE_ASC_ORDER:
			sortBroadcasterOrder();
			sortDateOrder(true);
			break;
		case DATE_ORDER:
			sortBroadcasterOrder();
			sortDateOrder(false);
			break;
		case START_DATE_ORDER:
			sortStartDateOrder();
			break;
		case NAME_ASC_ORDER: // タイトル昇順
			// Titles are compared with String.compareTo, which orders by UTF-16 code unit, not by
			// a locale-aware collation.
			Collections.sort(this, new Comparator<ProgramInterface>() {
				public int compare(ProgramInterface o1, ProgramInterface o2) {
					String keyOld = o1.getTitle();
					String keyNew = o2.getTitle();
					return keyOld.compareTo(keyNew);
				}
			});
			break;
		case NAME_ORDER: // タイトル降順
			Collections.sort(this, new Comparator<ProgramInterface>() {
				public int compare(ProgramInterface o1, ProgramInterface o2) {
					String keyOld = o1.getTitle();
					String keyNew = o2.getTitle();
					// Negating the ascending result reverses the order; String.compareTo never
					// returns Integer.MIN_VALUE, so the negation cannot overflow.
					return keyOld.compareTo(keyNew) * -1;
				}
			});
			break;
		default :
			result = false;
		}
		return result;
	}
	
	/**
	 * 番組情報を放送波順にソートする
	 */
	private void sortBroadcasterOrder()
	{
		//Comparatorを作成
		Collections.sort(this, new Comparator<ProgramInterface>() {
			public int compare(ProgramInterface o1, ProgramInterface o2) {
				BroadcastingType.CODE oldBroadcastingType = BroadcastingType.CODE.CABLE;
				BroadcastingType.CODE newBroadcastingType = BroadcastingType.CODE.CABLE;
				int oldThreeDigit = Integer.MAX_VALUE;
				int newThreeDigit = Integer.MAX_VALUE;
				int oldBranchNumber = Integer.MAX_VALUE;
				int newBranchNumber = Integer.MAX_VALUE;
				
				// A program with no channel keeps CABLE and Integer.MAX_VALUE as its sort keys;
				// where those keys place it is decided by SortUtility.
				if(o1.getChannel() != null){
                    oldBroadcastingType = o1.getChannel().getBroadcastingType();
                    oldThreeDigit = Integer.valueOf(o1.getChannel().getThreeDigitNumber());
                    oldBranchNumber = o1.getChannel().getBranchRawNumber();
                }
				if(o2.getChannel() != null){
				    newBroadcastingType = o2.getChannel().getBroadcastingType();
				    newThreeDigit = Integer.valueOf(o2.getChannel().getThreeDigitNumber());
				    newBranchNumber = o2.getChannel().getBranchRawNumber();
				}
                return SortUtility.sortBroadcasterThreeDisit(
						oldBroadcastingType,
						newBroadcastingType,
						oldThreeDigit,
						newThreeDigit,
						oldBranchNumber,
						newBranchNumber);
			}
		});
	}

	/**
	 * 番組情報を放送日時順にソートする
	 * @param bAsc true->昇順 false->降順
	 */
	private void sortDateOrder(final boolean bAsc)
	{
		//Comparatorを作成
		Collections.sort(this, new Comparator<ProgramInterface>() {
			public int compare(ProgramInterface o1, ProgramInterface o2) {
				BroadcastingType.CODE oldBroadcastingType = BroadcastingType.CODE.CABLE;
				BroadcastingType.CODE newBroadcastingType = BroadcastingType.CODE.CABLE;
				
				int oldThreeDigit = Integer.MAX_VALUE;
				int newThreeDigit = Integer.MAX_VALUE;
				int oldBranchNumber = Integer.MAX_VALUE;
				int newBranchNumber = Integer.MAX_VALUE;
				
				if(o1.getChannel() != null){
                    oldBroadcastingType = o1.getChannel().getBroadcastingType();
                    oldThreeDigit = Integer.valueOf(o1.getChannel().getThreeDigitNumber());
                    oldBranchNumber = o1.getChannel().getBranchRawNumber();
				}
				if(o2.getChannel() != null){
				    newBroadcastingType = o2.getChannel().getBroadcastingType();
				    newThreeDigit = Integer.valueOf(o2.getChannel().getThreeDigitNumber());
				    newBranchNumber = o2.getChannel().getBranchRawNumber();
				}
				// For descending order the multiplier flips the whole comparison, including the
				// channel tie-break inside SortUtility.
				return (bAsc ? 1 : -1) * SortUtility.sortDateBroadcaster(o1.getBroadcastingDate(),
						o2.getBroadcastingDate(),
						oldBroadcastingType,
						newBroadcastingType,
						oldThreeDigit,
						newThreeDigit,
						oldBranchNumber,
						newBranchNumber);
			}
		});
	}

	/**
	 * 番組情報を開始日時順にソートする
	 */
	private void sortStartDateOrder()
	{
		//Comparatorを作成
		Collections.sort(this, new Comparator<ProgramInterface>() {
			public int compare(ProgramInterface o1, ProgramInterface o2) {
				Date oldStartDate = o1.getBroadcastingDate();
				Date oldEndDate = o1.getBroadcastingEndDate();
				Date newStartDate = o2.getBroadcastingDate();
				Date newEndDate = o2.getBroadcastingEndDate();
				// The sign is inverted, so the list ends up in the reverse of SortUtility's start
				// and end date order.
				return -1 * SortUtility.sortStartDateEndDate(
						oldStartDate, newStartDate, 
						oldEndDate, newEndDate);
			}
		});
	}
	
	
	/**
	 * 番組情報の件数を設定
	 * @param size 件数
	 */
	public void setSize(int size)
	{
		// Stores a count checked against a minimum of 0; it is not derived from the list's
		// elements and can differ from size().
		mSize = DataCheck.checkMinimum(size, 0, "size", ErrorState.CODE.DATA99003_PROGRAMS);
	}
	
	/**
	 * 番組情報の件数を取得
	 * @return 番組情報の件数
	 */
	public int getSize()
	{
		return mSize;
	}
	
	/**
	 * 番組情報の内容をLog出力用に文字列にする
	 * @return 本オブジェクトの文字列表記
	 */
	public String toString() {
		// Uses size(), the actual number of elements, rather than mSize.
		return "{Programs(size:" + size() + ","+ LogUtility.format(this) + ")}";
	}
}
