/*
 * Typed ArrayList holding skin entries such as CarrierSkinList. It adds only a serialVersionUID,
 * so adding, reading and iterating all behave as in ArrayList.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;

import java.util.ArrayList;

public class CarrierSkinLists extends ArrayList<CarrierSkinListInterface> implements CarrierSkinListsInterface {

	// --------------------------------------------------
	// 定数
	// --------------------------------------------------

	private static final long serialVersionUID = 4612686038504250457L;
}
