/*
 * Fetches the launcher app list for one launcher type and number. It checks an RSA signature
 * embedded in the XML reply and caches the verified XML for that type and number in
 * SharedPreferences. It then hands up to four parsed items to a listener. requestAppListItems
 * sends an If-Modified-Since header taken from the cached date and registers the returned request
 * uid in the manager's shared uid set. The network callback goes on only if it can remove that uid
 * again. An empty successful reply counts as unchanged and falls back to the cached XML, and one
 * instance is shared until destroy.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItem;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AppListItemsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SearchManagerAppListItem
        implements SearchManagerAppListItemInterface
{
    private static final String URL_BASE = "https://launcher-config.example/api/launcher/1/config";

    /**
     * Query parameter names, added in requestAppListItems in this order.
     */
    private static final String PARAM_MJ_VER    = "mj_ver";
    private static final String PARAM_CMP_CD    = "cmp_cd";
    private static final String PARAM_LNCHR_TYPE = "lnchr_type";
    private static final String PARAM_LNCHR_NUM = "lnchr_num";

    private static final String PARAM_CFG_VER   = "cfg_ver";
    private static final String PARAM_PREVIEW   = "preview";

    private static final String VALUE_MJ_VER    = "1";
    private static final String VALUE_PREVIEW   = "1";

    /**
     * Launcher number values; the same strings recur (for example "1" appears twice), so only the
     * pair with a launcher type selects a list and a cache slot.
     */
    public static final String VALUE_LNCHR_NUM_LIFE = "1";
    public static final String VALUE_LNCHR_NUM_MUSIC = "2";
    public static final String VALUE_LNCHR_NUM_VIDEO = "1";
    public static final String VALUE_LNCHR_NUM_LIVING = "2";
    public static final String VALUE_LNCHR_NUM_CATV = "3";
    public static final String VALUE_LNCHR_NUM_GAME = "3";
    public static final String VALUE_LNCHR_NUM_TV = "4";

    /**
     * Launcher type values, sent as lnchr_type and also part of the cache key built by
     * getLocalKey.
     */
    public static final String VALUE_LNCHR_TYPE_A = "remocon_a";
    public static final String VALUE_LNCHR_TYPE_B = "remocon_b";

    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";


    // 公開鍵
    private static final String sPubKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt5wHBXSpQv9r0nEmoIEuYxTqiN2/G7RpUrKscSrbQp3iavtTdtgILrXrlGBmSZusu1SxGz5ufuORkiqcnJjHvl/19CGMPRV2yonJddcDx7tU86S7A1PQ33VIhKP9JlpIsFRxaqe/gxBxqirJBXlCG/erirWjNt94hCt7QVK887cTT3SzrMmBuB3fhQbWcBDd4LLkb5F+mLCYiFj8jUOgx+TGe2Sx+XeZ7iSZEdCpdRO8G6d6GdPXnU/AlfT3gGL3KAoUGqZ2alNyuyNrh5t5kPdpCyRAgAPW4V8AJELUrYdGD9+FfEcXcMX2lkyozA50OVAPX9CMccTfsPRQtC59fwIDAQAB";
    // Tag
    private static final String sTag = "verifier";
    // Element
    private static final String sElement = "signature";
    // Element Start
    private static final String sElementStart = String.format("<%s>", sElement);
    // Element End
    private static final String sElementEnd = String.format("</%s>", sElement);


    /**
     * Single shared instance: created by getInstance and dropped by destroy, after which the next
     * getInstance call builds a new one from the arguments given then.
     */
    private static SearchManagerAppListItem mInstance = null;

    private SearchManagerInterface mManager = null;
	private Context mContext;
    private SharedPreferences mPref;
    private String mPrefKeyLastDate;
    private String mPrefKeyData;

    /**
     * Reads the preference file name and the two key prefixes from string resources once;
     * getLocalKey combines the prefixes with type and number.
     */
    private SearchManagerAppListItem( SearchManagerInterface managerInterface, Context context ){
        mManager = managerInterface;
        mContext = context;
        String prefName = context.getString(R.string.prif_name);
        mPref = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        mPrefKeyLastDate = context.getString(R.string.app_list_last_date);
        mPrefKeyData = context.getString(R.string.app_list_data);
    }

    /**
     * Synchronized so two threads cannot build two instances; the arguments are ignored once an
     * instance exists.
     */
    public static synchronized SearchManagerAppListItemInterface getInstance( SearchManagerInterface managerInterface, Context context ){
        if( mInstance == null ){
            mInstance = new SearchManagerAppListItem( managerInterface, context );
        }
        return mInstance;
    }

    private static void clearInstance(){
        mInstance = null;
    }

    /**
     * Clears the manager, the context and the singleton, so the next getInstance call creates a
     * fresh instance.
     */
    @Override
    public void destroy() {
        mManager = null;
        mContext = null;
        clearInstance();
    }

    @Override
    public String requestAppListItems( final AppListListener appListListener, final String guId, final TypeNumTuple typeNum, final int requestNo ) throws StbRemoteException {

        // guId, typeNum and the listener are required; requestNo is not checked and is only echoed
        // in logs and to the listener.
        if ( TextUtils.isEmpty(guId) || typeNum == null || appListListener == null ){
            String errMsg = "AppListFile:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, errMsg);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, errMsg);
        }

        ArrayList<ParamNameValuePair> headerNvps = new ArrayList<>();
        headerNvps.add(new ParamNameValuePair(HEADER_USER_AGENT, getUserAgent()));
        // Empty when no list has been cached yet for this type and number; otherwise it is the
        // date saved with the last verified reply.
        headerNvps.add(new ParamNameValuePair(HEADER_IF_MODIFIED_SINCE, getLastDate(typeNum)));

        ArrayList<ParamNameValuePair> paramNvps = new ArrayList<>();
        paramNvps.add(new ParamNameValuePair(PARAM_MJ_VER, VALUE_MJ_VER));
        paramNvps.add(new ParamNameValuePair(PARAM_CMP_CD, guId));
        paramNvps.add(new ParamNameValuePair(PARAM_LNCHR_TYPE, typeNum.getType()));
        paramNvps.add(new ParamNameValuePair(PARAM_LNCHR_NUM, typeNum.getNum()));

        // Taken before sending, so the stored date marks when this request was made, not when its
        // reply arrived; it is saved only with a verified non-empty body.
        final String lastDate = DateUtility.toRfc2616DateString(new Date());

        // Returns a uid for the request, and the lambda later receives the same uid as uid1.
        String uid = mManager.getNetwork().get(URL_BASE, headerNvps,  paramNvps, true,
                ( uid1, requestUrl, statusCode, responseHeaders, responseBody) -> {
                    // A uid no longer in the shared set was withdrawn elsewhere, so the reply is
                    // dropped without calling the listener; removing it here also turns a second
                    // delivery of the same uid into a no-op.
                    if ( ! ( mManager.getUidSet().remove(uid1) ) ){
                        Logger.d(uid1 + " canceled.");
                        return;
                    }
                    AppListItems appListItems = new AppListItems();
                    boolean isSuccess = true;
                    // Only statusCode 0 counts as success; any other value gives an empty list
                    // with isSuccess false.
                    if ( statusCode == 0 ){ //成功
                        // An empty body on success is taken as unchanged since the
                        // If-Modified-Since date, so the cached XML is parsed instead; with no
                        // cache the empty string yields no items while isSuccess stays true.
                        if ( TextUtils.isEmpty(responseBody) ){
                            responseBody = getLocalAppListData(typeNum);
                            parseAndSetAppInfo(responseBody, appListItems);
                        } else if ( verify(responseBody) ) {
                            saveLocalAppListData(typeNum, lastDate, responseBody);
                            parseAndSetAppInfo(responseBody, appListItems);
                        }else{
                            isSuccess = false;
                        }
                    } else {
                        isSuccess = false;
                        String errMsg = "[" + requestNo + "]requestAppListItems Error";
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, errMsg);
                    }
                    // Called once for every reply whose uid was still registered, failures
                    // included.
                    appListListener.onAppListReceived(uid1, appListItems, requestNo, isSuccess);
                }
        );

        // An empty uid is logged and returned as is.
        if ( TextUtils.isEmpty(uid) ){
            String errMsg = "[" + requestNo + "]requestAppListItems uid Error";
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, errMsg);
        } else {
            // Registering the uid lets the callback recognise this reply; removing it from the set
            // before the reply arrives cancels delivery.
            mManager.getUidSet().add(uid);
        }

        return uid;
    }

    /**
     * Reads the title and app nodes through XPath into the given collection; any exception is
     * caught here, leaving only the items added before it.
     */
    private void parseAndSetAppInfo(String responseBody, AppListItemsInterface appListItemsInterface){
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 外部エンティティを読み込まない
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 未対応のパーサでは既定の動作のまま
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(responseBody.getBytes("utf-8"));
            Document doc = builder.parse(inputStream);

            XPath xPath = XPathFactory.newInstance().newXPath();

            // Launcher-level title, copied into every item; an empty string when the element is
            // missing.
            String title = xPath.evaluate("/config/launcher/title/text()", doc);

            NodeList list = (NodeList) xPath.evaluate("/config/launcher/apps/app", doc, XPathConstants.NODESET);
            // Only the first four app nodes are used, in document order; for example seven nodes
            // yield four items.
            final int ITEM_MAX = 4;
            int nodeNum = list.getLength();
            if ( nodeNum > ITEM_MAX ) {
                nodeNum = ITEM_MAX;
            }
            for ( int ixList = 0; ixList < nodeNum; ixList++ ) {
                Node child = list.item(ixList);
                // Each relative XPath yields an empty string when its node is absent, so no item
                // field is null.
                String href = xPath.evaluate("./shortcut/@href", child);
                String img = xPath.evaluate("./img/@src", child);
                String pkg = xPath.evaluate("./package/text()", child);
                String cls = xPath.evaluate("./class/text()", child);
                String tl = xPath.evaluate("./title/text()", child);
                String id = "";
                // id is everything after the first "id=" in href: "a?id=12&x=1" gives "12&x=1";
                // with no "id=", id stays empty.
                if ( !(StringUtils.isEmpty(href)) ){
                    final String searchId = "id=";
                    int ixId = href.indexOf(searchId);
                    if ( ixId >= 0 ) {
                        id = href.substring(ixId + searchId.length());
                    }
                }

                appListItemsInterface.add(new AppListItem(href, img, pkg, cls, tl, title, id));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Splits the body into a signature and the signed data and checks them with the embedded RSA
     * public key; key or signature errors return false.
     */
    private boolean verify(String signedMsgStr) {
        PublicKey publicKey;
        try {
            byte[] pubKeyBytesDecoded = Base64.decode(sPubKey, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubKeyBytesDecoded));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            return false;
        }

        // Greedy match from the first opening signature tag to the last closing one; since "."
        // does not cross line breaks by default, the whole span must sit on one line.
        Pattern pattern = Pattern.compile(String.format("%s.*%s", sElementStart, sElementEnd));
        Matcher matcher = pattern.matcher(signedMsgStr);

        // 署名を抜き出す
        String signStrEncoded;
        if (matcher.find()) {
            // Stripping both tags leaves the Base64 signature text; with no match the signature is
            // empty.
            signStrEncoded = matcher.group().replace(sElementStart, "").replace(sElementEnd, "");
        } else {
            signStrEncoded = "";
        }
        // 署名以外を抜き出す
        String dataStr = matcher.replaceAll("");

        // The signed data is the whole body with the matched span removed, e.g.
        // "<a>x</a><signature>S</signature>" leaves "<a>x</a>"; getBytes uses the platform default
        // charset.
        byte[] data = dataStr.getBytes();

        try {
            // Returns true only when the decoded signature matches the data bytes under the public
            // key.
            Signature signer = Signature.getInstance("MD5withRSA");
            signer.initVerify(publicKey);

            signer.update(data);
            return signer.verify(Base64.decode(signStrEncoded, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            return false;
        }
    }

    /**
     * Sent as User-Agent: a fixed version string followed by the device's Android release.
     */
    private static String getUserAgent(){
        return String.format("STB/%s/%s", "2.15.0", Build.VERSION.RELEASE);
    }

    /**
     * The key is the date prefix plus type and number, so each launcher list keeps its own date.
     */
    private String getLastDate(TypeNumTuple typeNum){
        String key = getLocalKey(mPrefKeyLastDate, typeNum);
        return mPref.getString(key, "");
    }

    /**
     * Returns an empty string when nothing has been saved for this type and number.
     */
    private String getLocalAppListData(TypeNumTuple typeNum){
        String key = getLocalKey(mPrefKeyData, typeNum);
        return mPref.getString(key,"");
    }

    /**
     * Date and XML go through one editor and are applied together, so both slots for a type and
     * number change as a pair; apply writes to disk asynchronously.
     */
    private void saveLocalAppListData(TypeNumTuple typeNum, String lastDate, String appListData){
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(getLocalKey(mPrefKeyLastDate, typeNum), lastDate);
        editor.putString(getLocalKey(mPrefKeyData, typeNum), appListData);
        editor.apply();
    }

    /**
     * Example: prefix "last", type "remocon_a", num "2" gives "last_remocon_a_2".
     */
    private static String getLocalKey(String keyTitle, TypeNumTuple tuple){
        return String.format("%s_%s_%s", keyTitle, tuple.getType(), tuple.getNum());
    }

    /**
     * Immutable launcher type and number pair, sent with each request and used to build cache
     * keys; its values are not checked here.
     */
    public static class TypeNumTuple{
        private final String type;
        private final String num;
        public TypeNumTuple(String type, String num){
            this.type = type;
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }
    }
}
