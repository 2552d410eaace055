/*
 * Reads and writes app settings kept as strings in the default shared preferences, with keys,
 * allowed values, labels and defaults all taken from string and string-array resources. Setters
 * turn an int into text and check it against the allowed array, or for the storage index against
 * that array's size. When the check fails they store the resource default instead. Getters read
 * the string and parse it as an int, and only the comparator and buffering getters first check it
 * against the same array. The entries and list methods turn those arrays into labelled or numeric
 * lists for settings screens.
 */
package com.belrobex.dixim.android.sdk.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.preference.PreferenceManager;

import com.belrobex.dixim.android.sdk.sample.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PreferenceHelper {
    /**
     * The guard flag is read from its own private preferences file under the same key name. While
     * it reads false, each call passes the three preference XML files to setDefaultValues, which
     * fills only keys that have no stored value yet, so choices already saved survive.
     */
    public static void initialize(Context context) {
        // 初回のみデフォルト値を設定する
        SharedPreferences pref = context.getSharedPreferences("_has_set_default_values",
                Context.MODE_PRIVATE);
        boolean hasAlreadySet = pref.getBoolean("_has_set_default_values", false);
        if (!hasAlreadySet) {
            // The true argument makes PreferenceManager read the XML again even if its own
            // defaults-set marker is already present.
            PreferenceManager.setDefaultValues(context, R.xml.dms_preferences, true);
            PreferenceManager.setDefaultValues(context, R.xml.dmp_preferences, true);
            PreferenceManager.setDefaultValues(context, R.xml.contents_dir_preferences, true);
        }
    }

    /**
     * Falls back in two ways: a missing key yields the resource default string, and a stored value
     * absent from the allowed array also yields that default. For example, a stored "9" against an
     * array holding "0" and "1" returns the default parsed as an int. Integer.parseInt throws
     * NumberFormatException if the chosen string is not numeric.
     */
    public static int getDefaultComparatorType(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        final String defaultType = context.getString(R.string.preference_select_res_style_entry_values_default);
        String typeString = sharedPref.getString(context.getString(R.string.preference_key_select_res_style),
                defaultType);
        String[] comparatorArray = context.getResources().getStringArray(R.array.preference_select_res_style_entry_values);
        int index = Arrays.asList(comparatorArray).indexOf(typeString);
        if (index < 0) {
            return Integer.parseInt(defaultType);
        }
        return Integer.parseInt(typeString);
    }

    /**
     * An out-of-list type is replaced by the resource default before saving, so the getter later
     * finds a listed value as long as the default itself is in the array; apply writes
     * asynchronously.
     */
    public static void setDefaultComparatorType(Context context, int comparatorType) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        String inputType = Integer.toString(comparatorType);
        String[] comparatorArray = context.getResources().getStringArray(R.array.preference_select_res_style_entry_values);
        int index = Arrays.asList(comparatorArray).indexOf(inputType);
        if (index < 0) {
            inputType = context.getString(R.string.preference_select_res_style_entry_values_default);
        }
        editor.putString(context.getString(R.string.preference_key_select_res_style), inputType);
        editor.apply();
    }

    /**
     * Pairs each value with the label at the same position in the entries array, so entries must
     * be at least as long as values or an ArrayIndexOutOfBoundsException escapes. Values that fail
     * to parse are logged and skipped, so the result can be shorter than the arrays.
     */
    public static List<Pair<String, Integer>> getDefaultComparatorTypeEntries(Context context) {
        String[] values = context.getResources().getStringArray(
                R.array.preference_select_res_style_entry_values);
        String[] entries = context.getResources().getStringArray(
                R.array.preference_select_res_style_entries);
        List<Pair<String, Integer>> typeList = new ArrayList<>();
        for (int index = 0; index < values.length; index++) {
            try {
                Integer type = Integer.valueOf(values[index]);
                typeList.add(Pair.create(entries[index], type));
            } catch (NumberFormatException ignore) {
                ignore.printStackTrace();
            }
        }
        return typeList;
    }

    /**
     * Opens the file named after the package plus "_preferences", the same file
     * getDefaultSharedPreferences uses, so it sees what setDefaultStartReceiveSize writes. The
     * lookup-then-fallback rules of getDefaultComparatorType apply here too.
     */
    public static int getDefaultStartReceiveSize(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        final String defaultSize = context.getString(R.string.preference_select_buffering_size_entry_values_default);
        String sizeString = sharedPref.getString(
                context.getString(R.string.preference_key_select_buffering_size),
                defaultSize);
        String[] sizeArray = context.getResources().getStringArray(R.array.preference_select_buffering_size_entry_values_str);
        int index = Arrays.asList(sizeArray).indexOf(sizeString);
        if (index < 0) {
            return Integer.parseInt(defaultSize);
        }
        return Integer.parseInt(sizeString);
    }

    /**
     * The check runs on the decimal text, so 512 matches only if the array holds exactly "512";
     * anything else stores the default size string.
     */
    public static void setDefaultStartReceiveSize(Context context, int startReceiveSize) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        String inputSize = Integer.toString(startReceiveSize);
        String[] sizeArray = context.getResources().getStringArray(R.array.preference_select_buffering_size_entry_values_str);
        int index = Arrays.asList(sizeArray).indexOf(inputSize);
        if (index < 0) {
            inputSize = context.getString(R.string.preference_select_buffering_size_entry_values_default);
        }
        editor.putString(context.getString(R.string.preference_key_select_buffering_size), inputSize);
        editor.apply();
    }

    /**
     * Follows the same pairing and skipping rules as getDefaultComparatorTypeEntries, applied to
     * the buffering size arrays.
     */
    public static List<Pair<String, Integer>> getBufferingSizeEntries(Context context) {
        // 設定画面用にPair<表示名, バッファリングサイズ>のリストを返す
        String[] values = context.getResources().getStringArray(
                R.array.preference_select_buffering_size_entry_values_str);
        String[] entries = context.getResources().getStringArray(
                R.array.preference_select_buffering_size_entries_str);
        List<Pair<String, Integer>> sizeList = new ArrayList<>();
        for (int index = 0; index < values.length; index++) {
            try {
                Integer size = Integer.valueOf(values[index]);
                sizeList.add(Pair.create(entries[index], size));
            } catch (NumberFormatException ignore) {
                ignore.printStackTrace();
            }
        }
        return sizeList;
    }

    public static List<String> getBufferingSizeList(Context context) {
        return getBufferingSizeSortedList(context);
    }

    /**
     * Sorts by numeric value rather than text: values "1024", "256", "512" come back as "256",
     * "512", "1024", where a string sort would put "1024" first. Unparsable values are dropped,
     * and each kept value is rewritten by Integer.toString, so "+512" returns as "512".
     */
    private static List<String> getBufferingSizeSortedList(Context context) {
        List<String> strList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(
                R.array.preference_select_buffering_size_entry_values_str)));
        List<Integer> list = new ArrayList<>();
        for (String str: strList) {
            try {
                list.add(Integer.valueOf(str));
            } catch (NumberFormatException ignore) {
                ignore.printStackTrace();
            }
        }
        Collections.sort(list);
        strList.clear();
        for (Integer v: list) {
            strList.add(Integer.toString(v));
        }
        return strList;
    }

    /**
     * False is returned both when the key is unset and when no preferences object comes back.
     */
    public static boolean useSoftwareH264Codec(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPref == null) {
            return false;
        } else {
            return sharedPref.getBoolean(
                    context.getString(R.string.preference_key_use_software_h264_codec),false);
        }
    }

    /**
     * The stored text is not validated here: a non-numeric string makes parseInt throw. The value
     * may also exceed the number of usable storages, which getDownloadDir handles by falling back
     * to the first folder.
     */
    public static int getPreferredLocalContentsStorageIndex(Context context) {
        return Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                        context.getString(R.string.preference_key_preferred_storage_index),
                        context.getString(R.string.preference_contents_dir_setting_entry_values_default)));
    }

    public static void setPreferredLocalContentsStorageIndex(Context context, int index) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        String inputId = String.valueOf(index);
        List<String> valueList = Arrays.asList(
                context.getResources().getStringArray(R.array.preference_contents_dir_setting_entry_values));
        // Checks the index by range against the value array's length instead of looking it up, so
        // with three values an index of 0 to 2 is stored as given, while 3 or -1 stores the
        // default.
        if (!(index >= 0 && index < valueList.size())) {
            inputId = context.getString(R.string.preference_contents_dir_setting_entry_values_default);
        }
        editor.putString(context.getString(R.string.preference_key_preferred_storage_index), inputId);
        editor.apply();
    }

    public static List<String> getPreferredLocalContentsStorageList(Context context) {
        return Arrays.asList(
                context.getResources().getStringArray(R.array.preference_contents_dir_setting_entries));
    }

    public static int getAutoStopDelayMinutes(Context context) {
        return Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                        context.getString(R.string.preference_key_dms_auto_stop_setting),
                        context.getString(R.string.preference_auto_stop_entry_values_default)));
    }

    /**
     * Each skip getter reads its own key and default, but unlike the setters below it does no
     * membership check.
     */
    public static int getPlayerSkipBackwardUnitInSecond(Context context) {
        return Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                        context.getString(R.string.preference_key_dmp_skip_backward_second),
                        context.getString(R.string.preference_select_skip_backward_second_default)));
    }

    public static int getPlayerSkipForwardUnitInSecond(Context context) {
        return Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                        context.getString(R.string.preference_key_dmp_skip_forward_second),
                        context.getString(R.string.preference_select_skip_forward_second_default)));
    }

    /**
     * Both directions validate against the one shared skip-unit array yet fall back to their own
     * defaults. For example, an unlisted 7 saves the backward default here and the forward default
     * in the setter below.
     */
    public static void setPlayerSkipBackwardUnitInSecond(Context context, int second) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        String inputSize = Integer.toString(second);
        String[] sizeArray = context.getResources().getStringArray(
                R.array.preference_select_skip_unit_second);
        int index = Arrays.asList(sizeArray).indexOf(inputSize);
        if (index < 0) {
            inputSize = context.getString(R.string.preference_select_skip_backward_second_default);
        }
        editor.putString(context.getString(R.string.preference_key_dmp_skip_backward_second), inputSize);
        editor.apply();
    }

    public static void setPlayerSkipForwardUnitInSecond(Context context, int second) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        String inputSize = Integer.toString(second);
        String[] sizeArray = context.getResources().getStringArray(
                R.array.preference_select_skip_unit_second);
        int index = Arrays.asList(sizeArray).indexOf(inputSize);
        if (index < 0) {
            inputSize = context.getString(R.string.preference_select_skip_forward_second_default);
        }
        editor.putString(context.getString(R.string.preference_key_dmp_skip_forward_second), inputSize);
        editor.apply();
    }

    /**
     * Keeps the array order, unlike the sorted buffering list, and leaves out items that fail to
     * parse.
     */
    public static List<Integer> getSkipUnitList(Context context) {
        // スキップ単位(秒)のリスト
        String[] skipValueArray = context.getResources().getStringArray(
                R.array.preference_select_skip_unit_second);

        List<Integer> skipUnitList = new ArrayList<>();
        for (String value: skipValueArray) {
            try {
                skipUnitList.add(Integer.valueOf(value));
            } catch (NumberFormatException ignore) {
                ignore.printStackTrace();
            }
        }
        return skipUnitList;
    }

}
