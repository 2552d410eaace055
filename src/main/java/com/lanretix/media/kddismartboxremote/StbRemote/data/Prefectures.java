/*
 * Holds Prefecture entries as a plain ArrayList whose only addition is a toString that reports the
 * element count, e.g. {Prefectures(size:3)} for three entries, instead of printing each entry.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefecturesInterface;

import java.util.ArrayList;

public class Prefectures extends ArrayList<PrefectureInterface> implements PrefecturesInterface {

    private static final long serialVersionUID = -3552016626467889396L;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{Prefectures(");
        stringBuilder.append("size:");
        stringBuilder.append(size());
        stringBuilder.append(")}");
        return stringBuilder.toString();
    }
}
