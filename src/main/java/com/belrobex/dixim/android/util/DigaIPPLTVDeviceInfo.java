package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Capability info read from vli-prefixed device XML elements. It is Parcelable so it can pass
 * between Android components.
 */
public class DigaIPPLTVDeviceInfo implements Parcelable {
	public static final int MODE_NOMAL_SRS = 0;
	public static final int MODE_IPPLTV = 1;
	
	private boolean isIPPLTVList = false;
	private String version;
	private String recMode;
	private String cap;

	/**
	 * Constructor. 
	 */
	protected DigaIPPLTVDeviceInfo(Parcel in) {
		// The flag travels as a one-element boolean array. Reader and writer must keep the same
		// field order: flag, version, recMode, cap.
		boolean[] isBool = new boolean[1];
		in.readBooleanArray(isBool);
		this.isIPPLTVList = isBool[0];
		this.version = in.readString();
		this.recMode = in.readString();
		this.cap = in.readString();
	}

	/**
	 * Constructor. 
	 */
	public DigaIPPLTVDeviceInfo(
			final boolean isIPPLTVList,
			final String	version,
			final String	recMode,
			final String	cap) {
		this.isIPPLTVList = isIPPLTVList;
		this.version = version;
		this.recMode = recMode;
		this.cap = cap;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		boolean[] isBool = { this.isIPPLTVList };
		out.writeBooleanArray(isBool);
		out.writeString(this.version);
		out.writeString(this.recMode);
		out.writeString(this.cap);
	}
	
	/**
	 * Get array of recording mode.
	 * 
	 * @return Array of recording mode.
	 */
	public String[] getRecModeArray() {
		// Returns null when the mode is not supported, which is distinct from the default array
		// below.
		if (!isSupportedIPPLTV()) {
			return null;
		}

		if (null != this.recMode) {
			String dev[] = this.recMode.split(","); 
            if (dev.length > 0) {
            	return dev;
            }
		}
		
		// Fallback when recMode is null. String.split never returns an empty array for a non-null
		// receiver, so the length check does not cause this path.
		return new String[] {"MS"};
	}

	/**
	 * Check recording mode.
	 * 
	 * @return true: Recording mode version. false: It is not a version of the recording mode.
	 */
	private boolean isIPPLTVModeVersion(
			final String version) {
		if (version == null)
			return false;
		
		// Only the first prefix occurrence is stripped. For example, "IPPLTV-1.2" becomes "1.2",
		// which parses as 1.2 and counts as supported.
		String sVersion = version.replaceFirst("IPPLTV-", "");
		
		try {
			float fVersion = Float.parseFloat(sVersion);
			// Versions below 1.0, and text that does not parse as a number, both mean unsupported.
			if (1.0 <= fVersion)
				return true;
		} catch (NumberFormatException e) {}
		
		return false;
	}
	
	/**
	 * Get IPPLTV mode.
	 * 
	 * @return IPPLTV mode.
	 *         MODE_IPPLTV:recording mode
	 *         MODE_NOMAL_SRS:normal SRS
	 */
	public int getModeIPPLTV() {
		// Both conditions are required: the list element must be present and the version must be
		// at least 1.0.
		if(this.isIPPLTVList && isIPPLTVModeVersion(this.version)){
			return MODE_IPPLTV;
		}

		return MODE_NOMAL_SRS;
	}
	
	/**
	 * Check whether recording mode it corresponds or not.
	 * 
	 * @return true: Corresponding to recording mode.
	 *         false: Not corresponding to the recording mode.
	 */
	public boolean isSupportedIPPLTV() {
		return getModeIPPLTV() == MODE_IPPLTV;
	}
	
