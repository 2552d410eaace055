/*
 * Walks a byte array with a single cursor. readLine decodes Shift-JIS text up to each CR LF pair
 * and moves past it, and readByteAll then copies whatever remains as raw bytes. For the bytes A,
 * B, CR, LF, C read from position 0, readLine returns AB and leaves the cursor at 4, and
 * readByteAll returns the single byte C.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.io.UnsupportedEncodingException;

/**
 *  バイトデータに対して必要な操作に対するユーティリティクラス
 */
public class BinaryDataUtility {
	private byte[] mBytes;
	private int mPosition;

	private static final byte sCr = 0x0d;
	private static final byte sLf = 0x0a;

	public BinaryDataUtility(byte[] bytes){
		mBytes = bytes;
		mPosition = 0;
	}

	/**
	 * 改行区切りで文字切り出し
	 * (例)\r\nまでを切り出した文字列を返す。
	 * 現在の位置は\r\nの後に移る。
	 * 改行が見つからない場合は""を返し、位置を終端に移す。
	 * @return String
	 */
	public String readLine(){
		final int newline = indexOfNewline(mBytes, mPosition);
		String rtn;
		// The test is > 0, so a CR LF at index 0 is treated like a missing one.
		if(newline > 0){
			rtn = change(mBytes, mPosition , newline-mPosition);
			mPosition = newline + 2;//posをあたらしい改行の次のバイトに変更
		}else{
			rtn = "";
			// Moves to the last byte rather than past it, so a later readByteAll still returns
			// that byte unless the array ends in CR LF.
			mPosition = mBytes.length - 1;
		}
		return rtn;
	}
	
	/**
	 * 現在の位置以降の全てのバイトを返す。
	 * 末尾が\r\nの場合はそれを除く。
	 * @return 残りのバイトがない場合はnull
	 */
	public byte[] readByteAll(){
		int byteSize = mBytes.length - mPosition;
		// Checks the end of the whole array, not the bytes after the cursor, so a trailing CR LF
		// is dropped even when no line has been read.
		if(mBytes.length >= 2 ){
			byte c = mBytes[mBytes.length - 2];
			byte d = mBytes[mBytes.length - 1];
			if (c == sCr && d == sLf ){
				byteSize -= 2;
			}
		}
		
		if( byteSize > 0){
			byte[] rtn = new byte[byteSize];
			System.arraycopy(mBytes, mPosition, rtn, 0, byteSize);
			return rtn;			
		}else{
			return null;
		}
	}

	private int indexOfNewline(byte[] bytes, int offset){
		// Stops one before the end so that i + 1 stays in range; a lone CR as the final byte never
		// matches.
		for(int i=offset ; i < bytes.length - 1 ; i++){
			final byte a = bytes[i];
			final byte b = bytes[i+1];
			if(a == sCr && b == sLf) return i;
		}
		
		return -1;
	}
	private String change(byte[] bytes, int offset, int len){
		String rtn = "";
		try {
			rtn = new String(bytes, offset, len, "Shift-JIS");
		} catch (UnsupportedEncodingException e) {
			// 変換できない場合は空文字を返す
		}
		return rtn;
	}
}
