/*
 * Re-exposes KSLJava under this package by subclassing it, adding nothing.
 */
package com.lanretix.media.kddismartboxremote.PackageBridge.KSL;

public class KSLJava extends com.lanretix.media.gp.kddismartboxremote.KSLJava {
}
