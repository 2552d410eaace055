/*
 * Holds the access rules for JCL channels (an HE-ID flag, an access flag, an optional expiry date
 * and a list of URIs) and applies them to channel objects. setChannels walks a channel list and
 * calls setChannel on each entry. setChannel writes the HE-ID flag and decides that channel's JCL
 * target flag and expiry. getLimitDate hands out a fresh Date, and getUri passes the URI array
 * through DataCheck again on every call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.JclInformationInterface;

import java.util.Date;

/**
 * JCL情報
 */
public class JclInformation implements JclInformationInterface {
    private static final long serialVersionUID = 8020372737625419036L;
    // HE-ID有効
    private boolean mHeIdFlag;
    // アクセス有無(true:アクセス可)
    private boolean mAccessFlag;
    // 期限日有無(true:期限日時あり)
    private boolean mLimitDateFlag;
    // アクセス期限日時
    private Date mLimitDate;
    // URI
    private String[] mUri;

    /**
     * コンストラクタ
     *
     * @param heIdFlag
     *            HE-ID有効
     * @param accessFlag
     *            アクセス有無
     * @param limitDateFlag
     *            期限日有無
     * @param limitDate
     *            アクセス期限日時
     * @param uri
     *            URI
     */
    public JclInformation(final boolean heIdFlag, final boolean accessFlag, final boolean limitDateFlag,
                          final Date limitDate, final String[] uri) {
        // The three flags are stored as given. The date is rebuilt with new Date from what
        // DataCheck.checkDateNull returns, so the caller's Date object is not kept. The URI array
        // passes through DataCheck.checkStringArray with this class's error code.
        super();
        this.mHeIdFlag = heIdFlag;
        this.mAccessFlag = accessFlag;
        this.mLimitDateFlag = limitDateFlag;
        // アクセス期限日時を設定する
        this.mLimitDate = new Date(DataCheck.checkDateNull(limitDate,"limitDate",ErrorState.CODE.DATA99008_JCL_INFORMATION));
        // URI
        this.mUri = DataCheck.checkStringArray(uri, "", "uri", ErrorState.CODE.DATA99008_JCL_INFORMATION);
    }

    @Override
    public boolean getAccess() {
        return this.mAccessFlag;
    }

    @Override
    public boolean getLimitDateFlag() {
        return this.mLimitDateFlag;
    }

    /**
     * Returns a new Date on each call, so callers cannot change the stored expiry through it.
     */
    @Override
    public Date getLimitDate() {
        return new Date(this.mLimitDate.getTime());
    }

    @Override
    public String[] getUri() {
        return DataCheck.checkStringArray(this.mUri, "", "uri", ErrorState.CODE.DATA99008_JCL_INFORMATION);
    }

    /**
     * The HE-ID flag is not written out. Each URI appears as its index in brackets, followed by
     * the value and a comma.
     */
    @Override
    public String toString() {
        final StringBuilder message = new StringBuilder();
        {
            message.append("{JclInformation(");
            {
                message.append("mAccessFlag=");
                message.append(String.valueOf(this.mAccessFlag));
            }
            message.append(",");
            {
                message.append("mLimitDateFlag=");
                message.append(String.valueOf(this.mLimitDateFlag));
            }
            message.append(",");
            {
                message.append("mLimitDate=");
                message.append(this.mLimitDate.toString());
            }
            message.append(",");
            {
                message.append("mUri=");
                for (int i = 0; i < this.mUri.length; i++) {
                    message.append("[");
                    {
                        message.append(String.valueOf(i));
                    }
                    message.append("]");
                    {
                        message.append(mUri[i]);
                    }
                    message.append(",");
                }
            }
            message.append(")}");
        }

        return message.toString();
    }

    @Override
    public void setChannels(final ChannelsInterface channels) {
        // Applies setChannel to each element in index order; the result for one channel never
        // depends on the others.
        for (int i = 0; i < channels.size(); i++) {
            this.setChannel(channels.get(i));
        }
    }

    @Override
    public void setChannel(final ChannelInterface channel) {
        // HE-IDを設定
        channel.setJclHeIdFlag(this.mHeIdFlag);
        // "JCL対象"のものに該当チャンネルの判定を行う
        channel.setJclTargetFlag(false);
        // The target flag is reset to false first, so a channel passed in again does not keep a
        // stale true. Channels whose JCL flag is off end with false, and their expiry fields are
        // left untouched.
        if (channel.isJclFlag()) {
            // With access allowed, a JCL channel is a target only when its URI exactly equals one
            // entry of mUri. The expiry flag is copied in either case, and the date is copied only
            // when that flag is set.
            if (this.mAccessFlag) {
                for (final String uri : mUri) {
                    if (channel.getUri().equals(uri)) {
                        channel.setJclTargetFlag(true);
                        break;
                    }
                }
                channel.setJclLimitDateFlag(this.mLimitDateFlag);
                if (this.mLimitDateFlag) {
                    channel.setJclLimitDate(this.mLimitDate);
                }
            } else {
                // Without access, every JCL channel becomes a target regardless of its URI, and
                // its expiry fields are not touched.
                channel.setJclTargetFlag(true);
            }
        }
    }
}
