/*
 * Fetches ad data on a worker thread and turns the result into views. run asks DataManager for the
 * ad list with this object as the callback; onSuccess keeps only ads whose expiration is after the
 * clock-corrected current time, sorts them, and hands them to AdManager.setWebView, which builds
 * the views on the UI thread. The other callbacks do nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.data.AdTops;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;

import java.util.Date;
import java.util.Iterator;

/**
 * 広告データ取得Threadのrunnable実装クラス
 *
 */
public class AdDataCollector implements Runnable, AsyncCallback<AdTopsInterface> {
    /**
     * The manager that receives the filtered ads in onSuccess.
     */
    private final AdManager mAd;
    /**
     * Used only to get the corrected clock from NictDifferenceTime.
     */
    private final Context mContext;


    AdDataCollector(AdManager aAd, Context aContext) {
        this.mAd = aAd;
        this.mContext = aContext;
    }

    @Override
    public void run() {
    	 try {
    	 // Passes this object as the callback, so the result arrives through onSuccess or
    	 // onFailure.
    	 DataManager.getInstance().getAdTopList(this);
         } catch (StbRemoteException e) {
        	 // A failed request is only printed; no callback runs.
        	 e.printStackTrace(); 
         }
    }

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback#onSuccess(java.lang.Object,int)
     */
    @Override
    public void onSuccess(AdTopsInterface adTops, int id) {

    }

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback#onSuccess(java.lang.Object)
     */
    @Override
    public void onSuccess(AdTopsInterface adTops) {
        // Expiration is compared against this corrected time rather than the raw device clock.
        Date correctionDate = NictDifferenceTime.getInstance(this.mContext).getCorrectionTime();
        AdTopsInterface tmp = new AdTops();
        Iterator<AdTopInterface> iter = adTops.iterator();
        while (iter.hasNext()) {
            AdTopInterface ad = iter.next();
            // An ad is kept only if it expires strictly after the corrected time; one that expires
            // exactly at that time is dropped.
            if (ad.getExpiration().compareTo(correctionDate) > 0) {
                tmp.add(ad);
            }
        }
        // Sorting happens after filtering, so only the ads that are kept are ordered.
        tmp.sort();
        // Runs even when no ad is left; setWebView then posts a pass that adds nothing.
        this.mAd.setWebView(tmp);
    }

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback#onFailure(java.lang.Throwable)
     */
    @Override
    public void onFailure(Throwable e) {

    }

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback#onFailure(java.lang.Object)
     */
    @Override
    public void onFailure(AdTopsInterface adTops) {

    }
}
