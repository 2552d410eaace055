/*
 * Turns one DIDL-Lite <res> element into a flat record of transport, format and media attributes,
 * and carries that record between Android components through Parcel. Static parsers open a
 * DIDL-Lite string or element, build one ResInfo per <res> child, add copies for the vendor
 * transcode URIs held in pxn attributes, and drop the entries that RemovedResInfo selects. Other
 * static methods work the other way: they write chosen entries back into the XML as new <res>
 * elements. Instance methods derive values from the parsed fields. These include an effective Mbps
 * rate, a total size, a quality level from 0 to 6, and profile checks that read the key=value
 * pairs in the fourth protocolInfo part.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;

import com.belrobex.dixim.android.util.customize.RemovedResInfo;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResInfo implements Parcelable
{
	/**
	 * Upper bounds in Mbps for quality levels 1 to 5. getQualityLevel returns i+1 for the first
	 * bound that is at least the rate, and 6 when the rate is above the last bound.
	 */
	private static final float QUALITY_LEVEL[] = {1.0f, 2.0f, 3.0f, 6.0f, 12.0f};
	/**
	 * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
	 * which must read fields in the same order that writeToParcel writes them.
	 */
	public static final Parcelable.Creator<ResInfo> CREATOR = new Parcelable.Creator<ResInfo>()
	{
		public ResInfo createFromParcel(Parcel in)
		{
			return new ResInfo(in);
		}

		public ResInfo[] newArray(int size)
		{
			return new ResInfo[size];
		}
	};

	/**
	 * Decoded from HTML entities at parse time. The profile and flag checks below look up keys in
	 * it through DidlParseUtil.getValue.
	 */
	private String additionalInfo;//4th element of protocolInfo attribute
	/**
	 * Held in bytes per second, not bits. bitrateKbpsToByte converts into this unit, and
	 * convertBytesToMBits converts out of it. Null when the attribute is absent or not numeric and
	 * no profile estimate applies.
	 */
	private Integer bitrate = null;
	private Integer bitsPerSample = null;
	private Long cleartextSize = null;//byte
	private Integer colorDepth = null;//bit
	private String contentFormat;//3rd element of protocolInfo attribute
	private String dlnaIfoFileURI;
	/**
	 * Kept as the raw attribute text. It is turned into milliseconds only when needed, by
	 * TimeUtil.getDurationMsec.
	 */
	private String duration;
	private String network;//2nd element of protocolInfo attribute
	private Integer nrAudioChannels = null;
	private String protocol;//1st element of protocolInfo attribute
	private String resolution;
	private String resourceUrl;
	/**
	 * Not read from any attribute; it is derived from contentFormat through
	 * DidlParseUtil.getMimeType.
	 */
	private String resourceMimetype;
	private Integer sampleFrequency = null;
	private Long size = null;//byte
	/**
	 * The six Boolean flags are computed from additionalInfo (and for two of them upnpClass) in
	 * the XML constructor. writeToParcel unboxes them, so they must be non-null when an instance
	 * is parcelled.
	 */
	private Boolean isAvailableConnectionStalling;
	private Boolean isSupportedByteSeek;
	private Boolean isSupportedTimeSeek;
	private Boolean isSupportedTransferModeStreaming;
	private Boolean isSupportedTransferModeInteractive;
	private Boolean isSupportedTransferModeBackground;

	private String upnpClass;

	// DLNA Diga
	private String pxnNaviList;
	private Integer pxnStreamPort = null;
	private String pxnChapterList;
	private String pxnResumePoint;
	private Integer pxnEasyTransfer = null;
	private String pxnCopyCount;

	// DLNA Diga のvga
	private Integer pxnVgaContentVideoBitrate = null;
	private String  pxnVgaContentProtocolInfo;
	private String  pxnVgaContentDuration;
	private Long    pxnVgaContentCleartextSize = null;	// byte
	private String  pxnVgaContentUri;

	// DLNA Diga のhd
	private Integer pxnHDResCount = null;
	private Integer pxnHDContentVideoBitrate = null;
	private String  pxnHDContentProtocolInfo;
	private String  pxnHDContentUri;
	private Integer pxnMP4ContentVideoBitrate = null;

	/**
	 * Holds dlpa:scanMethod, or dixim:scanMethod when the first is absent. isScanMethodInterlace
	 * reads it.
	 */
	private String scanMethod;
	private String allowedUse;


	/*
	 * constructor
	 */
	/**
	 * XML を解析して Dixim Android で扱いやすい ResInfo 形式にして取得する。
	 *
	 * @param attributeMap		<res> 要素の属性マップ
	 * @param resourceUrl		<res> 要素のテキスト (リソースURL)
	 * @param upnpClass			コンテンツの class 名
	 */
	public ResInfo(NamedNodeMap attributeMap, String resourceUrl, String upnpClass)
	{
		// protocolInfo must be present and have at least four colon-separated parts. For example,
		// http-get:*:video/mpeg:DLNA.ORG_PN=X gives the protocol, network, format and
		// additional-info parts in that order.
		String [] protocolInfo = getValueOfAttr(attributeMap, "protocolInfo").split(":");
		protocol = protocolInfo[0];
		network = protocolInfo[1];
		// Html.fromHtml turns entity-encoded text such as &amp; back into plain characters before
		// the value is used to resolve the MIME type.
		contentFormat = Html.fromHtml(protocolInfo[2]).toString();
		resourceMimetype = DidlParseUtil.getMimeType(contentFormat); // use content format to resolve mime-type
		additionalInfo = Html.fromHtml(protocolInfo[3]).toString();
		// A numeric bitrate attribute is used as is. Only when it is missing or unparsable can a
		// profile-based estimate fill it in.
		bitrate = getEstimatedBitrateIfNoBitrate(integerValueOf(getValueOfAttr(attributeMap, "bitrate")), additionalInfo);

		cleartextSize = longValueOf(getValueOfAttr(attributeMap, "dlna:cleartextSize"));
		colorDepth = integerValueOf(getValueOfAttr(attributeMap, "colorDepth"));
		duration = getValueOfAttr(attributeMap, "duration");
		nrAudioChannels = integerValueOf(getValueOfAttr(attributeMap, "nrAudioChannels"));
		// Same fallback rule as the bitrate: an explicit resolution attribute wins, and an
		// estimate is used only when the attribute is absent.
		resolution = getEstimatedResolutionIfNoResolution(getValueOfAttr(attributeMap, "resolution"), additionalInfo);
		size = longValueOf(getValueOfAttr(attributeMap, "size"));
		sampleFrequency = integerValueOf(getValueOfAttr(attributeMap, "sampleFrequency"));
		bitsPerSample = integerValueOf(getValueOfAttr(attributeMap, "bitsPerSample"));
		dlnaIfoFileURI = getValueOfAttr(attributeMap, "dlna:ifoFileURI");

		isAvailableConnectionStalling = DidlParseUtil.isAvailableConnectionStalling(additionalInfo);
		isSupportedByteSeek = DidlParseUtil.isSupportedByteSeek(additionalInfo);
		isSupportedTimeSeek = DidlParseUtil.isSupportedTimeSeek(additionalInfo);
		// The streaming and interactive flags also depend on the UPnP class, so the same
		// additionalInfo can yield different flags for different content classes.
		isSupportedTransferModeStreaming = DidlParseUtil.isSupportedTransferModeStreaming(upnpClass, additionalInfo);
		isSupportedTransferModeInteractive = DidlParseUtil.isSupportedTransferModeInteractive(upnpClass, additionalInfo);
		isSupportedTransferModeBackground = DidlParseUtil.isSupportedTransferModeBackground(additionalInfo);

		this.resourceUrl = resourceUrl;
		this.upnpClass = upnpClass;

		// DLNA Diga
		pxnNaviList = getValueOfAttr(attributeMap, "pxn:NaviList");
		pxnStreamPort = integerValueOf(getValueOfAttr(attributeMap, "pxn:StreamPort"));
		pxnChapterList = getValueOfAttr(attributeMap, "pxn:ChapterList");
		pxnResumePoint = getValueOfAttr(attributeMap, "pxn:ResumePoint");
		pxnEasyTransfer = integerValueOf(getValueOfAttr(attributeMap, "pxn:EasyTransfer"));
		pxnCopyCount = getValueOfAttr(attributeMap, "pxn:CopyCount");

		// DLNA Diga のvga
		pxnVgaContentVideoBitrate = integerValueOf(getValueOfAttr(attributeMap, "pxn:VgaContentVideoBitrate"));
		pxnVgaContentProtocolInfo = getValueOfAttr(attributeMap, "pxn:VgaContentProtocolInfo");
		pxnVgaContentDuration = getValueOfAttr(attributeMap, "pxn:VgaContentDuration");
		pxnVgaContentCleartextSize = longValueOf(getValueOfAttr(attributeMap, "pxn:VgaContentCleartextSize"));
		pxnVgaContentUri = getValueOfAttr(attributeMap, "pxn:VgaContentUri");

		// DLNA Diga のhd
		pxnHDResCount = integerValueOf(getValueOfAttr(attributeMap, "pxn:HDResCount"));
		pxnHDContentVideoBitrate = integerValueOf(getValueOfAttr(attributeMap, "pxn:HDContentVideoBitrate"));
		pxnHDContentProtocolInfo = getValueOfAttr(attributeMap, "pxn:HDContentProtocolInfo");
		pxnHDContentUri = getValueOfAttr(attributeMap, "pxn:HDContentUri");
		pxnMP4ContentVideoBitrate = integerValueOf(getValueOfAttr(attributeMap, "pxn:MP4ContentVideoBitrate"));


		// dlpa:scanMethod が無ければ dixim:scanMethod を使う
		String scanMethod = getValueOfAttr(attributeMap, "dlpa:scanMethod");
		// Attribute lookup returns null only when the attribute is absent. An empty
		// dlpa:scanMethod is kept and does not fall back.
		if (scanMethod == null) {
			scanMethod = getValueOfAttr(attributeMap, "dixim:scanMethod");
		}
		this.scanMethod = scanMethod;

		this.allowedUse = getValueOfAttr(attributeMap,"allowedUse");
	}

	/**
	 * copy constructor
	 *
	 * @param srcInfo
	 */
	public ResInfo(ResInfo srcInfo)
	{
		// Copies each field through its getter. Every field is a String or a boxed number or
		// Boolean, all immutable, so getResInfoListForDiga can change the copy without touching
		// the source.
		this.additionalInfo = srcInfo.getAdditionalInfo();
		this.bitrate = srcInfo.getBitrate();
		this.bitsPerSample = srcInfo.getBitsPerSample();
		this.cleartextSize = srcInfo.getCleartextSize();
		this.colorDepth = srcInfo.getColorDepth();
		this.contentFormat = srcInfo.getContentFormat();
		this.dlnaIfoFileURI = srcInfo.getDlnaIfoFileURI();
		this.duration = srcInfo.getDuration();
		this.network = srcInfo.getNetwork();
		this.nrAudioChannels = srcInfo.getNrAudioChannels();
		this.protocol = srcInfo.getProtocol();
		this.resolution = srcInfo.getResolution();
		this.resourceUrl = srcInfo.getResourceUrl();
		this.resourceMimetype = srcInfo.getResourceMimetype();
		this.sampleFrequency = srcInfo.getSampleFrequency();
		this.size = srcInfo.getSize();
		this.isAvailableConnectionStalling = srcInfo.getIsAvailableConnectionStalling();
		this.isSupportedByteSeek = srcInfo.getIsSupportedByteSeek();
		this.isSupportedTimeSeek = srcInfo.getIsSupportedTimeSeek();
		this.isSupportedTransferModeStreaming = srcInfo.getIsSupportedTransferModeStreaming();
		this.isSupportedTransferModeInteractive = srcInfo.getIsSupportedTransferModeInteractive();
		this.isSupportedTransferModeBackground = srcInfo.getIsSupportedTransferModeBackground();

		this.upnpClass = srcInfo.getUpnpClass();

		this.pxnNaviList = srcInfo.getPxnNaviList();
		this.pxnStreamPort = srcInfo.getPxnStreamPort();
		this.pxnChapterList = srcInfo.getPxnChapterList();
		this.pxnResumePoint = srcInfo.getPxnResumePoint();
		this.pxnEasyTransfer = srcInfo.getPxnEasyTransfer();
		this.pxnCopyCount = srcInfo.getPxnCopyCount();

		this.pxnVgaContentVideoBitrate = srcInfo.getPxnVgaContentVideoBitrate();
		this.pxnVgaContentProtocolInfo = srcInfo.getPxnVgaContentProtocolInfo();
		this.pxnVgaContentDuration = srcInfo.getPxnVgaContentDuration();
		this.pxnVgaContentCleartextSize = srcInfo.getPxnVgaContentCleartextSize();
		this.pxnVgaContentUri = srcInfo.getPxnVgaContentUri();

		this.pxnHDResCount = srcInfo.getPxnHDResCount();
		this.pxnHDContentVideoBitrate = srcInfo.getPxnHDContentVideoBitrate();
		this.pxnHDContentProtocolInfo = srcInfo.getPxnHDContentProtocolInfo();
		this.pxnHDContentUri = srcInfo.getPxnHDContentUri();
		this.pxnMP4ContentVideoBitrate = srcInfo.getPxnMP4ContentVideoBitrate();

		this.scanMethod = srcInfo.getScanMethod();
		this.allowedUse = srcInfo.getAllowedUse();
	}
	/**
	 * for Parcelable
	 * <p>
	 * 即ち、{@link #writeToParcel(Parcel, int)} で書き出したデータから、再び復元する。
	 *
	 * @param in
	 */
	public ResInfo(Parcel in)
	{
		// Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field
		// on only one side shifts every later value.
		additionalInfo = in.readString();
		// readValue restores the null written by writeValue, so absent numeric attributes stay
		// null after the round trip.
		bitrate = (Integer)in.readValue(Integer.class.getClassLoader());
		bitsPerSample = (Integer)in.readValue(Integer.class.getClassLoader());
		cleartextSize = (Long)in.readValue(Long.class.getClassLoader());
		colorDepth = (Integer)in.readValue(Integer.class.getClassLoader());
		contentFormat = in.readString();
		dlnaIfoFileURI = in.readString();
		duration = in.readString();
		network = in.readString();
		nrAudioChannels = (Integer)in.readValue(Integer.class.getClassLoader());
		protocol = in.readString();
		resolution = in.readString();
		resourceUrl = in.readString();
		resourceMimetype = in.readString();
		sampleFrequency = (Integer)in.readValue(Integer.class.getClassLoader());
		size = (Long)in.readValue(Long.class.getClassLoader());

		// Each flag travels as a one-element boolean array. readBooleanArray needs an array of the
		// written length, so the single one-slot array is reset and reused for all six reads.
		boolean[] vBooleans = {false};
		in.readBooleanArray(vBooleans);
		isAvailableConnectionStalling = vBooleans[0];
		vBooleans[0] = false;
		in.readBooleanArray(vBooleans);
		isSupportedByteSeek = vBooleans[0];
		vBooleans[0] = false;
		in.readBooleanArray(vBooleans);
		isSupportedTimeSeek = vBooleans[0];
		vBooleans[0] = false;
		in.readBooleanArray(vBooleans);
		isSupportedTransferModeStreaming = vBooleans[0];
		vBooleans[0] = false;
		in.readBooleanArray(vBooleans);
		isSupportedTransferModeInteractive = vBooleans[0];
		vBooleans[0] = false;
		in.readBooleanArray(vBooleans);
		isSupportedTransferModeBackground = vBooleans[0];

		upnpClass = in.readString();

		pxnNaviList = in.readString();
		pxnStreamPort = (Integer)in.readValue(Integer.class.getClassLoader());
		pxnChapterList = in.readString();
		pxnResumePoint = in.readString();
		pxnEasyTransfer = (Integer)in.readValue(Integer.class.getClassLoader());
		pxnCopyCount = in.readString();

		pxnVgaContentVideoBitrate = (Integer)in.readValue(Integer.class.getClassLoader());
		pxnVgaContentProtocolInfo = in.readString();
		pxnVgaContentDuration = in.readString();
		pxnVgaContentCleartextSize = (Long)in.readValue(Long.class.getClassLoader());
		pxnVgaContentUri = in.readString();

		pxnHDResCount = (Integer)in.readValue(Integer.class.getClassLoader());
		pxnHDContentVideoBitrate = (Integer)in.readValue(Integer.class.getClassLoader());
		pxnHDContentProtocolInfo = in.readString();
		pxnHDContentUri = in.readString();
		pxnMP4ContentVideoBitrate = (Integer)in.readValue(Integer.class.getClassLoader());

		scanMethod = in.readString();
		allowedUse = in.readString();
	}

	/*
	 * public static methods
	 */


	/**
	 * DIDLXML を解析して指定されたエレメントの res 群を取得する。
	 *
	 * @param xmlString
	 * @param position
	 *            解析対象のエレメントのインデックス
	 * @param upnpClass
	 * @param isStreamingFormatFirst
	 * @param isLowQualityFirst
	 * @return
	 */
	public static List<ResInfo> parseResInfoList(String xmlString, int position, String upnpClass, boolean isStreamingFormatFirst, boolean isLowQualityFirst)
	{
		Element baseElement;
		try
		{
			// Any parse or lookup exception yields an empty list, as does a null element at the
			// given position. Callers therefore never receive null.
			Document doc = DidlXmlUtil.getDomDocument(xmlString);
			Element elem = doc.getDocumentElement();
			if ((baseElement = DidlXmlUtil.getElementByIndex(elem, position)) != null)
			{
				return parseResInfoList(baseElement, upnpClass, isStreamingFormatFirst, isLowQualityFirst);
			}
		}
		catch (Exception e)
		{
			return new ArrayList<>();
		}
		return new ArrayList<>();
	}

	/**
	 * DIDLXML を解析して指定されたエレメントの res 群を取得する。
	 *
	 * @param baseElement
	 *            解析対象のエレメント
	 * @param upnpClass
	 * @param isStreamingFormatFirst
	 * @param isLowQualityFirst
	 * @return
	 */
	public static List<ResInfo> parseResInfoList(Element baseElement, String upnpClass, boolean isStreamingFormatFirst, boolean isLowQualityFirst)
	{
		// Parsed entries and transcode copies are kept apart first, so copies that repeat an
		// existing URL can be filtered out before merging.
		List<ResInfo> resInfoList = new ArrayList<ResInfo>();
		List<ResInfo> digaTranscodeResInfoList = new ArrayList<ResInfo>();
		// getElementsByTagName searches all descendants of the element, not only its direct
		// children.
		NodeList resList = baseElement.getElementsByTagName("res");
		for (int i=0; i<resList.getLength(); i++) {
			Element resElem = (Element)resList.item(i);
			NamedNodeMap attrs = resElem.getAttributes();
			Node filenode = resElem.getFirstChild();
	    	// A <res> with no child node has no URL text and is skipped entirely.
	    	if (attrs != null && filenode != null) {
	    		String resUrl = filenode.getNodeValue();
				ResInfo resInfo = new ResInfo(attrs, resUrl, upnpClass);
				resInfoList.add(resInfo);

				// Each later entry that has transcode URIs replaces the list built from an earlier
				// one, so only the last such entry's copies are kept.
				if (resInfo.existDigaTranscodeUri()) {
					digaTranscodeResInfoList = resInfo.getResInfoListForDiga();
				}
	    	}
	    }

		// DiGa配下コンテンツのトランスコード情報 を返すリソース情報に追加する
		// （Diaコンテンツ以外はdigaTranscodeResInfoList.size()=0）
		if ((digaTranscodeResInfoList != null)
		&&  (digaTranscodeResInfoList.size() > 0)) {

			// Drops every transcode copy whose URL already appears among the parsed entries. What
			// remains are URIs the server did not list as their own <res>.
			for (ResInfo orignalResInfo : resInfoList) {
				for (ResInfo digaTranscodeResInfo : digaTranscodeResInfoList) {
					if (orignalResInfo.getResourceUrl().equals(digaTranscodeResInfo.getResourceUrl())) {
						// Removing from the list that the inner loop is iterating is followed at
						// once by break. The iterator is never advanced after the change, so no
						// ConcurrentModificationException occurs.
						digaTranscodeResInfoList.remove(digaTranscodeResInfo);
						break;	// end of chk original uri
					}
				}	// end of for digaTranscodeResInfoList
			}	// end of for resInfoList

			// remain transcodes append resInfo
			if (digaTranscodeResInfoList.size() > 0) {
				resInfoList.addAll(digaTranscodeResInfoList);
			}
		}

		// This class does not override equals, so removeAll drops only the very instances that
		// RemovedResInfo returns.
		List<ResInfo> removeResInfoList = RemovedResInfo.getRemovedList(resInfoList, isStreamingFormatFirst, isLowQualityFirst);
		if ((removeResInfoList != null) && (removeResInfoList.size() > 0)) {
			resInfoList.removeAll(removeResInfoList);
		}

		return resInfoList;
	}

	/**
	 * モバコンMove Contents用DIDL-Lite XMLを解析、res群を取得する
	 *
	 * @param xmlString
	 * 				解析対象のDIDL-Lite
	 * @param upnpClass
	 * 				UPnP class
	 * @param encFileUrl
	 * 				暗号化ファイルのURL
	 * @return resInfoList
	 */
	public static List<ResInfo> parseResInfoListForMoveContentsFile(String xmlString, String upnpClass, String encFileUrl)
	{
		Element baseElement;
		try
		{
			Document doc = DidlXmlUtil.getDomDocument(xmlString);
			Element elem = doc.getDocumentElement();
			if ((baseElement = DidlXmlUtil.getElementByIndex(elem, 0)) != null)
			{
				return parseResInfoListForMoveContentsFile(baseElement, upnpClass, encFileUrl);
			}
		}
		catch (Exception e)
		{
			return new ArrayList<>();
		}
		return new ArrayList<>();
	}

	/**
	 * モバコンMove Contents用DIDL-Lite XMLを解析、res群を取得する
	 *
	 * @param baseElement
	 * 				解析対象のDIDL-Liteエレメント
	 * @param upnpClass
	 * 				UPnP class
	 * @param encFileUrl
	 * 				暗号化ファイルのURL
	 * @return resInfoList
	 */
	public static List<ResInfo> parseResInfoListForMoveContentsFile(Element baseElement, String upnpClass, String encFileUrl)
	{
		List<ResInfo> resInfoList = new ArrayList<ResInfo>();
		NodeList resList = baseElement.getElementsByTagName("res");
		for (int i=0; i<resList.getLength(); i++) {
			Element resElem = (Element)resList.item(i);
			NamedNodeMap attrs = resElem.getAttributes();
	    	if (attrs != null) {
	    		String url;
	    		// For the encrypted MIME type, the URL comes from encFileUrl rather than the
	    		// element text. Every other <res> must have a first child, or getNodeValue is
	    		// called on null and the exception propagates.
	    		if (getMimeType(attrs).equals("application/x-dixim-encrypted-kddi-sdk-data")) {
	    			url = encFileUrl;
	    		} else {
	    			url = resElem.getFirstChild().getNodeValue();
	    		}
				ResInfo resInfo = new ResInfo(attrs, url, upnpClass);
				resInfoList.add(resInfo);
	    	}
	    }

		// Filters with both preference flags false, unlike parseResInfoList, where the caller
		// chooses them.
		List<ResInfo> removeFileInfoList = RemovedResInfo.getRemovedList(resInfoList, false, false);
		if ((removeFileInfoList != null) && (removeFileInfoList.size() > 0))
		{
			resInfoList.removeAll(removeFileInfoList);
		}

		return resInfoList;
	}

	private static String getMimeType(NamedNodeMap attrs){
		// Repeats the constructor's first steps to learn the MIME type before deciding which URL
		// to use. It has the same four-part protocolInfo precondition.
		String [] protocolInfo = getValueOfAttr(attrs, "protocolInfo").split(":");
		final String contentFormat = Html.fromHtml(protocolInfo[2]).toString();
		return DidlParseUtil.getMimeType(contentFormat);
	}

	/**
	 * 指定されたDIDL-LiteのindexNoの要素に、 res群を設定
	 *
	 * @param xmlString
	 * 				変更対象のDIDL-Lite
	 * @param indexNo
	 * 				設定対象するインデックス番号
	 * @param resInfoList
	 * 				設定対象のres単位のリスト
	 * @return DIDL-Lite
	 */
	public static String addResInfosToXml(String xmlString, int indexNo, List<ResInfo> resInfoList)
	{
		StringWriter sw = new StringWriter();
		try
		{
			Document doc = DidlXmlUtil.getDomDocument(xmlString);
			Element baseElement = doc.getDocumentElement();

			// Only Element children are counted, so whitespace text nodes between items do not
			// shift indexNo.
			NodeList nodeList = baseElement.getChildNodes();
			List<Element> elementList = new ArrayList<Element>();
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node node = nodeList.item(i);
				if (node instanceof Element)
				{
					elementList.add((Element) node);
				}
			}

			// 対象要素を複製
			Element element = elementList.get(indexNo);
			// The deep clone keeps the item's existing <res> elements; the new ones are appended
			// after them.
			Node changeNode = element.cloneNode(true);

			// 新規にres群を追加
			for (int j = 0; j < resInfoList.size(); j++)
			{
				// <res> 要素の生成
				Element resElement = doc.createElement("res");
				setResInfo(resElement, resInfoList.get(j));
				// The URL is written as a text child because that is where the parsers read it
				// back from.
				resElement.appendChild(doc.createTextNode(resInfoList.get(j).getResourceUrl()));
				changeNode.appendChild(resElement);
			}

			// The modified clone takes the original's place under the root, keeping the item's
			// position in the document.
			baseElement.replaceChild(changeNode, element);

			// XMLの書式設定
			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			trans.setOutputProperty(OutputKeys.METHOD, "xml");

			trans.transform(new DOMSource(doc), new StreamResult(sw));

			xmlString = sw.toString();
		}
		catch (Exception e)
		{
			return null;
		}
		return xmlString;
	}

	/**
	 * Diaコンテンツ時に対応するトランスコード情報をtarget部位に追記する
	 *
	 * @param xmlString
	 * 				変更対象のDIDL-Lite
	 * @param indexNo
	 * 				設定対象するインデックス番号
	 * @param resInfoList
	 * 				設定対象のres単位のリスト
	 * @return DIDL-Lite
	 */
	public static String addDigaResInfosToXml(String xmlString, int indexNo, List<ResInfo> resInfoList)
	{
		// Selects only entries whose own URL equals their pxn VGA or HD URI. Those are the copies
		// made by getResInfoListForDiga, which keep the source pxn fields but take one of those
		// URIs as their URL.
		List<ResInfo> digaTranscodeResInfoList = new ArrayList<ResInfo>();
		for (int i = 0; i < resInfoList.size(); i++)
		{
			String digaVgaUri = resInfoList.get(i).getPxnVgaContentUri();
			if (digaVgaUri != null) {
				if (digaVgaUri.equals(resInfoList.get(i).getResourceUrl())) {
					digaTranscodeResInfoList.add(resInfoList.get(i));
				}
			}

			String digaHDUri = resInfoList.get(i).getPxnHDContentUri();
			if (digaHDUri != null) {
				if (digaHDUri.equals(resInfoList.get(i).getResourceUrl())) {
					digaTranscodeResInfoList.add(resInfoList.get(i));
				}
			}
		}

		// With no such copies, the input string is returned unchanged and is not reparsed or
		// reserialized.
		if (digaTranscodeResInfoList.size() != 0) {
			xmlString = addResInfosToXml(xmlString, indexNo, digaTranscodeResInfoList);
		}
		return xmlString;
	}

	private static void setResInfo(Element resElement, ResInfo resInfo)
	{
		resElement.setNodeValue(resInfo.getResourceUrl());
		// Rebuilds the four-part protocolInfo from the decoded parts. The DOM serializer escapes
		// characters as needed on output.
		resElement.setAttribute("protocolInfo", resInfo.getProtocol() + ":" + resInfo.getNetwork() + ":"
				+ resInfo.getContentFormat() + ":" + resInfo.getAdditionalInfo());

		// Optional attributes are written only when non-null, so values that were missing on parse
		// stay missing in the output.
		if (resInfo.getBitrate() != null) resElement.setAttribute("bitrate", resInfo.getBitrate().toString());
		if (resInfo.getCleartextSize() != null) resElement.setAttribute("dlna:cleartextSize", resInfo.getCleartextSize().toString());
		if (resInfo.getColorDepth() != null) resElement.setAttribute("colorDepth", resInfo.getColorDepth().toString());

		if (resInfo.getDuration() != null) resElement.setAttribute("duration", resInfo.getDuration().toString());

		if (resInfo.getNrAudioChannels() != null) resElement.setAttribute("nrAudioChannels", resInfo.getNrAudioChannels().toString());
		if (resInfo.getResolution() != null) resElement.setAttribute("resolution", resInfo.getResolution());
		if (resInfo.getSize() != null) resElement.setAttribute("size", resInfo.getSize().toString());
		if (resInfo.getSampleFrequency() != null) resElement.setAttribute("sampleFrequency", resInfo.getSampleFrequency().toString());
		if (resInfo.getBitsPerSample() != null) resElement.setAttribute("bitsPerSample", resInfo.getBitsPerSample().toString());
		if (resInfo.getDlnaIfoFileURI() != null) resElement.setAttribute("dlna:ifoFileURI", resInfo.getDlnaIfoFileURI().toString());

		// 変換情報
		if (resInfo.getDlnaIfoFileURI() != null) resElement.setAttribute("dlna:ifoFileURI", resInfo.getDlnaIfoFileURI().toString());
		if (resInfo.getPxnChapterList() != null) resElement.setAttribute("pxn:ChapterList", resInfo.getPxnChapterList().toString());
	}

	/*
	 * public methods
	 */
	/**
	 * 指定されたResInfo( = <item><res>)のPX拡張のトランスコードURIが存在するかどうかを取得する。
	 * @return
	 */
	public boolean existDigaTranscodeUri()
	{
		// 拡張トラスコードURIのどちらかが存在すれば、対応するなにかがあるものみなす。
		if (((null != pxnVgaContentUri) && (!pxnVgaContentUri.equals("")))
		||  ((null != pxnHDContentUri) && (!pxnHDContentUri.equals("")))
		){
			// Either transcode URI being present and non-empty counts. getResInfoListForDiga makes
			// a copy for each one that qualifies.
			return true;
		}
		return false;
	}


	/**
	 * トランスコードされたコンテンツ情報リストを取得する
	 *
	 * @return digaTranscodeResInfoList
	 */
	public List<ResInfo> getResInfoListForDiga()
	{
		// Yields zero, one or two copies, VGA first and then HD, depending on which pxn URIs are
		// non-empty.
		List<ResInfo> digaTranscodeResInfoList = new ArrayList<ResInfo>();

		// DLNA VGA
		if ((null != pxnVgaContentUri) && (!pxnVgaContentUri.equals("")))
		{
			// Starts from a full copy so format flags and pxn fields carry over. Only the fields
			// below are overridden.
			ResInfo vgaResInfo = new ResInfo(this);

			// The pxn bitrate is in kbps. For example, 2000 becomes 2000*1000/8 = 250000 bytes per
			// second.
			vgaResInfo.bitrate = bitrateKbpsToByte(getPxnVgaContentVideoBitrate()); // DiGaから取れるのはkbpsなので変換
			// Uses the VGA-specific duration when it is non-empty, else the source duration.
			vgaResInfo.duration = ((getPxnVgaContentDuration() != null) && (!getPxnVgaContentDuration().equals(""))) ? getPxnVgaContentDuration() : getDuration();
			vgaResInfo.cleartextSize = getPxnVgaContentCleartextSize();
			// Size is cleared because the source size describes the original stream, not this
			// transcode.
			vgaResInfo.size = null;
			vgaResInfo.resourceUrl  = getPxnVgaContentUri();
			// The VGA resolution is fixed rather than read from any attribute.
			vgaResInfo.resolution = new String("640x360");

			// pxn:VgaContentProtocolInfoからprotocolInfoをセット
			String [] protocolInfo = getPxnVgaContentProtocolInfo().split(":");
			vgaResInfo.protocol = protocolInfo[0];
			vgaResInfo.network = protocolInfo[1];
			vgaResInfo.contentFormat = Html.fromHtml(protocolInfo[2]).toString();
			vgaResInfo.resourceMimetype = DidlParseUtil.getMimeType(vgaResInfo.contentFormat); // Digaトランスコードコンテンツ用
			vgaResInfo.additionalInfo = Html.fromHtml(protocolInfo[3]).toString();
			vgaResInfo.pxnChapterList = getPxnChapterList();
			digaTranscodeResInfoList.add(vgaResInfo);
		}

		// DLNA HD
		if ((null != pxnHDContentUri) && (!pxnHDContentUri.equals("")))
		{
			// The HD copy has no duration override, so it keeps the source duration. Its
			// clear-text size is cleared as well.
			ResInfo hdResInfo = new ResInfo(this);

			hdResInfo.bitrate = bitrateKbpsToByte(getPxnHDContentVideoBitrate()); // DiGaから取れるのはkbpsなので変換
			hdResInfo.cleartextSize = null; // 無し
			hdResInfo.size = null;
			hdResInfo.resourceUrl  = getPxnHDContentUri();
			String hdResolusion = null;
			// A resolution=360 query value selects 640x360. Any other value, including the 0
			// returned when it is absent or unparsable, selects 1280x720.
			if (getResolutionFromUri(hdResInfo.resourceUrl) != 360) {
				hdResolusion = "1280x720";
			}
			else {
				hdResolusion = "640x360";
			}
			hdResInfo.resolution = new String(hdResolusion);

			// pxn:HDContentProtocolInfoからprotocolInfoをセット
			String [] protocolInfo = getPxnHDContentProtocolInfo().split(":");
			hdResInfo.protocol = protocolInfo[0];
			hdResInfo.network = protocolInfo[1];
			hdResInfo.contentFormat = Html.fromHtml(protocolInfo[2]).toString();
			hdResInfo.resourceMimetype = DidlParseUtil.getMimeType(hdResInfo.contentFormat); // Digaトランスコードコンテンツ用
			hdResInfo.additionalInfo = Html.fromHtml(protocolInfo[3]).toString();
			hdResInfo.pxnChapterList = getPxnChapterList();
			digaTranscodeResInfoList.add(hdResInfo);
		}
		return digaTranscodeResInfoList;
	}


	/**
	 * Kbpsをbyte/秒に変換する
	 *
	 * @param orgBitrate
	 * @return bitrate
	 */
	private Integer bitrateKbpsToByte(Integer orgBitrate)
	{
		// Kbps x 1000 / 8 で byte/秒 を算出する。
		Integer bitrate = null;
		if (orgBitrate != null) {
			// Returns null for null input, so a missing kbps value stays missing.
			bitrate = orgBitrate * 1000 / 8;
		}
		return bitrate;
	}

	private int getResolutionFromUri(String uri) {

		// Scans the URL-decoded text for a resolution=N pair and returns N. It returns 0 when the
		// text is empty, the key is missing, the value is empty or the value is not an integer.
		if ((uri == null) || (uri.equals(""))) {
			return 0;
		}

		try {
			uri = URLDecoder.decode(uri, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// NOP
		}

		// Splitting on & alone means the first segment still holds the path and ?. For example, in
		// x?a=1&resolution=360 only the second segment matches the key, giving 360.
		String[] squery = uri.split("&");
		for (String pval : squery) {
			String[] spval = pval.split("=");
			// The first resolution pair decides the result; later pairs are not examined.
			if (spval[0].equals("resolution")) {
				if ((spval.length > 1) && !spval[1].equals("")) {
					int res;
					try{
						res = Integer.parseInt(spval[1]);
					} catch(Exception ex) {
						return 0;
					}
					return res;
				}
				return 0;
			}
		}
		return 0;
	}


	/**
	 * 文字列をIntegerに変換する。変換できなければnullを返す。
	 *
	 * @param value
	 * @return
	 */
	private Integer integerValueOf(String value)
	{
		try
		{
			// A null or non-numeric value throws NumberFormatException, which is caught, so the
			// method returns null for both.
			return Integer.valueOf(value);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * 文字列をLongに変換する。変換できなければnullを返す。
	 *
	 * @param value
	 * @return
	 */
	private Long longValueOf(String value)
	{
		try
		{
			return Long.valueOf(value);
		}
		catch (Exception e)
		{
			return null;
		}
	}


	/**
	 * 指定された属性の値をNamedNodeMapから取得する
	 *
	 * @param attributeMap
	 * @param attribute
	 * @return
	 */
	private static String getValueOfAttr(NamedNodeMap attributeMap, String attribute)
	{
		// getNamedItem matches the full attribute name, so prefixed names such as
		// dlna:cleartextSize are looked up literally, prefix included.
		Node node = attributeMap.getNamedItem(attribute);
		if (node != null)
		{
			return node.getNodeValue();
		}
		return null;
	}

	/*
	 * for Parcelable
	 */


	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The write order is the contract that the Parcel constructor follows field by field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(additionalInfo);
		dest.writeValue(bitrate);
		dest.writeValue(bitsPerSample);
		dest.writeValue(cleartextSize);
		dest.writeValue(colorDepth);
		dest.writeString(contentFormat);
		dest.writeString(dlnaIfoFileURI);
		dest.writeString(duration);
		dest.writeString(network);
		dest.writeValue(nrAudioChannels);
		dest.writeString(protocol);
		dest.writeString(resolution);
		dest.writeString(resourceUrl);
		dest.writeString(resourceMimetype);
		dest.writeValue(sampleFrequency);
		dest.writeValue(size);

		// Each Boolean is unboxed into the shared one-slot array and written separately, matching
		// the six single reads on the other side.
		boolean[] vBooleans = {isAvailableConnectionStalling};
		dest.writeBooleanArray(vBooleans);
		vBooleans[0] = isSupportedByteSeek;
		dest.writeBooleanArray(vBooleans);
		vBooleans[0] = isSupportedTimeSeek;
		dest.writeBooleanArray(vBooleans);
		vBooleans[0] = isSupportedTransferModeStreaming;
		dest.writeBooleanArray(vBooleans);
		vBooleans[0] = isSupportedTransferModeInteractive;
		dest.writeBooleanArray(vBooleans);
		vBooleans[0] = isSupportedTransferModeBackground;
		dest.writeBooleanArray(vBooleans);

		dest.writeString(upnpClass);

		dest.writeString(pxnNaviList);
		dest.writeValue(pxnStreamPort);
		dest.writeString(pxnChapterList);
		dest.writeString(pxnResumePoint);
		dest.writeValue(pxnEasyTransfer);
		dest.writeString(pxnCopyCount);

		dest.writeValue(pxnVgaContentVideoBitrate);
		dest.writeString(pxnVgaContentProtocolInfo);
		dest.writeString(pxnVgaContentDuration);
		dest.writeValue(pxnVgaContentCleartextSize);
		dest.writeString(pxnVgaContentUri);

		dest.writeValue(pxnHDResCount);
		dest.writeValue(pxnHDContentVideoBitrate);
		dest.writeString(pxnHDContentProtocolInfo);
		dest.writeString(pxnHDContentUri);
		dest.writeValue(pxnMP4ContentVideoBitrate);

		dest.writeString(scanMethod);
		dest.writeString(allowedUse);
	}


	/*
	 * for Getter / Setter
	 */

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public Integer getBitrate() {
		return bitrate;
	}

	public Integer getBitsPerSample() {
		return bitsPerSample;
	}

	public Long getCleartextSize() {
		return cleartextSize;
	}

	public Integer getColorDepth() {
		return colorDepth;
	}

	public String getContentFormat() {
		return contentFormat;
	}

	public String getDlnaIfoFileURI() {
		return dlnaIfoFileURI;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getNetwork() {
		return network;
	}

	public Integer getNrAudioChannels() {
		return nrAudioChannels;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getResolution() {
		return resolution;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public String getResourceMimetype() {
		return resourceMimetype;
	}

	public Integer getSampleFrequency() {
		return sampleFrequency;
	}

	public Long getSize() {
		return size;
	}

	public Boolean getIsAvailableConnectionStalling() {
		return isAvailableConnectionStalling;
	}

	public Boolean getIsSupportedByteSeek() {
		return isSupportedByteSeek;
	}

	public Boolean getIsSupportedTimeSeek() {
		return isSupportedTimeSeek;
	}

	public Boolean getIsSupportedTransferModeStreaming() {
		return isSupportedTransferModeStreaming;
	}

	public Boolean getIsSupportedTransferModeInteractive() {
		return isSupportedTransferModeInteractive;
	}

	public Boolean getIsSupportedTransferModeBackground() {
		return isSupportedTransferModeBackground;
	}

	public String getUpnpClass() {
		return upnpClass;
	}


	public String getPxnNaviList() {
		return pxnNaviList;
	}

	public Integer getPxnStreamPort() {
		return pxnStreamPort;
	}

	public String getPxnChapterList() {
		return pxnChapterList;
	}

	public String getPxnResumePoint() {
		return pxnResumePoint;
	}

	public Integer getPxnEasyTransfer() {
		return pxnEasyTransfer;
	}

	public String getPxnCopyCount() {
		return pxnCopyCount;
	}

	public Integer getPxnVgaContentVideoBitrate() {
		return pxnVgaContentVideoBitrate;
	}

	public String getPxnVgaContentProtocolInfo() {
		return pxnVgaContentProtocolInfo;
	}

	public String getPxnVgaContentDuration() {
		return pxnVgaContentDuration;
	}

	public Long getPxnVgaContentCleartextSize() {
		return pxnVgaContentCleartextSize;
	}

	public String getPxnVgaContentUri() {
		return pxnVgaContentUri;
	}

	public Integer getPxnHDResCount() {
		return pxnHDResCount;
	}

	public Integer getPxnHDContentVideoBitrate() {
		return pxnHDContentVideoBitrate;
	}

	public String getPxnHDContentProtocolInfo() {
		return pxnHDContentProtocolInfo;
	}

	public String getPxnHDContentUri() {
		return pxnHDContentUri;
	}

	public Integer getPxnMP4ContentVideoBitrate() {
		return pxnMP4ContentVideoBitrate;
	}

	public String getScanMethod() {
		return scanMethod;
	}

	public String getAllowedUse() {
		return this.allowedUse;
	}

	/**
	 * Compares without regard to case, so INTERLACE and Interlace also return true. A missing
	 * scanMethod returns false.
	 */
	public Boolean isScanMethodInterlace() {
		if (null == scanMethod) {
			return false;
		}
		Boolean ret = false;
		if (0 == scanMethod.compareToIgnoreCase("interlace")) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 暗号化ファイルの場合、contentFormat と URL をループバックアドレスに置き換える
	 */
	public void changeLoopBackIP(){

		// Only the encrypted-data MIME type is rewritten. resourceMimetype must be non-null here,
		// because startsWith is called on it directly.
		if (!resourceMimetype.startsWith("application/x-dixim-encrypted-kddi-sdk-data")) {
			return;
		}

		this.contentFormat = DidlParseUtil.changeContentFormatToLoopBackIP(contentFormat);
		this.resourceUrl = DidlParseUtil.changeURLToLoopBackIP(resourceUrl);
	}
	/*
	 * for Suitable level
	 */

	private static final String BITRATE_UNIT = "Mbps";

	public void setBitrate(Integer bitrate)
	{
		this.bitrate = bitrate;
	}


	/**
	 * ビットレートMbps 値と単位付きで文字列として取得する
	 *
	 * @return ビットレートを文字列で取得
	 */
	public String getBitrateMbpsWithUnit() {
		// Returns null when getBitrateMbps gives -1 or any non-positive value. Otherwise it gives
		// one decimal, so 3.0 becomes 3.0Mbps.
		float getBitratedBps = getBitrateMbps();
		if (0 < getBitratedBps) {
			return String.format("%.1f" + BITRATE_UNIT, getBitratedBps);
		}
		return null;
	}

	/**
	 * ビットレートMbps を浮動小数点数値で取得する
	 *
	 * @return ビットレートを浮動小数点数値で取得 失敗時は-1を返す
	 */
	public float getBitrateMbps() {

		// Tries the bitrate first, then size over duration, then clear-text size over duration.
		// Any exception, such as from duration parsing, falls through to -1.
		try {
			// ビットレートから算出
			float bitrateMbps = 0;
			// For example, 393216 bytes per second gives 393216/1048576*8 = 3.0 Mbps.
			if (bitrate != null) {
				bitrateMbps = convertBytesToMBits(bitrate);
				if (0 < bitrateMbps)
				{
					return bitrateMbps;
				}
			}

			// ビットレートが得られない場合は総容量と再生時間から算出
			int durationSec = TimeUtil.getDurationMsec(duration) / 1000;
			if (0 < durationSec)
			{
				if (size != null){
					// For example, 450000000 bytes over 3600 seconds is about 3433.2 Mbit / 3600 ≈
					// 0.95 Mbps. size is preferred over cleartextSize when both are set.
					bitrateMbps = convertBytesToMBits(size) / durationSec;
				}
				else if (cleartextSize != null){
					bitrateMbps = convertBytesToMBits(cleartextSize) / durationSec;
				}
				if (0 < bitrateMbps){
					return bitrateMbps;
				}
			}
		}
		catch (Exception e)
		{
			// nothing to do.
		}

		// bitrate is not defined.
		return -1;
	}

	/**
	 * 総サイズをbyte値で取得する
	 *
	 * @return サイズをｂｙｔｅ値で取得
	 */
	public Long getTotalSize() {

		// Prefers size, then cleartextSize, and only then estimates from the duration and the byte
		// rate.
		Long machineSize = null;
		if (size != null) {
			machineSize = size;
		}
		else if (cleartextSize != null) {
			machineSize = cleartextSize;
		}
		if (machineSize != null) {
			return machineSize;
		}

		try
		{
			int durationSec = TimeUtil.getDurationMsec(duration) / 1000;
			if ((0 < durationSec) && (bitrate != null))
			{
				// The bitrate is in bytes per second, so the product is bytes. For example, 3600 s
				// * 393216 = 1415577600 bytes.
				return durationSec * bitrate.longValue();
			}
		}
		catch (Exception e)
		{
			// nothing to do.
		}
		return null;
	}

	private static final String SIZE_UNIT_ARY[] = {"Byte", "KB", "MB", "GB"};

	/**
	 * サイズ値＋単位を取得する
	 *
	 * @return size（単位つき文字列）
	 */
	public String getTotalSizeWithUnit() {
		Long totalSize = getTotalSize();
		if (totalSize != null)
		{
			try
			{
				// Finds the first unit for which the size is below 1024^(index+1), then divides by
				// 1024^index. For example, 1415577600 stops at GB and gives about 1.318.
				int index = 0;
				double convertedSize = 0.0f;
				for (index=0; index<SIZE_UNIT_ARY.length; index++)
				{
					if (totalSize < (Math.pow(1024.0, index+1)))
					{
						convertedSize = (totalSize / (Math.pow(1024.0, index)));
						break;
					}
				}
				// Formats with the default locale and one decimal, so the example above becomes
				// 1.3GB.
				return String.format("%.1f" + SIZE_UNIT_ARY[index], convertedSize);
			}
			catch (Exception e)
			{
				// nothing to do.
			}
		}
		return null;
	}


	/**
	 * ResInfoの品質レベルを取得する。
	 *
	 * @return ビットレート(Mbps)が QUALITY_LEVEL[i] 以下となる最初の i に対して i+1 を返す。<br>
	 *         ビットレートが算出不能な場合は0を返す。
	 *         QUALITY_LEVEL[]のいずれよりも高ければ QUALITY_LEVEL[].length+1を返す。
	 */
	public int getQualityLevel() {
		// -1 from getBitrateMbps means no rate could be derived, which maps to level 0.
		if (getBitrateMbps() < 0) {
			return 0;
		}

		// Thresholds are inclusive. For example, exactly 3.0 Mbps matches QUALITY_LEVEL[2] and
		// gives level 3, while 3.1 Mbps gives level 4.
		for (int i = 0; i < QUALITY_LEVEL.length; i++) {
			if (QUALITY_LEVEL[i] >= Float.valueOf(getBitrateMbps())) {
				return i + 1;
			}
		}

		return QUALITY_LEVEL.length + 1;
	}

	/**
	 * @return 品質レベルが 1..3 であれば true、それ以外は false を返す。
	 */
	public boolean isSuitableOutside() {
		// Levels 1 to 3 correspond to a derived rate of at most 3 Mbps.
		int level = getQualityLevel();
		if ((level == 1) || (level == 2) || (level == 3)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * @return 品質レベルが 4..6 であれば true、それ以外は false を返す。
	 */
	public boolean isSuitableInside() {
		// Levels 4 to 6 cover rates above 3 Mbps, including rates above 12 Mbps, which get level
		// 6.
		int level = getQualityLevel();
		if ((level == 4) || (level == 5) || (level == 6)) {
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * @return 品質レベルが 1..6 であれば true、それ以外は false を返す。
	 */
	public boolean isSuitableInsideNoRemote() {
		// True for every level except 0, that is, whenever any rate can be derived.
		int level = getQualityLevel();
		switch(level){
			case 4:
			case 5:
			case 6:
			case 1:
			case 2:
			case 3:
				return true;

			default :
				return false;
		}
	}

	/*
	 * for License
	 */

	public boolean isDRContents()
	{
		// When DLNA.ORG_PN is present, its value alone decides the result, and the ARIB key is not
		// consulted even if the first key does not match.
		String profile = DidlParseUtil.getValue(additionalInfo, "DLNA.ORG_PN");

		if (profile != null)
		{
			if (profile.equals("DTCP_MPEG_TS_JP_T") || profile.equals("DTCP_MPEG_TS_SD_JP_MPEG1_L2_T"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		// Reached only when no DLNA.ORG_PN key exists.
		profile = DidlParseUtil.getValue(additionalInfo, "ARIB.OR.JP_PN");
		if (profile != null)
		{
			if (profile.equals("MPEG_TTS_CP"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		return false;
	}

	public boolean isAVCContents()
	{
		// Unlike isDRContents, a non-matching DLNA.ORG_PN value falls through to the second key.
		String profile = DidlParseUtil.getValue(additionalInfo, "DLNA.ORG_PN");

		if (profile != null)
		{
			if (profile.equals("DTCP_AVC_TS_JP_AAC") || profile.equals("DTCP_AVC_TS_JP_AAC_T") || profile.equals("DTCP_AVC_TS_HD_60_AC3_T"))
			{
				return true;
			}
		}

		profile = DidlParseUtil.getValue(additionalInfo, "SONY.COM_PN");

		if (profile != null)
		{
			if(profile.equals("DTCP_AVC_TS_HD_60_AC3_T"))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * DLNAプロファイルが DTCP_AVC_TS_MP_HD_AAC_LTP_T で、変換済みかつ bitrate が 250000 以下かどうかを確認する。
	 */
	public boolean isConvertedLowResAvcTsMpHdAacLtpT()
	{
		String profile = DidlParseUtil.getValue(additionalInfo, "DLNA.ORG_PN");
		if (profile != null)
		{
			if (profile.equals("DTCP_AVC_TS_MP_HD_AAC_LTP_T"))
			{
				// 250000 bytes per second is about 1.91 Mbps by convertBytesToMBits. A null
				// bitrate fails the check.
				if (((DidlParseUtil.isConverted(additionalInfo))) && (bitrate != null) && (bitrate <= 250000))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return DIXIM.NET_PN が DTCP_AVC_TS_RA_AAC_T であれば true
	 */
	public boolean isDiximRaAacContents()
	{
		// Matches only the exact value; a missing key or any other value returns false.
		final String profile = DidlParseUtil.getValue(additionalInfo, "DIXIM.NET_PN");

		if( profile != null ){
			if( profile.equals( "DTCP_AVC_TS_RA_AAC_T") ){
				return true;
			}
		}
		return false;
	}

	/**
	 * @return DIXIM.NET_PN が DTCP_AVC_TS_MP_RA_AAC_T であれば true
	 */
	public boolean isDiximMpRaAacContents()
	{
		final String profile = DidlParseUtil.getValue(additionalInfo, "DIXIM.NET_PN");

		if( profile != null ){
			if( profile.equals("DTCP_AVC_TS_MP_RA_AAC_T") ){
				return true;
			}
		}
		return false;
	}

	/*
	 * for Option
	 */

	public boolean isConverted()
	{

		// Delegates to DidlParseUtil.isConverted, which reads the flags in additionalInfo.
		return DidlParseUtil.isConverted(additionalInfo);
	}

	/**
	 * Sonyプロファイル 且つ bitrate属性値無し の場合のみ、プロファイルから暫定bitrateを生成して返す。
	 * それ以外の場合は明示的なbitrate属性値またはnullがそのまま返る。
	 *
	 * @param bitrate
	 * @param additionInfo
	 * @return 生成値で無い場合は明示的なbitrate属性値、または不明を表すnull.
	 */
	private Integer getEstimatedBitrateIfNoBitrate(Integer bitrate, String additionInfo)
	{
		// A parsed bitrate always wins. Only its absence lets a profile name produce an estimate.
		if( bitrate != null ){
			return bitrate;
		}else{
			// Sonyプロファイルからの場合のみ、プロファイルのみから確定的なbitrate値を入れておく
			String profile = DidlParseUtil.getValue(additionInfo, "SONY.COM_PN");
			if( profile != null ){
				if( profile.equals("DTCP_AVC_TS_SD_30_JP_AAC_T") || profile.equals("DTCP_AVC_TS_BP_720p_30_AAC_T")){
					// 393216 bytes per second equals 3.0 Mbps by convertBytesToMBits. Both listed
					// profile names get that value.
					return 393216;
				}
			}
		}
		return null;
	}

	/**
	 * Sonyプロファイルで、且つresolution属性値が無い場合の、解像度値の暫定値生成処理。
	 *
	 * @param resolution
	 * @param additionInfo
	 * @return
	 */
	private String getEstimatedResolutionIfNoResolution(String resolution, String additionInfo)
	{
		// Each listed profile name maps to one fixed resolution. Any other profile, or no profile,
		// leaves the resolution null.
		final String resValue;
		if( resolution != null ){
			return resolution;
		}else{
			// Sonyプロファイルからの場合のみ、プロファイルのみから確定的なresolution値を入れておく
			final String profile = DidlParseUtil.getValue(additionInfo, "SONY.COM_PN");
			if( profile != null ){
				if( profile.equals("DTCP_AVC_TS_SD_30_JP_AAC_T") ){
					resValue = "720x480";
				}else if( profile.equals("DTCP_AVC_TS_BP_720p_30_AAC_T") ){
					resValue = "1280x720";
				}else{
					resValue = null;
				}
			}else{
				resValue = null;
			}
		}
		return resValue;
	}

	public boolean isLocalWMVContent() {
		// Requires a file URL first. Then either a DLNA.ORG_PN value starting with WMV or the WMV
		// MIME type qualifies.
		if (!isLocalContentsRes()) {
			return false;
		}
		if (getAdditionalInfo() != null) {
			String profile = DidlParseUtil.getValue(getAdditionalInfo(), "DLNA.ORG_PN");
			if ((profile != null) && (profile.startsWith("WMV"))) {
				return true;
			}
		}
		// The MIME type is checked only when the profile test did not already return true.
		if (getResourceMimetype() != null) {
			return (getResourceMimetype().equals("video/x-ms-wmv"));
		}

		return false;
	}

	/**
	 * Parses the URL with java.net.URL. A malformed URL is logged and treated as not local.
	 */
	public boolean isLocalContentsRes() {
		if (getResourceUrl() == null) {
			return false;
		}
		URL u = null;
		try {
			u = new URL(getResourceUrl());
		} catch (MalformedURLException e) {
			Log.i(ResInfo.class.getSimpleName(), "isLocalContentsRes:MalformedURLException");
			return false;
		}

		// startsWith also accepts any scheme that merely begins with file.
		if (u.getProtocol() != null) {
			return u.getProtocol().startsWith("file");
		}

		return false;
	}

	/**
	 * Both instances must have a resolution and a bitrate; otherwise the result is false, even
	 * when both sides lack the same values.
	 */
	public boolean equalResolutionAndBitrate(ResInfo res) {
		if (res == null) {
			return false;
		}
		if ((res.resolution == null) || (res.bitrate == null)) {
			return false;
		}
		if ((this.resolution == null) || (this.bitrate == null)) {
			return false;
		}

		// The resolution is compared as text, so 1280x720 and 1280X720 differ.
		if ((this.resolution.equals(res.resolution)) && (this.bitrate.intValue() == res.bitrate.intValue())) {
			return true;
		}

		return false;
	}

	/**
	 * Tests presence only, so even an empty value counts if DidlParseUtil.getValue returns it
	 * non-null.
	 */
	public boolean existDiximNetPn() {

		String profile = DidlParseUtil.getValue(additionalInfo, "DIXIM.NET_PN");
		if (profile != null) {
			return true;
		}

		return false;
	}

	public boolean existDlpaJpPn() {

		String profile = DidlParseUtil.getValue(additionalInfo, "DLPA.JP_PN");
		if (profile != null) {
			return true;
		}

		return false;
	}

	/**
	 * A null pn never matches, because equals is called on the found profile.
	 */
	public boolean isDlpaJpPnContents(String pn) {

		String profile = DidlParseUtil.getValue(additionalInfo, "DLPA.JP_PN");
		if ((profile != null) && (profile.equals(pn))) {
			return true;
		}

		return false;
	}

	public boolean isValidDtcp1RaPort() {
		// The port is read from contentFormat, not additionalInfo, and must parse as an integer
		// from 0 to 65535 inclusive.
		String contentFormat_rtp_port = DidlParseUtil.getValue(contentFormat, "DTCP1RAPORT");
		if (contentFormat_rtp_port == null) {
			return false;
		}
		Integer port = integerValueOf(contentFormat_rtp_port);
		if (port == null) {
			return false;
		} else if ((port < 0) || (65535 < port)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isSecureContentsMimeType() {
		if (resourceMimetype == null) {
			return false;
		}
		// Prefix checks, so MIME types with parameters after the base type still match.
		if (resourceMimetype.startsWith("application/x-dtcp1")) {
			return true;
		}
		if (resourceMimetype.startsWith("application/x-dixim-encrypted-kddi-sdk-data")) {
			return true;
		}
		return false;
	}

	/**
	 *
	 * @return 暗号化ファイルのMIMEタイプかどうか
	 */
	public boolean hasLocalCommonMimeType()
	{
		String originalString = resourceMimetype;
		if(null == originalString){
			return false;
		}

		// Uses contains rather than startsWith, so any encrypted-data subtype with this text
		// anywhere matches.
		if(originalString.contains("application/x-dixim-encrypted")){
			return true;
		}else{
			return false;
		}
	}

	public boolean isDiximAvcTsRaAacContents() {

		String profile = DidlParseUtil.getValue(additionalInfo, "DIXIM.NET_PN");

		// Differs from isDiximRaAacContents only in lacking the DTCP_ prefix in the expected
		// value.
		if ((profile != null) && profile.equals("AVC_TS_RA_AAC_T")) {
			return true;
		}

		return false;
	}

	/**
	 * DLNAプロファイルが DTCP_AVC_TS_MP_HD_AAC_LTP_T で、変換済みかつ bitrate が正であれば true を返す。
	 */
	public boolean isRegardedAsNeoConvertedRes() {
		// Same profile and conversion tests as isConvertedLowResAvcTsMpHdAacLtpT, but any positive
		// bitrate qualifies, with no upper limit.
		final String esgProfileName = "DTCP_AVC_TS_MP_HD_AAC_LTP_T";
		final String dlnaProfile = DidlParseUtil.getValue(getAdditionalInfo(), "DLNA.ORG_PN");
		if( dlnaProfile == null ){
			return false;
		}

		if( dlnaProfile.isEmpty() ){
			return false;
		}

		if (!dlnaProfile.equals(esgProfileName)) {
			return false;
		}

		if (!isConverted()) {
			return false;
		}

		// A null or zero bitrate makes the result false even when the profile and conversion flag
		// match.
		if ((getBitrate() != null) && (getBitrate().intValue() > 0)) {
			return true;
		}

		return false;
	}

	/*
	 * private method
	 */

	private float convertBytesToMBits(long bytes) {
		// Uses binary megabits, dividing by 1024*1024. For example, 1000000 bytes gives about
		// 7.63.
		return (bytes / 1024f / 1024f * 8);
	}

}
