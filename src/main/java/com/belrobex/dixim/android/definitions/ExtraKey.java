/*
 * String keys, one public constant each, under which other code stores and looks up media item
 * metadata, resource and thumbnail details, device identity, and playback, seek and transfer
 * flags. The class holds no state and no logic. Only the string values matter at run time, so both
 * sides of an exchange must use the same constant, and editing a value breaks any reader still
 * using the old text. Values mix camelCase, snake_case and colon-prefixed forms, and each must be
 * matched exactly.
 */
package com.belrobex.dixim.android.definitions;

public class ExtraKey
{
    /**
     * Technical properties of a resource: bitrate, resolution, colour depth, sample frequency,
     * channel count, duration and size.
     */
    public final static String BITRATE = "bitrate";
    public final static String RESOLUTION = "resolution";
    public final static String COLOR_DEPTH = "colorDepth";
    public final static String SAMPLE_FREQUENCY = "sampleFrequency";
    public final static String NR_AUDIO_CHANNELS = "nrAudioChannels";
    public final static String DURATION = "duration";
    public final static String SIZE = "size";
    public final static String PROTOCOL = "protocol";
    public final static String NETWORK = "network";
    public final static String CONTENT_FORMAT = "contentFormat";
    /**
     * Resource and thumbnail keys come in URL and MIME type pairs; the thumbnail pair uses
     * snake_case values while the resource pair uses camelCase.
     */
    public final static String RESOURCE_URL = "resourceUrl";
    public final static String RESOURCE_MIMETYPE = "resourceMimetype";
    public final static String THUMBNAIL_URL = "thumbnail_url";
    public final static String THUMBNAIL_MIMETYPE = "thumbnail_mimetype";
    public final static String TITLE = "title";
    public final static String CLASS = "class";
    public final static String ALBUM = "album";
    public final static String GENRE = "genre";
    public final static String ARTIST = "artist";
    public final static String TOTAL = "total";
    public final static String AUTO_PLAY = "autoPlay";
    /**
     * Values with a colon prefix, here and further down, keep the namespace in the key text, so a
     * lookup with the bare name will not match.
     */
    public final static String WRITE_STATUS = "upnp:writeStatus";
    /**
     * REF_ID's value keeps the capitals ID, unlike the camelCase Id in the object and parent keys.
     */
    public final static String OBJECT_ID = "objectId";
    public final static String PARENT_ID = "parentId";
    public final static String CREATOR = "creator";
    public final static String REF_ID = "refID";
    public final static String RESTRICTED = "restricted";
    public final static String RATING = "rating";
    public final static String DESCRIPTION = "description";
    public final static String LONGDESCRIPTION = "longDescription";
    public final static String SCHEDULED_START_TIME = "scheduledStartTime";
    public final static String SCHEDULED_END_TIME = "scheduledEndTime";
    public final static String RECORDING_PLAYBACK_HISTORY = "recordingPlaybackHistory";
    public final static String DATE = "date";
    public final static String DEVICE_UDN = "deviceUdn";
    public final static String DEVICE_KEY = "deviceKey";
    public final static String ARIB_OBJECT_TYPE = "arib:objectType";
    public final static String CHANNEL_NR = "channelNr";
    public final static String CHANNEL_NAME = "channelName";
    public final static String DIDL_XML = "didlXml";
    /**
     * Keys whose names start with IS_ name flags; the constant only fixes the key, and the stored
     * type is decided by the code that writes it.
     */
    public final static String IS_REMOTE_DEVICE_CONNECTED = "isRemoteDeviceConnected";
    public final static String IS_LIVE_MODE = "isLiveMode";

    /** maximum possible buffering size */
    public final static String BUFFERING_SIZE = "buffering_size";

    /**
     * Byte seek and time seek support are separate keys, so a writer can set one without the
     * other.
     */
    public final static String IS_SUPPORTED_BYTE_SEEK = "isSupportedByteSeek";
    public final static String IS_SUPPORTED_TIME_SEEK = "isSupportedTimeSeek";
    public final static String SEEK_TO_MSEC = "seekToMSec";

    public final static String IS_AVAILABLE_CONNECTION_STALLING = "isAvailableConnectionStalling";

    public static final String IS_IGNORE_DLNA_MODE = "isIgnoreDLNAMode";
    public static final String SPTV_TUNER_VERSION  = "sptvTunerVersion";

    public final static String IS_AUTO_SELECTED_RES = "isAutoSelectedRes";
    public final static String IS_SUPPORTED_TRANSFER_MODE_BACKGROUND = "isSupportedTransferModeBackground";
    public final static String IS_SUPPORTED_TRANSFER_MODE_STREAMING = "isSupportedTransferModeStreaming";
    public final static String IS_SUPPORTED_DESTROY_OBJECT = "isSupportedDestroyObject";
    public final static String IS_SUPPORTED_TRANSFER_MODE_INTERACTIVE = "isSupportedTransferModeInteractive";
    public final static String SORT_CRITERIA = "sortCriteria";
    public final static String INDEX = "index";
    public final static String INDEX_IN_XML = "indexInXml";
    public final static String CHILD_COUNT = "childCount";
    public final static String IS_SMART_TV_BOX = "isSmartTVBox";
    public final static String ADDTIONAL_INFO = "additional_info";
    public final static String PLAYLIST_INFO = "palylistInfo";
    /**
     * From here the values are exact prefixed names with mixed capitalisation, such as COGCount
     * and CopyCount, so case must be preserved.
     */
    public final static String AV_CHAPTER_INFO = "av:chapterInfo";
    public final static String AV_COGCOUNT = "av:COGCount";
    public final static String PXN_COPYCOUNT = "pxn:CopyCount";
    public final static String PXN_IPPLTV_ENABLE = "pxn:ippltvEnable";
    public final static String SHARP_CHAPTER_LIST = "shp:chapterList";
    public final static String SHARP_CCNUM = "shp:ccnum";
    public final static String REGZA_COPYCOUNT = "regza:copycount";
    public final static String CLEAR_TEXT_SIZE = "cleartextSize";
}
