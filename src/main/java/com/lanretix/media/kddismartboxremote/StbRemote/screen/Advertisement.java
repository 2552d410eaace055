/*
 * Coordinates advertisement actions from a single shared instance that hosts a caller-supplied
 * View rather than building its own. Callers create it once through the five-argument getInstance
 * and later fetch it with the no-argument overload. setScreen and setScreenId record which screen
 * is currently in front, and getScreenId reports that front id. An advertisement tap either opens
 * program details, opens an in-app web page or hands a URL to an external app; the first two first
 * disable the front screen's operation events and then ask the base class to change content.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;

import java.io.Serializable;

public class Advertisement extends ScreenContentAbstract {
    private View                mView;
    /**
     * Shared by both getInstance overloads; it stays null until the factory overload has run once.
     */
    private static Advertisement  mInstance = null;
    private ScreenIdType.CODE   mSourceScreenIdType = ScreenIdType.CODE.NOT_LINK;
    private ScreenIdType.CODE   mFrontScreenIdType = ScreenIdType.CODE.NOT_LINK;
    private ScreenContentAbstract mFrontScreen = null;

    /**
     * Lookup-only accessor: it never creates, so calling it before the five-argument overload
     * throws with RM06001_UNDEFINED.
     */
    public static Advertisement getInstance()
            throws StbRemoteException {

        if (mInstance == null) {
            throw new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED,
                    "does not create an instance yet.");
        }
        return mInstance;
    }

    /**
     * Synchronized so two first calls cannot build two instances; once an instance exists, later
     * arguments are ignored and the first instance is returned.
     */
    public static synchronized Advertisement getInstance(Context context, Handler handler,
                                                            RunStateObservable observer,
                                                            ReceiverManager manager, View view) {

        if (mInstance == null) {
            mInstance = new Advertisement(context, handler, observer, manager, view);
        }
        return mInstance;
    }

    public Advertisement(Context context, Handler handler, RunStateObservable observer,
                         ReceiverManager manager, View view) {
        // Every id in the SetContentData passed to the base is NOT_LINK and its key is null, so
        // this object starts with no navigation source or payload of its own.
        super(context, handler,
                new SetContentData(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK,
                        ScreenIdType.CODE.NOT_LINK, null), observer);

        mView = view;
    }

    /**
     * Returns the front id last passed to setScreenId, which is NOT_LINK until that call is made.
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return mFrontScreenIdType;
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        return false;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public void resume() {
        // Uses the same state value that changeProgramDetail and changeWebView set before
        // navigating.
        mState = 1;
    }
    @Override
    public void stop() {
        mState = 2;
    }
    @Override
    public void onGetTouch(int operationId) {
    }

    public void setScreenId(ScreenIdType.CODE sourceScreenIdType, ScreenIdType.CODE frontScreenIdType) {
        mSourceScreenIdType = sourceScreenIdType;
        mFrontScreenIdType = frontScreenIdType;
    }

    public void setScreen(ScreenContentAbstract activeScreen) {
        mFrontScreen = activeScreen;
    }

    /**
     * Front-screen events are invalidated before the transition so the screen being left cannot
     * react to input while PROGRAM_DETAIL opens with the ad data wrapped in
     * ProgramDetailUICreateData.
     */
    public void changeProgramDetail(AdTopInterface data) {
        mState = 1;
        if (mFrontScreen != null) {
            mFrontScreen.invalidateOperationEvent();
        }

        // NOT_LINK is passed as the next id, so only the PROGRAM_DETAIL screen is requested.
        super.changeContent(ScreenIdType.CODE.PROGRAM_DETAIL,
                ScreenIdType.CODE.NOT_LINK, new ProgramDetailUICreateData(data));
    }

    /**
     * Passes the raw URL string as the screen key; AdvertisementDetail reads that key back as a
     * String and loads that URL.
     */
    public void changeWebView(String url) {
        mState = 1;
        if (mFrontScreen != null) {
            mFrontScreen.invalidateOperationEvent();
        }

        super.changeContent(ScreenIdType.CODE.ADVERTISEMENT_DETAIL,
                ScreenIdType.CODE.NOT_LINK, url);
    }

    /**
     * Opens the URL outside the app through an ACTION_VIEW intent; unlike the two change methods,
     * it leaves mState and the front screen untouched.
     */
    public void startBrowser(String url) {
        Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        callExternalApp(intent);
    }
}
