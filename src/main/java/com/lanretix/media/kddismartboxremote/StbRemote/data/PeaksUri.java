package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PeaksUriInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * PeaksUri
 */
public class PeaksUri implements PeaksUriInterface {

    // ネットワークID
    private int mNetworkID;
    // TSID
    private int mTsID;
    // サービスID
    private int mServiceID;
    // URI
    private String mUrl = "";

    /**
     * コンストラクタ
     * @param networkID
     * @param tsID
     * @param serviceID
     */
    PeaksUri(int networkID, int tsID, int serviceID){
        // The IDs are kept even when setId refuses to build a URI because one of them is negative.
        mNetworkID = networkID;
        mTsID = tsID;
        mServiceID = serviceID;
        this.setId(networkID,tsID, serviceID);
    }

    /**
     * コンストラクタ
     * @param uri
     */
    public PeaksUri(String uri){
        // The URI is stored as given even when parsing failed and the IDs fell back to 1.
        SetUrl(uri);
        mUrl = uri;
    }

    /**
     * ネットワークIDの取得
     * @return
     */
    @Override
    public int getNetworkID(){
        return mNetworkID;
    }
    /**
     * TsIDの取得
     * @return
     */
    @Override
    public int getTsID(){
        return mTsID;
    }
    /**
     * ServiceIDの取得
     * @return
     */
    @Override
    public int getServiceID(){
        return mServiceID;
    }
    /**
     * URIの取得
     * @return
     */
    @Override
    public String getUri(){
        return mUrl;
    }

    /**
     * ID値からURIを設定
     */
    private void setId(int networkID, int tsID, int serviceID){
        StringBuilder builder = new StringBuilder();
        // いずれかのIDが負の場合はURIを作らない
        if((0 <= networkID) && (0 <= tsID) && (0 <= serviceID)){
            //スキーム
            builder.append("ch://");
            //ネットワークID
            builder.append(Integer.toString(networkID));
            //区切り
            builder.append(".");
            //TSID
            builder.append(Integer.toString(tsID));
            //区切り
            builder.append(".");
            //サービスID
            builder.append(Integer.toString(serviceID));
        }else{
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getUrl:unknown url:");
        }
        String url = "";
        if(0 < builder.length()){
            url = builder.substring(0, builder.length());
        }
        mUrl = url;
    }
    /**
     * URIから各IDを取得
     * @param uri
     */
    private void SetUrl(String uri){
        //ch://nn.tt.ii
        String[] array = uri.split("ch://",2);
        if(array.length < 2){
            mNetworkID = 1;
            mTsID = 1;
            mServiceID = 1;
            return;
        }

        array = array[1].split("\\.", 3 );
        if(array.length < 3){
            mNetworkID = 1;
            mTsID = 1;
            mServiceID = 1;
            return;
        }
        // The fields are written only after all three values parse, so a failure never leaves a
        // mix of parsed and default IDs.
        try {
            int network = Integer.parseInt(array[0]);
            int ts = Integer.parseInt(array[1]);
            int sid = Integer.parseInt(array[2]);
            mNetworkID = network;
            mTsID = ts;
            mServiceID = sid;
        } catch (Exception e) {
            mNetworkID = 1;
            mTsID = 1;
            mServiceID = 1;
        }
    }

}
