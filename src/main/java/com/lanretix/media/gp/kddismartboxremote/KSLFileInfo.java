package com.lanretix.media.gp.kddismartboxremote;

/**
 * mutable class to hold header information of KSF
 */
public class KSLFileInfo {
	/** file length */
	public long KFI_filelen;

	/** cipher used to encrypt the target file */
	public int KFI_data_cipher;

	public KSLFileInfo() {
		KFI_filelen = 0;
		KFI_data_cipher = 0;
	}
}
