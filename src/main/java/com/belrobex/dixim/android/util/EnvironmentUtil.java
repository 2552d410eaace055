package com.belrobex.dixim.android.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * @class   EnvironmentUtil
 * @brief   Utility class to get environment variable(directory name and so on)
 */
public class EnvironmentUtil {
    private static final String DTCP_KEY_DIR_FOR_SECUREPLAYER = "dtcp_key_secureplayer";

    public static final String DTCP_KEY_DIR = "dtcp_key";

    public static final String DEVICE_KEY_FILE_NAME = "db_post";

    public static final String MAC_ADDR_FILE_NAME = "hwid";

    public static final String VALID_MAC_CHAR = "0123456789abcdefABCDEF";

    public static final String DATA_APK_CM_WORK_ROOT_NAME = "cm_work_root";

    public static final String DATA_APK_CM_WORK_NAME_DMP = "dmp";

    public static final String DATA_APK_CM_WORK_NAME_DMS = "dms";

    public static final String DATA_APK_CM_WORK_NAME_PLAYER = "player";

    /** Result of copyDeviceKeyFromOtherCMWork(). No copy.Error. */
    public static final int NOT_COPY_KEY_ERROR = 0;

    /** Result of copyDeviceKeyFromOtherCMWork(). No copy.There is a Key of current CMWork. */
    public static final int NOT_COPY_CURRENT_KEY_EXIST = 1;

    /** Result of copyDeviceKeyFromOtherCMWork(). No copy.There is no key of other CMWork. */
    public static final int NOT_COPY_NO_OTHER_KEY = 2;

    /** Result of copyDeviceKeyFromOtherCMWork(). Copied. */
    public static final int COPIED_KEY = 3;

    /**
     * cm_work directory identifying element.
     */
    public enum ACTIVATE_DATA_HOME {
        DMP, DMS, PLAYER, NONE
    }

    /**
     * Return the data apk cm work name from the input data.
     * 
     * @return data apk cm work name.
     */
    private static String getDataApkCmWorkName(
            final ACTIVATE_DATA_HOME data_home) {
        String dataApkName = null;
        // A null argument throws NullPointerException at the switch.
        switch (data_home) {
            case DMP:
                dataApkName = DATA_APK_CM_WORK_NAME_DMP;
                break;
            case DMS:
                dataApkName = DATA_APK_CM_WORK_NAME_DMS;
                break;
            case PLAYER:
                dataApkName = DATA_APK_CM_WORK_NAME_PLAYER;
                break;
            case NONE:
                // NONE has no directory, so it is rejected rather than mapped to a path.
                throw new IllegalArgumentException("invalid ACTIVATE_DATA_HOME.");
        }

        return dataApkName;
    }

