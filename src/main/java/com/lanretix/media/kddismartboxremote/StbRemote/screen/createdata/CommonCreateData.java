/*
 * An empty serializable object that carries no data beyond its serial version ID.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

/**
 *
 *	パラメータ起動時スレッドで使用する情報
 */
public class CommonCreateData implements Serializable{
	private static final long serialVersionUID = 1L;

	public CommonCreateData() {

	}
}
