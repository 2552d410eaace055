/*
 * Holds the numeric and string constants for the ad feature; AdManager inherits them by extending
 * this class. The sizes, intervals and type codes here decide carousel layout, timing and tap
 * behaviour.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager;

/**
 * Has only public static constants, so they are used directly through inheritance or by the class
 * name.
 */
public class AdManagerConstant {
 // 最大データサイズ
    public static final int MAX_DATA_SIZE = 1024 * 200;
    //処理系
    public static final int THREAD_AWAIT_TIME = 10;
    // 広告項目区切り
    public static final String AD_DELIMITER = ":";

    //広告種類
    public static final int AD_ELEMENT_TYPE_TOP = 0;
    /**
     * setWebView and onSingleTapUp compare ad types against these codes; any type other than these
     * two opens the link in a browser when tapped.
     */
    public static final int AD_ELEMENT_TYPE_DETAIL = 1;

    //広告時間
    /** 広告情報取得20分間隔 */
    public static final int PERIOD_AD_DATA = 20 * 60 * 1000;
    /** 広告情報取得の遅延30秒 */
    public static final int DELAY_AD_DATA = 30 * 1000;
    /** animationの最大数 */
    public static final int MAX_ANIMATION_COUNT = 10;

    // ID-----------------------------
    /** 広告番組ID、広告情報なし */
    public static final int AD_ID_DEFAULT = -2;

 
    //広告エリアサイズ
    /** 広告領域の横サイズ */
    public static final int AD_FIELD_WIDTH = 798;
    /** 広告領域の縦サイズ */
    public static final int AD_FIELD_HEIGHT = 224;

    // 種別
    public static final int TYPE_AD= 0;
    /**
     * Window kind codes next to TYPE_AD; only their values are defined here.
     */
    public static final int TYPE_SMALL_WINDOW= 1;
    public static final int TYPE_LARGE_WINDOW= 2;
    
 // 小ウィンドウ表示時のGallery幅の分割数
    public static final int MAX_SMALL_WINDOW = 3;

	// User-Agentヘッダ
	public static final String USER_AGENT_NAME = "User-Agent";
	public static final String USER_AGENT_VALUE = "QWQyLzExMC4xMDEuMShXOzE7O2hkOzEyODB4NzIwOyk=";
	// Accept-Encodingヘッダ
	public static final String ACCEPT_ENCODING_NAME = "Accept-Encoding";
	/**
	 * The header name and value are kept as separate constants.
	 */
	public static final String ACCEPT_ENCODING_VALUE = "gzip, deflate";

}
