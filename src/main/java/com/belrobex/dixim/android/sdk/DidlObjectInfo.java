/*
 * Carries the metadata of one media object from a DIDL-Lite listing and can move it between
 * Android components as a Parcelable. Most values are plain fields set once through the large
 * constructor or through setters, but the long description and the channel number can also be
 * pulled on demand from the stored DIDL XML. Those lookups parse didlXml on every call and read
 * only the item element whose id attribute equals objectId, so both fields must be set for them to
 * find anything. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is the container for upnp object informations
 *
 */
public class DidlObjectInfo implements Parcelable {

	/**
	 * Android uses this to rebuild instances from a Parcel; it hands the Parcel to the protected
	 * constructor, which reads the fields in writeToParcel's order.
	 */
	public static final Parcelable.Creator<DidlObjectInfo> CREATOR = new Parcelable.Creator<DidlObjectInfo>() {
		public DidlObjectInfo createFromParcel(Parcel in) {
			return new DidlObjectInfo(in);
		}

		public DidlObjectInfo[] newArray(int size) {
			return new DidlObjectInfo[size];
		}
	};

	private String album;
	private String artist;
	private String upnpClass;
	private String channelName;
	private String contentFormat;
	private String creator;
	private String date;
	private String description;
	private String udn;
	private String didlXml;
	private String duration;
	private String genre;
	/**
	 * Boxed, but writeToParcel passes it to writeInt, so it must be non-null before the object is
	 * parcelled; an instance read back from a Parcel always holds a value.
	 */
	private Integer indexObjectInContainer;
	private Integer indexInXml;
	private String objectId;
	private String containerId;
	private String thumbnailMimetype;
	private String thumbnailUrl;
	private String title;
	private String aribObjectType;
	/**
	 * No setter exists; the public constructor takes a primitive, so it is never null through that
	 * path.
	 */
	private Boolean restricted = false;
	private boolean dtcpRes = false;
	private int parentalRate;
	private String longDescription;
	/**
	 * Zero means no number was supplied, which makes getUpnpChannelNr fall back to the DIDL XML.
	 */
	private int channelNr = 0;
	private boolean isSmartTVBox;
	private boolean isRemote;
	private boolean isLiveMode;
	private String jlabsResumePoint;

	/**
	 * Reads values in exactly the order writeToParcel writes them, starting with udn and
	 * containerId rather than the constructor's order; adding or moving a field on one side
	 * without the other shifts every later value into the wrong field.
	 */
	protected DidlObjectInfo(Parcel in) {
		this.udn = in.readString();
		this.containerId = in.readString();
		this.album = in.readString();
		this.artist = in.readString();
		this.upnpClass = in.readString();
		this.channelName = in.readString();
		this.contentFormat = in.readString();
		this.creator = in.readString();
		this.date = in.readString();
		this.description = in.readString();
		this.didlXml = in.readString();
		this.duration = in.readString();
		this.genre = in.readString();
		this.indexObjectInContainer = in.readInt();
		this.indexInXml = in.readInt();
		this.objectId = in.readString();
		this.thumbnailMimetype = in.readString();
		this.thumbnailUrl = in.readString();
		this.title = in.readString();
		this.aribObjectType = in.readString();
		// Each boolean was written as a one-element array, and readBooleanArray needs a target of
		// the same length, so this single-slot array is reused for every flag read.
		boolean[] bArray = { false };
		in.readBooleanArray(bArray);
		this.restricted = bArray[0];
		bArray[0] = false;
		in.readBooleanArray(bArray);
		this.dtcpRes = bArray[0];
		bArray[0] = false;
		this.parentalRate = in.readInt();
		this.longDescription = in.readString();
		this.channelNr = in.readInt();
		bArray[0] = false;
		in.readBooleanArray(bArray);
		this.isSmartTVBox = bArray[0];
		bArray[0] = false;
		in.readBooleanArray(bArray);
		this.isRemote = bArray[0];
		bArray[0] = false;
		in.readBooleanArray(bArray);
		this.isLiveMode = bArray[0];
		this.jlabsResumePoint = in.readString();
	}

