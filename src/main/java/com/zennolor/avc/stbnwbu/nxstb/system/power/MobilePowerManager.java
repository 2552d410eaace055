/*
 * Reads and changes the power state by remote calls through ExpBase. The constructor registers
 * class numbers 102300/112300 on the calling thread. Each method then issues its own number pair
 * (102301/112301 to read, 102302/112302 to switch on), takes the result Bundle and unboxes it as
 * an Integer. Callers compare that value with the PowerType constants.
 */
package com.zennolor.avc.stbnwbu.nxstb.system.power;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.system.power.type.PowerType;

/**
 * Implements PowerType only for its constants. Success and ON share the value 0, so a caller must
 * know which method returned it.
 */
public class MobilePowerManager extends ExpBase implements PowerType {

	/**
	 * The log tag is "LIB_" plus the runtime class name, so a subclass logs under its own name.
	 */
	String	TAG	= "LIB_" + this.getClass().getSimpleName();
	/**
	 * Registration runs here, so an instance is registered before any of its methods can issue a
	 * call.
	 */
	public MobilePowerManager() throws StbError, IllegalArgumentException, StbFatalException, StbCompetitionError, Error {

        
        //型タイプ設定
        createExpClass(Thread.currentThread(),
                102300,
                112300);
    }
	
	/**
	 * 電源状態を取得する
	 * @return 電源状態を返す
	 * @throws StbError
	 * @throws StbFatalException
	 * @throws StbCompetitionError
	 * @throws Error
	 */
    public int getPowerStatus() throws StbError, StbFatalException, StbCompetitionError, Error {
        
    	//パラメータ設定
        Thread thread = Thread.currentThread();
        
        //メソッドを発行
        createExpMethod("getPowerStatus", thread,
        		102301,	//メソッドナンバーを指定
                112301);
        
        //メソッドでエラーが発生した場合、ここには来ない
        Bundle resultData = getExpResultData();

        //戻り値を取得
        return	(Integer)ExpUtil.getReturnValue(getExpResultType(resultData), resultData);
    }

    /**
     * 電源ONにする
     * @return 処理結果を返す
     * @throws StbError
     * @throws StbFatalException
     * @throws StbCompetitionError
     * @throws Error
     */
    public int setPowerOn() throws StbError, StbFatalException, StbCompetitionError, Error {
    	//パラメータ設定
    	Thread thread = Thread.currentThread();

    	//メソッドを発行
    	createExpMethod("setPowerOn", thread,
    			102302,	//メソッドナンバーを指定
    			112302);

    	//メソッドでエラーが発生した場合、ここには来ない
    	Bundle resultData = getExpResultData();

    	//戻り値を取得
    	return	(Integer)ExpUtil.getReturnValue(getExpResultType(resultData), resultData);
    }
    
}
