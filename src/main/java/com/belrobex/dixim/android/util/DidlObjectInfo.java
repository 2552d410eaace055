/*
 * Holds the metadata of one DIDL-Lite object plus a ResInfo list for its res elements, and mirrors
 * one res (normally the first) into res-level fields such as resourceUrl, size, bitrate and the
 * seek and transfer-mode flags. Instances come from a summary map with raw XML, a DOM parse, a
 * Bundle, a Parcel written by writeToParcel, or createDummy. The map and Bundle paths, and the DOM
 * path on request, reorder the res list so local-contents entries come first and, when the list
 * changed or has fewer than two entries, mirror the first entry. sortRes, changeLoopBackIP and
 * setCurrentResInfo later change which res is mirrored, and getCopyCount derives copy counts from
 * vendor attributes and allowedUse strings.
 */
package com.belrobex.dixim.android.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * This class is a container for DIDL-Lite upnp:object element values including
 * longDescription, etc. and the res elements belonging to the object.
 */
public final class DidlObjectInfo implements Parcelable, Cloneable {

    // Key names used for passing detail values

    public static final String SUMMARY_KEY_RES = "res";
    /**
     * These are the keys looked up in the summary map given to the first constructor; each value
     * lands in the field of matching meaning, with numeric keys parsed and flag keys compared with
     * "true" or "1" as each field requires. The Bundle constructor uses its own string literals,
     * some equal to these keys (arib:objectType, av:chapterInfo) and some different (deviceUdn,
     * parentId, class).
     */
    public static final String SUMMARY_KEY_ADDITIONAL_INFO = "additional_info";
    public static final String SUMMARY_KEY_BITRATE = "bitrate";
    public static final String SUMMARY_KEY_CLEAR_TEXT_SIZE = "cleartextSize";
    public static final String SUMMARY_KEY_COLOR_DEPTH = "colorDepth";
    public static final String SUMMARY_KEY_CONTENT_FORMAT = "content_format";
    public static final String SUMMARY_KEY_CHANNEL_NAME = "upnp:channelName";
    public static final String SUMMARY_KEY_CHANNEL_NR = "upnp:channelNr";
    public static final String SUMMARY_KEY_SCHEDULED_START_TIME = "upnp:scheduledStartTime";
    public static final String SUMMARY_KEY_SCHEDULED_END_TIME = "upnp:scheduledEndTime";
    public static final String SUMMARY_KEY_CREATOR = "dc:creator";
    public static final String SUMMARY_KEY_DATE = "dc:date";
    public static final String SUMMARY_KEY_DESCRIPTION = "dc:description";
    public static final String SUMMARY_KEY_ALBUM = "upnp:album";
    public static final String SUMMARY_KEY_ARTIST = "upnp:artist";
    public static final String SUMMARY_KEY_ARIB_OBJECT_TYPE = "arib:objectType";
    public static final String SUMMARY_KEY_RATING = "upnp:rating";
    public static final String SUMMARY_KEY_LONG_DESCRIPTION = "upnp:longDescription";
    public static final String SUMMARY_KEY_CLASS = "upnp:class";
    public static final String SUMMARY_KEY_DURATION = "duration";
    public static final String SUMMARY_KEY_GENRE = "upnp:genre";
    public static final String SUMMARY_KEY_IS_AVAILABLE_CONNECTION_STALLING = "isAvailableConnectionStalling";
    public static final String SUMMARY_KEY_IS_SUPPORTED_BYTE_SEEK = "isSupportedByteSeek";
    public static final String SUMMARY_KEY_IS_SMART_TV_BOX = "isSmartTVBox";
    public static final String SUMMARY_KEY_IS_SUPPORTED_TIME_SEEK = "isSupportedTimeSeek";
    public static final String SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_STREAMING = "isSupportedTransferModeStreaming";
    public static final String SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_INTERACTIVE = "isSupportedTransferModeInteractive";
    public static final String SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_BACKGROUND = "isSupportedTransferModeBackground";
    public static final String SUMMARY_KEY_NETWORK = "network";
    public static final String SUMMARY_KEY_NR_AUDIO_CHANNELS = "nrAudioChannels";
    public static final String SUMMARY_KEY_OBJECT_ID = "id";
    public static final String SUMMARY_KEY_PROTOCOL = "protocol";
    public static final String SUMMARY_KEY_RESOLUTION = "resolution";
    public static final String SUMMARY_KEY_SAMPLE_FREQUENCY = "sampleFrequency";
    public static final String SUMMARY_KEY_SIZE = "size";
    public static final String SUMMARY_KEY_THUMBNAIL_MIMETYPE = "thumbnail_mimetype";
    public static final String SUMMARY_KEY_THUMBNAIL_URL = "thumbnail_url";
    public static final String SUMMARY_KEY_TITLE = "dc:title";
    public static final String SUMMARY_KEY_PARENT_ID = "parentID";
    public static final String SUMMARY_KEY_AV_CHAPTER_INFO = "av:chapterInfo";
    public static final String SUMMARY_KEY_SHARP_CHAPTER_LIST = "shp:chapterList";
    public static final String SUMMARY_KEY_SHARP_CCNUM = "shp:ccnum";
    public static final String SUMMARY_KEY_AV_COGCCOUNT = "av:COGCount";
    public static final String SUMMARY_KEY_PXN_COPYCOUNT = "pxn:CopyCount";
    public static final String SUMMARY_KEY_REGZA_COPYCOUNT = "regza:copycount";
    public static final String SUMMARY_KEY_PXN_IPPLTV_ENABLE = "pxn:ippltvEnable";
    public static final String SUMMARY_KEY_CHILD_COUNT = "childCount";
    public static final String SUMMARY_KEY_REF_ID = "refID";
    public static final String SUMMARY_KEY_RESTRICTED = "restricted";
    public static final String SUMMARY_KEY_IS_SUPPORTED_DESTROY_OBJECT = "isSupportedDestroyObject";
    public static final String SUMMARY_KEY_UPNP_WRITE_STATUS = "upnp:writeStatus";
    public static final String SUMMARY_KEY_JLABS_RESUME_POINT = "jlabs:resumePoint";
    public static final String SUMMARY_KEY_JLABS_RESUME_POINT_FOR_STB = "jlabs-stb:resumePoint";

    /**
     * Parent container id, taken from the parentID value in the map and DOM paths and from the
     * parentId entry in the Bundle path.
     */
    private String containerId;
    /**
     * URL of the res currently mirrored; reflectFirstResInfo does nothing while this is null, so
     * an object built without a URL keeps the res-level values it was constructed with.
     */
    private String resourceUrl;
    /**
     * In the map constructor this is derived from content_format through
     * DidlParseUtil.getMimeType; afterwards it follows the mirrored ResInfo.
     */
    private String resourceMimetype;
    private String additionalInfo;
    /**
     * Numeric res fields are boxed so that a missing or unparsable map value stays null; the
     * Bundle constructor instead stores defaults such as -1 or 0, so there they are never null.
     */
    private Integer bitrate;
    private Long size;
    private Long cleartextSize;
    private String contentFormat;
    private String upnpClass;
    private String channelName;
    private String channelNr;
    private String scheduledStartTime;
    private String scheduledEndTime;
    private Integer colorDepth;
    private String creator;
    private String date;
    private String description;

    private String aribObjectType;
    /**
     * Comes from isEnableDiga or the Bundle or Parcel flag; when true and upnpClass is not a video
     * broadcast, the constructors and reflectFirstResInfo force isSupportedTimeSeek to true
     * whatever the server reported.
     */
    private boolean isSmartTVBox;

    private String longDescription;
    private String duration;
    private String protocol;
    private String objectId;
    /**
     * Position of the object within its container as given by the caller; nothing in this class
     * reads it apart from the getter, Bundle and Parcel code.
     */
    private Integer indexObjectInContainer;
    /**
     * Start index handed to ResInfo when parsing res elements out of didlXml; the DOM constructor
     * fixes it at 0 and the Bundle constructor defaults it to -1 when the entry is missing.
     */
    private Integer indexInXml;
    private String resolution;
    private Integer nrAudioChannels;
    private Integer sampleFrequency;
    private String genre;
    private boolean isAvailableConnectionStalling;
    private boolean isSupportedByteSeek;
    private boolean isSupportedTimeSeek;
    private boolean isSupportedTransferModeStreaming;
    private boolean isSupportedTransferModeInteractive;
    private boolean isSupportedTransferModeBackground;
    private String network;
    private String title;
    private String album;
    private String artist;
    private String thumbnailMimetype;
    private String thumbnailUrl;
    /**
     * Parsed as hexadecimal by parseIntHex, and exposed through getParentalRate only when
     * arib:objectType marks SPTV or JLABS content.
     */
    private Integer rating;
    private String udn;
    /**
     * Raw DIDL-Lite XML; the map constructor replaces it with the output of
     * ResInfo.addDigaResInfosToXml once the res list has been parsed.
     */
    private String didlXml;
    private String avChapterInfo;
    private String shpChapterList;
    private String pxnCopyCount;
    private String regzaCopycount;
    private String avCOGCount;
    private String shpCcnum;
    // pxn:ippltvEnableが"1"である場合のみtrue
    private boolean pxnIppltvEnable;
    private String childCount;
    private String refId;
    private boolean restricted;
    private boolean isSupportedDestroyObject;
    private String writeStatus;
    /**
     * Set only by the map constructor and the Parcel path; the Bundle and DOM constructors leave
     * it null.
     */
    private String jlabsResumePoint;

