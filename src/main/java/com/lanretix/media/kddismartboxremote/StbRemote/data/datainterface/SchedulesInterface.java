/*
 * A serializable, iterable collection of ScheduleInterface that is not a java.util.List. It offers
 * list operations plus queries: date selection, child and parent lookup, matching against a
 * ProgramInterface, and sorting with a readable sort order. Query results come back as a
 * SchedulesInterface, the concrete Schedules class or a single ScheduleInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * スケジュールリストのプロパティを保持する.<br>
 * <br>
 */
public interface SchedulesInterface
	extends Serializable, Iterable<ScheduleInterface>
{
	/**
	 * 現在の要素数を取得する.<br>
	 * <br>
	 * @return 現在の要素数
	 */
	public abstract int size();

	/**
	 * Because this is not a List, code that needs a java.util.List must copy the elements, for
	 * example through toArray or iteration.
	 */
	public abstract boolean isEmpty();

	/**
	 * リスト要素を追加する.<br>
	 * <br>
	 * @param object 要素
	 * @return 追加結果
	 */
	public abstract boolean add(ScheduleInterface object);

	public abstract boolean remove(Object object);

	/**
	 * リスト要素に選択した日付を設定する.<br>
	 * <br>
	 * @param pSortDate 設置する日付
	 * @return 選択後の要素
	 */
	public abstract SchedulesInterface selectDate(Date pSortDate, Date pEndDate);

	/**
	 * Returns the concrete Schedules class instead of SchedulesInterface, so callers of this
	 * method depend on that class.
	 */
	public abstract Schedules searchChildScheduleList(ScheduleInterface pParent);

	/**
	 * 指定されたソート方式でソートする.<br>
	 * <br>
	 * @param pSortOrder ソート方式
	 * @return 終了コード
	 */
	public abstract boolean sort(SortOrderType.CODE pSortOrder);

	/**
	 * マッチングスケジュールを検索する.<br>
	 * <br>
	 * @param pScheduleSearch マッチング比較する番組情報
	 * @return 予約情報リスト
	 */
	public abstract SchedulesInterface searchMatchingScheduleListExtendSharing(
						 ProgramInterface pScheduleSearch);

	/**
	 * Index-based methods take an int position; remove(int) below is a separate overload from
	 * remove(Object) above, and an int argument selects the positional one.
	 */
	public abstract void add(int pPos, ScheduleInterface pSchedule);

	public abstract void clear();

	public abstract ScheduleInterface get(int pPos);

	public abstract int indexOf(Object pItem);

	public abstract Iterator<ScheduleInterface> iterator();

	public abstract int lastIndexOf(Object pItem);

	public abstract ScheduleInterface remove(int pPos);

	public abstract ScheduleInterface set(int pPos, ScheduleInterface pSchedule);

	public abstract void trimToSize();

	/**
	 * clone returns Object, so callers must cast the copy.
	 */
	@SuppressWarnings("exports")
	public abstract Object clone();

	public abstract boolean addAll(Collection<? extends ScheduleInterface> pCollection);

	public abstract boolean addAll(int pPos, Collection<? extends ScheduleInterface> pCollection);

	public abstract void ensureCapacity(int pMinCapacity);

	public abstract boolean contains(Object pItem);

	public abstract Object[] toArray();

	public abstract <T> T[] toArray(T[] pArray);
	
	/**
	 * Reads back the order used by sort; no setter for it is declared here.
	 */
	public abstract SortOrderType.CODE getSortOrder();
	
	/**
	 * Returns a single ScheduleInterface for the given schedule, the counterpart of
	 * searchChildScheduleList, which returns a list.
	 */
	public abstract ScheduleInterface searchParentSchedule(
						 ScheduleInterface pSchedule);
}
