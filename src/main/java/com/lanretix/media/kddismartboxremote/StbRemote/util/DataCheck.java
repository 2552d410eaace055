package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 *
 * 引数チェッククラス
 *
 */
public class DataCheck {

	/**
	 * listが空ではないか(1件もない)かをチェック
	 * @param targetList チェック対象のList
	 * @return 1件以上ある場合はtrue、nullまたは空の場合はfalse
	 */
	public static boolean isEmpty(List<?> targetList) {
		// Returns true when the list has at least one element, so the result is the opposite of
		// what the name suggests; null and empty lists both give false.
		boolean resuletFlag = false;
		if(targetList != null){
			if(!(targetList.isEmpty())){
				resuletFlag = true;
			}
		}
		return resuletFlag;
	}

	/**
	 * 基準値チェック
	 * @param intCharge チェック対象
	 * @param base 基準値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return 基準値未満だった場合、基準値の値
	 */
	public static int checkMinimum(int intCharge, int base, String checkPointName, ErrorState.CODE errorCode) {

		// 基準値未満の場合、基準値をセット
		if(intCharge < base){
			// Logs the rejected value before it is replaced, so the log holds the original number
			// rather than the base.
			LogManager.setLogError(errorCode, checkPointName + " is " + intCharge);
			intCharge = base;
		}

		// Values at or above base pass through unchanged; there is no upper bound here.
		return intCharge;

	}

	/***
	 * StringのNULLチェック
	 * @param stringCharge String型のチェック対象の値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、空文字
	 */
	public static String checkStringNull(String stringCharge, String checkPointName, ErrorState.CODE errorCode) {
		// NULLの場合、空文字セット
		if (stringCharge == null) {
			// The caller receives "" instead of null, so later string operations need no null
			// guard.
			LogManager.setLogError(errorCode, checkPointName + " is null");
			stringCharge = "";
		}
		return stringCharge;
	}

	/***
	 * DateのNULLチェック
	 * @param dateCharge Date型のチェック対象の値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、0
	 */
	public static long checkDateNull(Date dateCharge, String checkPointName, ErrorState.CODE errorCode) {
		long longVal;

		if (dateCharge == null) {
			// A null date maps to 0 epoch milliseconds, which callers cannot tell apart from a
			// real date at the epoch.
			longVal = 0;
			LogManager.setLogError(errorCode, checkPointName + " is null");
		} else {
			longVal = dateCharge.getTime(); 
		}
		return longVal; 
	}

	/**
	 * byte配列NULLチェック
	 * @param bArray バイト配列
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、null
	 */
	public static byte[] checkByteArray(byte[] bArray, String checkPointName, ErrorState.CODE errorCode) {
		byte[] resultByte = null;

		// An empty array is treated like null: it is logged as "is null" and the method returns
		// null.
		if (bArray == null || bArray.length == 0) {
			LogManager.setLogError(errorCode, checkPointName + " is null");
		} else {
			// Returns a copy, so later changes by the caller to the input array do not reach the
			// stored value.
			resultByte = Arrays.copyOf(bArray, bArray.length);
		}

		return resultByte;
	}

	/***
	 * int[]のNULLチェック
	 * @param intArrayCharge int[]のチェック対象の値
	 * @param defaultValue デフォルトのセット値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、デフォルトのセット値が入ったリスト
	 */
	public static int[] checkIntArray(int[] intArrayCharge,int defaultValue, String checkPointName, ErrorState.CODE errorCode) {

		int [] resultIntArray = null;
		// Null or empty input gives a one-element array holding defaultValue, never an empty
		// array.
		if (intArrayCharge == null || intArrayCharge.length == 0) {
			resultIntArray = new int[] {defaultValue};
			LogManager.setLogError(errorCode, checkPointName + " is null");
		} else {
			// The copy is shallow for int values, so there is no aliasing with the caller's array.
			resultIntArray = Arrays.copyOf(intArrayCharge, intArrayCharge.length);
		}

		return resultIntArray;
	}

