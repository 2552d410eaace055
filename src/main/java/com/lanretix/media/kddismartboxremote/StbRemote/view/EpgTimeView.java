package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;

import java.util.Date;

/**
 * 番組表用時間関連View用
 */
public class EpgTimeView extends PseudoView {

// === 変数 ===
    
    /** 時間開始時間 */
    protected Date mStartDate;
    
    /** 時間終了時間 */
    protected Date mEndDate;
    
    /** 表示可能か */
    protected boolean mOnDisplay;
    
    /** ヘッダーサイズ */
    private int mheaderSize = 0;
    /** フッターサイズ */
    private int mfooterSize = 0;
// === メソッド ===

    /**
     * コンストラクタ
     * @param context context
     */
    public EpgTimeView(final Context context) {
        super(context);
    }
    
    /**
     * 開始時間を取得
     * 
     * @return startDate 開始時間
     */
    public Date getStartDate() {
        return mStartDate;
    }
    
    /**
     * 終了時間を取得
     * 
     * @return endDate 終了時間
     */
    public Date getEndDate() {
        return mEndDate;
    }
    
    /**
     * 日付を設定
     * 
     * @param startDate 開始時間
     * @param endDate 終了時間
     * @param onDisplay 表示可能か
     */
    public void setDate(final Date startDate, final Date endDate,
            final boolean onDisplay) {
        // The Date references are stored as given, not copied. The getters return these same
        // instances.
        mStartDate = startDate;
        mEndDate = endDate;
        // mOnDisplay is stored as passed and is read by subclasses.
        mOnDisplay = onDisplay;
    }
    
    /**
     * ヘッダーのサイズを取得
     * 
     * @return int ヘッダーサイズ
     */
    public int getHeaderSize() {
    	return mheaderSize;
    }
    
    /**
     * ヘッダーのサイズを設定
     * 
     * @param size ヘッダーサイズ
     */
    public void setHeaderSize(final int size) {
    	mheaderSize = size;
    }
    
    /**
     * フッターのサイズを取得
     * 
     * @return int フッターサイズ
     */
    public int getFooterSize() {
    	return mfooterSize;
    }
    
    /**
     * フッターのサイズを設定
     * 
     * @param size フッターサイズ
     */
    public void setFooterSize(final int size) {
    	mfooterSize = size;
    }
}
