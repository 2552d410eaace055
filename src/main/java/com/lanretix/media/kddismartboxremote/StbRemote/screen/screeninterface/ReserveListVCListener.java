package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;

/**
 * A data-only touch opens the reservation detail screen; the other overloads add or replace it
 * with a position.
 */
public interface ReserveListVCListener {

	/***
	 * 予約番組の詳細情報閲覧画面へ遷移
	 * @param data 選択した番組
	 */
	void onGetTouch(ScheduleInterface data);
	
	void onGetTouch(int position, ScheduleInterface data);

	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
