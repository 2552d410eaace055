/*
 * Re-exposes KSLLibInfo under this package by subclassing it, adding nothing.
 */
package com.lanretix.media.kddismartboxremote.PackageBridge.KSL;

public class KSLLibInfo extends com.lanretix.media.gp.kddismartboxremote.KSLLibInfo {
}
