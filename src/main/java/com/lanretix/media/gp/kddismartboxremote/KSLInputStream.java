/*
 * Adapts a KSL.Handle to InputStream one byte per read call, reporting native failures as
 * KSLException.
 */
package com.lanretix.media.gp.kddismartboxremote;

import java.io.IOException;
import java.io.InputStream;

public class KSLInputStream extends InputStream {

	protected KSL.Handle handle;

	protected KSL getKSL() {
		return handle.getKSL();
	}

	public KSLInputStream(KSL.Handle handle) {
		this.handle = handle;
	}

	// plain stream
	public KSLInputStream getPlainInputStream() {
		// The new stream wraps the same native handle number, so closing either stream closes
		// both.
		return new KSLInputStream(getKSL().new PlainHandle(handle));
	}

	// encrypted stream
	public KSLInputStream getCryptoInputStream() {
		return new KSLInputStream(getKSL().new CryptoHandle(handle));
	}

	@Override
	public int read() throws IOException {
		byte buf[] = new byte[1];
		int[] count = new int[1];
		int ret = handle.read(buf, count);
		if (ret != KSLJava.KSL_OK) {
			throw new KSLException(ret);
		}
		// Fewer than one byte read means end of data, returned as -1; the mask maps the byte to
		// 0..255, e.g. (byte)0xF0 becomes 240 rather than -16.
		if (count[0] != 1) {
			return -1;
		}
		return buf[0] & 0xff;
	}

	@Override
	public void close() throws IOException {
		int ret = handle.close();
		if (ret != KSLJava.KSL_OK) {
			throw new KSLException(ret);
		}
	}
}