	/**
	 * Assigns each argument unchanged; the parameter order differs from the Parcel order, so
	 * callers must match by position carefully.
	 */
	public DidlObjectInfo(String udn, String didlXml, Integer indexObjectInContainer, Integer indexInXml, String album,
			String artist, String upnpClass, String channelName, String contentFormat,
			String creator, String date, String description, String longDescription, String duration, String genre,
			String objectId, String containerId, String thumbnailMimetype, String thumbnailUrl, String title,
			String aribObjectType, boolean restricted, boolean dtcpRes, int parentalRate, int channelNr,
			boolean isSmartTVBox, boolean isRemote, boolean isLiveMode, String jlabsResumePoint) {
		this.album = album;
		this.artist = artist;
		this.upnpClass = upnpClass;
		this.channelName = channelName;
		this.contentFormat = contentFormat;
		this.creator = creator;
		this.date = date;
		this.description = description;
		this.udn = udn;
		this.didlXml = didlXml;
		this.duration = duration;
		this.genre = genre;
		this.indexObjectInContainer = indexObjectInContainer;
		this.indexInXml = indexInXml;
		this.objectId = objectId;
		this.containerId = containerId;
		this.thumbnailMimetype = thumbnailMimetype;
		this.thumbnailUrl = thumbnailUrl;
		this.title = title;
		this.aribObjectType = aribObjectType;
		this.restricted = restricted;
		this.dtcpRes = dtcpRes;
		this.parentalRate = parentalRate;
		this.longDescription = longDescription;
		this.channelNr = channelNr;
		this.isSmartTVBox = isSmartTVBox;
		this.isRemote = isRemote;
		this.isLiveMode = isLiveMode;
		this.jlabsResumePoint = jlabsResumePoint;
	}

	/**
	 * Drops everything from the first semicolon, so "video/mpeg;x=1" gives "video/mpeg"; a value
	 * without a semicolon is returned as is, and null gives null.
	 */
	private String getMimeType(String contentFormat) {
		if (contentFormat == null) {
			return null;
		}
		if (contentFormat.indexOf(';') == -1) {
			return contentFormat;
		} else {
			return contentFormat.substring(0, contentFormat.indexOf(';'));
		}
	}

