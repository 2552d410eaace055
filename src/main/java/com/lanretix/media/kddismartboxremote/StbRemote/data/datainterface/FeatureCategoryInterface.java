/*
 * One feature category: its name, description, id, order, image string and flags, plus a settable
 * bitmap, a settable program list, and settable event and schedule counts.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import java.io.Serializable;

public interface FeatureCategoryInterface extends Serializable {

    String getCategoryName();

    Bitmap getCategoryBitmap();

    /**
     * The bitmap is set separately from getCategoryImage, which only returns a String.
     */
    void setCategoryBitmap(Bitmap categoryBitmap);

    FeatureProgramsInterface getFeaturePrograms();

    void setFeaturePrograms(FeatureProgramsInterface featurePrograms);

    int getCategoryOrder();

    boolean getKeepOld();

    String getCategoryImage();

    int getCategoryEventNumber();

    void setCategoryEventNumber(int categoryEventNumber);

    int getScheduleCount();

    void setScheduleCount(int scheduleCount);

    String getCategoryDiscription();

    long getCategoryId();

    boolean getIsTokushu();

}
