/*
 * A list of feature groups that also records which host ids contributed to it. Both setHostid
 * overloads append to that host-id list rather than replace it, so duplicates accumulate.
 * getHostid hands back the live list itself, and addAll on a null list throws.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;

import java.util.ArrayList;
import java.util.List;

public class FeatureGroups extends ArrayList<FeatureGroupInterface> implements FeatureGroupsInterface, List<FeatureGroupInterface> {
    private static final long serialVersionUID = -5297015832025056820L;

    private final List<Integer> mHostId;

    public FeatureGroups() {
        mHostId = new ArrayList<Integer>();
    }

    @Override
    public void setHostid(Integer hostId) {
        mHostId.add(hostId);
    }

    @Override
    public void setHostid(List<Integer> hostId) {
        mHostId.addAll(hostId);
    }

    @Override
    public List<Integer> getHostid() {
        return mHostId;
    }

}
