/*
 * Static bridges that let Object-typed List calls reach the typed overloads of
 * DlnaRecordingsInterface: add, add at index, get, remove at index and set. Each incoming element
 * is cast to DlnaRecordingInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

/**
 * インターフェースのメソッド呼び出しを委譲するヘルパー。
 */
public final /* synthetic */ class DlnaRecordingsInterface$_CC {
    public static /* synthetic */ void $default$add(DlnaRecordingsInterface dlnaRecordingsInterface, int index, Object element) {
        // The cast runs before insertion, so a wrong element type throws ClassCastException and
        // leaves the list unchanged.
        dlnaRecordingsInterface.add(index, (DlnaRecordingInterface) element);
    }

    public static /* synthetic */ boolean $default$add(DlnaRecordingsInterface dlnaRecordingsInterface, Object element) {
        return dlnaRecordingsInterface.add((DlnaRecordingInterface) element);
    }

    public static /* synthetic */ Object $default$get(DlnaRecordingsInterface dlnaRecordingsInterface, int index) {
        return dlnaRecordingsInterface.get(index);
    }

    public static /* synthetic */ Object $default$remove(DlnaRecordingsInterface dlnaRecordingsInterface, int index) {
        // The int argument selects remove(int), so this removes by position and returns the
        // removed element; remove(Object) is not used.
        return dlnaRecordingsInterface.remove(index);
    }

    public static /* synthetic */ Object $default$set(DlnaRecordingsInterface dlnaRecordingsInterface, int index, Object element) {
        return dlnaRecordingsInterface.set(index, (DlnaRecordingInterface) element);
    }
}