	/***
	 * long[]のNULLチェック
	 * @param loangArrayCharge long[]のチェック対象の値
	 * @param defaultValue デフォルトのセット値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、デフォルトのセット値が入ったリスト
	 */
	public static long[] checkLongArray(long[] loangArrayCharge,long defaultValue, String checkPointName, ErrorState.CODE errorCode) {

		long[] resultLongArray = null;

		// Same rule as checkIntArray: a null or empty input becomes a single-element array holding
		// defaultValue.
		if (loangArrayCharge == null || loangArrayCharge.length == 0) {
			resultLongArray = new long[] {defaultValue};
			LogManager.setLogError(errorCode, checkPointName + " is null");
		} else {
			resultLongArray = Arrays.copyOf(loangArrayCharge, loangArrayCharge.length);
		}

		return resultLongArray;
	}

	/***
	 * String[]のNULLチェック
	 * @param stringArrayCharge String[]のチェック対象の値
	 * @param defaultValue デフォルトのセット値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、デフォルトのセット値が入ったリスト
	 */
	public static String[] checkStringArray(String[] stringArrayCharge, String defaultValue, String checkPointName, ErrorState.CODE errorCode) {

		String[] resultStringArray = null;

		// A null defaultValue gives a one-element array containing null, not an empty array.
		if (stringArrayCharge == null || stringArrayCharge.length == 0) {
			resultStringArray = new String[]{defaultValue};
			LogManager.setLogError(errorCode, checkPointName + " is null");
		} else {
			resultStringArray = Arrays.copyOf(stringArrayCharge, stringArrayCharge.length);
		}

		return resultStringArray; 
	}

	/***
	 * Bitmap[]のNULLチェック
	 * @param bitmapArrayCharge Bitmap[]のチェック対象の値
	 * @param defaultValue デフォルトのセット値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、デフォルトのセット値が入ったリスト
	 */
	public static Bitmap[] checkBitmapArray(Bitmap[] bitmapArrayCharge, Bitmap defaultValue, String checkPointName, ErrorState.CODE errorCode) {

		Bitmap[] resultBitmapArray = null;

		if (bitmapArrayCharge == null || bitmapArrayCharge.length == 0) {
			resultBitmapArray = new Bitmap[]{defaultValue};
			LogManager.setLogError(errorCode, checkPointName + " is null");
		} else {
			// Arrays.copyOf copies references, so the Bitmap objects themselves are shared with
			// the caller.
			resultBitmapArray = Arrays.copyOf(bitmapArrayCharge, bitmapArrayCharge.length);
		}

		return resultBitmapArray; 
	}

	/***
	 * ChannelInterfaceのNULLチェック
	 * @param channelInterfaceCharge ChannelInterfaceのチェック対象の値
	 * @param errorCode エラーコード
	 * @return NULLだった場合、null
	 */
	public static ChannelInterface checkChannelNull(ChannelInterface channelInterfaceCharge, ErrorState.CODE errorCode) {
		// NULLの場合、エラーログ出力
		if (channelInterfaceCharge == null) {
			// Only logs. The return value stays null, so callers must still handle null
			// themselves.
			LogManager.setLogError(errorCode, "channel is null");
			channelInterfaceCharge = null;
		}
		return channelInterfaceCharge;
	}

	/***
	 * ProgramInterfaceのNULLチェック
	 * @param programInterfaceCharge ProgramInterfaceのチェック対象の値
	 * @param errorCode エラーコード
	 * @return NULLだった場合、null
	 */
	public static ProgramInterface checkProgramNull(ProgramInterface programInterfaceCharge, ErrorState.CODE errorCode) {
		// NULLの場合、エラーログ出力
		if (programInterfaceCharge == null) {
			LogManager.setLogError(errorCode, "program is null");
			programInterfaceCharge = null;
		}
		return programInterfaceCharge;
	}