    /**
     * Passed on to ResInfo.parseResInfoList in the map and Bundle constructors; the DOM
     * constructor fixes it at false.
     */
    private boolean isRemote;

    /**
     * One ResInfo per res element, left null by createDummy; its order decides which entry
     * reflectFirstResInfo mirrors into the res-level fields.
     */
    private List<ResInfo> resInfoList;

    /**
     * Instantiates a new didl object info.
     *
     * @param udn     the udn
     * @param didlXml the didl xml
     */
    public DidlObjectInfo(String udn, String didlXml, int xmlStartIndex, int index, Map<String, String> map,
                          boolean applyRatingProperty, boolean isEnableDiga, boolean isRemote) {
        super();

        // Map values fill both object-level and res-level fields first; the res list is parsed
        // afterwards, and sortLocalContents may then overwrite the res-level values with those of
        // the first ResInfo.
        this.udn = udn;
        this.didlXml = didlXml;
        this.indexObjectInContainer = index;
        // xmlStartIndex is kept as indexInXml, the same value the Bundle constructor passes to
        // parseResInfoList when it re-parses the res list.
        this.indexInXml = xmlStartIndex;

        additionalInfo = map.get(SUMMARY_KEY_ADDITIONAL_INFO);
        album = map.get(SUMMARY_KEY_ALBUM);
        artist = map.get(SUMMARY_KEY_ARTIST);
        // parseInt returns null for a missing or non-numeric value, so a bitrate of "abc" leaves
        // bitrate null instead of throwing.
        bitrate = parseInt(map.get(SUMMARY_KEY_BITRATE));
        upnpClass = map.get(SUMMARY_KEY_CLASS);
        channelName = map.get(SUMMARY_KEY_CHANNEL_NAME);
        channelNr = map.get(SUMMARY_KEY_CHANNEL_NR);
        scheduledStartTime = map.get(SUMMARY_KEY_SCHEDULED_START_TIME);
        scheduledEndTime = map.get(SUMMARY_KEY_SCHEDULED_END_TIME);
        cleartextSize = parseLong(map.get(SUMMARY_KEY_CLEAR_TEXT_SIZE));
        colorDepth = parseInt(map.get(SUMMARY_KEY_COLOR_DEPTH));
        contentFormat = map.get(SUMMARY_KEY_CONTENT_FORMAT);
        creator = map.get(SUMMARY_KEY_CREATOR);
        date = map.get(SUMMARY_KEY_DATE);
        description = map.get(SUMMARY_KEY_DESCRIPTION);
        longDescription = map.get(SUMMARY_KEY_LONG_DESCRIPTION);
        duration = map.get(SUMMARY_KEY_DURATION);
        genre = map.get(SUMMARY_KEY_GENRE);
        // These flags are true only for the exact lower-case string "true"; "TRUE", "1" or a
        // missing key gives false.
        isAvailableConnectionStalling = "true"
                .equals(map.get(SUMMARY_KEY_IS_AVAILABLE_CONNECTION_STALLING));
        isSupportedByteSeek = "true".equals(map.get(SUMMARY_KEY_IS_SUPPORTED_BYTE_SEEK));
        // isEnableDiga is stored here and also passed to parseResInfoList below, so it must be set
        // before that call.
        this.isSmartTVBox = isEnableDiga;
        // SmartTVBoxの場合、videoBroadcast以外のコンテンツは常にタイムシーク可能とする
        if (isEnableDiga && !isVideoBroadcast()) {
            isSupportedTimeSeek = true;
        } else {
            isSupportedTimeSeek = "true".equals(map.get(SUMMARY_KEY_IS_SUPPORTED_TIME_SEEK));
        }
        network = map.get(SUMMARY_KEY_NETWORK);
        nrAudioChannels = parseInt(map.get(SUMMARY_KEY_NR_AUDIO_CHANNELS));
        objectId = map.get(SUMMARY_KEY_OBJECT_ID);
        containerId = map.get(SUMMARY_KEY_PARENT_ID);
        resourceUrl = map.get(SUMMARY_KEY_RES);
        // The MIME type is derived from content_format on each construction instead of being read
        // from a key of its own.
        resourceMimetype = DidlParseUtil.getMimeType(map.get(SUMMARY_KEY_CONTENT_FORMAT));
        resolution = map.get(SUMMARY_KEY_RESOLUTION);
        protocol = map.get(SUMMARY_KEY_PROTOCOL);
        sampleFrequency = parseInt(map.get(SUMMARY_KEY_SAMPLE_FREQUENCY));
        size = parseLong(map.get(SUMMARY_KEY_SIZE));
        thumbnailMimetype = map.get(SUMMARY_KEY_THUMBNAIL_MIMETYPE);
        thumbnailUrl = map.get(SUMMARY_KEY_THUMBNAIL_URL);
        title = map.get(SUMMARY_KEY_TITLE);
        isSupportedTransferModeStreaming = "true".equals(map
                .get(SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_STREAMING));
        isSupportedTransferModeInteractive = "true".equals(map
                .get(SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_INTERACTIVE));
        isSupportedTransferModeBackground = "true".equals(map
                .get(SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_BACKGROUND));
        aribObjectType = map.get(SUMMARY_KEY_ARIB_OBJECT_TYPE);
        // aribObjectType must be assigned just above, because isJlabs and isSptv read it; for
        // other objects rating stays null unless applyRatingProperty is set.
        if (applyRatingProperty || isJlabs() || isSptv()) {
            rating = parseIntHex(map.get(SUMMARY_KEY_RATING));
        }
        avChapterInfo = map.get(SUMMARY_KEY_AV_CHAPTER_INFO);
        shpChapterList = map.get(SUMMARY_KEY_SHARP_CHAPTER_LIST);
        avCOGCount = map.get(SUMMARY_KEY_AV_COGCCOUNT);
        regzaCopycount = map.get(SUMMARY_KEY_REGZA_COPYCOUNT);
        shpCcnum = map.get(SUMMARY_KEY_SHARP_CCNUM);
        pxnCopyCount = map.get(SUMMARY_KEY_PXN_COPYCOUNT);
        pxnIppltvEnable = "1".equals(map.get(SUMMARY_KEY_PXN_IPPLTV_ENABLE));
        childCount = map.get(SUMMARY_KEY_CHILD_COUNT);
        refId = map.get(SUMMARY_KEY_REF_ID);
        // Accepts "1" or "true" after trimming, unlike the other flags; isSupportedDestroyObject
        // on the next line compares "true" ignoring case, so "TRUE" counts there.
        restricted = parseXsdBoolean(map, SUMMARY_KEY_RESTRICTED);
        isSupportedDestroyObject = "true".equalsIgnoreCase(map.get(SUMMARY_KEY_IS_SUPPORTED_DESTROY_OBJECT));
        writeStatus = map.get(SUMMARY_KEY_UPNP_WRITE_STATUS);
        this.isRemote = isRemote;
        // upnpClass, isSmartTVBox and isRemote must all be set before parsing; the XML is then
        // replaced by the result of addDigaResInfosToXml, which takes the parsed list, so these
        // two calls must keep this order.
        resInfoList = ResInfo.parseResInfoList(didlXml, xmlStartIndex, upnpClass, isSmartTVBox, isRemote);
        this.didlXml = ResInfo.addDigaResInfosToXml(didlXml, xmlStartIndex, resInfoList);
        // resumePointは、STB向けのtagを設定した後にTV向けのtagを設定する(両方ある場合はTV向けの値になる)
        final String jlabsStbResumeTagValue = map.get(SUMMARY_KEY_JLABS_RESUME_POINT_FOR_STB);
        if (jlabsStbResumeTagValue != null) {
            jlabsResumePoint = jlabsStbResumeTagValue;
        }
        // TV向けtag
        final String jlabsResumeTagValue = map.get(SUMMARY_KEY_JLABS_RESUME_POINT);
        if (jlabsResumeTagValue != null) {
            jlabsResumePoint = jlabsResumeTagValue;
        }
        // ローカルサーバ用リソースファイルを、常にリストの最初に持ってくるようにする
        sortLocalContents();
    }

    /**
     * Decimal parse used for each integer map value; null input or a NumberFormatException yields
     * null, so callers can tell absent or bad from 0. Values beyond int range also throw, so
     * "3000000000" yields null.
     */
    private static Integer parseInt(String intString) {
        Integer value = null;
        if (intString != null) {
            try {
                value = Integer.parseInt(intString);
            } catch (final NumberFormatException e) {
                // 数値でない場合はnullのまま
            }
        }
        return value;
    }

    /**
     * Same null-on-failure rule as parseInt, used for size and cleartextSize so that values above
     * the int range, such as "5000000000", still parse.
     */
    private static Long parseLong(String longString) {
        Long value = null;
        if (longString != null) {
            try {
                value = Long.parseLong(longString);
            } catch (final NumberFormatException e) {
                // 数値でない場合はnullのまま
            }
        }
        return value;
    }

