/*
 * Static bridges that take a list instance and an untyped argument and forward it to the typed
 * overloads, so Object-based List calls reach the element-specific add and get.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

/**
 * インターフェースのメソッド呼び出しを委譲するヘルパー。
 */
public final /* synthetic */ class ApplicationCheckInformationsInterface$_CC {
    public static /* synthetic */ boolean $default$add(ApplicationCheckInformationsInterface applicationCheckInformationsInterface, Object element) {
        // The cast throws ClassCastException for any element that is not an
        // ApplicationCheckInformationInterface.
        return applicationCheckInformationsInterface.add((ApplicationCheckInformationInterface) element);
    }

    public static /* synthetic */ Object $default$get(ApplicationCheckInformationsInterface applicationCheckInformationsInterface, int index) {
        return applicationCheckInformationsInterface.get(index);
    }
}
