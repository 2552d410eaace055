/*
 * Singleton that answers DLNA manager queries with fixed data: device name lists, friendly names,
 * smart-box checks, a fourteen-entry recording list and a twelve-entry storage-volume list. The
 * content and HDD requests return at once and deliver their results later, on a new thread,
 * through the listener passed in. That listener is kept in a shared field, so the latest caller
 * receives the callbacks. Content requests clear and refill the shared recording collection first.
 * The first content request to finish sets a flag, and every later request then gets the whole
 * list in one callback instead of item by item; keep_sleep paces the item-by-item delivery.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecording;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestContentsResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ReturnInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * DLNA Manager 録画一覧取得スタブクラス
 *
 */
public class DlnaManagerStubRecordingList {
    /**
     * Listener from the most recent requestContentsInformation or requestHddList call; each call
     * overwrites it. Worker threads read it only when they fire a callback, so a new request made
     * while an earlier thread is still running redirects that thread's remaining callbacks to the
     * new listener.
     */
    private RequestContentsResponseListener mlistener;
    /**
     * Shared recording collection, cleared and refilled by makeDlnaList on each content request
     * and by GetStubDlnaRecordings. The object returned by GetStubDlnaRecordings is this same
     * instance.
     */
    private DlnaRecordingsInterface mDlnaRecordings = new DlnaRecordings(null);

    /**
     * Becomes true after the first item-by-item delivery finishes and is never reset, so all later
     * content requests take the single-callback path.
     */
    private boolean mIsComplete = false;

    /**
     * Sole instance, created on first use by getInstance.
     */
    private static DlnaManagerStubRecordingList mInstance = null;

    /**
     * Private so that the only way to get an instance is getInstance.
     */
    private DlnaManagerStubRecordingList(){
    };

    /**
     * DLNA Manager 録画一覧取得クラス インスタンス取得関数
     *
     * @return インスタンス
     */
    public static synchronized DlnaManagerStubRecordingList getInstance() {
        // The method is synchronized, so the null check and the creation happen atomically and
        // concurrent first calls still end up with one instance.
        if (null == mInstance) {
            // インスタンス生成
            mInstance = new DlnaManagerStubRecordingList();
        }
        return mInstance;
    }

    /**
     * 関数名： getDmsUdnList
     * 概要 ： DMSのUDN一覧を取得する.
     * 引数 ： なし.
     * 戻り値： udn一覧
     */
    public List<String> getDmsUdnList(){
        // DMSのudn一覧を取得
        List<String> ret = new ArrayList<String>();

        // Builds 100 names, udn_0 through udn_99. Of these, isSmartBox reports udn_50 and udn_99
        // as STB.
        for(int i = 0; i < 100; i++){
            ret.add("udn_" + i);
        }
        return ret;
    }

    /**
     * 関数名： getDmrUdnList
     * 概要 ： DMRのUDN一覧を取得する.
     * 引数 ： なし.
     * 戻り値： udn一覧
     */
    public List<String> getDmrUdnList(){
        // DMRのudn一覧を取得

        List<String> ret = new ArrayList<String>();
        // Same 100 names as getDmsUdnList, in a new list on each call, so callers may modify the
        // result freely.
        for(int i = 0; i < 100; i++){
            ret.add("udn_" + i);
        }
        return ret;
    }

    /**
     * 関数名： getFriendlyName
     * 概要 ： 指定されたudnを持つ端末のfriendly名を取得する
     *   当関数が呼ばれた場合、udnから指定されたudnを持つ端末のfriendly名を取得する.
     * 引数 ： udn   <IN> UDN
     * 戻り値： フレンドリ名
     */
    public String getFriendlyName(String udn) {
        // Null input yields null.
        String ret = null;

        if(udn != null){
            // Adds a fixed prefix, for example "udn_3" becomes "USB-HDD udn_3".
            ret =  "USB-HDD " + udn;
        }
        return ret;
    }

    /**
     * 関数名： isSmartBox
     * 概要 ： 指定されたudnを持つ端末が当Apl対象スマボかを取得する
     *   当関数が呼ばれた場合、udnから指定されたudnを持つ端末が当Apl対象スマボかを取得する.
     * 引数 ： udn   <IN> UDN
     * 戻り値： 当Apl対象スマボか否か
     */
    public CODE isSmartBox(String udn) {
        // Defaults to NOT_STB. udn must not be null, because equals is called on it. Matching is
        // exact, so "udn_5" or "udn_500" return NOT_STB.
        CODE ret = CODE.NOT_STB;
        if(udn.equals("udn_50")){
            ret = CODE.STB;
        } else  if(udn.equals("udn_99")){
            ret = CODE.STB;
        }
        return ret;
    }