    /**
     * A 0x prefix goes through Integer.decode and anything else is read as base 16, so "0x1A" and
     * "1A" both give 26 while plain "10" gives 16, not 10. Null, empty or malformed input yields
     * null.
     */
    private static Integer parseIntHex(String hexString) {
        // "0X"/"0x"で始まる場合はdecode、それ以外は16進数として解析する
        Integer value = null;
        try {
            if (hexString != null && !hexString.equals("")) {
                if (hexString.startsWith("0X") || hexString.startsWith("0x")) {
                    value = Integer.decode(hexString);
                } else {
                    value = Integer.parseInt(hexString, 16);
                }
            }
        } catch (final NumberFormatException e) {
            // 数値でない場合はnullのまま
        }
        return value;
    }

    /**
     * @param map 属性と値のマップ
     * @param key 対象のKey
     * @return 読み込んだ真偽値 文字種を見て1/trueならtrue, それ以外はfalse
     */
    private static boolean parseXsdBoolean(Map<String, String> map, String key) {
        final char numberCode = '1';
        final String truePattern = "true";
        // Matching is case-sensitive after trimming surrounding whitespace, so " 1 " and "true"
        // give true while "TRUE" or "0" give false.
        final String data = map.get(key).trim();
        return data.equals(Character.toString(numberCode)) || data.equals(truePattern);
    }

    /**
     * @param didlXml    didlInfoXml
     * @param resourceUrl  リソースURL
     * @param udn        the udn
     * @param indexObjectInContainer 対象コンテンツインデックス
     * @param sortsLocalContents trueの場合はローカルコンテンツのresを先頭に並べ、falseの場合は先頭のresを反映する
     */
    public DidlObjectInfo(final String didlXml, final String resourceUrl, final String udn, final int indexObjectInContainer,
            boolean sortsLocalContents) {
        super();
        // Each field is read from the DOM through DidlXmlUtil.getItemValue, with either the second
        // argument filled (a tag name such as dc:title) or the third (a name such as parentID or
        // id).
        final Document doc = DidlXmlUtil.getDomDocument(didlXml);

        this.didlXml = didlXml;
        this.resourceUrl = resourceUrl;
        this.udn = udn;
        containerId = DidlXmlUtil.getItemValue(doc, null, "parentID");
        album = DidlXmlUtil.getItemValue(doc, "upnp:album", null);
        artist = DidlXmlUtil.getItemValue(doc, "upnp:artist", null);
        channelName = DidlXmlUtil.getItemValue(doc, "upnp:channelName", null);
        channelNr = DidlXmlUtil.getItemValue(doc, "upnp:channelNr", null);
        creator = DidlXmlUtil.getItemValue(doc, "dc:creator", null);
        date = DidlXmlUtil.getItemValue(doc, "dc:date", null);
        description = DidlXmlUtil.getItemValue(doc, "dc:description", null);
        longDescription = DidlXmlUtil.getItemValue(doc, "upnp:longDescription", null);
        genre = DidlXmlUtil.getItemValue(doc, "upnp:genre", null);
        objectId = DidlXmlUtil.getItemValue(doc, null, "id");
        this.indexObjectInContainer = indexObjectInContainer;
        // Fixed at 0, and this index is passed to getElementByIndex for the res parse below.
        indexInXml = 0;
        // No bitrate, size, thumbnail or other summary values are read on this path; res-level
        // values appear only if reflectFirstResInfo later mirrors a ResInfo.
        thumbnailMimetype = null;
        thumbnailUrl = null;
        title = DidlXmlUtil.getItemValue(doc, "dc:title", null);
        aribObjectType = DidlXmlUtil.getItemValue(doc, "arib:objectType", null);
        // There is no applyRatingProperty switch on this path: rating is read only for JLABS or
        // SPTV objects, which is why aribObjectType is assigned on the line above.
        if (isJlabs() || isSptv()) {
            rating = parseIntHex(DidlXmlUtil.getItemValue(doc, "upnp:rating", null));
        }
        avChapterInfo = DidlXmlUtil.getItemValue(doc, "av:chapterInfo", null);
        shpChapterList = DidlXmlUtil.getItemValue(doc, "shp:chapterList", null);
        upnpClass = DidlXmlUtil.getItemValue(doc, "upnp:class", null);

        // Capability flags start false here and change only if a ResInfo is mirrored afterwards.
        isRemote = false;
        isAvailableConnectionStalling = false;
        isSupportedByteSeek = false;
        isSupportedTimeSeek = false;
        isSupportedTransferModeBackground = false;
        isSupportedTransferModeInteractive = false;
        isSupportedTransferModeStreaming = false;

        // The move-contents parser receives the selected DOM element and resourceUrl instead of
        // the XML string and start index used by the other constructors.
        this.resInfoList = ResInfo.parseResInfoListForMoveContentsFile(
                DidlXmlUtil.getElementByIndex(doc.getDocumentElement(), indexInXml), upnpClass, this.resourceUrl);

        // With sortsLocalContents true the fields are refreshed only when the list has fewer than
        // two entries or was reordered; with false the first entry is mirrored directly, provided
        // resourceUrl is non-null.
        if (sortsLocalContents) {
            // ローカルサーバ用リソースファイルを、常にリストの最初に持ってくるようにする
            sortLocalContents();
        } else {
            reflectFirstResInfo();
        }
    }

    /**
     * Rebuilds an object from a Bundle keyed by plain names such as deviceUdn, parentId, class and
     * index plus a few prefixed ones. Missing ints take the given default: -1 for bitrate, index,
     * indexInXml, nrAudioChannels, sampleFrequency and rating, 0 for colorDepth; missing longs
     * become 0. The Integer and Long fields set here are therefore never null.
     */
    public DidlObjectInfo(Bundle bundle) {
        resourceUrl = bundle.getString("resourceUrl");
        udn = bundle.getString("deviceUdn");
        containerId = bundle.getString("parentId");
        additionalInfo = bundle.getString("additional_info");
        album = bundle.getString("album");
        artist = bundle.getString("artist");
        bitrate = bundle.getInt("bitrate", -1);
        upnpClass = bundle.getString("class");
        channelName = bundle.getString("channelName");
        channelNr = bundle.getString("channelNr");
        scheduledStartTime = bundle.getString("scheduledStartTime");
        scheduledEndTime = bundle.getString("scheduledEndTime");
        cleartextSize = bundle.getLong("cleartextSize");
        colorDepth = bundle.getInt("colorDepth");
        contentFormat = bundle.getString("contentFormat");
        creator = bundle.getString("creator");
        date = bundle.getString("date");
        description = bundle.getString("description");
        longDescription = bundle.getString("longDescription");
        didlXml = bundle.getString("didlXml");
        duration = bundle.getString("duration");
        genre = bundle.getString("genre");
        indexObjectInContainer = bundle.getInt("index", -1);
        indexInXml = bundle.getInt("indexInXml", -1);
        isAvailableConnectionStalling = bundle.getBoolean("isAvailableConnectionStalling", false);
        isSupportedByteSeek = bundle.getBoolean("isSupportedByteSeek", false);
        isSmartTVBox = bundle.getBoolean("isSmartTVBox", false);
        // upnpClass was read above, so isVideoBroadcast sees the restored class; the stored
        // isSupportedTimeSeek entry is ignored for SmartTVBox content that is not a video
        // broadcast.
        if (isSmartTVBox && !isVideoBroadcast()) {
            isSupportedTimeSeek = true;
        } else {
            isSupportedTimeSeek = bundle.getBoolean("isSupportedTimeSeek", false);
        }
        network = bundle.getString("network");
        nrAudioChannels = bundle.getInt("nrAudioChannels", -1);
        objectId = bundle.getString("objectId");
        resourceMimetype = bundle.getString("resourceMimetype");
        resolution = bundle.getString("resolution");
        protocol = bundle.getString("protocol");
        sampleFrequency = bundle.getInt("sampleFrequency", -1);
        size = bundle.getLong("size");
        thumbnailMimetype = bundle.getString("thumbnail_mimetype");
        thumbnailUrl = bundle.getString("thumbnail_url");
        title = bundle.getString("title");
        isSupportedTransferModeStreaming = bundle.getBoolean("isSupportedTransferModeStreaming", false);
        isSupportedTransferModeInteractive = bundle.getBoolean(
                "isSupportedTransferModeInteractive", false);
        isSupportedTransferModeBackground = bundle.getBoolean("isSupportedTransferModeBackground", false);
        // A missing rating becomes -1, which getParentalRate returns as is for JLABS or SPTV
        // objects, whereas the map constructor would leave it null.
        rating = bundle.getInt("rating", -1);
        aribObjectType = bundle.getString("arib:objectType");
        avChapterInfo = bundle.getString("av:chapterInfo");
        shpChapterList = bundle.getString("shp:chapterList");
        avCOGCount = bundle.getString("av:COGCount");
        regzaCopycount = bundle.getString("regza:copycount");
        shpCcnum = bundle.getString("shp:ccnum");
        pxnCopyCount = bundle.getString("pxn:CopyCount");
        // pxn:ippltvEnable is read here as a Bundle boolean, not as the "1" string the map
        // constructor checks.
        pxnIppltvEnable = bundle.getBoolean("pxn:ippltvEnable");
        childCount = bundle.getString("childCount");
        refId = bundle.getString("refID");
        restricted = bundle.getBoolean("restricted", false);
        isSupportedDestroyObject = bundle.getBoolean("isSupportedDestroyObject", false);
        writeStatus = bundle.getString("upnp:writeStatus");
        isRemote = bundle.getBoolean("isRemoteDeviceConnected", false);
        // The udn value MoveContentsFileUDN selects the move-contents parser, which takes
        // resourceUrl instead of indexInXml; any other udn parses the res list with the SmartTVBox
        // and remote flags restored above.
        if ("MoveContentsFileUDN".equals(udn)) {
            resInfoList = ResInfo.parseResInfoListForMoveContentsFile(didlXml, upnpClass,
                    resourceUrl);
        } else {
            resInfoList = ResInfo.parseResInfoList(didlXml, indexInXml, upnpClass, isSmartTVBox, isRemote);
        }
        // ローカルサーバ用リソースファイルを、常にリストの最初に持ってくるようにする
        sortLocalContents();
    }

