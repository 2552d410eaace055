/*
 * Republishes the inherited ExpApiService in this package, adding no behaviour.
 */
package com.lanretix.media.gp.cooperation.mobile;

public class ExpApiService extends com.lanretix.media.cooperation.mobile.ExpApiService {

}
