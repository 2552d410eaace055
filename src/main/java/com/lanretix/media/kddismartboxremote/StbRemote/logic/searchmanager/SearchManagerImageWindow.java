/*
 * Fetches the open-image-window feed from the STB API and turns its JSON reply into an AdTops list
 * tied to the caller's channels. requestOpenImageWindow sends an async GET and records the
 * returned uid in the manager's shared uid set. The callback goes on only if it can remove that
 * uid, so a uid taken out elsewhere cancels the result. getAdTop parses each entry, and getChannel
 * maps the entry's gcn to one of the given channels by network and service id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AdTop;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AdTops;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchManagerImageWindow extends SearchManagerConstant {

    /**
     * Shared manager that supplies the base URL, default headers, network access, the in-flight
     * uid set and gcn lookup.
     */
    private final SearchManagerInterface mManager;

    SearchManagerImageWindow(SearchManagerInterface manager) {
        mManager = manager;
    }

    /**
     * Only the listener is checked; host and channels may be null, and a null channels list makes
     * every entry drop out. Returns the request uid, and an empty or null uid means no request was
     * started.
     */
    String requestOpenImageWindow(final OpenImageWindowListener listener, String host, final ChannelsInterface channels) throws StbRemoteException {
        // 入力値確認
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestOpenImageWindow:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestOpenImageWindow:Parameter is null");
        }

        // パラメーター用オブジェクトの作成
        ArrayList<ParamNameValuePair> paramList = new ArrayList<ParamNameValuePair>();
        paramList.add(new ParamNameValuePair("host", host));

        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        String url = mManager.getUrlGlobeStbApiBase() + "/epg/openimagewindow";
        String uid = mManager.getNetwork().get(url, headers, paramList, false,
                (requestUid, requestCode, statusCode, respHeader, htmlData) -> {
                    // uid チェック
                    if (!mManager.getUidSet().remove(requestUid)) {
                        // The uid is missing from the set, so the request was cancelled, and
                        // neither onSuccess nor onFailure is called.
                        Logger.d(requestUid + " canceled.");
                        return;
                    }

                    AdTopsInterface adTop = null;
                    // A bad response, a JSONException or a null return from getAdTop all leave
                    // adTop null and lead to onFailure.
                    if (checkGetResponse(statusCode, htmlData)) {
                        // Json Parse
                        try {
                            adTop = getAdTop(htmlData, channels);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // エラーログ設定
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestOpenImageWindow:GET Recommend Error 2");
                    }

                    // An AdTops list with no entries is still non-null and goes to onSuccess.
                    if (adTop != null) {
                        listener.onSuccess(requestUid, adTop, htmlData);
                    } else {
                        listener.onFailure(requestUid);
                    }
                });

        // 接続中リストに追加
        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestOpenImageWindow:GET Operator Error");
        } else {
            // Registering the uid is what lets the callback's remove succeed later.
            mManager.getUidSet().add(uid);
        }

        // uid 返却
        return uid;
    }

    private AdTopsInterface getAdTop(String jsonStr, ChannelsInterface channels) throws JSONException {
        AdTopsInterface adTops = new AdTops();

        JSONObject jsonData = new JSONObject(jsonStr);
        jsonData = jsonData.getJSONObject("OpenImageWindow");
        int host = jsonData.getInt("@host");

        JSONArray jsonArray = jsonData.getJSONArray("entry");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);

            int    id         = jsonObj.getInt("id");
            int    type       = jsonObj.getInt("type");
            // -1 and null mark optional fields that are absent.
            int    gcn        = jsonObj.optInt("gcn", -1);
            String url        = jsonObj.optString("url", null);
            int    action     = jsonObj.optInt("action", -1);
            String link       = jsonObj.optString("link", null);
            int    event      = jsonObj.optInt("event", -1);
            int    duration   = jsonObj.optInt("duration", -1);
            Date   expiratin  = null;
            if(jsonObj.has("expiration")) {
                JSONObject expiration  = jsonObj.getJSONObject("expiration");
                String startDate = expiration.getString("date");      // 年月日
                String startTime = expiration.getString("time");      // 時間

                // 終了時刻を計算する
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                DecimalFormat df           = new DecimalFormat("000000");
                try {
                    // The time is zero-padded to six digits so it fits HHmmss; for example, 93000
                    // becomes "093000" before it is joined to the yyyyMMdd date.
                    expiratin = formatter.parse(startDate + df.format(Integer.parseInt(startTime)));
                } catch (ParseException e) {
                    // 終了時間が取得できなかった
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getPrograms:startDate format Error");
                    // A single unparsable expiration throws away every entry parsed so far.
                    return null;
                }
            }

            ChannelInterface channel = null;
            // Entries without a gcn, or whose gcn matches no channel, are left out.
            if(gcn != -1) {
                channel = getChannel(channels, mManager.getGcn(gcn));
            }

            if(channel != null) {
                adTops.add(new AdTop(host, id, type, channel, gcn, expiratin, url, action, link, event, duration));
            }
        }

        return adTops;
    }

    /**
     * channelsから、指定したGcnと一致するChannelを取得します。
     * @param channels
     * @param gcn
     * @return 存在する場合は、一致するchannelを返却します。存在しない場合はnullを返却します。
     */
    private ChannelInterface getChannel(ChannelsInterface channels, GcnInterface gcn) {
        // Returns null when the gcn lookup found nothing.
        if (channels == null || gcn == null) {
            return null;
        }

        // Linear scan that returns the first channel whose network and service ids both match.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getNetworkId() == gcn.getNetworkId() &&
                    channels.get(i).getServiceId() == gcn.getServiceId()) {
                return channels.get(i);
            }
        }

        return null;
    }
}
