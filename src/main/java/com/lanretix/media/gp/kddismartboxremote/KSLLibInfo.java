package com.lanretix.media.gp.kddismartboxremote;

/**
 * Mutable holder that KSLGetLibInfo fills in; all fields stay 0 until it does.
 */
public class KSLLibInfo {
	/** library version */
	public int KLI_version;

	/** major version of key */
	public int KLI_key_version;

	/** APG ID of this library if exist */
	public int KLI_APG_ID;

	/** length of KSF header */
	public int KLI_KSF_header_len;

	public KSLLibInfo() {
		KLI_version = 0;
		KLI_key_version = 0;
		KLI_APG_ID = 0;
		KLI_KSF_header_len = 0;
	}
}