	/**
	 * Always returns 0
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes this object to a Parcel
	 */
	public void writeToParcel(Parcel out, int flags) {
		// The order of these writes is the wire format read back by the Parcel constructor; keep
		// both lists in step.
		out.writeString(this.udn);
		out.writeString(this.containerId);
		out.writeString(this.album);
		out.writeString(this.artist);
		out.writeString(this.upnpClass);
		out.writeString(this.channelName);
		out.writeString(this.contentFormat);
		out.writeString(this.creator);
		out.writeString(this.date);
		out.writeString(this.description);
		out.writeString(this.didlXml);
		out.writeString(this.duration);
		out.writeString(this.genre);
		out.writeInt(this.indexObjectInContainer);
		out.writeInt(this.indexInXml);
		out.writeString(this.objectId);
		out.writeString(this.thumbnailMimetype);
		out.writeString(this.thumbnailUrl);
		out.writeString(this.title);
		out.writeString(this.aribObjectType);
		// Written as one-element arrays to match the one-slot array the Parcel constructor reads
		// them into.
		out.writeBooleanArray(new boolean[] { this.restricted });
		out.writeBooleanArray(new boolean[] { this.dtcpRes });
		out.writeInt(this.parentalRate);
		out.writeString(this.longDescription);
		out.writeInt(this.channelNr);
		out.writeBooleanArray(new boolean[] { this.isSmartTVBox });
		out.writeBooleanArray(new boolean[] { this.isRemote });
		out.writeBooleanArray(new boolean[] { this.isLiveMode });
		out.writeString(this.jlabsResumePoint);
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getUpnpClass() {
		return upnpClass;
	}

	public void setUpnpClass(String upnpClass) {
		this.upnpClass = upnpClass;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getContentFormat() {
		return contentFormat;
	}

	public void setContentFormat(String contentFormat) {
		this.contentFormat = contentFormat;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Never returns null: a null description becomes "", and a long description from the XML is
	 * appended after a blank line only when the short one is non-empty. For example, description
	 * "A" with long text "B" gives "A\n\nB", while a null description with no long text gives "".
	 */
	public String getDetailedDescription() {
		String allDescriptions = this.description;
		String longDescr = getLongDescription(this.objectId, this.didlXml);
		if (allDescriptions == null)
			allDescriptions = "";
		if (longDescr != null) {
			if (!allDescriptions.equals("")) {
				allDescriptions += "\n\n";
			}
			allDescriptions += longDescr;
		}
		return allDescriptions;
	}

	/**
	 * Only a positive stored number is trusted; zero or a negative value triggers a fresh parse of
	 * didlXml, which yields 0 when nothing usable is found.
	 */
	public int getUpnpChannelNr() {
		if (this.channelNr > 0)
			return this.channelNr;

		return getChannelNr(this.objectId, this.didlXml);
	}

	public boolean isSmartTVBox() {
		return this.isSmartTVBox;
	}

	public boolean isRemote() {
		return this.isRemote;
	}

	public boolean isLiveMode() {
		return this.isLiveMode;
	}

	public String getUdn() {
		return udn;
	}

	public void setUdn(String udn) {
		this.udn = udn;
	}

	public String getDidlXml() {
		return didlXml;
	}

	public void setDidlXml(String didlXml) {
		this.didlXml = didlXml;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public Integer getIndexObjectInContainer() {
		return indexObjectInContainer;
	}

	public void setIndexObjectInContainer(Integer indexObjectInContainer) {
		this.indexObjectInContainer = indexObjectInContainer;
	}

	public Integer getIndexInXml() {
		return indexInXml;
	}

	public void setIndexInXml(Integer indexInXml) {
		this.indexInXml = indexInXml;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getThumbnailMimetype() {
		return thumbnailMimetype;
	}

	public void setThumbnailMimetype(String thumbnailMimetype) {
		this.thumbnailMimetype = thumbnailMimetype;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAribObjectType() {
		return aribObjectType;
	}

	public void setAribObjectType(String aribObjectType) {
		this.aribObjectType = aribObjectType;
	}

	/**
	 * Prefix match, so any more specific class such as "object.container.album" also counts; a
	 * null class is never a container. The three item checks below follow the same rule.
	 */
	public boolean isContainer() {
		if (getUpnpClass() == null) {
			return false;
		}
		return getUpnpClass().startsWith("object.container");
	}

	public boolean isVideoItem() {
		if (getUpnpClass() == null) {
			return false;
		}
		return getUpnpClass().startsWith("object.item.videoItem");
	}

	public boolean isAudioItem() {
		if (getUpnpClass() == null) {
			return false;
		}
		return getUpnpClass().startsWith("object.item.audioItem");
	}

	public boolean isImageItem() {
		if (getUpnpClass() == null) {
			return false;
		}
		return getUpnpClass().startsWith("object.item.imageItem");
	}

	/**
	 * Derived from the content format each call rather than stored, so it follows setContentFormat
	 * immediately.
	 */
	public String getMimeType() {
		return getMimeType(getContentFormat());
	}

	public boolean isRestricted() {
		return restricted;
	}

	public boolean hasDtcpRes() {
		return dtcpRes;
	}

	public int getParetalRate() {
		return parentalRate;
	}

	public String getJlabsResumePoint() {
		return jlabsResumePoint;
	}

	/**
	 * Uses only the first upnp:channelNr value of the matching item. Text "12" yields 12; text
	 * that is not an integer is caught, its stack trace printed, and 0 returned, the same as for a
	 * missing id, missing XML or no match.
	 */
	private int getChannelNr(String id, String didlXml) {
		if ((id == null) || (didlXml == null)) {
			return 0;
		}

		ArrayList<String> chList = searchXmlDidlObjectItem(id, "upnp:channelNr", didlXml);
		if (chList.size() > 0) {
			String obj = chList.get(0);
			try {
				return Integer.parseInt(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Joins every upnp:longDescription of the item with blank lines, then appends the joined
	 * arib:longDescription values after one more blank line. Returns null only when neither kind
	 * is found; with upnp texts "A" and "B" and arib text "C" the result is "A\n\nB\n\nC".
	 */
	private String getLongDescription(String id, String didlXml) {
		String res = null;
		if (id != null) {
			ArrayList<String> descList = searchXmlDidlObjectItem(id, "upnp:longDescription", didlXml);
			if (descList.size() > 0) {
				res = descList.get(0);
				for (int i = 1; i < descList.size(); i++) {
					res += "\n\n";
					res += descList.get(i);
				}
			}
		}

		String aribLongDescription = getAribLongDescription(id, didlXml);
		if (aribLongDescription != null) {
			if (res == null)
				res = "";
			else
				res += "\n\n";

			res += aribLongDescription;
		}

		return res;
	}

	/**
	 * Same joining rule as the upnp part of getLongDescription, restricted to
	 * arib:longDescription; null when the id is null or no such element exists.
	 */
	private String getAribLongDescription(String id, String didlXml) {
		String ret = null;

		if (id != null) {
			ArrayList<String> descList = searchXmlDidlObjectItem(id, "arib:longDescription", didlXml);
			if (descList.size() > 0) {
				ret = descList.get(0);
				for (int i = 1; i < descList.size(); i++) {
					ret += "\n\n";
					ret += descList.get(i);
				}
			}
		}

		return ret;
	}

	/**
	 * Always returns a list, never null; it is empty when didlXml is null, when parsing fails for
	 * any reason, or when no item matches.
	 */
	private static ArrayList<String> searchXmlDidlObjectItem(String id, String searchTerm, String didlXml) {

		ArrayList<String> ret = new ArrayList<String>();
		if (didlXml == null) {
			return ret;
		}
		Document dom = null;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			try {
				// Parsers that do not know this feature throw here, and the exception is ignored
				// so parsing still proceeds; the entity resolver set below then answers any
				// external entity with empty content instead of fetching it.
				documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
			}
			documentBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Any configuration, parse or I/O failure leaves dom null, which the check below turns
			// into an empty result.
			dom = builder.parse(new ByteArrayInputStream(didlXml.getBytes("UTF-8")));
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
		}

		if (dom != null) {
			try {
				Element root = dom.getDocumentElement();

				// Iterate through didl:item nodes
				NodeList items = root.getElementsByTagName("item");
				// The factory is not namespace-aware by default, so getElementsByTagName matches
				// the literal tag text: "item" finds only unprefixed item elements and the search
				// term must carry the same prefix used in the XML, such as "upnp:channelNr".
				for (int i = 0; i < items.getLength(); i++) {
					Element item = (Element) items.item(i);
					// An item without an id attribute, or a matching tag with no child node,
					// throws NullPointerException; the catch below then stops the whole scan but
					// keeps values already collected.
					String thisId = item.getAttributes().getNamedItem("id").getNodeValue();
					if (thisId.equals(id)) {
						NodeList tags = item.getElementsByTagName(searchTerm);
						for (int j = 0; j < tags.getLength(); j++) {
							Element tag = (Element) tags.item(j);
							String content = tag.getFirstChild().getNodeValue();
							// The first child's value is null when it is not a text-like node, for
							// example a nested element, and such tags are skipped.
							if (content != null) {
								ret.add(content);
							}
						}
					}
				}
			} catch (NullPointerException e) {
			}
		}

		// Values appear in document order, which the joining code in getLongDescription and
		// getAribLongDescription keeps.
		return ret;
	}

}
