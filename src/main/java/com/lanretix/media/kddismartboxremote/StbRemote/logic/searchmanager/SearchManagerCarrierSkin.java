/*
 * Downloads carrier skin data in a binary format. This is either a skin list with a zip of
 * thumbnails, or one skin's screen images as a zip. Each zip is written under a timestamped name
 * and unpacked into a save folder. Both request methods send a GET through the manager's network
 * object and register the returned uid in the manager's shared uid set. Their callbacks proceed
 * only if the manager still exists and the uid can be removed. The parse helpers read a
 * comma-separated first line and keep the remaining bytes in a field that the same callback then
 * writes to disk.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CarrierSkinList;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CarrierSkinLists;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;
import com.lanretix.media.kddismartboxremote.StbRemote.util.BinaryDataUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.FileUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Carrier Skin支援クラス
 */
public class SearchManagerCarrierSkin
        implements SearchManagerCarrierSkinInterface
{

    private static final String URL_BASE = "https://launcher-config.example/avatar/";

	/**
	 * Endpoint paths appended to URL_BASE.
	 */
	private static final String sUrlSkinList = "getSkinList.php";
    private static final String sUrlSkinBinary = "getSkinBinary.php";

    /**
     * Query parameter names.
     */
    private static final String sCatvId = "catv_id";
    private static final String sSkinFileId = "skin_id";
    private static final String sSkinFileSize = "size";

    /**
     * Placeholder in the zip names, replaced by the getDate timestamp.
     */
    private static final String sReplaceStr = "xxx";
    private static final String sSkinZipName = "Skin_xxx.zip";
    private static final String sThumbnailZipName = "Thumbnail_xxx.zip";

    /**
     * Field positions: status and count come from the first line; name, id and icon number come
     * from each following list line.
     */
    private static final int sListStatusIndex = 0;
    private static final int sSkinStatusIndex = 0;
    private static final int sListCountIndex = 1;
    /**
     * Status value meaning success; any other status adds no items and stores no zip data.
     */
    private static final String sRetSuccess = "0";

    private static final int sListSkinNameIndex = 0;
    private static final int sListSkinIdIndex = 1;
    private static final int sListIconNoIndex = 2;


    /** シングルトンインスタンス */
    private static SearchManagerCarrierSkin mInstance = null;
    /**
     * Null after destroy; both callbacks check this before touching the uid set.
     */
    private SearchManagerInterface mManager = null;
    /** SkinListインフォメーション */
    private byte[] mThumbnailZipData;
    /** Skinファイルインフォメーション */
    private byte[] mSkinZipData;

    /**
     * コンストラクタ
     *
     * @param managerInterface 処理サポートイーフェス
     */
    private SearchManagerCarrierSkin( SearchManagerInterface managerInterface ){
        mManager = managerInterface;
    }

    /** インスタンス取得メソッド */
    public static synchronized SearchManagerCarrierSkinInterface getInstance( SearchManagerInterface managerInterface ){
        // The argument is ignored once an instance exists.
        if( mInstance == null ){
            mInstance = new SearchManagerCarrierSkin( managerInterface );
        }
        return mInstance;
    }

    /** インスタンスクリアメソッド */
    private static void clearInstance(){
        mInstance = null;
    }

    /** 終了処理メソッド */
    public void destroy(){
        // Callbacks still pending then see the null manager and return without notifying their
        // listeners.
        mManager = null;
        clearInstance();
    }

    /**
     * 連携フォルダのスキンデータ一覧取得
     *
     * @param carrierSkinListsListener 連携フォルダのスキンデータ一覧応答リスナーイーフェス
     * @param catvId   連携フォルダの種別ID
     * @param saveFolderPath スキンデータ格納フォルダ
     * @throws StbRemoteException StbRemoteExceptionクラス
     */
    public String requestCarrierSkinLists( final CarrierSkinListsListener carrierSkinListsListener, final String catvId, final String saveFolderPath ) throws StbRemoteException {

        Logger.d("carrierId:" + catvId + " path:" + saveFolderPath);

        // 引数チェック
        if ( carrierSkinListsListener == null ){
            // Only the listener is checked; catvId and saveFolderPath are passed on as they are,
            // even when null.
            String errMsg = "requestCarrierSkinLists:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,errMsg);
            throw new StbRemoteException( ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, errMsg );
        }

        // No headers are sent for skin requests.
        final ArrayList<ParamNameValuePair> headerNvps = new ArrayList<ParamNameValuePair>();

        final ArrayList<ParamNameValuePair> paramNvps = new ArrayList<ParamNameValuePair>();
        paramNvps.add(new ParamNameValuePair(sCatvId, catvId));

        // The callback gets raw bytes; a non-zero status or a null or empty body logs an error and
        // still calls the listener with an empty list.
        String uid = mManager.getNetwork().getBinary( URL_BASE + sUrlSkinList, headerNvps,  paramNvps,  (uid1,statusCode, responseBody) -> {
            // Returns silently if destroy ran or the uid was withdrawn from the shared set, so a
            // canceled request never reaches its listener.
            if ( mManager == null || !( mManager.getUidSet().remove(uid1) ) ){
                Logger.d(uid1 + " canceled.");
                return;
            }
            CarrierSkinLists carrierSkinLists = new CarrierSkinLists();
            if ( statusCode == 0 && responseBody != null && responseBody.length > 0 ){
                // Fills the list and mThumbnailZipData from the body; a non-success code leaves
                // the list empty without logging.
                final String responseCode = setSkinListsInfo(responseBody, carrierSkinLists);
                if ( responseCode.equals(sRetSuccess) ){
                    // With zero skins nothing is written, and the empty list is delivered.
                    if ( carrierSkinLists.size() > 0 ) {
                        // サムネイル格納zipファイルからzipファイル保存
                        String thumbnailZipPath = saveFolderPath + "/" + sThumbnailZipName.replace(sReplaceStr, getDate());
                        // The zip is written as "<folder>/Thumbnail_yyyyMMddHHmmss.zip" and
                        // unpacked into the same folder; each item's image name was set to its
                        // skin id plus ".png".
                        FileUtility.writeZipFile(mThumbnailZipData, thumbnailZipPath);
                        // zipファイル展開
                        if ( !( FileUtility.unzip(new File(thumbnailZipPath), saveFolderPath) ) ){
                            // A failed unpack empties the list, so the failure reaches the
                            // listener as an empty list.
                            carrierSkinLists.clear();
                        }
                    }
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestCarrierSkinFile:GET SkinLists Error");
            }
            // Called once per reply that passed the uid check, whatever the outcome.
            carrierSkinListsListener.onCarrierSkinListsReceived(uid1, carrierSkinLists);
        });

        // An empty uid is logged and returned; otherwise it is registered so the callback can
        // match it.
        if ( TextUtils.isEmpty(uid) ){
            String errMsg = "requestCarrierSkinLists:GET SkinLists uid Error";
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, errMsg);
        } else {
            mManager.getUidSet().add(uid);
        }

        return uid;
    }

    /**
     * 連携フォルダのスキン画面画像データ取得
     *
     * @param carrierSkinFileListener  連携フォルダのスキンデータ画像応答リスナーイーフェス
     * @param skinFileId     連携フォルダの種別ID
     * @param saveFolderPath スキンデータ格納フォルダ
     * @param typeLandscape  true:横画面
     * @param typeLandscape  false:縦画面
     * @throws StbRemoteException StbRemoteExceptionクラス
     */
    public String requestCarrierSkinFile( final CarrierSkinFileListenerInterface carrierSkinFileListener, final String skinFileId, final String saveFolderPath, final boolean typeLandscape)
        throws StbRemoteException {

        Logger.d("skinId:" + skinFileId + " path:" + saveFolderPath + " orientation:" + typeLandscape);

        // 引数チェック
        if ( carrierSkinFileListener == null ){
            String errMsg = "requestCarrierSkinFile:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,errMsg);
            throw new StbRemoteException( ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, errMsg );
        }

        final ArrayList<ParamNameValuePair> headerNvps = new ArrayList<ParamNameValuePair>();

        final ArrayList<ParamNameValuePair> paramNvps = new ArrayList<ParamNameValuePair>();
        paramNvps.add(new ParamNameValuePair(sSkinFileId, skinFileId));
        // size is "2" for landscape and "1" for portrait.
        paramNvps.add(new ParamNameValuePair(sSkinFileSize, (typeLandscape ? "2" : "1")));

        String uid = mManager.getNetwork().getBinary(URL_BASE + sUrlSkinBinary, headerNvps,  paramNvps,  (uid1,statusCode, responseBody) -> {
            if ( mManager == null || !( mManager.getUidSet().remove(uid1) ) ){
                Logger.d(uid1 + " canceled.");
                return;
            }
            boolean result = false;
            if ( statusCode == 0 && responseBody != null && responseBody.length > 0 ){
                // Stores the remaining bytes in mSkinZipData only when the status is success.
                final String responseCode = setSkinFileInfo(responseBody);
                if ( responseCode.equals(sRetSuccess) ){
                    // 画面データ格納zipファイル名からzipファイル保存
                    String skinZipPath = saveFolderPath + sSkinZipName.replace(sReplaceStr, getDate());
                    // Unlike the thumbnail path, no separator is inserted, so saveFolderPath needs
                    // a trailing one for "<folder>/Skin_yyyyMMddHHmmss.zip" to land inside it; the
                    // images unpack into saveFolderPath plus skinFileId.
                    FileUtility.writeZipFile(mSkinZipData, skinZipPath);
                    // zipファイル展開
                    if ( FileUtility.unzip(new File(skinZipPath), saveFolderPath + skinFileId) ){
                        result = true;
                    }
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestCarrierSkinFile:GET SkinFile Error");
            }
            // Receives false for network errors, a non-success status and unpack failure alike.
            carrierSkinFileListener.onCarrierSkinFileListener(uid1, result);
        });

        if ( TextUtils.isEmpty(uid) ){
            String errMsg = "requestCarrierSkinFile:GET SkinFile uid Error";
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, errMsg);
        } else {
            mManager.getUidSet().add(uid);
        }

        return uid;
    }

    /**
     * スキンデータ一覧情報格納処理
     *
     * @param binaryData スキンデータ。
     */
    private String setSkinListsInfo(byte[] binaryData, CarrierSkinListsInterface carrierSkinListsInterface){
        // Body layout: a line "status,count", then count lines "name,id,iconNo", then the
        // thumbnail zip bytes; e.g. a header "0,2" reads two list lines and keeps the rest as zip
        // data.
        BinaryDataUtility binaryDataUtility = new BinaryDataUtility(binaryData);
        // 1行目読み込み
        String [] headerInfo = binaryDataUtility.readLine().split(",");
        final String responseCode = headerInfo[sListStatusIndex];
        if ( responseCode.equals(sRetSuccess) ){
            // A non-numeric count makes Integer.valueOf throw, and each list line needs at least
            // three fields or the indexing below throws.
            int dataCount = Integer.valueOf(headerInfo[sListCountIndex]);
            for ( int ix = 0; ix < dataCount; ix++ ){
                String [] infoLine = binaryDataUtility.readLine().split(",");
                carrierSkinListsInterface.add(new CarrierSkinList(infoLine[sListSkinNameIndex], infoLine[sListSkinIdIndex], infoLine[sListIconNoIndex], infoLine[sListSkinIdIndex] + ".png"));
            }
            // 受信データの残りをmThumbnailZipDataに取り出す
            mThumbnailZipData = binaryDataUtility.readByteAll();
        }

        // Returned so the callback decides whether to write and unpack the zip.
        return responseCode;
    }

    /**
     * スキンファイル情報格納処理
     *
     * @param binaryData スキンデータ。
     */
    private String setSkinFileInfo(byte[] binaryData){
        // Body layout: a status line followed directly by the skin zip bytes.
        BinaryDataUtility binaryDataUtility = new BinaryDataUtility(binaryData);
        // 1行目読み込み
        String [] headerInfo = binaryDataUtility.readLine().split(",");
        // ステータス取得
        final String responseCode = headerInfo[sSkinStatusIndex];

        if ( responseCode.equals(sRetSuccess) ){
            // 受信データの残りをmSkinZipDataに取り出す
            mSkinZipData = binaryDataUtility.readByteAll();
        }

        return responseCode;
    }

    /**
     * 日時文字列取得処理
     *
     * @return 日時文字列。
     */
    private String getDate( ){

        // Fourteen-digit local timestamp with second resolution; two saves within the same second
        // produce the same file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        return format.format(date);
    }

}