    /**
     * 関数名： requestContentsInformation
     * 概要 ： Containerが持つコンテンツ一覧を取得する
     *   当関数が呼ばれた場合、Container_IDが持つコンテンツ一覧を取得する.
     * 引数 ： container_id  <IN> containerID
     *        udn           <IN> UDN
     *        listener      <IN> 非同期処理結果取得リスナー
     * 戻り値： 戻り値
     */
    public ReturnInformation requestContentsInformation(String container_id, String udn, RequestContentsResponseListener listener){
        // container_id and udn are not read; the content always comes from makeDlnaList.
        mlistener = listener;

        // Clearing before makeDlnaList keeps the collection at fourteen entries, because
        // makeDlnaList only appends; without this, each request would add another fourteen.
        mDlnaRecordings.clear();

       // DLNAの一覧データを、スタブから取得
        makeDlnaList();

        // Listenerでのコンテンツ情報取得処理を実施
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Path for every request after the first completed one: a single callback with the
                // full shared collection, with container ID "0" and the complete flag already set.
                if(mIsComplete){
                    mDlnaRecordings.setCompleteFlag(true);
                    mlistener.onRequestContentsResponse("0",     // ContainerID
                                        mDlnaRecordings,    // 録画コンテンツ
                                        100,           // 総録画件数
                                        0,             // 正常ステータス
                                        "OK");                  // 正常ステータス
                } else {
                    // First-run path. A separate collection grows by one item every 500 ms and is
                    // passed to the listener after each addition, so the listener sees cumulative
                    // lists of 1, 2, … 14 items over about seven seconds, then one final callback.
                    DlnaRecordingsInterface recordings = new DlnaRecordings(null);
                    for(int index = 0 ; index < mDlnaRecordings.size() ; ++index) {
                        keep_sleep(500);
                        recordings.add(mDlnaRecordings.get(index));
                        // Each partial callback passes the container ID "ContainerID" and the
                        // fixed count 100, not recordings.size(). The same recordings object is
                        // passed every time, so a listener that keeps a reference sees it keep
                        // growing.
                        mlistener.onRequestContentsResponse("ContainerID",     // ContainerID
                                                            recordings,    // 録画コンテンツ
                                                            100,           // 総録画件数
                                                            0,             // 正常ステータス
                                                            "OK");                  // 正常ステータス
                    }

                    // The complete flag is set only before the final callback, which is how the
                    // listener can tell it apart from the partial ones that came before.
                    recordings.setCompleteFlag(true);
                    mlistener.onRequestContentsResponse("0",     // ContainerID
                                        recordings,    // 録画コンテンツ
                                        100,           // 総録画件数
                                        0,             // 正常ステータス
                                        "OK");                  // 正常ステータス
                    // Set only after the final callback. A request that arrives before this point
                    // still takes the item-by-item path and refills the shared collection.
                    mIsComplete = true;
                    mDlnaRecordings.setCompleteFlag(true);
                }
            }
        };

        thread.start();

        // Returns at once, before any callback has fired, with a newly constructed
        // ReturnInformation.
        return (new ReturnInformation());
    }

    /**
     * 関数名： requestHddList
     * 概要 ： HDD一覧を取得する
     * 引数 ： udn       <IN> UDN
     *        listener:  <IN> 結果返答をうけとるリスナへの参照
     * 戻り値： リクエスト処理結果
     */
    public CODE requestHddList(final String udn , RequestContentsResponseListener listener) {
        // udn is not read; the same twelve volumes are reported for any input.
        mlistener = listener;

        Thread thread = new Thread() {
            @Override
            public void run() {
                // Containerを分解してきたデータを、スタブで作成
                DlnaRecordingsInterface recordings = new DlnaRecordings(null);
                Integer INT1 = 1;
                // Twelve storage-volume containers, all on udn_99 and differing in their display
                // names. They are built fresh on each call and are not kept in the shared
                // collection.
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD1", "", "ＵＳＢ－ＨＤＤ１", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ２", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ３", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ４", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ５", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ６", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ７", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ８", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ９", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ１０", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ１１", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));
                recordings.add(new DlnaRecording("", "", "object.container.strageVolume", "", "", "", "", "2012/07/07", "", "", "",
                        "udn_99", "",INT1, INT1, "udn:USB-HDD2", "", "ＵＳＢ－ＨＤＤ１２", CODE.NOT_DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

                // One-second delay, then a single callback carrying the whole list.
                keep_sleep(1000);

                // Managerが持つ受信リスナに対し、結果を送信
                mlistener.onRequestHddListResponse(CODE.SUCCESS, recordings);
            }
        };

        thread.start();

        // SUCCESS is returned synchronously, before the worker thread reports its own SUCCESS
        // through the listener.
        return (CODE.SUCCESS);
    }

    /* 指定ミリ秒だけ、wait処理 */
    synchronized public void keep_sleep(long msTime){
        try {
            // wait is legal here only because the method is synchronized on this instance; without
            // that it would throw IllegalMonitorStateException. wait also releases the monitor, so
            // threads calling keep_sleep at the same time do not block one another. A notify on
            // this instance or an interrupt ends the wait early, and the method returns normally
            // either way.
            wait(msTime);
        }
        catch (InterruptedException e) {
        }
        return;
    }

    /**
     * Refills the shared collection and returns that same object. It is also the object that
     * content-request threads read, so calling this during a delivery clears and refills what
     * those threads are iterating.
     */
    public DlnaRecordingsInterface GetStubDlnaRecordings() {
        mDlnaRecordings.clear();

        //stubデータ作成
        makeDlnaList();

        return mDlnaRecordings;
    }

    /**
     * Appends fourteen video items to the shared collection without clearing it, so callers clear
     * it first. Entry 8 is the only one using RESTRICTED, and entry 14 the only one using
     * PARENTAL_RATE_R13. Some duration strings have more than two hour digits, for example
     * "111:11:00".
     */
    private void makeDlnaList(){

        // DLNA1
        Integer INT1 = 1;
        // For each entry, the same number is passed as both of the paired Integer arguments, and
        // again as the string that follows them; entry 2, for example, passes INT2, INT2 and "2".
        Integer INT2 = 2;
        Integer INT3 = 3;
        Integer INT4 = 4;
        Integer INT5 = 5;
        Integer INT6 = 6;
        Integer INT7 = 7;
        Integer INT8 = 8;
        Integer INT9 = 9;
        Integer INT10 = 10;
        Integer INT11 = 11;
        Integer INT12 = 12;
        Integer INT13 = 13;
        Integer INT14 = 14;
        // Besides the numbering, the entries differ in channel code and name, start time,
        // duration, genre and title; all of them name udn_99 and use DTCP_IP.
        mDlnaRecordings.add(
                new DlnaRecording("", "","object.item.vieoItem", "ARIB_TB",
                        "10110",  "ＮＨＫ総合・東京", "",
                        "2012-05-23T20:00:00", "00:01:00",
                        "",
                        "", "udn_99", "スポーツ",
                        INT1, INT1,  "1", "",
                        "ドキュメンタリーWAVE 「シェルオイルを掘り起こせ ～新たな冒険が始まる～ オイルシェール（英: oil shale）、油母頁岩（ゆぼけつがん）、油質頁岩(ゆしつけつがん)、油頁岩（ゆけつがん）とは、油母 (ケロジェン) を多く含む岩である。 これらを化学処理して液状もしくはガス状炭化水素とすることができる。」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA2 ＮＨＫＥテレ
        mDlnaRecordings.add(
                new DlnaRecording("", "","object.item.vieoItem", "ARIB_TB",
                        "10210",  "ＮＨＫＥテレ東京", "", "2012-05-20T19:00:00",
                        "00:00:22", "", "", "udn_99", "ドラマ", // ジャンル
                        INT2, INT2, "2", "",
                        "日曜美術館「人と土と空の物語 彫刻家・佐藤忠良がのこしたもの」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA3 日テレ
        mDlnaRecordings.add(
                new DlnaRecording("", "","object.item.vieoItem", "ARIB_TB",
                        "40410",  "日テレ", "", "2012-05-20T15:00:00",
                        "00:05:22", "", "", "udn_99", "ドラマ", INT3, INT3,
                        "3", "",
                        "すばらしき世界の絶景　「第５回　大きな古代遺跡の知られざる姿」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA4 テレビ朝日
        mDlnaRecordings.add(
                new DlnaRecording("", "","object.item.vieoItem", "ARIB_TB",
                        "50510",  "テレビ朝日", "", "2012-05-19T10:00:00", "01:05:22",
                        "", "", "udn_99", "映画", // ジャンル
                        INT4, INT4, "4", "",
                        "2012ロンドンオリンピックバレーボール世界最終予選 女子日本代表「日本ｘブラジル」3回戦総当たり戦（トリプル・ラウンド・ロビン方式）。登録・ベンチ入りは各チーム19名。",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA5 TBS
        mDlnaRecordings.add(
                new DlnaRecording("", "","object.item.vieoItem", "ARIB_TB",
                        "60610",  "TBS", "", "2012-05-15T20:00:00",
                        "01:55:22", "", "", "udn_99",
                        "映画", INT5, INT5, "5", "", "アカルイ☆ミライ",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA6 ＮＨＫ総合
        mDlnaRecordings.add(
                new DlnaRecording("", "","object.item.vieoItem", "ARIB_TB", "10110",
                        "ＮＨＫ総合・東京",
                        "", "2012-05-23T20:00:00", "00:45:22", "", "", "udn_99",
                        "音楽", INT6, INT6, "6", "",
                        "ドキュメンタリーＷＯＷ「シェルオイルを掘り起こせ！！　1990年代初頭に、水の圧力で岩盤に亀裂を入れる「水流破砕」と呼ぶ採掘技術が確立され、1997年頃からアメリカ合衆国やソ連で生産が増えた」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA7 日テレ
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "40410",
                        "日テレ", "", "2012-05-20T15:00:00", "100:45:22", "", "", "udn_99",
                        "ドラマ", INT7, INT7, "7", "",
                        "すばらしき世界の絶景　第5回",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA8
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "60610",
                        "TBS", "", "2012-05-15T20:00:00", "99:45:22", "", "", "udn_99",
                        "音楽", INT8, INT8, "8", "",
                        "日曜ビッグバラエティー「日本不便地帯のやさしい家族」",
                        CODE.DTCP_IP, CODE.RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA9
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "10110",
                        "NHK総合・東京", "", "2012-05-23T20:00:00", "3:21:22",
                        "", "", "udn_99", "ドラマ", INT9, INT9, "9", "",
                        "平清盛(21)「保元の乱」～平清盛(24)「清盛の大一番」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA10
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "40410",
                        "日本テレビ", "", "2012-05-19T10:00:00", "1:00:00", "", "", "udn_99",
                        "バラエティ", INT10, INT10, "10", "",
                        "そうだったのか!池上彰の学べるニュース　世界が大不況に!?緊急解説「ギリシャの破綻」"+
                        "従来、ギリシャの財政赤字は、GDPの3%程度と発表していたが、実際は14%近くに膨らみ、債務残高も国内総生産の156%にのぼっていた",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA11
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "80810",
                        "フジテレビ", "", "2012-05-15T20:00:00", "2:00:00", "", "", "udn_99",
                        "映画", INT11, INT11, "11", "",
                        "＜ドラマチックサンデー＞速水さんと呼ばれる日スペシャル・後編",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA12
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "10110",
                        "ＮＨＫ総合・東京", "", "2012-05-23T20:00:00", "33:33:00", "", "", "udn_99",
                        "スポーツ", INT12, INT12, "12", "", "ドラえもん「ころばし屋」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA13
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "10110",
                        "ＮＨＫ総合・東京", "", "2012-01-01T20:00:00", "111:11:00", "", "", "udn_99",
                        "スポーツ", INT13, INT13, "13", "", "ドラえもん「アンキパン」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_RG, ""));

        // DLNA14
        mDlnaRecordings.add(
                new DlnaRecording("", "", "object.item.vieoItem", "ARIB_TB", "10110",
                        "ＮＨＫ総合・東京", "", "2012-11-11T20:00:00", "1:23:00", "", "", "udn_99",
                        "スポーツ", INT14, INT14, "14", "", "ドラえもん「通り抜けフープ」",
                        CODE.DTCP_IP, CODE.NOT_RESTRICTED, CODE.PARENTAL_RATE_R13, ""));

    }
}
