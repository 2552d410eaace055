/*
 * Adapts a KSL.Handle to java.io.OutputStream by sending each byte through the handle in its own
 * call and turning any nonzero status into an unchecked KSLException.
 */
package com.lanretix.media.gp.kddismartboxremote;

import java.io.IOException;
import java.io.OutputStream;

public class KSLOutputStream extends OutputStream {
	protected KSL.Handle	handle;
	protected KSL getKSL() {return handle.getKSL();}

	public KSLOutputStream(KSL.Handle _handle) {
		handle = _handle;
	}
	/**
	 * Returns a new stream over a plain or crypto layer that the owning KSL builds on this handle.
	 */
	public KSLOutputStream getPlainInputStream() {return new KSLOutputStream(getKSL().new PlainHandle(handle));}
	public KSLOutputStream getCryptoInputStream() {return new KSLOutputStream(getKSL().new CryptoHandle(handle));}

	@Override
	public void write(int num) throws IOException {
		byte[] one = new byte[1];
		int[] len = new int[1];
		one[0] = (byte)num;
		int ret = handle.write(one, len);
		if(ret != 0) {
			throw new KSLException(ret);
		}
		// Status 0 with a byte count other than 1 still fails.
		if(len[0] != 1) {
			throw new IOException("Invalid byte count");
		}
	}
	@Override
	public void close() throws IOException {
		int ret = handle.close();
		if(ret != 0) {
			throw new KSLException(ret);
		}
	}
}
