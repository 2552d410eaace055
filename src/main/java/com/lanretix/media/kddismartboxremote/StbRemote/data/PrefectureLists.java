/*
 * Keeps PrefectureList rows in an ArrayList and adds lookup by operator code. getItem scans in
 * list order and returns the first row whose code equals the argument, and contains(String)
 * reports whether getItem found one.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;

import java.util.ArrayList;

public class PrefectureLists extends ArrayList<PrefectureListInterface> implements PrefectureListsInterface {

    private static final long serialVersionUID = -1536165784112461357L;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{PrefectureLists(");
        stringBuilder.append("size:");
        stringBuilder.append(size());
        stringBuilder.append(")}");
        return stringBuilder.toString();
    }


    /**
     * A null operatorCode throws NullPointerException at equals. Rows with a null operator code
     * never match, and no match returns null.
     */
    @Override
    public PrefectureListInterface getItem(String operatorCode) {
        for (int index = 0; index < size(); index++) {
            if (operatorCode.equals(get(index).getOperatorCode())) {
                return get(index);
            }
        }
        return null;
    }

    /**
     * For a String argument this overload is chosen over ArrayList.contains(Object), so it matches
     * by operator code, not by element equality.
     */
    @Override
    public boolean contains(String operatorCode) {
        PrefectureListInterface prefectureListInterface = getItem(operatorCode);
        if (prefectureListInterface == null) {
            return false;
        } else {
            return true;
        }
    }
}