    /**
     * Determines the dir name of the data home. Of the dir name you need to make the application and private
     * directory dir name of each application it is fixed and you must know. Append a data directory on the basis of the
     * path returned here, whatever you are able to make the real application private directory.
     *
     * @param context
     * @param dataHome
     * @return the dir name of the data home, or null on error
     */
    public static String getPrivateDataHome(
            final Context context,
            final ACTIVATE_DATA_HOME dataHome) {
        try {
            StringBuilder cmWorkDir = new StringBuilder();
            File rootDir;
            // getDir creates the app_cm_work_root directory under the app's private data if it
            // does not exist.
            cmWorkDir.append(context.getDir(DATA_APK_CM_WORK_ROOT_NAME, Context.MODE_PRIVATE).getAbsolutePath());
            cmWorkDir.append(File.separator).append(getDataApkCmWorkName(dataHome));
            rootDir = new File(cmWorkDir.toString());
            if (!rootDir.exists()) {
                // The result of mkdirs is not checked; the path is returned even if creation
                // failed.
                rootDir.mkdirs();
            }
            return cmWorkDir.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Acquire Private Data Home path group of all applications.
     * 
     * @return List of Private Data Home path of all applications. 
     */
    public static List<String> getPrivateDataHomeAllDir(final Context context) {
        List<String> privateDataHomeAllDir = new ArrayList<String>();
        ACTIVATE_DATA_HOME[] applications = new ACTIVATE_DATA_HOME[] {
                ACTIVATE_DATA_HOME.DMP,
                ACTIVATE_DATA_HOME.DMS,
                ACTIVATE_DATA_HOME.PLAYER
        };
        for (ACTIVATE_DATA_HOME application : applications) {
            String dataHomePathName = getPrivateDataHome(context, application);
            // Applications whose path cannot be resolved are logged and left out, so the list can
            // have fewer than three entries.
            if (dataHomePathName != null && !dataHomePathName.equals("")) {
                privateDataHomeAllDir.add(dataHomePathName);
            } else {
                Log.e("EnvironmentUtil", "getPrivateDataHomeAllDir:"
                                + "get PrivateDataHome error." + application);
            }

        }

        return privateDataHomeAllDir;
    }

    /**
     * Check the execution authority of private directory of application. System.
     * @return result of check(true, false).
     **/
    public static boolean isRWCMWorkDir(final Context context, final ACTIVATE_DATA_HOME application) {
        if (context == null) {
            return false;
        }

        try {
            StringBuilder cmWorkDir = new StringBuilder();
            File rootDir;
            cmWorkDir.append(context.getDir(DATA_APK_CM_WORK_ROOT_NAME, Context.MODE_PRIVATE).getAbsolutePath());
            cmWorkDir.append(File.separator).append(getDataApkCmWorkName(application));
            rootDir = new File(cmWorkDir.toString());
            if (!rootDir.exists()) {
                rootDir.mkdirs();

                if (!rootDir.exists()) {
                    return false;
                }
            }
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * Create the directory if it does not exist.
     * 
     * @return true if the directory exists. 
     */
    public static boolean makeNoDir(final String filePath) {
        if (filePath == null) {
            return false;
        }
        
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();

            if (!file.exists()) {
                return false;
            }
        }

        return true;
    } 
    

    /**
     * Copy the database key from other cmWork directories to current device key 
     * @param context       Context
     * @param application   application type
     * @return int NOT_COPY_KEY_ERROR(0),NOT_COPY_CURRENT_KEY_EXIST(1),NOT_COPY_NO_OTHER_KEY(2),COPIED_KEY(3)
     */
    public static int copyDeviceKeyFromOtherCMWork(final Context context, final ACTIVATE_DATA_HOME application) {

        File currentCMWorkDir;
        File currentDbPostFile;

        try {
            // A null path from getPrivateDataHome makes the File constructor throw
            // NullPointerException, which is caught here and reported as an error.
            currentCMWorkDir = new File(getPrivateDataHome(context, application));
            currentDbPostFile = new File(currentCMWorkDir, DEVICE_KEY_FILE_NAME);

            // The current device key already exists
            if (currentDbPostFile.exists()) {
                return NOT_COPY_CURRENT_KEY_EXIST;
            }
        } catch (Exception e) {
            return NOT_COPY_KEY_ERROR;
        }

        // Search other cmWork directories in which the file exists
        List<String> privateDataHomeDirs = EnvironmentUtil.getPrivateDataHomeAllDir(context);

        boolean copied = false;
        for (String curDir : privateDataHomeDirs) {
            File workDir;
            File sourceFile;

            workDir = new File(curDir);

            // Skip the current directory
            if (workDir.getAbsolutePath().equals(currentCMWorkDir.getAbsolutePath())) {
                continue;
            }

            // Create the directory if it does not exist
            if (!workDir.exists()) {
                workDir.mkdirs();

                if (!workDir.exists()) {
                    continue;
                }
            }

            sourceFile = new File(workDir, DEVICE_KEY_FILE_NAME);
            if (sourceFile.exists()) {
                // copying
                FileSystemUtil.copyFile(sourceFile, currentDbPostFile);

                // Success is judged only by the target file existing, not by its content being
                // complete.
                if (currentDbPostFile.exists()) {
                    copied = true;
                    break;
                }

                // A failed copy stops the search instead of trying the remaining directories.
                return NOT_COPY_KEY_ERROR;
            }
        }

        if (copied) {
            return COPIED_KEY;
        }

        return NOT_COPY_NO_OTHER_KEY;
    }

    /**
     *  Removes a character.
     * @param txt character string.
     * @param symbol the character code to remove.
     * @return character string that will remove a specified character code.
     */
    private static String removeSymbol(
            final String txt,
            final char symbol) {

        int idx = txt.indexOf(symbol);

        String currentText = txt;
        // Each pass rebuilds the string, removing every occurrence of symbol.
        while (idx != -1) {
            String head = currentText.substring(0, idx);
            currentText = head + currentText.substring(idx + 1);
            idx = currentText.indexOf(symbol);
        }

        return currentText;
    }

    /**
     * Remove every character that is not a hexadecimal digit.
     * 
     * @param	instrWk	Text.
     * @return	Text with only hexadecimal digits left.
     */
    private static String getMacAddressRemovedSymbol(
            final String instrWk) {

        if (instrWk == null) {
            return null;
        }

        String outstrWk = instrWk.toString();
        char[] instrWkArray = instrWk.toCharArray();

        // The loop runs over the original characters, so a character already removed may be passed
        // to removeSymbol again, which then does nothing.
        for (char charAtI : instrWkArray) {
            // If the letter is not found in character string 
            // -1 is returned.
            if (VALID_MAC_CHAR.indexOf(charAtI) < 0) {
                outstrWk = removeSymbol(outstrWk, charAtI);
            }
        }

        return outstrWk;
    }

    /**
     * Get and return an device unique ID from an Android ID.
     * The converted ID is saved to a file and read back from it.
     * 
     * @return Character string that shows unique ID. It is null at error.
     */
    public static String getCalculatedUniqueId(
            final Context context,
            final ACTIVATE_DATA_HOME application) {

        if (context == null) {
            return null;
        }
        String dataAndroidId;
        String dataHomePathName;

        // Acquire the converted android ID.
        dataAndroidId = getConvertedAndroidId(context);

        // Get the path to save data.
        dataHomePathName = getPrivateDataHome(context, application);

        if (dataHomePathName == null
                || dataHomePathName.equals("")) {
            return null;
        }

        File dataHome = new File(dataHomePathName);

        // Create the directory if it does not exist
        try {
            if (!dataHome.exists()) {
                dataHome.mkdirs();
            }

            // A missing Android ID does not stop the method; it falls back to the previously saved
            // file.
            if (dataAndroidId != null
                    && !dataAndroidId.equals("")) {

                // Save the converted ID.
                FileSystemUtil.writeStringToFile(dataHome, MAC_ADDR_FILE_NAME, dataAndroidId);
            }

            // Read the data stored in the file.
            dataAndroidId = FileSystemUtil.readStringFromFile(dataHome, MAC_ADDR_FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
            dataAndroidId = null;
        }

        return dataAndroidId;
    }

    /**
     * Get the android ID converted to a 12 character string.
     * 
     * @return Converted android ID.
     */
    private static String getConvertedAndroidId(
            final Context context) {

        String strAndroidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Convert to 12 characters.
        strAndroidId = convert12bytes(strAndroidId);

        return strAndroidId;
    }

    /**
     * It changes to a 12 character string from the argument received 
     * character string.
     * 
     * @param	androidID	Character string of the argument.
     * @return	Character string after the change.
     */
    public static String convert12bytes(
            final String androidID) {

        long workNum;
        if (androidID == null) {
            return null;
        }

        try {
            // The Android ID is parsed as hex. longValue keeps only the low 64 bits of the number.
            final BigInteger bigNum = new BigInteger(androidID, 16);
            workNum = bigNum.longValue();
        } catch (NumberFormatException e) {
            Log.e("EnvironmentUtil", "android id: parse radix error");
            return null;
        }

        // The unsigned shift prevents sign extension. The bits are split into two 32-bit halves,
        // and each half is encoded as five 6-bit groups plus its top 2 bits, giving 12 characters
        // in total.
        long work_upper_bits = workNum >>> 32;
        long work_lower_bits = workNum & 0xFFFFFFFFL;

        final StringBuilder strBld = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Take 6 bits of the upper 32 bits.
            strBld.append(convertChar(work_upper_bits & 0x3FL));
            work_upper_bits = work_upper_bits >>> 6;
        }

        // Remaining 2 bits of the upper 32 bits.
        strBld.append(convertChar(work_upper_bits & 0x3L));

        for (int i = 0; i < 5; i++) {
            // Take 6 bits of the lower 32 bits.
            strBld.append(convertChar(work_lower_bits & 0x3FL));

            work_lower_bits = work_lower_bits >>> 6;
        }
        // Remaining 2 bits of the lower 32 bits.
        strBld.append(convertChar(work_lower_bits & 0x3L));

        return strBld.toString();
    }

    /**
     * Examine whether the product is enabled or not.
     * @param context
     * @return	true if the device key exists or was copied.
     */
    public static boolean isActivatedAbridgedCheck(
            final Context context) {

        // Key of a device will be copied if there is no device key of current application.
        int result = copyDeviceKeyFromOtherCMWork(context, ACTIVATE_DATA_HOME.PLAYER);

        // The device key exists or was copied.
        if ((result == EnvironmentUtil.COPIED_KEY)
                || (result == EnvironmentUtil.NOT_COPY_CURRENT_KEY_EXIST)) {
            return true;
        }
        return false;
    }

    /**
     * Return a desired character from the received number.
     * 
     * @param	iW	Number after the conversion table of character string.
     * @return	Desired character.
     */
    private static char convertChar(
            final long iW) {

        // Adds 0x20, so the values 0 to 63 map to the printable characters from space through '_'.
        // For example, 0 becomes ' ' and 0x21 becomes 'A'.
        long iWk = iW + 0x20L;
        char Wkc = (char) iWk;
        return Wkc;
    }
}
