/*
 * Gathers the checks run before a recording or viewing reservation: PPV purchase and fee rules,
 * duplicates among existing schedules, time tests against the current clock, copy control, service
 * type, title bytes, and how soon a reservation starts. checkPpv and checkPpvView weigh the
 * program detail's PPV return code, control code and fees against a fee ceiling and map them to
 * one of the int result codes. They then adjust the PPV results once the broadcast has begun. The
 * start and end tests all go through checkDateAfter, which reads the clock afresh on each call,
 * and no method keeps state.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.util.Log;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvControlType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

import java.util.Calendar;
import java.util.Date;

public final class CheckRecordableUtility {
	/** 録画可能 */
	public static final int RECORDABLE             = 1;
	/** 録画不可能 */
	public static final int NOT_RECORDABLE         = 0;
	/** PPV番組のため録画可能 */
	public static final int PPV_RECORDABLE         = 2;
	/** 視聴金額でPPVダイアログ表示の必要有 */
	public static final int DISPLAY_PPV_DIALOG     = 3;

	/**
	 * Returned by checkPpv in place of PPV_RECORDABLE or DISPLAY_PPV_DIALOG when the broadcast
	 * start has already passed; checkPpvView never returns these two codes.
	 */
	public static final int STARTED_PPV_RECORDABLE   = 4;
	public static final int STARTED_DISPLAY_PPV_DIALOG = 5;

	/** 録画予約開始時刻チェック閾値<br>150[秒]=2.5[分] */
	private static final long RECORD_RESERVE_STARTTIME_CHECK_THRESHOLD = 150 * 1000L;
	
	/**
	 * ＜概要＞<br>
	 * PPV番組の録画可否を決定する<br>
	 * <br>
	 * ＜詳細＞<br>
	 * 非PPV番組の場合は録画可能とする.<br>
	 * <br>
	 * 戻り値は以下の通り.<br>
	 * ・NOT_RECORDABLE(0)<br>
	 * ・RECORDABLE(1)<br>
	 * ・PPV_RECORDABLE(2)<br>
	 * ・DISPLAY_PPV_DIALOG(3)<br>
	 * ・STARTED_PPV_RECORDABLE(4)<br>
	 * ・STARTED_DISPLAY_PPV_DIALOG(5)<br>
	 * 
	 * @param pdi 番組詳細情報
	 * @param maxFee 視聴金額の上限値(-1は無制限)
	 * @param ignoreNotRecordable PPV番組で<code>PPV_CONTROL_CODE=4(録画不可)</code>の時，強制的に録画するか．強制的に録画する時は<code>true</code>．
	 * @return 結果コード
	 */
	public static int checkPpv(ProgramDetailInterface pdi, int maxFee, boolean ignoreNotRecordable) {

        // Calls toString on pdi before anything else, so a null pdi throws NullPointerException
        // here.
        Log.d("PpvDump", pdi.toString());


		// Starting value only; every path below assigns result.
		int result = CheckRecordableUtility.RECORDABLE;
		
		// PPVの場合は、PPVの購入済み(視聴済み含む)の場合のみ録画可能としている.
		// 視聴金額の上限値チェックもあり
		if (pdi.getPpvReturnCode() != null){
			// A null return code goes to the else branch and gives NOT_RECORDABLE, as does any
			// code other than NOT_PPV, BOUGHT and PURCHASED.
			switch (pdi.getPpvReturnCode()) {
			case NOT_PPV:
				// 非PPV番組の場合は録画可能とする
				result = CheckRecordableUtility.RECORDABLE;
				break;
			case BOUGHT:
				// For a program that is already bought, only the control code matters; no fee
				// check or clock adjustment applies to this case.
				if(pdi.getPpvControl() == PpvControlType.CODE.NOT_RECORDABLE){
					result = CheckRecordableUtility.NOT_RECORDABLE;
				}else{
					result = CheckRecordableUtility.RECORDABLE;
				}
				break;
			case PURCHASED:
				// Under PURCHASED the first matching rule wins. A not-recordable control code
				// blocks the recording unless ignoreNotRecordable is true. INVALID_VALUE keeps
				// RECORDABLE without any fee check. Otherwise a fee is compared with maxFee.
				if (pdi.getPpvControl() == PpvControlType.CODE.NOT_RECORDABLE && !ignoreNotRecordable) {
					result = CheckRecordableUtility.NOT_RECORDABLE;
					/*
						PpvControlType.CODE.INVALID_VALUE 無効じゃない場合に、視聴金額をチェックする
						maxFee == -1 ペアレンタル設定 無制限
					 */
				} else if (pdi.getPpvControl() == PpvControlType.CODE.INVALID_VALUE) {
					// 録画可能のまま
				} else if (maxFee == -1 || (pdi.getPpvControl() == PpvControlType.CODE.ONLY_BUYER_RECORDABLE ?
						pdi.getPpvFeeRecording() <= maxFee : pdi.getPpvFeeView() <= maxFee)) {
					// Both branches give PPV_RECORDABLE; the control code only chooses which fee
					// was compared, the recording fee for ONLY_BUYER_RECORDABLE and the viewing
					// fee otherwise. For example, a recording fee of 300 with maxFee 500 passes,
					// and maxFee -1 skips the comparison.
					if(pdi.getPpvControl() == PpvControlType.CODE.ONLY_BUYER_RECORDABLE){
						result = CheckRecordableUtility.PPV_RECORDABLE;
					}else{
						result = CheckRecordableUtility.PPV_RECORDABLE;
					}
				} else {
					// 比較する金額は
					// ONLY_BUYER_RECORDABLE の場合 PPV_FEE_RECORDING
					// それ以外の場合 PPV_FEE_VIEW
					if(pdi.getPpvControl() == PpvControlType.CODE.ONLY_BUYER_RECORDABLE){
						// Reached when the compared fee is above maxFee, for example a viewing fee
						// of 800 against maxFee 500; the result asks for the PPV dialog.
						result = CheckRecordableUtility.DISPLAY_PPV_DIALOG;
					}else{
						result = CheckRecordableUtility.DISPLAY_PPV_DIALOG;
					}
				}
				break;
			default:
				result = CheckRecordableUtility.NOT_RECORDABLE;
				break;
			}
		} else {
			result = CheckRecordableUtility.NOT_RECORDABLE;
		}

		// Only the two PPV results are adjusted for time; RECORDABLE and NOT_RECORDABLE pass
		// through unchanged.
		if (result == CheckRecordableUtility.PPV_RECORDABLE
				|| result == CheckRecordableUtility.DISPLAY_PPV_DIALOG) {
			// The test is strictly after the broadcast start, in milliseconds; the detail must
			// carry a program with a non-null start date.
			if(Calendar.getInstance().getTime().getTime() > pdi.getProgram().getBroadcastingDate().getTime()){
				// 開始日時がすでに過ぎている場合
				if (result == CheckRecordableUtility.PPV_RECORDABLE) {
					//即時録画
					result = CheckRecordableUtility.STARTED_PPV_RECORDABLE;
				} else {
					result = CheckRecordableUtility.STARTED_DISPLAY_PPV_DIALOG;
				}
			}
		}

		return result;
	}

	/**
	 * ＜概要＞<br>
	 * PPV番組の視聴可否を決定する<br>
	 * 戻り値は以下の通り<br>
	 * ・NOT_RECORDABLE(0)<br>
	 * ・RECORDABLE(1)<br>
	 * ・PPV_RECORDABLE(2)<br>
	 * ・DISPLAY_PPV_DIALOG(3)<br>
	 * 
	 * @param pdi 番組詳細情報
	 * @param maxFee 視聴金額の上限値(-1は無制限)
	 * @return 結果コード
	 */
	public static int checkPpvView(ProgramDetailInterface pdi, int maxFee) {
        // Unlike checkPpv, a BOUGHT program is viewable whatever its control code, and only the
        // viewing fee is compared.
        int result = CheckRecordableUtility.RECORDABLE;

        // PPVの場合は、PPVの購入済みの場合のみ表示可能としている
        // 視聴金額の上限値チェックもあり
        if (pdi.getPpvReturnCode() != null){
            switch (pdi.getPpvReturnCode()) {
                case NOT_PPV:
                case BOUGHT:
                    result = CheckRecordableUtility.RECORDABLE;
                    break;
                case PURCHASED:
                    // For example, a viewing fee of 500 with maxFee 300 gives DISPLAY_PPV_DIALOG,
                    // and the same fee with maxFee -1 gives PPV_RECORDABLE.
                    if (maxFee == -1 || pdi.getPpvFeeView() <= maxFee) {
                        result = CheckRecordableUtility.PPV_RECORDABLE;
                    } else {
                        result = CheckRecordableUtility.DISPLAY_PPV_DIALOG;
                    }
                    break;
				default:
                    result = CheckRecordableUtility.NOT_RECORDABLE;
                    break;
            }
        } else {
            result = CheckRecordableUtility.NOT_RECORDABLE;
        }

        if (result == CheckRecordableUtility.PPV_RECORDABLE
                || result == CheckRecordableUtility.DISPLAY_PPV_DIALOG) {
            // Once the broadcast has started, both PPV results become NOT_RECORDABLE, so this
            // method returns only codes 0 to 3.
            if(Calendar.getInstance().getTime().getTime() > pdi.getProgram().getBroadcastingDate().getTime()){
                // 開始日時がすでに過ぎている場合は、視聴不可
                result = CheckRecordableUtility.NOT_RECORDABLE;
            }
        }

        return result;
	}
	
	/**
	 * ＜概要＞<br>
	 * 単発番組の予約済みチェック
	 * 
	 * @param pi 番組情報
	 * @param scheduleId スケジュールID(-1はNEW指定)
	 * @param schedules 予約情報配列
	 * @param isRepeat 連続の場合true
	 * @return 予約済みチェック結果：予約済みの場合はtrue
	 */
	public static boolean checkAlreadyReservation(ProgramInterface pi, int scheduleId, SchedulesInterface schedules, boolean isRepeat) {
		
		// The channel URI and program id together identify the program; pi must have a non-null
		// channel.
		final String stationCode = pi.getChannel().getUri();
		final long programId = pi.getProgramId();
		
		// Indexed access through size and get; the loop returns on the first match.
		for(int i = 0; i < schedules.size(); i++) {
			
			ScheduleInterface s = schedules.get(i);
			
			// 編集中スケジュール > 除外 (-1でNEW指定)
			if (scheduleId != -1 && scheduleId == s.getScheduleId()){
				continue;
			}
			
			// 連続の場合"REPEAT"以外 > 除外
			// 連続ではない場合"REPEAT" > 除外
			if (isRepeat){
				// Only schedules of the same kind are compared: a repeat request checks REPEAT
				// entries only and a single request skips them. As a result, a single and a repeat
				// reservation of the same program never match each other.
				if(s.getScheduleRecordingType() != ScheduleRecordingType.CODE.REPEAT){
					continue;
				}
			}else{
				if (s.getScheduleRecordingType() == ScheduleRecordingType.CODE.REPEAT){
					continue;
				}
			}
			
			// 録画予約済チェック
			if (stationCode.equals(s.getChannel().getUri()) && s.getProgramId() == programId){
				// A match needs an equal channel URI and an equal program id; schedule times are
				// not compared.
				return true;
			}
		}
		return false;
	}
	
	/**
	 * ＜概要＞<br>
	 * 時間指定番組の予約済みチェック
	 * 
	 * @param si 予約情報
	 * @param schedules 予約情報配列
	 * @return 予約済みチェック結果：予約済みの場合はtrue
	 */
	public static boolean checkAlreadyReservationTime(ScheduleInterface si, SchedulesInterface schedules) {
		
		// A scheduleId of -1 marks a new schedule, so no entry is skipped as the one being edited.
		int scheduleId = si.getScheduleId();	// スケジュールID
		ScheduleActionType.CODE action = si.getScheduleAction();	// スケジュール処理内容
		String stationCode = si.getChannel().getUri();				// 局コード
		
		// Iterates with an enhanced for loop, unlike the indexed loop in checkAlreadyReservation.
		for (ScheduleInterface s : schedules) {
			// 時間指定以外 > 除外
			if (s.getType() != ScheduleType.CODE.TIME ) {
				continue;
			}
			
			// 編集中スケジュール > 除外 (-1でNEW指定)
			if (scheduleId != -1 && scheduleId == s.getScheduleId()){
				continue;
			}
			
			// 処理内容が異なる > 除外
			if (action != s.getScheduleAction()) {
				// Reservations with the same slot but a different action are not counted as
				// duplicates.
				continue;
			}
			
			// 局コードと開始・終了時刻が一致すれば予約済
			if (stationCode.equals(s.getChannel().getUri()) && 
					s.getStartTime().equals(si.getStartTime())
					&& s.getEndTime().equals(si.getEndTime())) {
				// A duplicate needs the same channel URI and start and end times that are equal by
				// Date.equals, that is, to the millisecond.
				return true;
			}
		}
		return false;
	}

	/**
	 * ＜概要＞<br>
	 * 番組が終了しているかを判断します。（現在時刻が番組終了日時以降ならtrue）
	 * 
	 * @param pi 番組
	 * @return true: 終了している、false：終了していない
	 */
	public static boolean checkProgramEnd(ProgramInterface pi) {

		// The end instant itself already counts as ended, because checkDateAfter uses >=.
		return checkDateAfter(pi.getBroadcastingEndDate());
    }
	
	/**
	 * ＜概要＞<br>
	 * 番組が開始しているかを判断します。（現在時刻が番組開始日時以降ならtrue）
	 * 
	 * @param pi 番組
	 * @return true: 開始している、false：開始していない
	 */
	public static boolean checkProgramStart(ProgramInterface pi) {

		return checkDateAfter(pi.getBroadcastingDate());
    }
	
	/**
	 * ＜概要＞<br>
	 * スケジュールに対して、現在時刻がスケジュールの終了時刻以降かの判断をします。
	 * 
	 * @param si 番組
	 * @return true: 過去（現在も含む）をさしている、false：未来をさしている
	 */
	public static boolean checkScheduleEnd(ScheduleInterface si) {

		// A schedule whose end time equals the current time counts as ended.
		return checkDateAfter(si.getEndTime());
    }
	
	/**
	 * ＜概要＞<br>
	 * スケジュールに対して、現在時刻がスケジュールの開始時刻以降かの判断をします。
	 * 
	 * @param si 番組
	 * @return true: 過去（現在も含む）をさしている、false：未来をさしている
	 */
	public static boolean checkScheduleStart(ScheduleInterface si) {

		return checkDateAfter(si.getStartTime());
    }
	
	/**
	 * ＜概要＞<br>
	 * 現在時刻が指定日時以降かをチェックする
	 * 
	 * @param date 番組日時
	 * @return true: 過去（現在も含む）をさしている、false：未来をさしている
	 */
	private static boolean checkDateAfter(Date date) {

		// The clock is read on each call, so two checks in a row can see different times.
		Calendar cal = Calendar.getInstance();    // インスタンス化 
		
		// 現在時刻
		long now = cal.getTime().getTime();
		 
		// 番組の日時
		long programEndTime = date.getTime();
		
		// Equal times return true, so the exact boundary counts as past; a null date throws
		// NullPointerException at getTime.
		if(now >= programEndTime){
			return true;
		}
		return false;
	}
	
	/**
	 * ＜概要＞
	 * JCL録画を行う場合の事前チェック
	 * 
	 * ＜詳細＞<br>
	 * JCL制御の対象でない場合はfalse<br>
	 * JCLフラグが立っており、対象フラグが立っているか、
	 * JCL期限日時が番組開始日時より前の場合にtrue<br>
	 *
	 * @param pi 番組情報
	 * @return boolean JCLが設定されている場合はtrue
	 */
	public static boolean checkJclInformation(ProgramInterface pi) {

		// Without this flag the channel is outside JCL control, and no other flag is checked.
		if (!pi.getChannel().isJclHeIdFlag()){
			return false;
		}

		if(pi.getChannel().isJclFlag()){
			// When the JCL flag is set, the target flag alone is enough to return true.
			if(pi.getChannel().isJclTargetFlag()){

				return true;

			} else {
				// JCL期限日有無フラグが立っているとき
				if(pi.getChannel().getJclLimitDateFlag() &&  
						pi.getChannel().getJclLimitDate() != null){
					
					// JCL期限日時と番組開始日時を比較
					if(pi.getChannel().getJclLimitDate().getTime() < pi.getBroadcastingDate().getTime()){
						
						// True only when the limit date falls strictly before the broadcast start;
						// a limit equal to the start returns false.
						return true;
						
					}
				}
				
			}
			
		}
		// Reached when the JCL flag is off, or when neither the target flag nor an earlier limit
		// date applies.
		return false;
	}
	
	/**
	 * ＜概要＞<br>
	 * デジタルコピー情報チェック<br>
	 * 
	 * 番組詳細で取得した「DIGITAL_COPY_INFORMATION」が空の場合はエラー<br>
	 * 録画の場合で、デジタルコピー情報が COPYNG1 または COPYNG2 の場合はエラー<br>
	 * 
	 * @param programDetail 番組詳細情報
	 * @param action 処理内容
	 * @return boolean 予約できないときtrue
	 */
	
	public static boolean checkDigitalCopyInformation(ProgramDetailInterface programDetail, ScheduleActionType.CODE action) {
		
		// 番組詳細で取得した「DIGITAL_COPY_INFORMATION」が空でないことをチェック。空の場合はエラーを返却
		if( programDetail.getDigitalCopyInformation() == null){
			Log.e("checkDigitalCopyInformation" , "programDetail.getDigitalCopyInformation() null");
			// Missing copy information blocks every action, not only recording.
			return true;
		}
		
		DigitalCopyInformationTypeProgram.CODE digitalCopyInformation = programDetail.getDigitalCopyInformation();
		// COPYNG1 and COPYNG2 block recording only; every other action passes.
		if(action == ScheduleActionType.CODE.RECORDING && 
				(digitalCopyInformation == DigitalCopyInformationTypeProgram.CODE.COPYNG1 || 
				digitalCopyInformation == DigitalCopyInformationTypeProgram.CODE.COPYNG2)){

			return true;
		}
		return false;
	}
	
	/**
	 * サービス種別をチェックし、テレビ以外ならばエラー。<br>
	 * 
	 * @param pi
	 * @return boolean 予約できないときtrue
	 */
	public static boolean checkServiceType(ProgramInterface pi) {
		return checkServiceType(pi.getChannel());
	}
	
	/**
	 * サービス種別をチェックし、テレビ以外ならばエラー。<br>
	 * @param si
	 * @return boolean 予約できないときtrue
	 */
	public static boolean checkServiceType(ScheduleInterface si) {
		return checkServiceType(si.getChannel());
	}
	
	/**
	 * サービス種別をチェックし、テレビ以外ならばエラー。<br>
	 * @param c
	 * @return boolean 予約できないときtrue
	 */
	private static boolean checkServiceType(ChannelInterface c){
		// A null channel is not an error here; only a non-null channel whose service type is not
		// TV returns true.
		if(c != null && c.getServiceType() != ServiceType.CODE.TV){
			return true;
		}
		return false;
	}
	
	/**
	 * タイトルのバイト列をチェックする<br>
	 * 0以外のバイトを3つ以上含む場合はfalse
	 * @param pi
	 * @return boolean タイトルがnull、または0以外のバイトが3つ未満のときtrue
	 */
	public static boolean checkSchedulingRecursiveTitle(ProgramInterface pi){
		String title = pi.getTitle();
		if(title != null){
			int counter = 0;
			// getBytes uses the platform default charset, so the count is of encoded bytes, not
			// characters; under UTF-8 a single three-byte character already returns false, while a
			// two-letter ASCII title returns true.
			for ( byte b : title.getBytes() ) {
				if (b != 0) {
					counter++;
				}
				// 0以外を3つ含んだらfalse
				if (counter >= 3) {
					// Returns as soon as the third non-zero byte is seen; a null or empty title
					// returns true.
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns false when the reservation's device is the same as the STB device. Otherwise it
	 * returns true only when endFlag is not -1, reserveStartDate is non-null, and the start is
	 * less than 150 seconds away, including starts already past.
	 */
	public static boolean isReserveStartTimeSoon(Date reserveStartDate, int endFlag, DeviceInterface deviceIf, DeviceInterface deviceStb) {

		// 同じデバイスの場合はfalse
		if(deviceStb != null 
				&& deviceIf != null 
				&& deviceStb.getDeviceType() == deviceIf.getDeviceType()) {


			// デバイスタイプがネットワーク
			if(deviceStb.getDeviceType() == DeviceType.CODE.NETWORK){
				// dmsも一致する→falseかえし
				if(deviceStb.getDmsName().equals(deviceIf.getDmsName())
						// UUIDも一致する→false返し
						&& deviceStb.getUuId().equals(deviceIf.getUuId())
						// デバイス名が一致する場合 falseかえし
						&& deviceStb.getDeviceName().equals(deviceIf.getDeviceName())
						){
					// A network device counts as the same only when the DMS name, UUID and device
					// name all match; these getters on deviceStb must not return null.
					return false;
				}
				// デバイスタイプがローカル
			}else if(deviceStb.getDeviceType() == DeviceType.CODE.LOCAL){
				// デバイスIDが一致する falseかえし
				if(deviceStb.getDeviceId().equals(deviceIf.getDeviceId())){
					// A local device counts as the same when the device ids match.
					return false;
				}
			}
		}
		// For example, a start 100 seconds ahead gives 100000 ms, below the 150000 ms threshold,
		// so the result is true; 200 seconds ahead gives false. Devices of equal type that fail
		// the identity tests also reach this line.
		return  !(-1 == endFlag || reserveStartDate == null || reserveStartDate.getTime() - new Date().getTime() >= RECORD_RESERVE_STARTTIME_CHECK_THRESHOLD);
	}
}
