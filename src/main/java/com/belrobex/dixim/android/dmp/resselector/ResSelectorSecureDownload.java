/*
 * Accepts resources that the DIDL parser marks as secure download, that are not the
 * DTCP_MPEG_TS_JP_T profile, that match a known profile, and that pass SecureDownloadFilter.
 * Accepted resources are then sorted by a fixed numeric priority, smallest first. Priority comes
 * from a chain of profile-name lookups in the resource's additional info: vendor keys are checked
 * first and DLNA.ORG_PN last. The COMPARE_* constants are the comparator results that subclasses
 * use when sorting on other criteria.
 */
package com.belrobex.dixim.android.dmp.resselector;

import com.belrobex.dixim.android.dmp.resselector.customize.SecureDownloadFilter;
import com.belrobex.dixim.android.util.DidlParseUtil;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class ResSelectorSecureDownload extends ResSelector {
	/**
	 * Comparator results: negative keeps the first argument ahead, zero is a tie, and positive
	 * puts the second argument ahead.
	 */
	protected static final int COMPARE_HOLD = -1;
	protected static final int COMPARE_HOLD_EQUAL = 0;
	protected static final int COMPARE_REVERSE = 1;
	
	/**
	 * Keys looked up in the additional-info string. The DTCP_* values below are profile names
	 * compared against those keys' values.
	 */
	public static final String	TOSHIBA_CO_JP_PN = "TOSHIBA.CO.JP_PN";
	public static final String PIXELA_CO_JP_PN = "PIXELA.CO.JP_PN";
	public static final String DIXIM_NET_PN = "DIXIM.NET_PN";
	public static final String DLPA_JP_PN = "DLPA.JP_PN";
	public static final String DTV_MVP_PN = "DTV_MVP_PN";
	
	public static final String DTCP_MPEG_TS_JP_T = "DTCP_MPEG_TS_JP_T";
	public static final String DTCP_AVC_TS_BL_L3_SD_AAC_MULT5_T = "DTCP_AVC_TS_BL_L3_SD_AAC_MULT5_T";
	public static final String DTCP_AVC_TS_RA_AAC_T = "DTCP_AVC_TS_RA_AAC_T";
	public static final String DTCP_AVC_TS_SQ_AAC_T = "DTCP_AVC_TS_SQ_AAC_T";
	public static final String DTCP_AVC_TS_DC_AAC_T = "DTCP_AVC_TS_DC_AAC_T";
	public static final String DTCP_AVC_TS_MP_SD_360P_AAC_T = "DTCP_AVC_TS_MP_SD_360P_AAC_T";
	public static final String DTCP_AVC_TS_MP_SD_AAC_T = "DTCP_AVC_TS_MP_SD_AAC_T";
	public static final String DTCP_AVC_TS_HP_SD_AAC_T = "DTCP_AVC_TS_HP_SD_AAC_T";
	public static final String DTCP_AVC_TS_MP_HD_720P_AAC_T = "DTCP_AVC_TS_MP_HD_720P_AAC_T";
	public static final String DTCP_AVC_TS_MP_HD_AAC_T = "DTCP_AVC_TS_MP_HD_AAC_T";
	public static final String DTCP_AVC_TS_HP_HD_AAC_T = "DTCP_AVC_TS_HP_HD_AAC_T";
	
	public static final String DTCP_AVC_TS_DTV_SD_AAC_T = "DTCP_AVC_TS_DTV_SD_AAC_T";
	public static final String DTCP_AVC_TS_BL_CIF30_AAC_MULT5_T = "DTCP_AVC_TS_BL_CIF30_AAC_MULT5_T";
	public static final String DTCP_AVC_TS_MP_SD_AAC_LTP_T = "DTCP_AVC_TS_MP_SD_AAC_LTP_T";
	public static final String DTCP_AVC_TS_MP_HD_AAC_LTP_T = "DTCP_AVC_TS_MP_HD_AAC_LTP_T";

	
	/**
	 * Returns true as soon as one entry passes the single-entry check, and false for a null or
	 * empty list.
	 */
	public static boolean isSecureDownloadItem(List<ResInfo> infoList){
		boolean ret = false;
		
		if(infoList != null){
			for(int i = 0; i < infoList.size(); i++){
				if(isSecureDownloadItem(infoList.get(i))){
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
	
	public static boolean isSecureDownloadItem(ResInfo info){
		boolean ret = false;
		
		if(info != null){
			if(DidlParseUtil.isSecureDownloadItem(info.getAdditionalInfo())){
				// DTCP_MPEG_TS_JP_T entries are never accepted by this rule.
				if(false == isDRItem(info.getAdditionalInfo())){
					
					int pri = getPriority(info.getAdditionalInfo());
					// getPriority returns 300 only when no vendor key matches and DLNA.ORG_PN is
					// absent, so such entries are rejected before the filter is consulted.
					if(pri == 300){
						ret = false;
					}
					else{
						// SecureDownloadFilter has the final say over entries that would otherwise
						// be accepted.
						boolean filterInvalid = SecureDownloadFilter.invalid(info.getAdditionalInfo()); 
						if(filterInvalid){
							ret = false;
						}
						else{
							ret = true;
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	public ResSelectorSecureDownload(List<ResInfo> infoList) {
		super(infoList);
	}
	
	@Override
	protected boolean isValid(ResInfo info){
		return isSecureDownloadItem(info);
	}
	
	@Override
	protected int comparePriority(ResInfo resource1, ResInfo resource2){
		// Sorts in ascending priority: 5 against 100 gives -95, so the entry with 5 comes first.
		// Priorities lie between 5 and 300, so the subtraction cannot overflow.
		return getPriority(resource1.getAdditionalInfo()) - getPriority(resource2.getAdditionalInfo());
	}
	
	/**
	 * Runs the vendor profile checks in a fixed order and returns the value of the first match, so
	 * an entry carrying several keys takes the earliest one. Otherwise it falls back to
	 * DLNA.ORG_PN: no value gives 300, the three listed DTCP names give 5 or 50, a converted entry
	 * gives 70, and any other profile gives 100.
	 */
	private static int getPriority(String addinfo){
		int priority = 0;
		String pn = DidlParseUtil.getValue(addinfo, "SONY.COM_PN");
		if(pn != null && pn.equals("DTCP_AVC_TS_SD_30_JP_AAC_T")){
			priority = 5;
		}
		else if(isDigaItem(addinfo)){
			priority = 5;
		}
		else if(isRegzaSqItem(addinfo)){
			priority = 5;
		}
		else if(isRegzaDcItem(addinfo)){
			priority = 10;
		}
		else if(isDiximItem(addinfo)){
			priority = 5;
		}
		else if(isDlpaHdItem(addinfo)){
			priority = 50;
		}
		else if(isDlpaSdItem(addinfo)){
			priority = 5;
		}
		else{
			// This key is read only after every earlier vendor check has failed.
			pn = DidlParseUtil.getValue(addinfo, "PIXELA.CO.JP_PN");
			if(pn != null && pn.equals("DTCP_AVC_TS_BL_L3_SD_AAC_MULT5_T")){
				priority = 50;
			}
			else{
				pn = DidlParseUtil.getValue(addinfo, "DLNA.ORG_PN");
				if(pn == null){
					priority = 300;
				}
				else if(pn.equals("DTCP_AVC_TS_BL_CIF30_AAC_MULT5_T")){
					priority = 5;
				}
				else if(pn.equals("DTCP_AVC_TS_MP_SD_AAC_LTP_T")){
					priority = 5;
				}
				else if(pn.equals("DTCP_AVC_TS_MP_HD_AAC_LTP_T")){
					priority = 50;
				}
				else if(DidlParseUtil.isConverted(addinfo)){
					priority = 70;
				}
				else{
					priority = 100;
				}
			}
		}
		return priority;
	}

	/**
	 * Each helper below reads one profile key and tests its value against fixed names. A missing
	 * key yields false.
	 */
	private static boolean isRegzaDcItem(String addinfo){
		boolean ret = false;
		
		String reg = DidlParseUtil.getValue(addinfo, TOSHIBA_CO_JP_PN);
		if(reg != null){
			if(reg.equals(DTCP_AVC_TS_DC_AAC_T)){
				ret = true;
			}
		}
		
		return ret;
	}
	
	private static boolean isRegzaSqItem(String addinfo){
		boolean ret = false;
		
		String reg = DidlParseUtil.getValue(addinfo, TOSHIBA_CO_JP_PN);
		if(reg != null){
			if(reg.equals(DTCP_AVC_TS_SQ_AAC_T)){
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Protected so subclasses can reuse it in their own acceptance rules.
	 */
	protected static boolean isDownloadableSonyPn(String addinfo){
		boolean ret = false;
		
		String sony = DidlParseUtil.getValue(addinfo, "SONY.COM_PN");
		if(sony != null && sony.equals("DTCP_AVC_TS_SD_30_JP_AAC_T")){
			ret = true;
		}
		
		return ret;
	}
	
	protected static boolean isDownloadablePixelaPn(String addinfo){
		boolean ret = false;

		String pixela = DidlParseUtil.getValue(addinfo, PIXELA_CO_JP_PN);
		if(pixela != null && pixela.equals(DTCP_AVC_TS_BL_L3_SD_AAC_MULT5_T)){
			ret = true;
		}

		return ret;
	}
	
	protected static boolean isDigaItem(String addinfo){
		boolean ret = false;
		String diga = DidlParseUtil.getValue(addinfo, DTV_MVP_PN);
		if(diga != null && diga.equals(DTCP_AVC_TS_DTV_SD_AAC_T)){
			ret = true;
		}
		
		return ret;
	}
	
	private static boolean isDiximItem(String addinfo){
		boolean ret = false;
		
		String dixim = DidlParseUtil.getValue(addinfo, DIXIM_NET_PN);
		if(dixim != null && dixim.equals(DTCP_AVC_TS_RA_AAC_T)){
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Matches only when DLNA.ORG_PN equals DTCP_MPEG_TS_JP_T. The base acceptance rule rejects
	 * such entries outright.
	 */
	protected static boolean isDRItem(String addinfo){
		boolean ret = false;
		
		String dr = DidlParseUtil.getValue(addinfo, "DLNA.ORG_PN");
		if(dr != null && dr.equals(DTCP_MPEG_TS_JP_T)){
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * The three HD names here rank at 50 in getPriority, while the three SD names in the next
	 * helper rank at 5.
	 */
	private static boolean isDlpaHdItem(String addinfo){
		boolean ret = false;
		
		String dlpa = DidlParseUtil.getValue(addinfo, DLPA_JP_PN);
		if(dlpa != null){
			if(dlpa.equals(DTCP_AVC_TS_MP_HD_720P_AAC_T)){
				ret = true;
			}
			else if(dlpa.equals(DTCP_AVC_TS_MP_HD_AAC_T)){
				ret = true;
			}
			else if(dlpa.equals(DTCP_AVC_TS_HP_HD_AAC_T)){
				ret = true;
			}
		}
		
		return ret;
	}
	
	private static boolean isDlpaSdItem(String addinfo){
		boolean ret = false;
		
		String dlpa = DidlParseUtil.getValue(addinfo, DLPA_JP_PN);
		if(dlpa != null){
			if(dlpa.equals(DTCP_AVC_TS_MP_SD_360P_AAC_T)){
				ret = true;
			}
			else if(dlpa.equals(DTCP_AVC_TS_MP_SD_AAC_T)){
				ret = true;
			}
			else if(dlpa.equals(DTCP_AVC_TS_HP_SD_AAC_T)){
				ret = true;
			}
		}
		
		return ret;
	}
}
