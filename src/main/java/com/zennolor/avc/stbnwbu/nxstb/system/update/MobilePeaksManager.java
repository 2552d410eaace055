/*
 * Reads the PEAKS update state by a remote call through ExpBase. The constructor registers class
 * numbers 102400/112400 on the calling thread. getPeaksUpdateStatus then issues 102401/112401,
 * takes the result Bundle and returns it unboxed as an int. Callers compare that value with the
 * PeaksUpdateType codes.
 */
package com.zennolor.avc.stbnwbu.nxstb.system.update;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.system.update.type.PeaksUpdateType;

/**
 * Implements PeaksUpdateType only to expose its three status codes.
 */
public class MobilePeaksManager extends ExpBase implements PeaksUpdateType {

	/**
	 * The log tag is "LIB_" plus the runtime class name.
	 */
	String	TAG	= "LIB_" + this.getClass().getSimpleName();
	/**
	 * Registration runs in the constructor, so every instance is registered before its method is
	 * called.
	 */
	public MobilePeaksManager() throws StbError, IllegalArgumentException, StbFatalException, StbCompetitionError, Error {

        
        //型タイプ設定
        createExpClass(Thread.currentThread(),
                102400,
                112400);
    }
	
	/**
	 * PEAKS状態を取得する
	 * @return PEAKS更新状態を返す
	 * @throws StbError
	 * @throws StbFatalException
	 * @throws StbCompetitionError
	 * @throws Error
	 */
    public int getPeaksUpdateStatus() throws StbError, StbFatalException, StbCompetitionError, Error {
        
    	//パラメータ設定
        Thread thread = Thread.currentThread();
        
        //メソッドを発行
        createExpMethod("getPeaksUpdateStatus", thread,
        		102401,	//メソッドナンバーを指定
                112401);
        
        //メソッドでエラーが発生した場合、ここには来ない
        Bundle resultData = getExpResultData();
        
        //戻り値を取得
        return	(Integer)ExpUtil.getReturnValue(getExpResultType(resultData), resultData);
    }
    
   
}
