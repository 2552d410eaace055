// Stand-in for the DIDL-Lite parser of the DLNA SDK's native library (dixim_dmp_helper_jni, which can't be
// had): a Robolectric shadow of DavDidlParser's native methods. The summary of one object (the key/value list
// that util.DidlObjectInfo reads under its SUMMARY_KEY_* names) is made with the project's own Java DIDL
// parsing: DidlXmlUtil for the document and the object's elements and attributes, ResInfo for its res.
package standin.dlna;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DavDidlParser;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlXmlUtil;
import com.belrobex.dixim.android.util.ResInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(DavDidlParser.class)
public class ShadowDavDidlParser {

    /** The handle of the phone's own playback capability (DmpHelper.getLocalCapabilityHandle). */
    static final long LOCAL_CAPABILITY = 1;

    private static final Map<Long, Document> DOCUMENTS = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();

    @Resetter
    public static void reset() {
        DOCUMENTS.clear();
    }

    @Implementation
    protected static boolean nativeClassInit() {
        return true;
    }

    @Implementation
    protected static long nativeCreateDidlObjectArrayHandle(String didlXml) {
        Document doc = didlXml == null ? null : DidlXmlUtil.getDomDocument(didlXml);
        if (doc == null) {
            return 0;
        }
        long handle = HANDLES.incrementAndGet();
        DOCUMENTS.put(handle, doc);
        return handle;
    }

    @Implementation
    protected static void nativeReleaseDidlObjectArrayHandle(long handle) {
        DOCUMENTS.remove(handle);
    }

    /**
     * DmpHelper passes the object's index in the document first, then the capability handles; the
     * summary is of that object.
     */
    @Implementation
    protected static ArrayList<String> nativeGetDidlObjectSummary(long handle, int index, long capability,
            long localCapability) {
        Document doc = DOCUMENTS.get(handle);
        Element object = doc == null ? null : DidlXmlUtil.getElementByIndex(doc.getDocumentElement(), index);
        if (object == null) {
            return null;
        }
        ArrayList<String> summary = new ArrayList<>();
        NamedNodeMap attributes = object.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            if (!a.getNodeName().startsWith("xmlns")) {
                put(summary, a.getNodeName(), a.getNodeValue());
            }
        }
        Set<String> seen = new HashSet<>();
        for (Node n = object.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !n.getNodeName().equals("res") && seen.add(n.getNodeName())) {
                put(summary, n.getNodeName(), n.getTextContent());
            }
        }
        String restricted = object.getAttribute("restricted").trim();
        put(summary, DidlObjectInfo.SUMMARY_KEY_IS_SUPPORTED_DESTROY_OBJECT,
                String.valueOf(!restricted.equals("1") && !restricted.equals("true")));
        List<ResInfo> res = ResInfo.parseResInfoList(object, object.getElementsByTagName("upnp:class").getLength() > 0
                ? object.getElementsByTagName("upnp:class").item(0).getTextContent() : null, false, false);
        if (!res.isEmpty() && res.get(0) != null) {
            ResInfo r = res.get(0);
            put(summary, DidlObjectInfo.SUMMARY_KEY_RES, r.getResourceUrl());
            put(summary, DidlObjectInfo.SUMMARY_KEY_CONTENT_FORMAT, r.getContentFormat());
            put(summary, DidlObjectInfo.SUMMARY_KEY_ADDITIONAL_INFO, r.getAdditionalInfo());
            put(summary, DidlObjectInfo.SUMMARY_KEY_PROTOCOL, r.getProtocol());
            put(summary, DidlObjectInfo.SUMMARY_KEY_NETWORK, r.getNetwork());
            put(summary, DidlObjectInfo.SUMMARY_KEY_DURATION, r.getDuration());
            put(summary, DidlObjectInfo.SUMMARY_KEY_RESOLUTION, r.getResolution());
            put(summary, DidlObjectInfo.SUMMARY_KEY_SIZE, r.getSize());
            put(summary, DidlObjectInfo.SUMMARY_KEY_CLEAR_TEXT_SIZE, r.getCleartextSize());
            put(summary, DidlObjectInfo.SUMMARY_KEY_BITRATE, r.getBitrate());
            put(summary, DidlObjectInfo.SUMMARY_KEY_COLOR_DEPTH, r.getColorDepth());
            put(summary, DidlObjectInfo.SUMMARY_KEY_NR_AUDIO_CHANNELS, r.getNrAudioChannels());
            put(summary, DidlObjectInfo.SUMMARY_KEY_SAMPLE_FREQUENCY, r.getSampleFrequency());
            put(summary, DidlObjectInfo.SUMMARY_KEY_IS_SUPPORTED_BYTE_SEEK, r.getIsSupportedByteSeek());
            put(summary, DidlObjectInfo.SUMMARY_KEY_IS_SUPPORTED_TIME_SEEK, r.getIsSupportedTimeSeek());
            put(summary, DidlObjectInfo.SUMMARY_KEY_IS_AVAILABLE_CONNECTION_STALLING, r.getIsAvailableConnectionStalling());
            put(summary, DidlObjectInfo.SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_STREAMING, r.getIsSupportedTransferModeStreaming());
            put(summary, DidlObjectInfo.SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_INTERACTIVE, r.getIsSupportedTransferModeInteractive());
            put(summary, DidlObjectInfo.SUMMARY_KEY_IS_SUPPORTED_TRANSFER_MODE_BACKGROUND, r.getIsSupportedTransferModeBackground());
        }
        return summary;
    }

    @Implementation
    protected static ArrayList<String> nativeGetDidlObjectCommonSummary(long handle, int index) {
        return nativeGetDidlObjectSummary(handle, index, 0, LOCAL_CAPABILITY);
    }

    private static void put(List<String> summary, String key, Object value) {
        if (value != null) {
            summary.add(key);
            summary.add(value.toString());
        }
    }
}
