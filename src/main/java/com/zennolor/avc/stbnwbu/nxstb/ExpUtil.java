/*
 * Bridges calls between this client and a remote service over an Android Messenger, using Bundles
 * in both directions. The client's Context, package name, ServiceConnection and the service's
 * Messenger are kept in static fields that are set once and read process-wide. Outgoing arguments
 * are tagged with numeric type codes under "type_index" keys, and null arguments are turned into
 * empty arrays or a sentinel string. Incoming results are turned back into Java values, into proxy
 * objects rebuilt from object ids, or into lists of query-row objects. Error bundles are rethrown
 * as the matching exception type.
 */
package com.zennolor.avc.stbnwbu.nxstb;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Messenger;

import com.zennolor.avc.stbnwbu.kddistb.systemapps.SystemAppLauncher;
import com.zennolor.avc.stbnwbu.nxstb.config.DefaultRecordingSettings;
import com.zennolor.avc.stbnwbu.nxstb.config.JclInfo;
import com.zennolor.avc.stbnwbu.nxstb.config.SystemConfig;
import com.zennolor.avc.stbnwbu.nxstb.media.ComponentGroupInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.ContentNotFoundException;
import com.zennolor.avc.stbnwbu.nxstb.media.CopyJob;
import com.zennolor.avc.stbnwbu.nxstb.media.DetailInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaError;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaException;
import com.zennolor.avc.stbnwbu.nxstb.media.OptionalReserveSettings;
import com.zennolor.avc.stbnwbu.nxstb.media.SchedulingResults;
import com.zennolor.avc.stbnwbu.nxstb.media.param.DiscInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RemoteDiscInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ExpUtil {
    final static String TAG = "ExpUtil";
	// テーブル型 (DbClass の種別)
    final static int channelManagerQuery           = 0;  /* ChannelManagerQuery */
    /**
     * Table type codes read from the "tabeType" key of a table bundle; they select the row class
     * in addDbClass and the column count in dbTypeClumCount.
     */
    final static int programManagerQuery           = 1;  /* ProgramManagerQuery */
    final static int programManagerQueryForGenreList = 2;  /* ProgramManagerQueryForGenreList */
    final static int recordingManagerQuery         = 3;  /* RecordingManagerQuery */
    final static int schedulingManagerQuery        = 4;  /* SchedulingManagerQuery */
    /**
     * The two codes 12 and 13 leave a gap after 4; only the values listed here have entries in
     * dbTypeClumCount and cases in addDbClass.
     */
    final static int recordingManagerQuery31       = 12;  /* RecordingManagerQuery31 */
    final static int recordingManagerQuery32       = 13;  /* RecordingManagerQuery32 */


    // paraType (Server -> Client)(Client -> Server)
    final static int paraBooleanType      = 0;    // boolean(return)
    final static int paraBooleanTypeArray = 1;    // boolean[](return)
    final static int paraByteType         = 2;    // byte(return)
    final static int paraByteTypeArray    = 3;    // byte[](return)
    final static int paraCharType         = 4;    // char(return)
    final static int paraCharTypeArray    = 5;    // char[](return)
    /**
     * These codes tag values in both directions: setBundle reads them from the first segment of an
     * argument key, and getReturnObject switches on them for results.
     */
    public final static int paraIntType          = 6;    // int(return)
    final static int paraIntTypeArray     = 7;    // int[](return)
    final static int paraLongType         = 8;    // long(return)
    final static int paraLongTypeArray    = 9;    // long[](return)
    final static int paraShortType        = 10;   // short(return)
    final static int paraShortTypeArray   = 11;   // short[](return)
    final static int paraFloatType        = 12;   // float(return)
    final static int paraFloatTypeArray   = 13;   // float[](return)
    final static int paraDoubleType       = 14;   // double(return)
    final static int paraDoubleTypeArray  = 15;   // double[](return)
    final static int paraStringType       = 16;   // String(return)
    final static int paraStringTypeArray  = 17;   // String[](return)
    final static int paraVoidType         = 18;   // void (return)
    /**
     * Codes 50 and 51 carry object-id strings rather than the objects themselves; the receiving
     * side rebuilds proxies from those ids.
     */
    final static int paraExpObjectType    = 50;   // ExpClass(例)DiscInfo(return)
    final static int paraExpObjectTypeArray = 51; // ExpClassArray(例)DiscInfo(return)
    final static int paraTableTypeArray   = 60;   // DbClass(例)ChannelManagerQuery(return)
    final static int paraBlobType         = 70;   // byteArray(return)
    final static int paraErrorType        = 99;   // error(return) error(Exception)
    /**
     * paraNullType and paraStbErrorType share the value 100. As an argument it means null or an
     * empty array, and no value is stored. As a result it makes getReturnObject return null.
     */
    public final static int paraNullType         = 100;  // null(引数専用) 引数がnull または空配列
    final static int paraStbErrorType     = 100;  // null(return)
    /**
     * Not matched by any branch in createError, so an error bundle built with this code ends in a
     * plain java.lang.Error.
     */
    final static int paraInternalError    = 1000; // 内部エラー

    /**
     * Sentinel string that argsString and argsExpClass put in place of null; setArgsBundleData
     * recognises it and sends paraNullType instead of the string.
     */
    static String strNullString ;

    /**
     * Static, so one context is shared by every caller in the process; whichever setter ran last
     * wins.
     */
    private static Context mContext;
    private static String appPackageName;		//アプリケーションパッケージ名設定用
    private static ServiceConnection mConnection;

    // ExpServiceからのメッセンジャー
    private static Messenger mServiceMsgr;


    // テーブル型ごとのカラム数
    static final HashMap<Integer,Integer> dbTypeClumCount = new HashMap<Integer,Integer>();
    static {
        // The channel table has a fixed 15 columns, while the other tables take their counts from
        // each query class. Each count sizes the per-row Object array in createDummyDbClass.
        dbTypeClumCount.put(channelManagerQuery,15);
        dbTypeClumCount.put(programManagerQuery,ProgramManagerQuery.columnCount);
        dbTypeClumCount.put(programManagerQueryForGenreList, ProgramManagerQueryForGenreList.columnCount);
        dbTypeClumCount.put(recordingManagerQuery,RecordingManagerQuery.columnCount);
        dbTypeClumCount.put(schedulingManagerQuery, SchedulingManagerQuery.columnCount);
        dbTypeClumCount.put(recordingManagerQuery31, RecordingManagerQuery31.columnCount);
        dbTypeClumCount.put(recordingManagerQuery32,RecordingManagerQuery32.columnCount);
        // Assigned in the static block, so the sentinel exists before any argsXxx helper can run.
        strNullString = "comKddiMediaCooperationMobile-ExpNull";
    }
    public static void setExpContext(Context expContext){
    	mContext = expContext;
    }
    public static Context getExpContext(){
    	return mContext;
    }
    public static void setAppPackageName(String packageName){
    	appPackageName = packageName;
    }
    public static String getAppPackageName(){
    	return appPackageName;
    }
    public static void setExpServiceConnection(ServiceConnection serviceConnect){
    	mConnection = serviceConnect;
    }
    public static ServiceConnection getExpServiceConnection(){
    	return mConnection;
    }
    public static void setExpServiceMsgr(Messenger msgr){
    	mServiceMsgr = msgr;
    }
    public static Messenger getExpServiceMsgr(){
    	return mServiceMsgr;
    }
    public static boolean isExpBaseData(){
		boolean res = false;
		// All three of the context, the Messenger and the ServiceConnection must be set; the
		// package name is not checked.
		if((mContext != null) && (mServiceMsgr != null) && (mConnection != null)){
			res = true;
		}
    	StbLog.v(TAG, "isExpBaseData() res = " + res);
		return res;
    }

    // =========================================================================================
    // メソッド戻り値 変換処理
    // =========================================================================================
    // Objectの戻り値処理
    public static Object getReturnValue(int resultType,Bundle bundle){
    	// Reads the result stored under "returnData"; the caller supplies the type code
    	// separately.
    	return getReturnObject(resultType,bundle,"returnData");
    }
    //Object取得
    private static Object getReturnObject(int resultType, Bundle bundle, String key){
    	StbLog.v(TAG, "getReturnObject() resultType = " + resultType);
    	Object res = null;
        // Each case reads the key with the Bundle getter for that type. Primitive results are
        // autoboxed into res, and a missing key yields the getter's default (false, 0, or null for
        // arrays and strings).
        switch(resultType) {
	        case	paraBooleanType:						//(0)boolean
	        	res = bundle.getBoolean(key);
	        	break;
	        case	paraBooleanTypeArray:					//(1)boolean[]
	        	res = bundle.getBooleanArray(key);
	        	break;
	        case	paraByteType:							//(2)byte
	        	res = bundle.getByte(key);
	        	break;
	        case	paraByteTypeArray:						//(3)byte[]
	        	res = bundle.getByteArray(key);
	        	break;
	        case	paraCharType:							//(4)char
	        	res = bundle.getChar(key);
	        	break;
	        case	paraCharTypeArray:						//(5)char[]
	        	res = bundle.getCharArray(key);
	        	break;
	        case	paraIntType:							//(6)int
	        	res = bundle.getInt(key);
	        	break;
	        case	paraIntTypeArray:						//(7)int[]
	        	res = bundle.getIntArray(key);
	        	break;
	        case	paraLongType:							//(8)long
	        	res = bundle.getLong(key);
	        	break;
	        case	paraLongTypeArray:						//(9)long[]
	        	res = bundle.getLongArray(key);
	        	break;
	        case	paraShortType:							//(10)short
	        	res = bundle.getShort(key);
	        	break;
	        case	paraShortTypeArray:						//(11)short[]
	        	res = bundle.getShortArray(key);
	        	break;
	        case	paraFloatType:							//(12)float
	        	res = bundle.getFloat(key);
	        	break;
	        case	paraFloatTypeArray:						//(13)float[]
	        	res = bundle.getFloatArray(key);
	        	break;
	        case	paraDoubleType:							//(14)double
	        	res = bundle.getDouble(key);
	        	break;
	        case	paraDoubleTypeArray:					//(15)double[]
	        	res = bundle.getDoubleArray(key);
	        	break;
	        case	paraStringType:							//(16)String
	        	res = bundle.getString(key);
	        	break;
	        case	paraStringTypeArray:					//(17)String[]
	        	res = bundle.getStringArray(key);
	        	break;
	        // For void nothing is read and null is returned.
	        case	paraVoidType:							//(18)void
	        	//なにもなし
	        	break;
	        case	paraExpObjectType:						//(50)ExpClass
	        	// The result here is an object-id string whose first "_" segment is a class name;
	        	// crieateDummyExpClass builds a proxy from it.
	        	String objectId = bundle.getString(key);
	        	res = crieateDummyExpClass(objectId);
	        	break;
	        case	paraExpObjectTypeArray:					//(51)ExpClassArray
	        	// An array of object ids comes back as an Object[] of proxies. A null or empty
	        	// array gives null.
	        	String[] objectIdArray = bundle.getStringArray(key);
	        	res = createDummyDbClassArray(objectIdArray);
	        	break;
	        case	paraTableTypeArray:						//(60)DbClassArray
	        	StbLog.v(TAG, " TABLE DATA!!!! = [" + resultType + "]");
	        	// Table results are nested in a separate Bundle under the same key and become an
	        	// ArrayList of row objects.
	        	Bundle tableBundle = bundle.getBundle(key);
	        	res = createDummyDbClass(tableBundle);
	        	break;
	        case	paraBlobType:							//(70)byte[]
	        	res = bundle.getByteArray(key);
	        	break;
	        case	paraErrorType:							//(99)Exception
	        	StbLog.v(TAG, " ERROR = [" + resultType + "]");
	        	// createError always throws, so this case never reaches the return.
	        	Bundle errBundle = bundle.getBundle(key);
	        	createError(errBundle);
	        	break;
	        // Same value as paraNullType; the service uses it to signal a null result.
	        case	paraStbErrorType:							//(100)null
	        	//なにもなし
	        	break;
	        default:
	        	StbLog.e(TAG, "Warn defalut resultType = [" + resultType + "]");
	        	// An unknown code is wrapped as paraInternalError (1000), which createError has no
	        	// branch for. It therefore ends in java.lang.Error carrying this message.
	        	Bundle defaultBundle = setExpErr(paraInternalError,"Warn defalut resultType = [" + resultType + "]");
	        	createError(defaultBundle);
	        	break;
        }
        return res;
    }

    //サービスからの例外の生成
    static void createError(Bundle bundle) {
    	StbLog.v(TAG, " createError start");
    	// Reads the "errType" and "errString" keys written by setExpErr(int, String).
    	int errType = bundle.getInt("errType");
    	String errMesg = bundle.getString("errString");
    	StbLog.v(TAG, "createError() errorType = " + errType);
    	// Codes 0–7, 100 and 999 each map to one exception type, and everything else becomes
    	// java.lang.Error. Because the method declares no checked exceptions, every type thrown
    	// here must be unchecked. For example, errType 4 with "bad id" throws
    	// IllegalArgumentException("bad id").
    	if(errType == 0) {
    		StbLog.v(TAG, " createError() Call StbError");
    		throw new StbError(errMesg);
    	}
    	if(errType == 1) {
    		StbLog.v(TAG, " createError() Call ContentNotFoundException");
    		throw new ContentNotFoundException(errMesg);
    	}
    	if(errType == 2) {
    		StbLog.v(TAG, " createError() Call MediaError");
    		throw new MediaError(errMesg);
    	}
    	if(errType == 3) {
    		StbLog.v(TAG, " createError() Call ServiceNotReadyException");
    		throw new ServiceNotReadyException(errMesg);
    	}
    	if(errType == 4) {
    		StbLog.v(TAG, " createError() Call IllegalArgumentException");
    		throw new IllegalArgumentException(errMesg);
    	}
    	if(errType == 5) {
    		StbLog.v(TAG, " createError() MediaException");
    		throw new MediaException(errMesg);
    	}
    	if(errType == 6) {
    		StbLog.v(TAG, " createError() StbException");
    		throw new StbException(errMesg);
    	}
    	if(errType == 7) {
    		StbLog.v(TAG, " createError() SecurityException");
    		throw new SecurityException(errMesg);
    	}
    	if(errType == 100) {
    		StbLog.v(TAG, " createError Call StbCompetitionError");
    		throw new StbCompetitionError(errMesg);
    	}
    	if(errType == 999) {
    		StbLog.v(TAG, " createError Call StbFatalException");
    		throw new StbFatalException(errMesg);
    	}
    	// その他　アンエクスペクション
    	StbLog.v(TAG, " OtherException or UnexpectedError");
    	// Reached for any code not listed above, including the paraInternalError used by
    	// getReturnObject and createDummyDbClass.
    	throw new Error(errMesg);
    }

    // SQLクラスをダミーで作成する。
    private static ArrayList<Object> createDummyDbClass(Bundle tableBundle){
    	StbLog.v(TAG, " createDummyDbClass start");
    	ArrayList<Object> returnArry = null;
    	// A null or empty bundle returns null. A bundle without a key list instead returns an
    	// empty list, so callers can see either.
    	if(tableBundle == null || tableBundle.isEmpty()){
    		return returnArry;
    	}
    	returnArry = new ArrayList<Object>();
    	String dbKey;
    	String[] dbKeySplit;
    	String rowNo;
    	int dbColumCount;
    	int paraType;
    	// The key is spelled "tabeType", and the service must write exactly this name.
    	int dbType = tableBundle.getInt("tabeType");
    	dbColumCount = ExpUtil.dbTypeClumCount.get(dbType);
    	// The key list gives the order of cells: rows must be contiguous, and within a row the
    	// cells must be in column order.
    	ArrayList<String> dbKeyList = tableBundle.getStringArrayList("dbKeyList");
		if(dbKeyList == null){
			return returnArry;
		}
    	if(!ExpUtil.dbTypeClumCount.containsKey(dbType)){
    		StbLog.v(TAG, "createDummyDbClass() Warn not find DbType = [" + dbType +"]");
            Bundle errDummyDbBundle = setExpErr(paraInternalError,"not create db Data : dbType = [" + dbType + "]");
            createError(errDummyDbBundle);
    	}
		// Cells are gathered into objArray until the row number changes, and then the finished row
		// is turned into a query object.
		Iterator<String> itr = dbKeyList.iterator();
    	String dbKeyTemp = "";
    	Object[] objArray = new Object[dbColumCount];
    	int i = 0;
    	while(itr.hasNext()){
    		dbKey = itr.next();
    		// Each key is split on "_". Segment 0 is the row number and segment 2 is the type code
    		// used to read the cell, so a key must have at least three segments.
    		dbKeySplit = dbKey.split("_");
    		rowNo      = dbKeySplit[0].replace( "_", "");
    		paraType   = Integer.valueOf(dbKeySplit[2]);
    		// The first key only sets dbKeyTemp. For example, with row numbers 0, 0, 1 the third
    		// key flushes the two cells of row 0 and starts a fresh array for row 1. If a row
    		// reappears later in the list, it becomes a separate object.
    		if(!dbKeyTemp.equals("") && !rowNo.equals(dbKeyTemp)){
    			addDbClass(dbType,returnArry,objArray);
    			objArray = new Object[dbColumCount];
    			i = 0;
    	    }
    		// Each cell is read with the same type switch used for method results, under its own
    		// key. A row with more cells than the column count overflows objArray.
    		objArray[i++] = getReturnObject(paraType,tableBundle,dbKey);
    		dbKeyTemp = rowNo;
    	}
		// The last row is flushed after the loop. An empty key list adds no row.
		if(!dbKeyList.isEmpty()){
			addDbClass(dbType,returnArry,objArray);
		}
    	StbLog.v(TAG, " createDummyDbClass end");
    	return returnArry;
    }


    /**
     * Wraps one filled row array in the query class chosen by table type and appends it to the
     * list.
     */
    private static void addDbClass(int dbType,ArrayList<Object> returnArry,Object[] objArray){
    	StbLog.v(TAG, "addDbClass() dbType = " + dbType);
		switch(dbType){
		case channelManagerQuery:
			ChannelManagerQuery chQue = new ChannelManagerQuery(objArray);
			returnArry.add(chQue);
			break;
		case programManagerQuery:
			ProgramManagerQuery ProgramQue = new ProgramManagerQuery(objArray);
			returnArry.add(ProgramQue);
			break;
		case programManagerQueryForGenreList:
			ProgramManagerQueryForGenreList ProgramQueGenre = new ProgramManagerQueryForGenreList(objArray);
			returnArry.add(ProgramQueGenre);
			break;
		case recordingManagerQuery:
			RecordingManagerQuery RecoQue = new RecordingManagerQuery(objArray);
			returnArry.add(RecoQue);
			break;
		case recordingManagerQuery31:
			RecordingManagerQuery31 reco31Que = new RecordingManagerQuery31(objArray);
			returnArry.add(reco31Que);
			break;
		case recordingManagerQuery32:
			RecordingManagerQuery32 reco32Que = new RecordingManagerQuery32(objArray);
			returnArry.add(reco32Que);
			break;
		case schedulingManagerQuery:
			SchedulingManagerQuery schaQue = new SchedulingManagerQuery(objArray);
			returnArry.add(schaQue);
			break;
		// Unknown table types are logged and the row is dropped, so the list can come out shorter
		// than the number of rows sent.
		default :
			StbLog.e(TAG, "addDbClass()  not find DbType = [" + dbType +"]");
			break;
		}
    }

    //ObjectIdの配列から、Classの配列作成
    private static Object[] createDummyDbClassArray(String[] objectIdArray){
    	StbLog.v(TAG, " createDummyDbClassArray() START");
    	Object[] returnArry = null;
    	// Null or empty input returns null rather than an empty array.
    	if(objectIdArray == null || objectIdArray.length == 0){
    		return returnArry;
    	}
    	returnArry = new Object[objectIdArray.length];
		for(int i = 0; i < objectIdArray.length; i++){
			// Null ids stay null, at the same index.
			if(objectIdArray[i] == null){
				returnArry[i] = null;
			}else{
				returnArry[i] = crieateDummyExpClass(objectIdArray[i]);
			}
		}
    	StbLog.v(TAG, " createDummyDbClassArray() END");
    	return returnArry;
    }

    // objectIdの先頭のクラス名からClassを生成する
    private static Object crieateDummyExpClass(String ObjectId){
    	StbLog.v(TAG, "crieateDummyExpClass ObjectId = [" + ObjectId + "]");
    	Object returnClss = null;
    	String objectClassName;
    	// Only the text before the first "_" is compared; the whole id, suffix included, is handed
    	// to the proxy's constructor.
    	objectClassName = ObjectId.split("_")[0];
		// Each branch passes the marker "criateObjectIdClass" and the full id to that class's
		// constructor, giving a client-side proxy bound to the id.
		if(objectClassName.equals("com.zennolor.avc.stbnwbu.kddistb.systemapps.SystemAppLauncher")){															//1
			StbLog.v(TAG, "New SystemAppLauncher = [" + ObjectId + "]");
			returnClss = new SystemAppLauncher("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.config.SystemConfig")){											//2
			returnClss = new SystemConfig("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.ComponentGroupInfo")){									//3
			returnClss = new ComponentGroupInfo("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.DetailInfo")){											//4
			returnClss = new DetailInfo("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.SchedulingResults")){									//5
			returnClss = new SchedulingResults("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo")){						//6
			returnClss = new RecordingRemoteDiscInfo("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.OptionalReserveSettings")){								//7
			returnClss = new OptionalReserveSettings("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.param.DiscInfo")){										//8
			returnClss = new DiscInfo("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.param.RemoteDiscInfo")){									//9
			returnClss = new RemoteDiscInfo("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.config.DefaultRecordingSettings")){							//10
			returnClss = new DefaultRecordingSettings("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.config.JclInfo")){												//11
			returnClss = new JclInfo("criateObjectIdClass",ObjectId);
		}else if(objectClassName.equals("com.zennolor.avc.stbnwbu.nxstb.media.CopyJob")){												//12
			returnClss = new CopyJob("criateObjectIdClass",ObjectId);
		}
		// An id whose class name matches none of the twelve branches returns null without an
		// error.
		return returnClss;
    }
    // =========================================================================================
    // メソッド引数 変換処理 Bundleにいれる
    // =========================================================================================
    // クラス型の引数処理
    private static void setBundle(Bundle bundle,String key,Object obj,ArrayList<String> keyList){
    	StbLog.v(TAG, "setBundle() Start key = " + key + " : obj = " + obj);
    	// The key is "type_index", as built by inputArgsName. Its first segment picks the Bundle
    	// setter, and the whole key becomes the Bundle key.
    	String[] splitKey = key.split("_");
    	int type = Integer.valueOf(splitKey[0]);
    	StbLog.v(TAG, "setBundle() type = " + type);
    	switch(type) {
			case paraBooleanType:              //(0)boolean
				// The value is parsed from its string form, so only a Boolean (or text) equal to
				// "true", ignoring case, gives true.
				Boolean booleanTmp  = new Boolean(String.valueOf(obj));
				bundle.putBoolean(key, booleanTmp);
				break;
			case paraBooleanTypeArray:         //(1)boolean[]
				bundle.putBooleanArray(key, (boolean[])obj);
				break;
			case paraByteType:                 //(2)byte
				// The scalar cases cast obj to the boxed type of the code. An object of another
				// type throws ClassCastException.
				bundle.putByte(key, (Byte)obj);
				break;
			case paraByteTypeArray:            //(3)byte[]
				bundle.putByteArray(key, (byte[])obj);
				break;
			case paraCharType:                 //(4)char
				bundle.putChar(key, ((Character)obj).charValue());
				break;
			case paraCharTypeArray:            //(5)char[]
				bundle.putCharArray(key,(char[])obj);
				break;
			case paraIntType:                  //(6)int
				bundle.putInt(key, (Integer)obj);
				break;
			case paraIntTypeArray:             //(7)int[]
				bundle.putIntArray(key, (int[])obj);
				break;
			case paraLongType:                 //(8)long
				bundle.putLong(key, (Long)obj);
				break;
			case paraLongTypeArray:            //(9)long[]
				bundle.putLongArray(key, (long[])obj);
				break;
			case paraShortType:                //(10)short
				bundle.putShort(key, (Short)obj);
				break;
			case paraShortTypeArray:           //(11)short[]
				bundle.putShortArray(key,(short[])obj);
				break;
			case paraFloatType:                //(12)float
				bundle.putFloat(key, (Float)obj);
				break;
			case paraFloatTypeArray:           //(13)float[]
				bundle.putFloatArray(key,  (float[])obj);
				break;
			case paraDoubleType:               //(14)double
				bundle.putDouble(key, (Double)obj);
				break;
			case paraDoubleTypeArray:          //(15)double[]
				bundle.putDoubleArray(key,  (double[])obj);
				break;
			case paraStringType:               //(16)String
				bundle.putString(key, (String)obj);
				break;
			case paraStringTypeArray:          //(17)String[]
				bundle.putStringArray(key,(String[])obj);
				break;
			// setArgsBundleData has already replaced the object with its id string, so only the
			// string is stored.
			case paraExpObjectType:	           //(50)ExpClass
				StbLog.v(TAG, "crieateDummyExpClass key =" + key + "objId = " + obj);
				bundle.putString(key, (String)obj);
				break;
			case paraExpObjectTypeArray:       //(51)ExpClassArray
				StbLog.v(TAG, "crieateDummyExpClass key =" + key + "objId = " + obj);
				bundle.putStringArray(key, (String[])obj);
				break;
			// Nothing is stored, but the key still goes into keyList, so the receiver sees the
			// argument position and its null code.
			case paraNullType:
				break;
    		// An unrecognised code, including the -1 from setArgsBundleData, returns before the
    		// key is recorded. That argument is then missing from the key list, and its index
    		// number is skipped.
    		default:
        		StbLog.e(TAG, "setBundle() Warn defalut Type = [" + key + "] : obj = [" + obj + "]");
            	return;
		}
    	// The key list records the arguments in call order; the receiver uses it to find every
    	// key.
    	keyList.add(key);
    	StbLog.v(TAG, "setBundle() end key = " + key);
    }
    //引数キー名の生成 (型_番号)
    private static String inputArgsName(int type,int i){
    	// For example, type 16 at position 2 gives "16_2".
    	return "" + type + "_" + i;
    }
    //エラー引数の生成
    static Bundle setExpErr(int type,String errString){
    	// Error payload read by createError: "errType" selects the exception and "errString"
    	// becomes its message.
    	Bundle errBundle = new Bundle();
    	errBundle.putInt("errType", type);
    	errBundle.putString("errString",errString);
    	return errBundle;
    }
    //エラー引数のメッセンジャ用Bundle生成
    static Bundle setExpErr(String packageName, String className, String methodName, String errString,int errType){
		StbLog.v(TAG, "setExpErr() start");
    	// Builds a complete reply in the same shape as a service result: the identity of the
    	// called method, resultType set to paraErrorType, and the error under "returnData".
    	// Passing it to getReturnValue with that type throws the error.
    	Bundle errBundle = new Bundle();
    	errBundle.putString("exppackagename", packageName);
    	errBundle.putString("expclassname", className);
    	errBundle.putString("expmethodname", methodName);
    	errBundle.putInt("resultType",paraErrorType);
    	Bundle errBundle1 = setExpErr(errType,errString);
    	errBundle.putBundle("returnData", errBundle1);
    	return errBundle;
    }
    //引数のBundleを生成
    static Bundle setArgsBundleData(ArrayList<Object> argsData){
    	StbLog.v(TAG, "setArgsBundleData() Start: argsData = [" + argsData + "]");
    	// Argument positions count from 0 in list order, and each argument gets one key.
    	Bundle bundle = new Bundle();
    	int i = 0;
        ArrayList<String> keyList = new ArrayList<String>();
    	String dataType;
    	int size = argsData.size();
        // Each element must be non-null, since getClass is called on it. The argsXxx helpers below
        // turn null into empty arrays or the sentinel, which this loop maps to paraNullType.
        for(Object obj : argsData){
        	// 判別できない型は -1 のまま setBundle に渡る
        	int type = -1;
    		if(obj.getClass().isArray()){
    			// For primitive arrays this yields names such as "int". Object arrays yield "class
    			// ..." text and fall through to the instanceof checks.
    			dataType = obj.getClass().getComponentType().toString();
    	    	if(dataType.equals("boolean")){
    	    		boolean[] value = (boolean[])obj;
    	    		if(value.length != 0){
    	    			type = paraBooleanTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(dataType.equals("byte")){
    	    		byte[] value = (byte[])obj;
    	    		if(value.length != 0){
    	    			type = paraByteTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(dataType.equals("char")){
    	    		char[] value = (char[])obj;
    	    		if(value.length != 0){
    	    			type = paraCharTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(dataType.equals("int")){
    	    		int[] value = (int[])obj;
    	    		if(value.length != 0){
    	    			type = paraIntTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(dataType.equals("long")){
    	    		long[] value = (long[])obj;
    	    		if(value.length != 0){
    	    			type = paraLongTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(dataType.equals("short")){
    	    		short[] value = (short[])obj;
    	    		if(value.length != 0){
    	    			type = paraShortTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(dataType.equals("float")){
    	    		float[] value = (float[])obj;
    	    		if(value.length != 0){
    	    			type = paraFloatTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(dataType.equals("double")){
    	    		double[] value = (double[])obj;
    	    		if(value.length != 0){
    	    			type = paraDoubleTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(obj instanceof String[]){
    	    		String[] value = (String[])obj;
    	    		if(value.length != 0){
    	    			type = paraStringTypeArray;
    	    		}else{
    	    			type = paraNullType;
    	    		}
    	    	}else if(obj instanceof ExpBase[]){
    	    		ExpBase[] value = (ExpBase[])obj;
    	    		//1つ以上あるかチェック
    	    		if(value.length == 0){
    	    			type = paraNullType;
    	    		}else{
    	    			type = paraExpObjectTypeArray;
        	    		String[] objIdArray = new String[value.length];
        	    		for(int j = 0; j < value.length; j++){
        	    			objIdArray[j] = value[j].getObjectClassName();
        	    		}
        	    		obj = objIdArray;
    	    		}
    	    	}
    		}else{
    			// Boxed primitives map straight to their scalar codes. An empty String is sent as
    			// a normal string; only the sentinel string counts as null.
    			if(obj instanceof Boolean){
    				type = paraBooleanType;
    			}else if(obj instanceof Byte){
    				type = paraByteType;
    			}else if(obj instanceof Character){
    				type = paraCharType;
    			}else if(obj instanceof Integer){
    				type = paraIntType;
    			}else if(obj instanceof Long){
    				type = paraLongType;
    			}else if(obj instanceof Short){
    				type = paraShortType;
    			}else if(obj instanceof Float){
    				type = paraFloatType;
    			}else if(obj instanceof Double){
    				type = paraDoubleType;
    			}else if(obj instanceof String){
    				String objStr = (String)obj;
    				StbLog.v(TAG,"setArgsBundleData() String NULL = [" + objStr + "]");
    				if(!objStr.equals(ExpUtil.strNullString)){
    					type = paraStringType;
    				}else{
    					type = paraNullType;
    				}
    			}else if(obj instanceof ExpBase){
    				//引数がNULLなら仕分け
		    		String objIdStr = ((ExpBase)obj).getObjectClassName();
		    		// The object is replaced by its id string before setBundle runs, so a proxy
		    		// travels only as its id. The sentinel id marks a null argument.
		    		obj = objIdStr;
    				if(!objIdStr.equals(ExpUtil.strNullString)){
		    			type = paraExpObjectType;
    				}else{
    					type = paraNullType;
    				}
    			}
    		}
    		// For example, arguments (5, "abc", new int[0]) produce the keys "6_0", "16_1" and
    		// "100_2".
    		setBundle(bundle, inputArgsName(type, i++), obj, keyList);
        }
        // The receiver reads the argument keys from "argsKeyList".
        bundle.putStringArrayList("argsKeyList", keyList);
        StbLog.v(TAG, "setArgsBundleData() End: argsData ");
    	return bundle;
    }

    // =========================================================================================
    // メソッド引数 null を空配列に変換
    // =========================================================================================
    //配列がnullの場合、空配列を返す。
    public static boolean[] argsBooleanArray(boolean[] args){
    	// Each array helper returns a new empty array for null and otherwise the same array.
    	// setArgsBundleData then sends the empty array as paraNullType.
    	if(args == null){
    		args = new boolean[0];
    	}
    	return args;
    }
    public static byte[] argsByteArray(byte[] args){
    	if(args == null){
    		args = new byte[0];
    	}
    	return args;
    }
    public static char[] argsCharArray(char[] args){
    	if(args == null){
    		args = new char[0];
    	}
    	return args;
    }
    public static int[] argsIntArray(int[] args){
    	if(args == null){
    		args = new int[0];
    	}
    	return args;
    }
    public static long[] argsLongArray(long[] args){
    	if(args == null){
    		args = new long[0];
    	}
    	return args;
    }
    public static short[] argsShortArray(short[] args){
    	if(args == null){
    		args = new short[0];
    	}
    	return args;
    }
    public static float[] argsFloatArray(float[] args){
    	if(args == null){
    		args = new float[0];
    	}
    	return args;
    }
    public static double[] argsDoubleArray(double[] args){
    	if(args == null){
    		args = new double[0];
    	}
    	return args;
    }
    public static String argsString(String args){
    	if(args == null){
    		// Null becomes the sentinel string, which setArgsBundleData sends as paraNullType. An
    		// empty string is passed unchanged.
    		args = strNullString;
    	}
    	return args;
    }
    public static String[] argsStringArray(String[] args){
    	System.out.println("argsStringArray () str = " + args);
    	if(args == null){
    		args = new String[0];
    	}
    	// Null elements are replaced inside the caller's own array, so the caller sees the
    	// sentinel strings afterwards.
    	for(int i = 0; i < args.length; i++){
    		args[i] = ExpUtil.argsString(args[i]);
    	}
    	return args;
    }
    public static ExpBase argsExpClass(ExpBase args){
    	System.out.println("argsExpClass () str = " + args);
    	if(args == null){
    		// A null object becomes a bare ExpBase whose id is the sentinel, which
    		// setArgsBundleData turns into paraNullType.
    		args = new ExpBase();
    		args.setObjectClassName(strNullString);
    	}
    	System.out.println("argsExpClass () end");
    	return args;
    }
    public static ExpBase[] argsExpClassArray(ExpBase[] args){
    	System.out.println("argsExpClassArray () str = " + args);
    	// Null and empty input both end as an empty result, which is sent as paraNullType.
    	if(args == null || args.length == 0){
    		args = new ExpBase[0];
    	}
    	// A new array is built, so the caller's array is left unchanged; null elements become
    	// sentinel ExpBase objects.
    	ExpBase[] retStr = new ExpBase[args.length];
    	for(int i = 0; i < args.length; i++){
    		retStr[i] = ExpUtil.argsExpClass(args[i]);
    	}
    	return retStr;
    }

    public static boolean isStringEmpty(String str){
    	// True for null or "", and false for any other string, including whitespace.
    	if(str==null || str.equals(""))
    		return true;
    	return false;
    }

}