	/***
	 * DeviceInterfaceのNULLチェック
	 * @param deviceInterfaceCharge DeviceInterfaceのチェック対象の値
	 * @param errorCode エラーコード
	 * @return NULLだった場合、null
	 */
	public static DeviceInterface checkDeviceNull(DeviceInterface deviceInterfaceCharge, ErrorState.CODE errorCode) {
		// NULLの場合、エラーログ出力
		if (deviceInterfaceCharge == null) {
			LogManager.setLogError(errorCode, "device is null");
			deviceInterfaceCharge = null;
		}
		return deviceInterfaceCharge;
	}

	/***
	 * DlnaDeviceInformationInterfaceのNULLチェック
	 * @param DlnaDeviceInterfaceCharge DlnaDeviceInterfaceのチェック対象の値
	 * @param errorCode エラーコード
	 * @return NULLだった場合、null
	 */
	public static DlnaDeviceInformationInterface checkDlnaDeviceNull(DlnaDeviceInformationInterface DlnaDeviceInterfaceCharge, ErrorState.CODE errorCode) {
		// NULLの場合、エラーログ出力
		if (DlnaDeviceInterfaceCharge == null) {
			// Uses the same "device is null" text as checkDeviceNull, so the log alone does not
			// say which check fired.
			LogManager.setLogError(errorCode, "device is null");
			DlnaDeviceInterfaceCharge = null;
		}
		return DlnaDeviceInterfaceCharge;
	}

	/**
	 * 番組ID確認
	 * @param longProgramId 番組ID
	 * @param errorCode エラーコード
	 * @return checkResultPro The argument if the range is ok default value if the range is not correct
	 */
	public static long checkProgramId(long longProgramId, ErrorState.CODE errorCode) {
		// Accepted ranges are -1..65535 and 2097152..768940031; values in between or outside are
		// pulled to a limit.
		long checkResultPro = longProgramId;

		// -1 is allowed through; anything lower becomes 0, not -1.
		if(checkResultPro < -1) {
			LogManager.setLogError(errorCode, "programId is " + checkResultPro);
			checkResultPro = 0;
		} else if(768940031L < checkResultPro) {
			LogManager.setLogError(errorCode, "programId is " + checkResultPro);
			// Above the upper limit the value is clamped to 768940031, for example 800000000
			// becomes 768940031.
			checkResultPro = 768940031L;
		} else if(65535L < checkResultPro &&
				checkResultPro < 2097152L) {
			// 65535超～2097152未満は範囲外のため65535に丸める
			LogManager.setLogError(errorCode, "programId is " + checkResultPro);
			// Values in the gap collapse to 65535, for example 100000 becomes 65535, while 2097152
			// itself is kept.
			checkResultPro = 65535L;
		}

		return checkResultPro;
	}

	/***
	 * 年齢制限(Rating)確認
	 * @param rating 年齢制限
	 * @param errorCode エラーコード
	 * @return ratingInt The argument if the range is ok default value if the range is not correct
	 */
	public static int checkParentalRating(int rating, ErrorState.CODE errorCode) {

		int ratingInt = rating;

		// The result is clamped to 0..17, for example -3 becomes 0 and 20 becomes 17.
		if(ratingInt < 0) {
			LogManager.setLogError(errorCode, "parentalRating is " + ratingInt);
			ratingInt = 0;

		} else if(17 < ratingInt) {
			LogManager.setLogError(errorCode, "parentalRating is " + ratingInt);
			ratingInt = 17;
		}

		return ratingInt;

	}

	/**
	 * 画質確認
	 * @param recordingMode 画質
	 * @param errorCode エラーコード
	 * @return recordingMode The argument if the range is ok default value if the range is not correct
	 */
	public static RecordingModeType.CODE checkRecordingMode(RecordingModeType.CODE recordingMode, ErrorState.CODE errorCode) {

		//デフォルト値セット
		if (recordingMode == null) {
			LogManager.setLogError(errorCode, "recordingMode is null");
			// A null mode falls back to HG; any non-null constant passes unchecked.
			recordingMode = RecordingModeType.CODE.HG;
		}

		return recordingMode;

	}

