/*
 * A list of feature programs tied to one feature category, with a lookup that finds an entry by
 * event id and channel. The category is fixed in the constructor and replaced by a placeholder
 * when null, so getFeatureCategory never returns null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.ArrayList;

public class FeaturePrograms extends ArrayList<FeatureProgramInterface> implements FeatureProgramsInterface {

    private static final long serialVersionUID = 4747977229381499158L;

    private FeatureCategoryInterface mFeatureCategory;

    public FeaturePrograms(FeatureCategoryInterface featureCategory) {
        mFeatureCategory = checkFeatureCategory(featureCategory);
    }

    @Override
    public FeatureProgramInterface getFeatureProgram(long eventID,ChannelInterface channel) {
        FeatureProgramInterface data;

        for (int ii = 0; ii < this.size(); ++ii) {
            if (channel.getNetworkId() == this.get(ii).getProgram().getChannel().getNetworkId()
                &&  channel.getServiceId() == this.get(ii).getProgram().getChannel().getServiceId()
                &&  eventID == this.get(ii).getProgram().getProgramId()
                ) {
                data = this.get(ii);
                return data;
            }
        }
        return null;
    }

    @Override
    public FeatureCategoryInterface getFeatureCategory() {
        return mFeatureCategory;
    }

    private FeatureCategoryInterface checkFeatureCategory(FeatureCategoryInterface featureCategory) {
        FeatureCategoryInterface category = featureCategory;
        if (category == null) {
            LogManager.setLogError(ErrorState.CODE.DATA99022_FEATURE_PROGRAMS, "featureCategory is null");
            // Placeholder category built from zero, empty-string and true arguments.
            category = new FeatureCategory(0L, "", "", 0, "", 0, true, true);
        }
        return category;
    }

}