    /**
     * Object.clone gives a shallow copy, then the list is copied into a new ArrayList holding the
     * same ResInfo references, so sorting the clone's list leaves the original's order alone while
     * the ResInfo objects themselves stay shared. The class implements Cloneable, so the checked
     * exception cannot arise and is rethrown unchecked.
     */
    @Override
    public DidlObjectInfo clone() {
        DidlObjectInfo cloned;
        try {
            cloned = (DidlObjectInfo) super.clone();
        } catch (final CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        cloned.resInfoList = new ArrayList<>(resInfoList);
        return cloned;
    }

    /**
     * Returns 0 because only strings, boxed values, boolean arrays and a typed list are written,
     * no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order that the Parcel constructor reads back one for one, so
        // adding, removing or moving a write needs the same change there. Booleans are written as
        // one-element arrays and boxed numbers through writeValue, which lets null survive the
        // round trip.
        dest.writeString(resourceUrl);
        dest.writeString(udn);
        dest.writeString(containerId);
        dest.writeString(additionalInfo);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeValue(bitrate);
        dest.writeString(upnpClass);
        dest.writeString(channelName);
        dest.writeString(channelNr);
        dest.writeString(scheduledStartTime);
        dest.writeString(scheduledEndTime);
        dest.writeValue(cleartextSize);
        dest.writeValue(colorDepth);
        dest.writeString(contentFormat);
        dest.writeString(creator);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(longDescription);
        dest.writeString(didlXml);
        dest.writeString(duration);
        dest.writeString(genre);
        dest.writeValue(indexObjectInContainer);
        dest.writeValue(indexInXml);
        dest.writeBooleanArray(new boolean[] { isAvailableConnectionStalling });
        dest.writeBooleanArray(new boolean[] { isSupportedByteSeek });
        dest.writeBooleanArray(new boolean[] { isSmartTVBox });
        // SmartTVBoxの場合、videoBroadcast以外のコンテンツは常にタイムシーク可能とする
        dest.writeBooleanArray(new boolean[] { isSmartTVBox && !isVideoBroadcast()? true : isSupportedTimeSeek });
        dest.writeString(network);
        dest.writeValue(nrAudioChannels);
        dest.writeString(objectId);
        dest.writeString(resourceMimetype);
        dest.writeString(resolution);
        dest.writeString(protocol);
        dest.writeValue(sampleFrequency);
        dest.writeValue(size);
        dest.writeString(thumbnailMimetype);
        dest.writeString(thumbnailUrl);
        dest.writeString(title);
        dest.writeBooleanArray(new boolean[] { isSupportedTransferModeStreaming });
        dest.writeBooleanArray(new boolean[] { isSupportedTransferModeInteractive });
        dest.writeBooleanArray(new boolean[] { isSupportedTransferModeBackground });
        dest.writeValue(rating);
        dest.writeString(aribObjectType);
        dest.writeString(avChapterInfo);
        dest.writeString(shpChapterList);
        dest.writeString(avCOGCount);
        dest.writeString(regzaCopycount);
        dest.writeString(shpCcnum);
        dest.writeString(pxnCopyCount);
        dest.writeBooleanArray(new boolean[] { isRemote });
        // ResInfo entries are written through their own Parcelable code and read back with
        // ResInfo.CREATOR.
        dest.writeTypedList(resInfoList);
        dest.writeString(jlabsResumePoint);
        dest.writeBooleanArray(new boolean[] { restricted });
        dest.writeBooleanArray(new boolean[] { isSupportedDestroyObject });
        dest.writeBooleanArray(new boolean[] { pxnIppltvEnable });
        dest.writeString(writeStatus);
        dest.writeString(childCount);
        dest.writeString(refId);
    }

    /** The creator. */
    public static final Parcelable.Creator<DidlObjectInfo> CREATOR =
            new Parcelable.Creator<DidlObjectInfo>() {
                @Override
                public DidlObjectInfo createFromParcel(Parcel source) {
                    // Delegates to the protected Parcel constructor, which must consume values in
                    // exactly the order writeToParcel produced them.
                    return new DidlObjectInfo(source);
                }

                @Override
                public DidlObjectInfo[] newArray(int size) {
                    return new DidlObjectInfo[size];
                }
            };

    /**
     * The instantiates a didl object info from a parcel.
     * 
     * @param source the source parcel
     */
    protected DidlObjectInfo(Parcel source) {
        super();

        // One buffer is reused for each boolean; every read expects the one-element array that
        // writeToParcel wrote for that field.
        boolean[] boolArray = new boolean[1];

        resourceUrl = source.readString();
        udn = source.readString();
        containerId = source.readString();
        additionalInfo = source.readString();
        album = source.readString();
        artist = source.readString();
        // readValue returns null where writeValue was given null, so numbers that were absent stay
        // null after unparcelling.
        bitrate = (Integer) source.readValue(Integer.class.getClassLoader());
        upnpClass = source.readString();
        channelName = source.readString();
        channelNr = source.readString();
        scheduledStartTime = source.readString();
        scheduledEndTime = source.readString();
        cleartextSize = (Long) source.readValue(Integer.class.getClassLoader());
        colorDepth = (Integer) source.readValue(Integer.class.getClassLoader());
        contentFormat = source.readString();
        creator = source.readString();
        date = source.readString();
        description = source.readString();
        longDescription = source.readString();
        didlXml = source.readString();
        duration = source.readString();
        genre = source.readString();
        indexObjectInContainer = (Integer) source.readValue(Integer.class.getClassLoader());
        indexInXml = (Integer) source.readValue(Integer.class.getClassLoader());
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isAvailableConnectionStalling = boolArray[0];
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isSupportedByteSeek = boolArray[0];
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isSmartTVBox = boolArray[0];
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        // isSmartTVBox and upnpClass are both restored before this point, so the override is
        // computed from the restored values.
        if (isSmartTVBox && !isVideoBroadcast()) {
            isSupportedTimeSeek = true;
        } else {
            isSupportedTimeSeek = boolArray[0];
        }
        network = source.readString();
        nrAudioChannels = (Integer) source.readValue(Integer.class.getClassLoader());
        objectId = source.readString();
        resourceMimetype = source.readString();
        resolution = source.readString();
        protocol = source.readString();
        sampleFrequency = (Integer) source.readValue(Integer.class.getClassLoader());
        size = (Long) source.readValue(Integer.class.getClassLoader());
        thumbnailMimetype = source.readString();
        thumbnailUrl = source.readString();
        title = source.readString();
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isSupportedTransferModeStreaming = boolArray[0];
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isSupportedTransferModeInteractive = boolArray[0];
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isSupportedTransferModeBackground = boolArray[0];
        rating = (Integer) source.readValue(Integer.class.getClassLoader());
        aribObjectType = source.readString();
        avChapterInfo = source.readString();
        shpChapterList = source.readString();
        avCOGCount = source.readString();
        regzaCopycount = source.readString();
        shpCcnum = source.readString();
        pxnCopyCount = source.readString();
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isRemote = boolArray[0];

        // A fresh list is created because readTypedList fills the list passed to it rather than
        // returning one.
        resInfoList = new ArrayList<>();
        source.readTypedList(resInfoList, ResInfo.CREATOR);
        // The remaining fields follow the res list, matching the tail of writeToParcel.
        jlabsResumePoint = source.readString();
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        restricted = boolArray[0];
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        isSupportedDestroyObject = boolArray[0];
        boolArray[0] = false;
        source.readBooleanArray(boolArray);
        pxnIppltvEnable = boolArray[0];
        writeStatus = source.readString();
        childCount = source.readString();
        refId = source.readString();
    }

    /**
     * Get the resource Additional Info.
     * 
     * @return the resource Additional Info
     */
    public String getAdditionalInfo() {
        return this.additionalInfo;
    }

    /**
     * Set the resource Additional Info.
     * 
     * @param addInfo the new resource Additional Info
     */
    public void setAdditionalInfo(String addInfo) {
        this.additionalInfo = addInfo;
    }

    /**
     * Get the album.
     * 
     * @return the album
     */
    public String getAlbum() {
        return album;
    }

    /**
     * Get the artist.
     * 
     * @return the artist
     */
    public String getArtist() {
        return artist;
    }

    /**
     * Get the resource Bitrate.
     * 
     * @return the resource Bitrate
     */
    public Integer getBitrate() {
        return this.bitrate;
    }

    /**
     * Get the upnp:class.
     * 
     * @return the upnp:class
     */
    public String getUpnpClass() {
        return upnpClass;
    }

    /**
     * Get the upnp:channelName.
     * 
     * @return the upnp:channelName
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * Get the upnp:channelNr.
     * 
     * @return the upnp:channelNr
     */
    public String getChannelNr() {
        return channelNr;
    }

    /**
     * Get the upnp:scheduledStartTime.
     * 
     * @return the upnp:scheduledStartTime
     */
    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    /**
     * Get the upnp:scheduledEndTime.
     * 
     * @return the upnp:scheduledEndTime
     */
    public String getScheduledEndTime() {
        return scheduledEndTime;
    }

    /**
     * Get the resource Clear Text Size.
     * 
     * @return the resource Clear Text Size
     */
    public Long getCleartextSize() {
        return this.cleartextSize;
    }

    /**
     * Set the resource Clear Text Size.
     * 
     * @param size the new resource Clear Text Size
     */
    public void setCleartextSize(Long size) {
        this.cleartextSize = size;
    }

    /**
     * Get the resource Color Depth.
     * 
     * @return the resource Color Depth
     */
    public Integer getColorDepth() {
        return this.colorDepth;
    }

    /**
     * Get the resource Content Format aka MimeType.
     * 
     * @return the resource Content Format aka MimeType
     */
    public String getContentFormat() {
        return this.contentFormat;
    }

    /**
     * Get the creator.
     * 
     * @return the creator
     */
    public String getCreator() {
        return creator;
    }

    /**
     * Get the date.
     * 
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * Get the description.
     * 
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get the long description.
     * 
     * @return the long description
     */
    public String getLongDescription() {
        return longDescription;
    }

    /**
     * Get the udn.
     * 
     * @return the udn
     */
    public String getUdn() {
        return udn;
    }

    /**
     * Get the DIDL-Lite XML.
     * 
     * @return the DIDL-Lite XML
     */
    public String getDidlXml() {
        return didlXml;
    }

    /**
     * Get the resource Duration.
     * 
     * @return the resource Duration
     */
    public String getDuration() {
        return this.duration;
    }

    /**
     * Get the resource duration in ms.
     * 
     * @return the resource duration in ms
     */
    public int getDurationMsec() {
        // duration holds the mirrored res duration string once a ResInfo has been reflected; a
        // null value gives 0 instead of reaching TimeUtil.
        if (duration == null) {
            return 0;
        }
        return TimeUtil.getDurationMsec(duration);
    }

    /**
     * Get the genre.
     * 
     * @return the genre
     */
    public String getGenre() {
        return genre;
    }

    /**
     * Get the index object in container.
     * 
     * @return the index object in container
     */
    public Integer getIndexObjectInContainer() {
        return indexObjectInContainer;
    }

    /**
     * Get the index in xml.
     * 
     * @return the index in xml
     */
    public Integer getIndexInXml() {
        return indexInXml;
    }

    /**
     * Get the resource Is Available Connection Stalling
     * 
     * @return the resource Is Available Connection Stalling
     */
    public boolean getIsAvailableConnectionStalling() {
        return isAvailableConnectionStalling;
    }

    /**
     * Get the resource Is Supported Byte Seek.
     * 
     * @return the resource Is Supported Byte Seek
     */
    public boolean getIsSupportedByteSeek() {
        return isSupportedByteSeek;
    }

    /**
     * SMARTTVBOX判定
     * 
     * @return isSmartTVBox trueの場合はSmartTVBOXである
     */
    public boolean isSmartTVBox() {
        return isSmartTVBox;
    }

    /**
     * Get the resource Is Supported Time Seek.
     * 
     * @return the resource Is Supported Time Seek
     */
    public boolean getIsSupportedTimeSeek() {
        // May be true even when the server did not advertise time seek, because of the SmartTVBox
        // override applied wherever this field is set, except in setCurrentResInfo.
        return isSupportedTimeSeek;
    }

    /**
     * Get the resource Network
     * 
     * @return the Network
     */
    public String getNetwork() {
        return network;
    }

    /**
     * Get the resource NrAudioChannels
     * 
     * @return the NrAudioChannels
     */
    public Integer getNrAudioChannels() {
        return nrAudioChannels;
    }

    /**
     * Get the objectId.
     * 
     * @return the objectId
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * Get the containerId.
     * 
     * @return the containerId
     */
    public String getContainerId() {
        return containerId;
    }

    /**
     * Get the resource Url.
     * 
     * @return the resource Url
     */
    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Set the resource Url.
     * 
     * @param url the new resource Url
     */
    public void setResourceUrl(String url) {
        // Changes only this field, not resInfoList or the other res-level values; setting null
        // makes later reflectFirstResInfo calls, such as the one in sortRes, leave all res fields
        // untouched.
        this.resourceUrl = url;
    }

    /**
     * Get the resource Mimetype.
     * 
     * @return the resource Mimetype
     */
    public String getResourceMimetype() {
        return resourceMimetype;
    }

    /**
     * Set the resource Mimetype.
     * 
     * @param mimetype the new resource Mimetype
     */
    public void setResourceMimetype(String mimetype) {
        // getMimeType derives its answer from contentFormat, not from this field, so the two can
        // differ after this call.
        this.resourceMimetype = mimetype;
    }

    /**
     * Get the resource Resolution.
     * 
     * @return the resource Resolution
     */
    public String getResolution() {
        return this.resolution;
    }

    /**
     * Get the resource Protocol.
     * 
     * @return the resource Protocol
     */
    public String getProtocol() {
        return this.protocol;
    }

    /**
     * Get the resource Sample Frequency.
     * 
     * @return the resource Sample Frequency
     */
    public Integer getSampleFrequency() {
        return this.sampleFrequency;
    }

    /**
     * Get the resource Size.
     * 
     * @return the resource Size
     */
    public Long getSize() {
        return this.size;
    }

    /**
     * Set the resource Size.
     * 
     * @param size the new resource Size
     */
    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Get the resource(thumbnail) Mime Type.
     * 
     * @return the resource(thumbnail) Mime Type
     */
    public String getThumbnailMimetype() {
        return thumbnailMimetype;
    }

    /**
     * Get the resource(thumbnail) Url.
     * 
     * @return the resource(thumbnail) Url.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Get the title.
     * 
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the resource Is Supported Transfer Mode Streaming
     * 
     * @return the resource Is Supported Transfer Mode Streaming
     */
    public boolean getIsSupportedTransferModeStreaming() {
        return isSupportedTransferModeStreaming;
    }

    /**
     * Set the resource Is Supported Transfer Mode Streaming.
     * 
     * @param isTransferModeStreaming the new resource Is Supported Transfer
     *            Mode Streaming
     */
    public void setIsSupportedTransferModeStreaming(boolean isTransferModeStreaming) {
        // A later sortRes, changeLoopBackIP or setCurrentResInfo overwrites the transfer-mode
        // flags with the values of the mirrored ResInfo.
        this.isSupportedTransferModeStreaming = isTransferModeStreaming;
    }

    /**
     * Get the resource Is Supported Transfer Mode Interactive
     * 
     * @return the resource Is Supported Transfer Mode Interactive
     */
    public boolean getIsSupportedTransferModeInteractive() {
        return isSupportedTransferModeInteractive;
    }

    /**
     * Set the resource Is Supported Transfer Mode Interactive.
     * 
     * @param isTransferModeInteractive the new resource Is Supported
     *            Transfer Mode Interactive
     */
    public void setIsSupportedTransferModeInteractive(boolean isTransferModeInteractive) {
        this.isSupportedTransferModeInteractive = isTransferModeInteractive;
    }

    /**
     * Get the resource Is Supported Transfer Mode Background
     * 
     * @return the resource Is Supported Transfer Mode Background
     */
    public boolean getIsSupportedTransferModeBackground() {
        return isSupportedTransferModeBackground;
    }

    /**
     * Set the resource Is Supported Transfer Mode Background.
     * 
     * @param isTransferModeBackground the new resource Is Supported
     *            Transfer Mode Background
     */
    public void setIsSupportedTransferModeBackground(boolean isTransferModeBackground) {
        this.isSupportedTransferModeBackground = isTransferModeBackground;
    }

    /**
     * Get the av:chapterInfo
     *
     * @return the av:chapterInfo
     */
    public String getAvChapterInfo() {
        return avChapterInfo;
    }

    /**
     * Get the shp:chapterList
     *
     * @return the shp:chapterList
     */
    public String getSharpChapterList() {
        return shpChapterList;
    }

    /**
     * Get the av:COGCount
     *
     * @return the av:COGCount
     */
    public String getAvCOGCount() {
        return avCOGCount;
    }

    /**
     * Get the regza:copycount
     *
     * @return the regza:copycount
     */
    public String getRegzaCopycount() {
        return regzaCopycount;
    }

    /**
     * Get the shp:ccnum
     *
     * @return the shp:ccnum
     */
    public String getSharpCcnum() {
        return shpCcnum;
    }

    /**
     * Get the pxn:CopyCount
     *
     * @return the pxn:CopyCount
     */
    public String getPxnCopyCount() {
        return pxnCopyCount;
    }

    /**
     * The DOM constructor fixes this at false; other paths take it from the caller, the Bundle or
     * the Parcel.
     */
    public boolean getIsRemote() {
        return isRemote;
    }

    /**
     * Exact, case-sensitive match against the single code SPTV_CS; null gives false. Being static,
     * it lets callers test a raw arib:objectType string without an instance.
     */
    public static boolean isSptvDidlObject(String aribObjectType) {
        if (aribObjectType == null) {
            return false;
        }
        if (aribObjectType.equals("SPTV_CS")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the flag whether this object is sptv.
     * 
     * @return result
     */
    public boolean isSptv() {
        return isSptvDidlObject(aribObjectType);
    }

    /**
     * Exact, case-sensitive match against four codes, CATV_JC, CATV_JA, CATV_JB and CATV_CB; null
     * or any other value gives false.
     */
    public static boolean isJlabsDidlObject(String aribObjectType) {
        if (aribObjectType == null) {
            return false;
        }
        if (aribObjectType.equals("CATV_JC")) {
            return true;
        }
        if (aribObjectType.equals("CATV_JA")) {
            return true;
        }
        if (aribObjectType.equals("CATV_JB")) {
            return true;
        }
        if (aribObjectType.equals("CATV_CB")) {
            return true;
        }

        return false;
    }

    /**
     * Returns the flag whether this object is jlabs.
     * 
     * @return result
     */
    public boolean isJlabs() {
        return isJlabsDidlObject(aribObjectType);
    }

    /**
     * @return arib:objectType
     */
    public String getAribObjectType() {
        return aribObjectType;
    }

    /**
     * パレンタルレートを取得する
     * 
     * @return SPTVまたはJLABSのコンテンツの場合はratingの値、それ以外はnull
     */
    public Integer getParentalRate() {
        // Returns rating only for SPTV or JLABS objects; even then it can be null when the value
        // was missing or not valid hex, or -1 after the Bundle path.
        if (aribObjectType == null) {
            return null;
        }
        if (!isSptv() && !isJlabs()) {
            return null;
        }
        return rating;
    }

    /**
     * Set the rating.
     * 
     * @param rating the new rating
     */
    public void setRating(Integer rating) {
        // Stored regardless of arib:objectType, but getParentalRate still returns null for objects
        // that are neither SPTV nor JLABS.
        this.rating = rating;
    }

    /**
     * Returns whether the DidlObject is a ContentServer-Container.
     * 
     * @return true if it is container
     */
    public boolean isContainer() {
        if (getUpnpClass() == null) {
            return false;
        }
        // Prefix test on upnp:class, so object.container.storageFolder counts as a container.
        return getUpnpClass().startsWith("object.container");
    }

    /**
     * Returns whether the DidlObject is an video item.
     * 
     * @return true if it is video item
     */
    public boolean isVideoItem() {
        if (getUpnpClass() == null) {
            return false;
        }
        // Prefix match, so object.item.videoItem.videoBroadcast is also a video item;
        // isVideoBroadcast narrows it further.
        return getUpnpClass().startsWith("object.item.videoItem");
    }

    /**
     * Returns whether the DidlObject is an video broadcast.
     * 
     * @return true if it is video broadcast
     */
    public boolean isVideoBroadcast() {
        if (getUpnpClass() == null) {
            return false;
        }
        // Drives the SmartTVBox time-seek override: among SmartTVBox objects only broadcast video
        // keeps the server's own flag.
        return getUpnpClass().startsWith("object.item.videoItem.videoBroadcast");
    }

    /**
     * Returns whether the DidlObject is an audio item.
     * 
     * @return true if it is audio item
     */
    public boolean isAudioItem() {
        if (getUpnpClass() == null) {
            return false;
        }
        return getUpnpClass().startsWith("object.item.audioItem");
    }

    /**
     * Returns whether the DidlObject is an image item.
     * 
     * @return true if it is image item
     */
    public boolean isImageItem() {
        if (getUpnpClass() == null) {
            return false;
        }
        return getUpnpClass().startsWith("object.item.imageItem");
    }

    /**
     * Returns the Mimetype from ContentFormat Information
     * 
     * @return - Mimetype
     */
    public String getMimeType() {
        // Recomputed from contentFormat on each call, so it follows whichever res was mirrored
        // last.
        return DidlParseUtil.getMimeType(getContentFormat());
    }

    /**
     * Gets the res info list.
     * 
     * @return the res info list
     */
    public List<ResInfo> getResInfoList() {
        // Returns the live list, so changes made by callers affect later sorting and
        // reflectFirstResInfo.
        return resInfoList;
    }

    /**
     * Another localサーバー用のコンテンツか否かを判定
     * 
     * @param mimeType mimetype
     * @return localサーバー用以外のDiXiM暗号化コンテンツの場合、trueを返す
     */
    private boolean isAnotherLocalSecureContent(String mimeType) {
        // "application/x-dixim-encrypted"を含み、kddi-sdk-data以外の場合trueを返す
        if (mimeType == null) {
            return false;
        }
        // Substring test with one exact exclusion: "application/x-dixim-encrypted" matches, the
        // exact kddi-sdk-data type does not, but that type with parameters appended would match
        // because only the exact string is excluded.
        return mimeType.contains("application/x-dixim-encrypted")
                && !mimeType.equals("application/x-dixim-encrypted-kddi-sdk-data");
    }

    /**
     * Another localサーバー用のコンテンツが含まれる場合、それをリストの後ろに並べる
     * 
     * @see #sortRes
     * @return 並べ替えた場合true
     */
    private boolean fixAnotherLocalSecureContent() {
        // Scans for any matching entry first so the sort runs only when needed; the return value
        // tells sortRes to skip the caller's comparator.
        boolean foundFlag = false;
        for (final ResInfo resInfo : this.resInfoList) {
            if (resInfo != null && (resInfo.getResourceMimetype() != null)
                    && isAnotherLocalSecureContent(resInfo.getResourceMimetype())) {
                foundFlag = true;
                break;
            }
        }

        if (foundFlag) {
            // Collections.sort is stable, so matching entries move to the end while each group
            // keeps its original relative order.
            Collections.sort(this.resInfoList, new CustomResInfoAnotherLocalSecureContentComparator());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Orders non-matching entries before matching ones and places null entries after all others;
     * returning 0 within a group keeps those entries in place under the stable sort.
     */
    private class CustomResInfoAnotherLocalSecureContentComparator implements Comparator<ResInfo> {

        /**
         * The Constant COMPARE_HOLD.
         */
        private static final int COMPARE_HOLD = -1;

        /**
         * The Constant COMPARE_REVERSE.
         */
        private static final int COMPARE_REVERSE = 1;

        /**
         * The Constant COMPARE_HOLD_EQUAL.
         */
        private static final int COMPARE_HOLD_EQUAL = 0;

        @Override
        public int compare(ResInfo o1, ResInfo o2) {

            if (o1 == null && o2 == null) {
                return COMPARE_HOLD_EQUAL;
            }
            if (o1 == null) {
                return COMPARE_REVERSE;
            }
            if (o2 == null) {
                return COMPARE_HOLD;
            }
            // Entries that are equal compare as 0 before their MIME types are examined.
            if (o1.equals(o2)) {
                return COMPARE_HOLD_EQUAL;
            }
            boolean o1LocalContentsFlag = isAnotherLocalSecureContent(o1.getResourceMimetype());
            boolean o2LocalContentsFlag = isAnotherLocalSecureContent(o2.getResourceMimetype());
            if (o1LocalContentsFlag == o2LocalContentsFlag) {
                return COMPARE_HOLD_EQUAL;
            } else if (o1LocalContentsFlag) {
                return COMPARE_REVERSE;
            }
            return COMPARE_HOLD;
        }
    }

    /**
     * localサーバー用のコンテンツか否かを判定
     * 
     * @param mimeType mimetype
     * @return localサーバー用のコンテンツの場合、trueを返す
     */
    private boolean isLocalSecureContent(String mimeType) {
        //localサーバーの場合
        if (mimeType == null) {
            return false;
        }
        // Exact match only, so this and isAnotherLocalSecureContent never both hold for the same
        // MIME type.
        if (mimeType.equals("application/x-dixim-encrypted-kddi-sdk-data")) {
            return true;
        }
        return false;
    }

    /**
     * localサーバー用のコンテンツが含まれる場合、それをリストの最初に並べる
     * 
     * @see #sortRes
     * @return 並べ替えた場合true
     */
    private boolean fixLocalSecureContent() {
        // Same scan-then-sort pattern as fixAnotherLocalSecureContent, but here matching
        // kddi-sdk-data entries are brought to the front.
        boolean foundFlag = false;
        for (final ResInfo resInfo : this.resInfoList) {
            if (resInfo != null && resInfo.getResourceMimetype() != null) {
                if (isLocalSecureContent(resInfo.getResourceMimetype())) {
                    foundFlag = true;
                    break;
                }
            }
        }

        if (foundFlag) {
            Collections.sort(this.resInfoList, new CustomResInfoLocalSecureContentComparator());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Mirror of the other secure-content comparator: matching entries sort first, non-matching
     * after them, null entries last.
     */
    private class CustomResInfoLocalSecureContentComparator implements Comparator<ResInfo> {

        /**
         * The Constant COMPARE_HOLD.
         */
        private static final int COMPARE_HOLD = -1;

        /**
         * The Constant COMPARE_REVERSE.
         */
        private static final int COMPARE_REVERSE = 1;

        /**
         * The Constant COMPARE_HOLD_EQUAL.
         */
        private static final int COMPARE_HOLD_EQUAL = 0;

        @Override
        public int compare(ResInfo o1, ResInfo o2) {

            if (o1 == null && o2 == null) {
                return COMPARE_HOLD_EQUAL;
            }
            if (o1 == null) {
                return COMPARE_REVERSE;
            }
            if (o2 == null) {
                return COMPARE_HOLD;
            }
            if (o1.equals(o2)) {
                return COMPARE_HOLD_EQUAL;
            }
            boolean o1LocalContentsFlag = isLocalSecureContent(o1.getResourceMimetype());
            boolean o2LocalContentsFlag = isLocalSecureContent(o2.getResourceMimetype());

            if (o1LocalContentsFlag == o2LocalContentsFlag) {
                return COMPARE_HOLD_EQUAL;
            } else if (o1LocalContentsFlag) {
                return COMPARE_HOLD;
            }
            return COMPARE_REVERSE;
        }
    }

    /**
     * Sort res with a given comparator.
     */
    public void sortRes(Comparator<ResInfo> comparator) {
        // With fewer than two entries there is nothing to order, but the fields are still
        // refreshed from the first entry. A kddi-sdk-data res goes to the front and the given
        // comparator is not used; otherwise other DiXiM-encrypted res go to the back, again
        // without it; only when neither kind exists does the comparator decide. The &&
        // short-circuits, so the second fix runs only when the first found nothing.
        if (this.resInfoList == null || this.resInfoList.size() < 2) {
            reflectFirstResInfo();
            return;
        }

        if (!fixLocalSecureContent() && !fixAnotherLocalSecureContent()) {
            Collections.sort(this.resInfoList, comparator);
        }

        // Mirrors the new first entry, unless resourceUrl is null.
        reflectFirstResInfo();
    }

    /**
     * Loop BackリソースのIPアドレスを、インターフェースIPアドレス情報に変換
     */
    public void changeLoopBackIP() {

        // Each ResInfo is converted in place, collected into a temporary list in the original
        // order and put back into the existing list, so the list instance held by getResInfoList
        // callers stays the same. The first entry is then mirrored again so resourceUrl and the
        // other res fields reflect the converted entry.
        final List<ResInfo> resInfoList = new ArrayList<>();
        for (final ResInfo resInfo : this.resInfoList) {
            resInfo.changeLoopBackIP();
            resInfoList.add(resInfo);
        }
        this.resInfoList.clear();
        this.resInfoList.addAll(resInfoList);
        reflectFirstResInfo();
    }

    /**
     * Copies the res-level values of the first list entry into this object; the loop breaks after
     * one pass, so later entries are never read. An empty or null list, or a null resourceUrl,
     * leaves the previous values in place.
     */
    private void reflectFirstResInfo() {
        if (this.resInfoList == null || this.resInfoList.size() == 0) {
            return;
        }
        // resUrl が null の場合、以後の処理をしないようにする
        if (resourceUrl == null) {
            return;
        }
        for (final ResInfo resInfo : this.resInfoList) {
            this.additionalInfo = resInfo.getAdditionalInfo();
            this.bitrate = resInfo.getBitrate();
            this.cleartextSize = resInfo.getCleartextSize();
            this.colorDepth = resInfo.getColorDepth();
            this.contentFormat = resInfo.getContentFormat();
            this.duration = resInfo.getDuration();
            this.network = resInfo.getNetwork();
            this.nrAudioChannels = resInfo.getNrAudioChannels();
            this.protocol = resInfo.getProtocol();
            this.resolution = resInfo.getResolution();
            this.resourceUrl = resInfo.getResourceUrl();
            this.resourceMimetype = resInfo.getResourceMimetype();
            this.sampleFrequency = resInfo.getSampleFrequency();
            this.size = resInfo.getSize();
            this.isAvailableConnectionStalling = resInfo.getIsAvailableConnectionStalling();
            this.isSupportedByteSeek = resInfo.getIsSupportedByteSeek();
            // The SmartTVBox override is applied here as well, unlike in setCurrentResInfo.
            if (isSmartTVBox && !isVideoBroadcast()) {
                this.isSupportedTimeSeek = true;
            } else {
                this.isSupportedTimeSeek = resInfo.getIsSupportedTimeSeek();
            }
            this.isSupportedTransferModeStreaming = resInfo.getIsSupportedTransferModeStreaming();
            this.isSupportedTransferModeInteractive =
                    resInfo.getIsSupportedTransferModeInteractive();
            this.isSupportedTransferModeBackground =
                    resInfo.getIsSupportedTransferModeBackground();
            break;
        }
    }

    /**
     * ResInfoListの中に同じresLocationが含まれるかチェック
     * @param resInfo 対象のResInfo
     * @return resInfoList内の指定DIDLとresLocationが一致するならtrueそうでないならfalse
     */
    public boolean containsResInfoList(ResInfo resInfo) {
        // Matches on resource URL only, with String.equals; other ResInfo fields are ignored. A
        // null argument, a null URL or an empty list gives false.
        if (resInfoList == null || resInfoList.size() <= 0 || resInfo == null
                || resInfo.getResourceUrl() == null) {
            return false;
        }
        for (final ResInfo item : resInfoList) {
            if (resInfo.getResourceUrl().equals(item.getResourceUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sort local contents to the head of the res list.
     */
    private void sortLocalContents() {
        // Unlike sortRes, this returns without refreshing the fields when there are two or more
        // entries and none is local-contents, so values supplied by the map or Bundle stay as they
        // were.
        if (this.resInfoList == null || this.resInfoList.size() < 2) {
            reflectFirstResInfo();
            return;
        }

        if (!containsLocalContentsRes()) {
            return;
        }

        // The stable sort brings local-contents entries to the front while keeping the relative
        // order inside each group.
        Collections.sort(this.resInfoList, new CustomResInfoLocalContentsComparator());
        reflectFirstResInfo();
    }

    /**
     * Returns true as soon as any entry reports isLocalContentsRes; a null or empty list gives
     * false.
     */
    private boolean containsLocalContentsRes() {
        if (resInfoList == null || resInfoList.size() <= 0) {
            return false;
        }
        for (final ResInfo item : resInfoList) {
            if (item.isLocalContentsRes()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same shape as the secure-content comparators, keyed on ResInfo.isLocalContentsRes: local
     * entries first, others after them, null entries last.
     */
    private class CustomResInfoLocalContentsComparator implements Comparator<ResInfo> {

        /**
         * The Constant COMPARE_HOLD.
         */
        private static final int COMPARE_HOLD = -1;

        /**
         * The Constant COMPARE_REVERSE.
         */
        private static final int COMPARE_REVERSE = 1;

        /**
         * The Constant COMPARE_HOLD_EQUAL.
         */
        private static final int COMPARE_HOLD_EQUAL = 0;

        @Override
        public int compare(ResInfo o1, ResInfo o2) {

            if (o1 == null && o2 == null) {
                return COMPARE_HOLD_EQUAL;
            }
            if (o1 == null) {
                return COMPARE_REVERSE;
            }
            if (o2 == null) {
                return COMPARE_HOLD;
            }
            if (o1.equals(o2)) {
                return COMPARE_HOLD_EQUAL;
            }
            boolean o1LocalContentsFlag = o1.isLocalContentsRes();
            boolean o2LocalContentsFlag = o2.isLocalContentsRes();
            if (o1LocalContentsFlag == o2LocalContentsFlag) {
                return COMPARE_HOLD_EQUAL;
            } else if (o1LocalContentsFlag) {
                return COMPARE_HOLD;
            }
            return COMPARE_REVERSE;
        }
    }

    /**
     * 指定されたres要素のURLから、コピー回数を返す
     * 
     * @param resUrl 選択したコンテンツのURL情報
     * @return コピー回数
     *         -1:コピー回数の制限なし、または回数が解析できない場合
     *         0以上:av:COGCount, pxn:CopyCount, regza:copycount, shp:ccnum、またはallowedUseのCOPY:x,MOVE:yから取得した回数
     *         -2:それ以外(COPYF,MOVEFのどちらでもない場合など)
     */
    public int getCopyCount(String resUrl) {
        // Only the first res whose additionalInfo carries a copy or move flag decides: the copy
        // flag is tested first on each entry and returns -1 at once, while a move flag ends the
        // scan and carries on below. If no res has either flag the result is -2.
        boolean hasCopyMoveFlag = false;
        for (ResInfo item : getResInfoList()) {
            // COPYFの場合は即座に返す
            if (DidlParseUtil.getDownloadCopyFlag(item.getAdditionalInfo())) {
                return -1;
                //MOVEFの場合はbreak
            } else if (DidlParseUtil.getDownloadMoveFlag(item.getAdditionalInfo())) {
                hasCopyMoveFlag = true;
                break;
            }
        }
        // COPYF,MOVEFどちらでもない場合
        if (!hasCopyMoveFlag) {
            return -2;
        }
        // Sources are tried in a fixed order, av:COGCount, pxn:CopyCount, then regza:copycount,
        // each parsed as decimal; the first non-null one wins, so pxn:CopyCount "9" returns 9
        // while "CF" returns -1. A non-numeric value in any of them returns -1.
        try {
            String copyCountStringForPxnAvSharp = getAvCOGCount();
            if (copyCountStringForPxnAvSharp != null) {
                return Integer.parseInt(copyCountStringForPxnAvSharp);
            }
            // pxn:CopyCountの場合"CF"以外は回数を取得
            copyCountStringForPxnAvSharp = getPxnCopyCount();
            if (copyCountStringForPxnAvSharp != null) {
                if (copyCountStringForPxnAvSharp.equals("CF")) {
                    return -1;
                }
                else{
                    return Integer.parseInt(copyCountStringForPxnAvSharp);
                }
            }
            // regza:copycountの場合
            copyCountStringForPxnAvSharp = getRegzaCopycount();
            if (copyCountStringForPxnAvSharp != null) {
                return Integer.parseInt(copyCountStringForPxnAvSharp);
            }
        } catch (java.lang.NumberFormatException ne) {
            return -1;
        }

        // shp:ccnum is read as hexadecimal through parseIntHex, so "0A" gives 10 and "10" gives
        // 16; a value that does not parse returns -1.
        final String ccnum = getSharpCcnum();
        if (ccnum != null) {
            final Integer hexCcnum = parseIntHex(ccnum);
            if (hexCcnum == null) {
                return -1;
            } else {
                return hexCcnum;
            }
        }

        // As a last resort the allowedUse of a res whose URL equals resUrl is read. With
        // "COPY:3,MOVE:1" the text after COPY: is cut at the first comma, giving 3; COPY wins
        // whenever it appears, and a non-numeric count returns -1.
        for (final ResInfo info : getResInfoList()) {
            // resURLが一致するres要素のallowedUseから回数を取り出す
            if (resUrl.equals(info.getResourceUrl())) {
                final String value = info.getAllowedUse();
                if (value != null) {
                    final int copyIndex = value.indexOf("COPY:");
                    if (copyIndex >= 0) {
                        // copyカウントの取り出し
                        String copyCount = value.substring(copyIndex + 5);
                        int commaIndex;
                        if ((commaIndex = copyCount.indexOf(",")) >= 0) {
                            copyCount = copyCount.substring(0, commaIndex);
                        }
                        final Integer count = parseInt(copyCount);
                        return count != null ? count : -1;
                    } else {
                        // MOVE: is used only when COPY: is absent: "MOVE:2" gives 0+5=5 and count
                        // 2, a missing MOVE: gives -1+5=4 and fails the >= 5 test, and "MOVE:"
                        // with nothing after it fails the length test.
                        final int moveIndex = value.indexOf("MOVE:") + 5;
                        // moveカウントの取り出し
                        if (moveIndex >= 5 && moveIndex < value.length()) {
                            String moveCount = value.substring(moveIndex);
                            int commaIndex;
                            if ((commaIndex = moveCount.indexOf(",")) >= 0) {
                                moveCount = moveCount.substring(0, commaIndex);
                            }
                            final Integer count = parseInt(moveCount);
                            return count != null ? count : -1;
                        }
                    }
                }
            }
        }
        // Reached when no res with a matching URL yields a count; such a res with no allowedUse or
        // no usable count lets the scan continue to later entries.
        return -2;
    }

    /**
     * Mirrors any given res, not only the first, without checking resourceUrl and without the
     * SmartTVBox override, so the res's own time-seek flag is used. The list order is unchanged,
     * and a later sortRes or changeLoopBackIP mirrors the first entry again, replacing this
     * choice.
     */
    public void setCurrentResInfo(ResInfo resInfo) {
        this.additionalInfo = resInfo.getAdditionalInfo();
        this.bitrate = resInfo.getBitrate();
        this.cleartextSize = resInfo.getCleartextSize();
        this.colorDepth = resInfo.getColorDepth();
        this.contentFormat = resInfo.getContentFormat();
        this.duration = resInfo.getDuration();
        this.network = resInfo.getNetwork();
        this.nrAudioChannels = resInfo.getNrAudioChannels();
        this.protocol = resInfo.getProtocol();
        this.resolution = resInfo.getResolution();
        this.resourceUrl = resInfo.getResourceUrl();
        this.resourceMimetype = resInfo.getResourceMimetype();
        this.sampleFrequency = resInfo.getSampleFrequency();
        this.size = resInfo.getSize();
        this.isAvailableConnectionStalling = resInfo.getIsAvailableConnectionStalling();
        this.isSupportedByteSeek = resInfo.getIsSupportedByteSeek();
        this.isSupportedTimeSeek = resInfo.getIsSupportedTimeSeek();
        this.isSupportedTransferModeStreaming = resInfo.getIsSupportedTransferModeStreaming();
        this.isSupportedTransferModeInteractive =
                resInfo.getIsSupportedTransferModeInteractive();
        this.isSupportedTransferModeBackground =
                resInfo.getIsSupportedTransferModeBackground();
    }

    /**
     * DidlObjectInfoのファクトリメソッド
     * 
     * @param upnpClass 値
     * @param cleartextSize 値
     * @param objectId 値
     * @param title 値
     * @return 新しく生成したオブジェクト
     */
    public static DidlObjectInfo createDummy(final String upnpClass, final Long cleartextSize,
            final String objectId, final String title) {
        // Builds a minimal object with only class, cleartext size, id and title; resInfoList stays
        // null and every other field keeps its default.
        return new DidlObjectInfo(upnpClass, cleartextSize, objectId, title);
    }

    /**
     * Instantiates a new didl object info.
     * 
     * @param upnpClass 値を設定する
     * @param cleartextSize 値を設定する
     * @param objectId 値を設定する
     * @param title 値を設定する
     */
    private DidlObjectInfo(final String upnpClass, final Long cleartextSize, final String objectId,
            final String title) {
        super();
        this.upnpClass = upnpClass;
        this.cleartextSize = cleartextSize;
        this.objectId = objectId;
        this.title = title;
    }

    /**
     * SNの増加を示唆するフラグの有無を調べる
     * 
     * @return  AdditinalInfoの取得と解析
     */
    public boolean isSNIncreasing() {
        // additionalInfo holds the mirrored res value, so the answer follows whichever res was
        // reflected or set last.
        if (additionalInfo == null) {
            return false;
        }

        return DidlParseUtil.isSNIncreasing(additionalInfo);
    }

    /**
     * DiXiMx-avc_ts-ra_aacタイプのResEntryの有無を調べる
     * 
     * @return 該当するResEntryがある場合true
     */
    public boolean existDiximAvcTsRaAacContents() {
        // Checks every res, not only the mirrored one; a null list, as after createDummy, gives
        // false.
        if (getResInfoList() == null) {
            return false;
        }
        for (ResInfo resInfo : getResInfoList()) {
            if (resInfo.isDiximAvcTsRaAacContents()) {
                return true;
            }
        }
        return false;
    }

    /**
     * contentFormatが"application/x-dtcp1;"から始まる場合はtrue、そうでない場合はfalse
     * 
     * @return contentFormatが"application/x-dtcp1;"から始まる場合はtrue、そうでない場合はfalse
     */
    public boolean isDtcpIpContent() {
        // Uses contentFormat, which tracks the mirrored res, so the answer can change after
        // sortRes or setCurrentResInfo.
        if (contentFormat != null && contentFormat.startsWith("application/x-dtcp1;")) {
            return true;
        }
        return false;
    }

    /**
     * pxn:ippltvEnableが有効なコンテンツか
     * 
     * @return pxn:ippltvEnableが"1"の場合true
     */
    public boolean isIPPLTVEnable() {
        // Comes from the string "1" in the map path and from a stored boolean in the Bundle and
        // Parcel paths; the DOM path leaves it false.
        return pxnIppltvEnable;
    }

    /**
     * XMLから取得
     * 
     * @return XMLから取得
     */
    public String getChildCount() {
        return this.childCount;
    }

    /**
     * XMLから取得
     * 
     * @return XMLから取得
     */
    public String getRefId() {
        return this.refId;
    }

    /**
     * XMLから取得
     * 
     * @return XMLから取得
     */
    public boolean isRestricted() {
        // Set through parseXsdBoolean in the map path; the Bundle path defaults it to false and
        // the DOM path never sets it.
        return this.restricted;
    }

    /**
     * isSupportedDestroyObject からの取得
     * 
     * @return isSupportedDestroyObject からの取得
     */
    public boolean isSupportedDestroyObject() {
        return this.isSupportedDestroyObject;
    }

    /**
     * XMLから取得
     * 
     * @return XMLから取得
     */
    public String getWriteStatus() {
        return this.writeStatus;
    }

    /**
     * XMLから取得
     * 
     * @return XMLから取得
     */
    public String getJlabsResumePoint() {
        // When the summary map held both the STB and TV resume keys this is the TV value; objects
        // from the Bundle or DOM constructors return null.
        return this.jlabsResumePoint;
    }
}
