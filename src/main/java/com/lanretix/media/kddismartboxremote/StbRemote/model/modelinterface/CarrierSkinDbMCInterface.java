/*
 * Declares the controller-side contract for carrier skin data: setValue takes a section and a key
 * while getValue takes only a key, alongside getters for carrier and skin ids, paths and a
 * settable skin list.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;

/**
 * キャリアスキンDBModelController系Interface
 *
 */
public interface CarrierSkinDbMCInterface {

    void setValue(String value, String section, String key);
    String getValue(String key);

    String getCarrierId();
    String getSkinId();
    String getCarrierPath();
    String getCarrierSkinPath();
    String getCarrierThumbnailPath();
    String getBackgroundFilePath();

    void setCarrierSkinLists(CarrierSkinListsInterface carrierSkinLists);
    CarrierSkinListsInterface getCarrierSkinLists();
}
