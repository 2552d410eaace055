/*
 * Maps an integer type code to a new selector built over the given list, which filters and sorts
 * that list during construction.
 */
package com.belrobex.dixim.android.dmp.resselector;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class ResSelectorFactory {
	public static final int SECURE_DOWNLOAD_SELECTOR = 0;
	public static final int SECURE_DOWNLOAD_KDDI_NEO_STD_SELECTOR = 3;
	public static final int SECURE_DOWNLOAD_KDDI_NEO_HIGH_SELECTOR = 4;

	public ResSelector create(int type, List<ResInfo> infoList){
		ResSelector selector = null;
		
		// Any code other than 0, 3 or 4 matches no case, so the method returns null and callers
		// must handle that.
		switch(type){
		case SECURE_DOWNLOAD_SELECTOR:
			selector = new ResSelectorSecureDownload(infoList);
			break;
			
		case SECURE_DOWNLOAD_KDDI_NEO_STD_SELECTOR:
			selector = new ResSelectorKddiNeoStdSecureDownload(infoList);
			break;
			
		case SECURE_DOWNLOAD_KDDI_NEO_HIGH_SELECTOR:
			selector = new ResSelectorKddiNeoHighSecureDownload(infoList);
			break;
		}
		
		return selector;
	}
}
