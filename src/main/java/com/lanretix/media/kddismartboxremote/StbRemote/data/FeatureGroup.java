/*
 * Holds one feature group read for a host: its id, a checked name, the channels it carries, and a
 * flag derived from the id in the constructor. Every field is set at construction and only read
 * afterwards through the interface getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

public class FeatureGroup implements FeatureGroupInterface {
    private static final long serialVersionUID = 8308032167003144615L;

    private int mHostId;
    private long mGroupId;
    private String mGroupName;
    private boolean mIsTokushu;

    private ChannelsInterface mChannel;

    public FeatureGroup(int hostId, long groupId, String groupName, ChannelsInterface channels) {
        mHostId = hostId;
        mGroupId = groupId;
        mGroupName = DataCheck.checkStringNull(groupName, "groupName", ErrorState.CODE.DATA99018_FEATURE_GROUP);
        mChannel = channels;

        // The flag depends only on this id threshold: 20000000 gives true and 19999999 gives
        // false. It is fixed here and has no setter.
        if (mGroupId >= 20000000L) {
            mIsTokushu = true;
        } else {
            mIsTokushu = false;
        }
    }

    @Override
    public int getHostid() {
        return mHostId;
    }

    @Override
    public long getGroupId() {
        return mGroupId;
    }

    @Override
    public String getGroupName() {
        return mGroupName;
    }

    @Override
    public ChannelsInterface getChannel() {
        return mChannel;
    }

    @Override
    public boolean getTokushu() {

        return mIsTokushu;
    }

    /**
     * The host id is also left out of the log text.
     */
    @Override
    public String toString() {
        // mChannelは表示するとログが多くなるので非表示
        return "{FeatureGroup"
                + "(mGroupId=" + String.valueOf(mGroupId)
                + ",mGroupName=" + mGroupName
                + ",mIsTokushu=" + mIsTokushu + ")}";
    }

}
