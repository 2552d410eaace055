/*
 * Typed ArrayList of application-check entries. It declares no members of its own, so all its
 * behavior comes from ArrayList.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ApplicationCheckInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ApplicationCheckInformationsInterface;

import java.util.ArrayList;

public class ApplicationCheckInformations
						extends ArrayList<ApplicationCheckInformationInterface>
						implements ApplicationCheckInformationsInterface {

}
