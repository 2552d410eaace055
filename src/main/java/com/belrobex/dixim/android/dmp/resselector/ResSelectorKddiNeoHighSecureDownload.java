/*
 * Reuses the parent's filtering and ordering unchanged and only raises the bitrate ceiling used
 * for ranking from 262144 to 1048576 (1024 * 1024).
 */
package com.belrobex.dixim.android.dmp.resselector;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class ResSelectorKddiNeoHighSecureDownload extends ResSelectorKddiNeoStdSecureDownload{

	public ResSelectorKddiNeoHighSecureDownload(List<ResInfo> infoList) {
		super(infoList);
	}
	
	@Override
	protected long limitBitrate(){
		return 1024 * 1024;
	}


}
