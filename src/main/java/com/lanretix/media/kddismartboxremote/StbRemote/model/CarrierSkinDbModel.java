/*
 * Builds the storage locations for the current carrier and reads and writes skin settings through
 * the shared CarrierSkinConfig instance. The carrier id comes from the operator id setting at
 * construction, and the carrier, skin and icon directory paths under external storage are all
 * derived from it once. Every StbRemoteException from the config store is swallowed, so a failure
 * shows up as null or an empty string rather than an exception. Skin id, icon color and skin image
 * lookups only run when canSkinChange reports a non-empty carrier id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.os.Environment;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.CarrierSkinConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.CarrierSkinDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.CarrierSkinDbMVInterface;

import java.io.File;

public class CarrierSkinDbModel implements CarrierSkinDbMVInterface, CarrierSkinDbMCInterface {

    private static final String sDirStbRemote = "stb_remote";
    private static final String sDirSkin = ".skin";
    private static final String sImageFile = "skin.png";
    private static final String sDirIcon = ".icon";

    /**
     * Read once in the constructor, so a later change of the operator id setting is not seen by
     * this instance.
     */
    private String mCarrierId;
    private String mCarrierPath;
    private String mCarrierSkinPath;
    private String mCarrierIconPath;
    /**
     * Stays null until setCarrierSkinLists is called; nothing in this class fills it.
     */
    private CarrierSkinListsInterface mCarrierSkinLists;
    private CarrierSkinConfig mCarrierSkinDb;

    public CarrierSkinDbModel(Context context) {
        SettingDbModel settingDb = new SettingDbModel(context);

        mCarrierSkinDb = CarrierSkinConfig.getInstance(context);
        mCarrierId = settingDb.getValue(context.getString(R.string.operator_id));
        // For an operator id of abc this gives <external storage>/stb_remote/abc.
        mCarrierPath = Environment.getExternalStorageDirectory() + "/" + sDirStbRemote + "/" + mCarrierId;
        // Ends with a slash so getSkinPath can append the skin id directly; the icon path has no
        // trailing slash.
        mCarrierSkinPath = mCarrierPath + "/" + sDirSkin  + "/";
        mCarrierIconPath = mCarrierPath + "/" + sDirIcon;
    }

    /* ************************************************
      MVインターフェース
    **************************************************/
    public String getValue(String key) {
        // Null is returned when the config store throws, because the exception is dropped.
        String result = null;
        try {
            result = mCarrierSkinDb.getSetting(key);
        } catch (StbRemoteException e) {
        }

        return result;
    }

    public void setValue(String key, String value, String colorId){
        try{
            // A failed write is silently ignored, so callers cannot tell whether the setting was
            // stored.
            mCarrierSkinDb.setSetting(key, value, colorId);
        }catch (StbRemoteException e) {
        }
    }

    public String getCarrierId() {
        return mCarrierId;
    }

    public String getCarrierPath() {
        return mCarrierPath;
    }

    public String getCarrierSkinPath() {
        return mCarrierSkinPath;
    }

    public String getCarrierThumbnailPath() {
        return mCarrierIconPath;
    }

    public CarrierSkinListsInterface getCarrierSkinLists(){
        return mCarrierSkinLists;
    }

    public String getSkinId() {
        // The skin id is stored in the config with the carrier id as its key, and it stays empty
        // when skins cannot change or the lookup throws.
        String result = "";

        if(canSkinChange()){
            try {
                result = mCarrierSkinDb.getSetting(mCarrierId);
            } catch (StbRemoteException e) {
            }
        }
        return result;
    }

    public String getCarrierIconColorId() {
        // Null when skins cannot change or the config lookup throws.
        String colorId = null;

        if(canSkinChange()) {
            try {
                colorId = mCarrierSkinDb.getIconColorId(mCarrierId);
            } catch (StbRemoteException e) {
            }
        }

        return colorId;
    }

    /**
     * False only when the carrier id is the empty string; this gates the skin id, icon color and
     * skin image lookups.
     */
    public boolean canSkinChange(){
        boolean result = true;

        if(getCarrierId().equals("")) {
            result = false;
        }
        return result;
    }

    public File getSkinPath() {
        File result = null;

        if(canSkinChange()) {
            // With carrier abc and skin id 2, this resolves to <external
            // storage>/stb_remote/abc/.skin/2/skin.png.
            result = new File(getCarrierSkinPath() + getSkinId() + "/" + sImageFile);
        }
        return result;
    }


    /* ************************************************
      MCインターフェース
    **************************************************/
    public String getBackgroundFilePath() {
        // An empty string is returned instead of null when getSkinPath gives null, which happens
        // when skins cannot change.
        String backPath = "";
        File backFile = getSkinPath();
        if(null != backFile) {
            backPath = backFile.getPath();
        }
        return backPath;
    }

    public void setCarrierSkinLists(CarrierSkinListsInterface carrierSkinLists){
        mCarrierSkinLists = carrierSkinLists;
    }
}
