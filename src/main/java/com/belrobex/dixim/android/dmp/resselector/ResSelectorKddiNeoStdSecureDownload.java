/*
 * Accepts secure-download resources under a looser rule than its parent and ranks them by bitrate
 * instead of profile priority. If any entry in the full input counts as converted, converted
 * entries sort first. Ties, and the case with no converted entries, fall to a bitrate comparison
 * around a ceiling from limitBitrate, which subclasses override. Sorting happens inside the base
 * constructor, so limitBitrate overrides run before subclass fields are initialised and must not
 * depend on them.
 */
package com.belrobex.dixim.android.dmp.resselector;

import android.util.Log;

import com.belrobex.dixim.android.util.DidlParseUtil;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.Iterator;
import java.util.List;

public class ResSelectorKddiNeoStdSecureDownload extends ResSelectorSecureDownload{
	/**
	 * Static, so it hides the parent's version, and the loop calls this class's single-entry
	 * check.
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
	
	/**
	 * Ignores profile priority and SecureDownloadFilter. An entry passes when the parser flags it
	 * as secure download and it either carries one of three known vendor profiles, or is not
	 * DTCP_MPEG_TS_JP_T and has a non-empty DLNA.ORG_PN.
	 */
	public static boolean isSecureDownloadItem(ResInfo info){
		boolean ret = false;
		
		if(info != null){
			if(DidlParseUtil.isSecureDownloadItem(info.getAdditionalInfo())){
				// known third-party downloadable profiles are accepted before the DR check
				if(containsDownloadable3PartyPn(info.getAdditionalInfo())){
					ret = true;
				}
				else if(isDRItem(info.getAdditionalInfo())){
					ret = false;
				}
				else{
					ret = containsDlnaOrgPn(info.getAdditionalInfo());
				}
			}
		}
		
		return ret;
	}
	
	private static boolean containsDownloadable3PartyPn(String addinfo){
		boolean ret = false;
		
		if(isDownloadableSonyPn(addinfo)){
			ret = true;
		}
		else if(isDigaItem(addinfo)){
			ret = true;
		}
		else if(isDownloadablePixelaPn(addinfo)){
			ret = true;
		}
		
		return ret;
	}
	
	private static boolean containsDlnaOrgPn(String addinfo){
		String pn = DidlParseUtil.getValue(addinfo, "DLNA.ORG_PN");
		return pn != null && !pn.isEmpty();
	}
	
	public ResSelectorKddiNeoStdSecureDownload(List<ResInfo> infoList) {
		super(infoList);
	}
	
	/**
	 * Overridden so filtering uses this class's rule. Static methods do not dispatch, so the
	 * parent's isValid would call the parent's check.
	 */
	@Override
	protected boolean isValid(ResInfo info){
		return isSecureDownloadItem(info);
	}
	
	@Override
	protected int comparePriority(ResInfo resource1, ResInfo resource2){
		int ret = COMPARE_HOLD;
		// Scans the whole unfiltered input, so one converted entry anywhere switches every
		// comparison in this sort to the converted-first rule.
		if(containsNeoDownloadMoveRes(allInfoList)){
			ret = compareNeoRes(resource1, resource2);
		}
		else{
			ret = compareNotNeoRes(resource1, resource2);
		}
		return ret;
	}
	
	private boolean containsNeoDownloadMoveRes(List<ResInfo> list){
		boolean ret = false;
		
		Log.i(ResSelectorKddiNeoStdSecureDownload.class.getSimpleName(), "!!!! limitBitrate()=" + limitBitrate());
		
		Iterator<ResInfo> itr = list.iterator();
		while(itr.hasNext()){
			ResInfo info = itr.next();
			if(isRegardedAsNeoMoveRes(info)){
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * The loop body runs exactly once, so the result is just the entry's own converted flag, or
	 * false for null. It is protected so subclasses can change what counts as converted.
	 */
	protected boolean isRegardedAsNeoMoveRes(ResInfo info){
		boolean ret = false;
		
		if(info != null){
			for(int i = 0; i < 1; i++){
				ret = info.isRegardedAsNeoConvertedRes();
				if(false == ret){
					break;
				}
			}
		}
		
		return ret;
	}
	
	private int compareNeoRes(ResInfo resource1, ResInfo resource2){
		int ret = COMPARE_HOLD;
		
		boolean neo1 = isRegardedAsNeoMoveRes(resource1);
		boolean neo2 = isRegardedAsNeoMoveRes(resource2);
		
		// Converted entries come first. A negative result keeps resource1 ahead, and a positive
		// result moves resource2 ahead.
		if(neo1 && !neo2){
			ret = COMPARE_HOLD;
		}
		else if(!neo1 && neo2){
			ret = COMPARE_REVERSE;
		}
		else{
			ret = compareLimitBitrate(resource1, resource2);
		}

		return ret;
	}
	
	private int compareLimitBitrate(ResInfo resource1, ResInfo resource2){
		int ret = COMPARE_HOLD;
		
		long bitl1 = longValueBitrate(resource1.getBitrate());
		long bitl2 = longValueBitrate(resource2.getBitrate());
		
		// Missing or non-positive bitrates sink to the end of the list.
		if(bitl1 <= 0 && bitl2 <= 0){
			ret = COMPARE_HOLD_EQUAL;
		}
		else if(bitl1 <= 0){
			ret = COMPARE_REVERSE;
		}
		else if(bitl2 <= 0){
			ret = COMPARE_HOLD;
		}
		else if(bitl1 <= limitBitrate() && bitl2 <= limitBitrate()){
			if(bitl1 > bitl2){
				ret = COMPARE_HOLD;
			}
			else if(bitl1 < bitl2){
				ret = COMPARE_REVERSE;
			}
			else{
				ret = COMPARE_HOLD_EQUAL;
			}
		}
		else if(bitl1 <= limitBitrate() && limitBitrate() < bitl2){
			ret = COMPARE_HOLD;
		}
		
		else if(limitBitrate() < bitl1 && bitl2 <= limitBitrate()){
			ret = COMPARE_REVERSE;
		}
		
		else{
			if(bitl1 > bitl2){
				ret = COMPARE_REVERSE;
			}
			else if(bitl1 < bitl2){
				ret = COMPARE_HOLD;
			}
			else{
				ret = COMPARE_HOLD_EQUAL;
			}
		}
		
		return ret;

	}
	
	/**
	 * A null bitrate becomes 0, which compareLimitBitrate treats as missing.
	 */
	private long longValueBitrate(Integer bitrate){
		long value = 0;
		
		if(bitrate == null){
			value = 0;
		}
		else{
			value = bitrate.longValue();
		}
		
		return value;
	}
	
	private int compareNotNeoRes(ResInfo resource1, ResInfo resource2){
		int ret = COMPARE_HOLD;
		
		ret = compareLimitBitrate(resource1, resource2);
		
		return ret;

	}
	
	/**
	 * Ceiling of 262144 (1024 * 256), in the units of getBitrate. Values at or under it count as
	 * within range.
	 */
	protected long limitBitrate(){
		return  1024 * 256;
	}
}
