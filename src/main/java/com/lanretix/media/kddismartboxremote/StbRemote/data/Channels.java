/*
 * A list of channels that can reorder itself into EPG order. When the sort order is
 * MY_CHANNEL_ORDER, size reports only the channels that have a favorite number. sortEpgOrder sorts
 * in two passes under a lock on the list. The first pass orders the channels by a composite key.
 * The second pass gives every run of channels that share a TS id the number of the first channel
 * in that run, then sorts again so each group stays together.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Channels extends ArrayList<ChannelInterface> implements ChannelsInterface {
  private static final long serialVersionUID = -5595476018602435339L;

  /**
   * This starts as UNSETUP_ORDER, and only MY_CHANNEL_ORDER changes what size returns.
   */
  private SortOrderType.CODE mSortOrder = SortOrderType.CODE.UNSETUP_ORDER;

  @Override
  public int size() {
    // In MY_CHANNEL_ORDER, the count covers only channels with a non-zero favorite number, so with
    // 5 channels of which 2 are favorites, this returns 2.
    int size = super.size();
    if ((mSortOrder == SortOrderType.CODE.MY_CHANNEL_ORDER) && (size > 0)) {
      size = 0;
      for (final ChannelInterface channel : this) {
        if (channel.getMyChannelNumber() != 0) {
          ++size;
        }
      }
    }
    return size;
  }

  @Override
  public void sortEpgOrder() {
    synchronized (this) {
      // With fewer than two channels there is nothing to order, and get(0) below needs at least
      // one.
      if (size() < 2) {
        return;
      }

      // Without an option, the key has no group part, so channels sharing a TS id end up next to
      // each other within each type and tens group.
      Collections.sort(this, (sc1, sc2) -> {
        return Long.signum(getEpgSortValue(sc1, null) - getEpgSortValue(sc2, null));
      });

      // Channels sharing a TS id are grouped under the first channel of that TS
      final Map<ChannelInterface, EpgSortOption> sortDataMap = new HashMap<>();
      // Each channel maps to the three-digit and branch number of the first channel in its run of
      // equal TS ids.
      ChannelInterface latestChannel = get(0);
      sortDataMap.put(latestChannel, new EpgSortOption(latestChannel.getThreeDigit(), latestChannel.getBranchRawNumber()));
      for (int i = 1; i < size(); ++i) {
        final ChannelInterface channel = get(i);
        if (channel.getTsId() != latestChannel.getTsId()) {
          latestChannel = channel;
        }
        sortDataMap.put(channel, new EpgSortOption(latestChannel.getThreeDigit(), latestChannel.getBranchRawNumber()));
      }

      // The group part now ranks each channel by its run's first channel. Channels of a run sort
      // together, then by TS id for terrestrial, then by their own last digit and branch.
      Collections.sort(this, (c1, c2) -> {
        final EpgSortOption option1 = sortDataMap.get(c1);
        final EpgSortOption option2 = sortDataMap.get(c2);
        return Long.signum(getEpgSortValue(c1, option1) - getEpgSortValue(c2, option2));
      });

    }
  }

  // Composite key: broadcasting type, leading digits, group of the TS, TS id (terrestrial), last digit, branch
  private static long getEpgSortValue(final ChannelInterface channel, final EpgSortOption option) {
    // The key is built from decimal slots: the type value times 10^13, then the tens of the
    // three-digit number times 10^11. For example, 123 adds 12 × 10^11.
    long ret = BroadcastingType.VALUE_MAP.get(channel.getBroadcastingType()) * 10000000000000L
            + channel.getThreeDigit() / 10 * 100000000000L;
    // Only terrestrial and BS channels get the group part, which is the group's last digit times
    // 100 plus its branch, times 10^8.
    if ((channel.getBroadcastingType() == BroadcastingType.CODE.TERRESTRIAL)
            || (channel.getBroadcastingType() == BroadcastingType.CODE.BS)) {
      if (option != null) {
        final int bsMaxDigit = option.threeDigit;
        final int branch = option.branchNumber;
        ret += (bsMaxDigit % 10 * 100 + branch) * 100000000L;
      }
    }
    // Only terrestrial channels add the TS id times 1000.
    if ((channel.getBroadcastingType() == BroadcastingType.CODE.TERRESTRIAL)) {
      ret += channel.getTsId() * 1000;
    }
    // For example, 123 with branch 2 adds 3 × 100 + 2 = 302.
    ret += channel.getThreeDigit() % 10 * 100;
    ret += channel.getBranchRawNumber();

    return ret;
  }

  /**
   * Holds the three-digit number and raw branch number of the first channel in a TS group, for use
   * as the group part of the key.
   */
  private static class EpgSortOption {
    private final int threeDigit;
    private final int branchNumber;

    EpgSortOption(final int threeDigit, final int branchNumber) {
      this.threeDigit = threeDigit;
      this.branchNumber = branchNumber;
    }
  }
}
