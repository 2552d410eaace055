/*
 * Reads and writes app settings through SettingConfig. When the connected device is not an STB,
 * which the code calls the stick case, four operator keys are swapped for their stick counterparts
 * before each access. The key pairs come from string resources and sit in a static table built by
 * the first instance. The stick flag is static too, and every constructor sets it again.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SettingConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;

public class SettingDbModel implements SettingDbMVInterface, SettingDbMCInterface {

    /**
     * Shared by all instances. The latest constructor sets it, and it keeps its previous value,
     * false at first, if the manager lookup throws.
     */
    private static boolean mIsStick;
    // Substitute value for Stick
    private static CharSequence[][] mConvertTable;

    private SettingConfig mSettingDb;

    public SettingDbModel(Context context) {
        mSettingDb = SettingConfig.getInstance(context);
        try {
            mIsStick = !ProgramManager.getInstance().isStbCheck();
        } catch (StbRemoteException e) {
        }
        initConvertTable(context);
    }

    private void initConvertTable(Context context) {
        // Filled only while null, so the table uses the first Context given and later constructors
        // reuse it.
        if (mConvertTable == null) {
            mConvertTable = new CharSequence[][]{
                    {context.getText(R.string.operator_id),            context.getText(R.string.operator_id_stick)},
                    {context.getText(R.string.sub_operator_id),        context.getText(R.string.sub_operator_id_stick)},
                    {context.getText(R.string.operator_name),          context.getText(R.string.operator_name_stick)},
                    {context.getText(R.string.operator_url),           context.getText(R.string.operator_url_stick)}
            };
        }
    }

    /**
     * Returns the key unchanged unless stick mode is on and the key equals an entry in the first
     * column; then it returns the text in the second column. The first match wins.
     */
    private String convert(String key) {
        String convertedKey = key;
        if (mIsStick) {
            for (int i = 0; i < mConvertTable.length; i++) {
                if (key.equals(mConvertTable[i][0])) {
                    convertedKey = mConvertTable[i][1].toString();
                    break;
                }
            }
        }
        return convertedKey;
    }

    @Override
    public String getValue(String key) {
        // Stays null if the lookup throws.
        String value = null;
        key = convert(key);
        try {
            value = mSettingDb.getSetting(key);
        } catch (StbRemoteException e) {
        }
        return value;
    }

    @Override
    public void setValue(String key, String value) {
        // Write failures are ignored, so callers get no sign that the value was not stored.
        try {
            key = convert(key);
            mSettingDb.setSetting(key, value);
        } catch (StbRemoteException e) {
        }
    }
}