	/**
	 * Get the type that is used into recording mode.
	 * 
	 * @return Type.
	 *         -1:Recording mode not supported
	 *         0:During broadcasting/When disabling pause
	 *         1:When enabling pause
	 */
	public int getTypeIPPLTV() {
		if (!isSupportedIPPLTV()) {
			return -1;
		}
		
		// Only the exact value "REC_PAUSE" gives type 1; any other cap value, including null,
		// gives 0.
		if(null != cap && cap.equals("REC_PAUSE")) {
			return 1;
		}

		return 0;
	}

	/**
	 * Generate an instance from XML structure.
	 * 
	 * @param	xml	XML structure.
	 * @return	Instance.The null is set when the meaning is not extracted from XML. 
	 */
	public static DigaIPPLTVDeviceInfo create(String xml) {
		if(null == xml){
			Log.e(DigaIPPLTVDeviceInfo.class.getSimpleName(), "xml = " +xml);

			return null;
		}

		XmlPullParserFactory xmlFac;
		XmlPullParser xmlParser = null;

		try {
			xmlFac = XmlPullParserFactory.newInstance();
			// Namespace awareness is needed so that getPrefix reports "vli".
			xmlFac.setNamespaceAware(true);
			xmlParser = xmlFac.newPullParser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();

			return null;
		}

		// XML of the character string is analyzed. 
		try {
			xmlParser.setInput(new StringReader(xml));
		} catch (XmlPullParserException e) {
			Log.e("DigaIPPLTVDeviceInfo", "XmlPullParserException.");
			return null;
		}

		boolean isIPPLTVList = false;
		String version = null;
		String recMode      = null;
		String cap     = null;

		try {

			parse:
			for (int evtint = xmlParser.getEventType();
					evtint != XmlPullParser.END_DOCUMENT; evtint = xmlParser
							.next()) {
				switch (evtint) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Tags without the vli prefix are ignored, even when their local names match.
					if (xmlParser.getPrefix() != null && xmlParser.getPrefix().equals("vli")) {
						String tag_name = xmlParser.getName();
						if(tag_name != null){
							if(tag_name.equals("X_IPPLTV_LIST")){
								isIPPLTVList = true;
							}else if(tag_name.equals("X_IPPLTV_VERSION")){
								// next() advances to the element's content. If that content is
								// empty or not text, the field stays null, and the event just read
								// is skipped by the loop's own next().
								if (xmlParser.next() == XmlPullParser.TEXT) {
									version = xmlParser.getText();
								}
							}else if(tag_name.equals("X_IPPLTV_RECMODE")){
								if (xmlParser.next() == XmlPullParser.TEXT) {
									recMode = xmlParser.getText();
								}
							}else if(tag_name.equals("X_IPPLTV_CAP")){
								if (xmlParser.next() == XmlPullParser.TEXT) {
									cap = xmlParser.getText();
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// With no prefix this concatenates the literal "null:", so the match never
					// fires and parsing simply continues to the end of the document.
					if((xmlParser.getPrefix() + ":" + xmlParser.getName()).equals("vli:X_IPPLTV_LIST")){
						break parse;
					}
					break;
				default:
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DigaIPPLTVDeviceInfo", "XmlPullParser Exception.");
			return null;
		}

		// Version is the only required field. Without it no instance is built, even if the list
		// element was present.
		if(version == null){
			return null;
		}

		DeveloperOption.DebugLog("DigaIPPLTVDeviceInfo", "version=" + version + ", recMode=" + recMode +", cap=" + cap );
		return new DigaIPPLTVDeviceInfo(isIPPLTVList, version, recMode, cap);
	}

	/**
	 * Required by Parcelable; it rebuilds instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<DigaIPPLTVDeviceInfo> CREATOR = new Creator<DigaIPPLTVDeviceInfo>() {

		@Override
		public DigaIPPLTVDeviceInfo[] newArray(int size) {
			return new DigaIPPLTVDeviceInfo[size];
		}

		@Override
		public DigaIPPLTVDeviceInfo createFromParcel(Parcel in) {
			return new DigaIPPLTVDeviceInfo(in);
		}
	};	
}