	/**
	 * 言語確認
	 * @param subTitleLanguage 言語
	 * @param errorCode エラーコード
	 * @return subTitleLanguage The argument if the range is ok default value if the range is not correct
	 */
	public static SubtitleLanguageType.CODE checkSubTitleLanguage(SubtitleLanguageType.CODE subTitleLanguage, ErrorState.CODE errorCode) {

		//デフォルト値セット
		if (subTitleLanguage == null) {
			LogManager.setLogError(errorCode, "subTitleLanguage is null");
			subTitleLanguage = SubtitleLanguageType.CODE.SUBTITLE_UNKNOWN;
		}

		return subTitleLanguage;

	}

	/**
	 * デジタルコピーコントロール確認
	 * @param digitalCopyInformation デジタルコピーコントロール
	 * @param errorCode エラーコード
	 * @return digitalCopyInformation The argument if the range is ok default value if the range is not correct
	 */
	public static DigitalCopyInformationType.CODE checkDigitalCopyInformation(DigitalCopyInformationType.CODE digitalCopyInformation, ErrorState.CODE errorCode) {

		//デフォルト値セット
		if (digitalCopyInformation == null) {
			LogManager.setLogError(errorCode, "digitalCopyInformation is null");
			digitalCopyInformation = DigitalCopyInformationType.CODE.NEVER;
		}

		return digitalCopyInformation;

	}

	/**
	 * ジャンル確認
	 * @param genresParam ジャンル
	 * @param errorCode エラーコード
	 * @return genres The argument if the range is ok default value if the range is not correct
	 */
	public static GenresInterface checkGenres(GenresInterface genresParam, ErrorState.CODE errorCode) {

		GenresInterface genres = genresParam;

		if (genresParam == null) {
			// A null input is replaced by a new, default-constructed Genres so callers always get
			// an object.
			genres = new Genres();
			LogManager.setLogError(errorCode, "genres is null");
		}

		return genres;

	}

	/**
	 * 放送波種別確認
	 * @param broadcastingType 放送波種別
	 * @param errorCode エラーコード
	 * @return broadcastingType The argument if the range is ok default value if the range is not correct
	 */
	public static BroadcastingType.CODE checkBroadcastingType(BroadcastingType.CODE broadcastingType, ErrorState.CODE errorCode) {

		//デフォルト値セット
		if (broadcastingType == null) {
			LogManager.setLogError(errorCode, "broadcastingType is null");
			broadcastingType = BroadcastingType.CODE.TERRESTRIAL;
		}

		return broadcastingType;

	}

	/**
	 * リマインダー種別確認
	 * @param scheduleType リマインダー種別
	 * @param errorCode エラーコード
	 * @return scheduleType The argument if the range is ok default value if the range is not correct
	 */
	public static ScheduleType.CODE checkScheduleType(ScheduleType.CODE scheduleType, ErrorState.CODE errorCode) {

		//デフォルト値セット
		if (scheduleType == null) {
			LogManager.setLogError(errorCode, "ScheduleType is null");
			scheduleType = ScheduleType.CODE.PROGRAM;
		}

		return scheduleType;

	}

	/**
	 * 連携先種別確認
	 * @param screenIdType 連携先種別
	 * @param errorCode エラーコード
	 * @return screenIdType The argument if the range is ok default value if the range is not correct
	 */
	public static ScreenIdType.CODE checkScreenIdType(ScreenIdType.CODE screenIdType, ErrorState.CODE errorCode) {

		//デフォルト値セット
		if (screenIdType == null) {
			LogManager.setLogError(errorCode, "ScreenId is null");
			screenIdType = ScreenIdType.CODE.NOT_LINK;
		}

		return screenIdType;

	}

