/*
 * Gives a KSL.Handle the shape of java.io.RandomAccessFile. Typed reads go through a
 * DataInputStream over a KSLInputStream, and typed writes go through a DataOutputStream over a
 * KSLOutputStream. Both are built on the same handle, so reads and writes move one shared
 * position. Position calls go straight to the handle's getPos and setPos. A nonzero status from
 * the handle surfaces as an unchecked KSLException, and close must be the last call because it
 * clears the handle.
 */
package com.lanretix.media.gp.kddismartboxremote;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class KSLRandomAccessFile implements Closeable, DataInput, DataOutput {
	protected KSL.Handle	handle;
	protected KSL getKSL() {return handle.getKSL();}
	/**
	 * The Data streams add no buffer of their own, so seek and getFilePointer act on the same
	 * position the streams use.
	 */
	protected DataInputStream	dataInputStream;
	protected DataOutputStream	dataOutputStream;

	/**
	 * The streams capture this handle now, so reassigning the field later would not redirect them.
	 */
	public KSLRandomAccessFile(KSL.Handle _handle) {
		handle = _handle;
		dataInputStream = new DataInputStream(new KSLInputStream(handle));
		dataOutputStream = new DataOutputStream(new KSLOutputStream(handle));
	}
	/**
	 * Each call returns a new object with its own pair of streams over a plain or crypto layer of
	 * the same handle, and this object stays usable.
	 */
	public KSLRandomAccessFile getPlainRandomAccessFile() {return new KSLRandomAccessFile(getKSL().new PlainHandle(handle));}
	public KSLRandomAccessFile getCryptoRandomAccessFile() {return new KSLRandomAccessFile(getKSL().new CryptoHandle(handle));}
	// Closeable
	@Override
	public void close() {
		int ret = handle.close();
		if(ret != 0) {
			throw new KSLException(ret);
		}
		// Clearing the field makes any later call on this object fail instead of reaching a closed
		// handle.
		handle = null;
	}
	// additional
	public long getFilePointer() {
		// The handle writes the position into the one-element array and returns a status, where 0
		// means success.
		long[] pos = new long[1];
		int ret = handle.getPos(pos);
		if(ret != 0) {
			throw new KSLException(ret);
		}
		return pos[0];
	}
	public long length() {
		// Finds the size by moving to the end, reading the position there, and seeking back. For
		// example, at position 10 in a 100-byte file it returns 100 and leaves the pointer at 10.
		long curPos = getFilePointer();
		// whence 2: relative to end of file
		int ret = handle.setPos(0L, 2);
		if(ret != 0) {
			throw new KSLException(ret);
		}
		long length = getFilePointer();
		seek(curPos);
		return length;
	}
	// DataInput
	public int read(byte[] buf, int off, int len) throws IOException {return dataInputStream.read(buf, off, len);}
	public int read(byte[] buf) throws IOException {return dataInputStream.read(buf);}
	public int read() throws IOException {return dataInputStream.read();}
	@Override
	public boolean readBoolean() throws IOException {return dataInputStream.readBoolean();}
	@Override
	public byte readByte() throws IOException {return dataInputStream.readByte();}
	@Override
	public char readChar() throws IOException {return dataInputStream.readChar();}
	@Override
	public double readDouble() throws IOException {return dataInputStream.readDouble();}
	@Override
	public float readFloat() throws IOException {return dataInputStream.readFloat();}
	@Override
	public void readFully(byte[] buf) throws IOException {dataInputStream.readFully(buf);}
	@Override
	public void readFully(byte[] buf, int off, int len) throws IOException {dataInputStream.readFully(buf, off, len);}
	@Override
	public int readInt() throws IOException {return dataInputStream.readInt();}
	@Override
	public String readLine() throws IOException {return dataInputStream.readLine();}
	@Override
	public long readLong() throws IOException {return dataInputStream.readLong();}
	@Override
	public short readShort() throws IOException {return dataInputStream.readShort();}
	@Override
	public String readUTF() throws IOException {return dataInputStream.readUTF();}
	@Override
	public int readUnsignedByte() throws IOException {return dataInputStream.readUnsignedByte();}
	@Override
	public int readUnsignedShort() throws IOException {return dataInputStream.readUnsignedShort();}
	// addtional
	public void seek(long offset) {
		// whence 0: absolute position
		int ret = handle.setPos(offset, 0);
		if(ret != 0) {
			throw new KSLException(ret);
		}
	}
	public void setLength(long newLength) {
		long curPos = getFilePointer();
		seek(newLength);
		seek(curPos);
	}
	// DataInput
	@Override
	public int skipBytes(int n) throws IOException {return dataInputStream.skipBytes(n);}
	// DataOutput
	@Override
	public void write(int val) throws IOException {dataOutputStream.write(val);}
	/**
	 * The array goes to KSLOutputStream's inherited bulk write, which costs one handle call per
	 * byte.
	 */
	@Override
	public void write(byte[] buf, int off, int len) throws IOException {dataOutputStream.write(buf, off, len);}
	@Override
	public void write(byte[] buf) throws IOException {dataOutputStream.write(buf);}
	@Override
	public void writeBoolean(boolean b) throws IOException {dataOutputStream.writeBoolean(b);}
	/**
	 * Multi-byte values are written big-endian to match the typed reads, so writeInt(0x01020304)
	 * writes bytes 01, 02, 03, 04.
	 */
	@Override
	public void writeByte(int v) throws IOException {dataOutputStream.writeByte(v);}
	@Override
	public void writeBytes(String s) throws IOException {dataOutputStream.writeBytes(s);}
	@Override
	public void writeChar(int v) throws IOException {dataOutputStream.writeChar(v);}
	@Override
	public void writeChars(String s) throws IOException {dataOutputStream.writeChars(s);}
	@Override
	public void writeDouble(double v) throws IOException {dataOutputStream.writeDouble(v);}
	@Override
	public void writeFloat(float v) throws IOException {dataOutputStream.writeFloat(v);}
	@Override
	public void writeInt(int v) throws IOException {dataOutputStream.writeInt(v);}
	@Override
	public void writeLong(long v) throws IOException {dataOutputStream.writeLong(v);}
	@Override
	public void writeShort(int v) throws IOException {dataOutputStream.writeShort(v);}
	/**
	 * Writes a two-byte length followed by modified UTF-8, which is the layout readUTF expects.
	 */
	@Override
	public void writeUTF(String s) throws IOException {dataOutputStream.writeUTF(s);}
}
