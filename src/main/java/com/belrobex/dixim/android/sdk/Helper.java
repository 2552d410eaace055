/*
 * Holds static lookups for picking a resource comparator by type constant and for classifying a
 * DMS model string. getComparatorResInfo treats any type other than COMPARATOR_RESINFO_LOW as the
 * high comparator.
 */
package com.belrobex.dixim.android.sdk;

import android.content.Context;

import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.CustomLocalResInfoHighComparator;
import com.belrobex.dixim.android.util.customize.CustomLocalResInfoLowComparator;

import java.util.Comparator;

/**
 * @class Helper
 * @purpose Helper Class
 */
public class Helper {
    public static final int COMPARATOR_RESINFO_HIGH = 0;
    public static final int COMPARATOR_RESINFO_LOW = 1;

    /**
     * Type 1 returns the low comparator. Type 0, and any other value such as 5, returns the high
     * comparator.
     */
    public static Comparator<ResInfo> getComparatorResInfo(Context context, int iType) {
        if (iType == COMPARATOR_RESINFO_HIGH) {
            return new CustomLocalResInfoHighComparator();
        } else if (iType == COMPARATOR_RESINFO_LOW) {
            return new CustomLocalResInfoLowComparator();
        } else {
            return new CustomLocalResInfoHighComparator();
        }
    }

    public static boolean isSmartBox(String dmsmodel) {
        if (dmsmodel == null) {
            return false;
        }
        if (dmsmodel.startsWith("C01AS")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The checks run in order. A string that starts with C01AS gives 1. An exact C02AS gives 2 and
     * an exact C02AS5 gives 3. Null or any other model gives 0. Only type 1 also makes isSmartBox
     * return true.
     */
    public static int getSmartBoxType(String dmsmodel) {
        if (dmsmodel == null) {
            return 0;
        }
        if (dmsmodel.startsWith("C01AS")) {
            return 1;
        } else if (dmsmodel.equals("C02AS")) {
            return 2;
        } else if (dmsmodel.equals("C02AS5")) {
            return 3;
        } else {
            return 0;
        }
    }
}