	/***
	 * String ArrayListのNULLチェック
	 * @param stringListCharge String ArrayListのチェック対象の値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、空のリスト
	 */
	public static ArrayList<String> checkStringArrayList(ArrayList<String> stringListCharge, String checkPointName, ErrorState.CODE errorCode) {
		// NULLの場合、空リストセット
		if (stringListCharge == null) {
			stringListCharge = new ArrayList<String>();
			LogManager.setLogError(errorCode, checkPointName + " is null");
		}
		return stringListCharge;
	}

	/***
	 * Bitmap ArrayListのNULLチェック
	 * @param bitmapListCharge Bitmap ArrayListのチェック対象の値
	 * @param checkPointName チェック箇所名
	 * @param errorCode エラーコード
	 * @return NULLだった場合、空のリスト
	 */
	public static ArrayList<Bitmap> checkBitmapArrayList(ArrayList<Bitmap> bitmapListCharge, String checkPointName, ErrorState.CODE errorCode) {
		// NULLの場合、空リストセット
		if (bitmapListCharge == null) {
			bitmapListCharge = new ArrayList<Bitmap>();
			LogManager.setLogError(errorCode, checkPointName + " is null");
		}
		return bitmapListCharge;
	}

	/***
	 * onet_idの範囲チェック
	 * @param networkId onet_id
	 * @param errorCode エラーコード
	 * @return networkId The argument if the range is ok default value if the range is not correct
	 */
	public static int checkNetworkId (int networkId, ErrorState.CODE errorCode) {

		int inputCheckNetworkId = networkId;

		// Zero is only logged and is still returned unchanged.
		if (inputCheckNetworkId == 0) {
			LogManager.setLogError(errorCode, "network_id is " + inputCheckNetworkId);
		}

		// -1未満の場合は1、上限超過の場合は上限値をセット
		if(inputCheckNetworkId < -1) {
			LogManager.setLogError(errorCode, "network_id is " + inputCheckNetworkId);
			inputCheckNetworkId = 1;

		} else if(65535 < inputCheckNetworkId) {
			LogManager.setLogError(errorCode, "network_id is " + inputCheckNetworkId);
			inputCheckNetworkId = 65535;
		}

		return inputCheckNetworkId;

	}

	/**
	 * ts_idの範囲チェック
	 * @param tsId ts_id
	 * @param errorCode エラーコード
	 * @return tsId The argument if the range is ok default value if the range is not correct
	 */
	public static int checkTsId (int tsId, ErrorState.CODE errorCode) {

		int inputCheckTsId = tsId;

		// Zero is logged but kept; only negative values are replaced.
		if (inputCheckTsId == 0) {
			LogManager.setLogError(errorCode, "ts_id is " +inputCheckTsId);
		}

		// 0未満の場合は1、上限超過の場合は上限値をセット
		if(inputCheckTsId < 0) {
			LogManager.setLogError(errorCode, "ts_id is " +inputCheckTsId);
			inputCheckTsId = 1;

		} else if(65535 < inputCheckTsId) {
			LogManager.setLogError(errorCode, "ts_id is " +inputCheckTsId);
			inputCheckTsId = 65535;
		}

		return inputCheckTsId;

	}

	/**
	 * service_idの範囲チェック
	 * @param serviceId service_id
	 * @param errorCode エラーコード
	 * @return serviceId The argument if the range is ok default value if the range is not correct
	 */
	public static int checkServiceId (int serviceId, ErrorState.CODE errorCode) {

		int inputCheckServiceId = serviceId;

		if (inputCheckServiceId == 0) {
			LogManager.setLogError(errorCode, "service_id is " + inputCheckServiceId);
		}

		// 0未満の場合は1、上限超過の場合は上限値をセット
		if(inputCheckServiceId < 0) {
			LogManager.setLogError(errorCode, "service_id is " + inputCheckServiceId);
			inputCheckServiceId = 1;

		} else if(65535 < inputCheckServiceId) {
			LogManager.setLogError(errorCode, "service_id is " + inputCheckServiceId);
			inputCheckServiceId = 65535;
		}

		return inputCheckServiceId;

	}
}
