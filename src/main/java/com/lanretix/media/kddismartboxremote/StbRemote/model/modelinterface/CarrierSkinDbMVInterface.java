/*
 * Read-only view-side contract for carrier skin data, with the controller's id, path and skin-list
 * getters but no setters and no background file path.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;

/**
 * キャリアスキンDBModelView系Interface
 *
 */
public interface CarrierSkinDbMVInterface {

    String getCarrierId();
    String getSkinId();
    String getCarrierPath();
    String getCarrierSkinPath();
    String getCarrierThumbnailPath();

    CarrierSkinListsInterface getCarrierSkinLists();
}
