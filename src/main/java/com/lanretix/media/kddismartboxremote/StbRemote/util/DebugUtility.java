/*
 * Reads a per-app configuration file from external storage for debugging and returns its text, or
 * an empty string when the file is absent or cannot be read. The path is built from the external
 * storage root, the fixed folders stb_remote and .applist, the tuple's type and number, and
 * config.xml. Lines are joined with no separator. The class also declares the APP_DEBUG
 * environment enum and two five-entry tables of debug app names and modes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.os.Environment;

import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * デバッグユーティリティー
 */
public final class DebugUtility {
    //SDカードのデバッグフォルダ名
    private static final String sDirStbRemote = "stb_remote";
    //SDカードのアプリ別環境設定フォルダ名
    private static final String sDirAppConfig = ".applist";
    //アプリ別設定ファイル名
    private static final String sAppConfig = "config.xml";

    /**
     * デバッグファイルのアプリ環境定義
     */
    private static final String[] sDebugFileApp = {
      "debug_app_1",
      "debug_app_2",
      "debug_app_3",
      "debug_app_local_1",
      "debug_app_local_2"
    };

    /**
     * デバッグモードの環境定義
     */
    private static final APP_DEBUG[] sDebugFileMode = {
      APP_DEBUG.PRO_PREVIEW,
      APP_DEBUG.DEV,
      APP_DEBUG.DEV_PREVIEW,
      APP_DEBUG.PRO_LOCAL,
      APP_DEBUG.DEV_LOCAL
    };

    /**
     * The trailing comments give each constant's ordinal, PRO at 0 through DEV_LOCAL at 5; PRO is
     * the one constant that sDebugFileMode does not list.
     */
    public static enum APP_DEBUG {
        PRO,         /* 0 本番 */
        PRO_PREVIEW, /* 1 本番開発用 */
        DEV,        /* 2 検証 */
        DEV_PREVIEW,    /* 3 検証開発用 */
        PRO_LOCAL,   /* 4 本番ローカル */
        DEV_LOCAL;   /* 5 検証ローカル */
    };

    public static String readAppLocalFile(SearchManagerAppListItem.TypeNumTuple type) {
        BufferedReader bufferedReader = null;
        FileInputStream  fis = null;
        String  debugFilePath = null;

        // For example, type "a" and number 3 give <storage>/stb_remote/.applist/a/3/config.xml,
        // with type and number formatted through their string form.
        debugFilePath = String.format("%s/%s/%s/%s/%s/%s", Environment.getExternalStorageDirectory(), sDirStbRemote, sDirAppConfig, type.getType(), type.getNum(), sAppConfig);
        File file = new File(debugFilePath);

        try{
            // A missing file returns before any stream is opened, so the finally block sees both
            // references still null and closes nothing.
            if (!file.exists()) {
                // ファイルが存在しなければ、空文字列を返す
                return "";
            }

            fis = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));

            StringBuffer sb = new StringBuffer();
            String str = null;
            // readLine drops the line terminators, so a two-line file "ab" and "cd" comes back as
            // "abcd".
            while((str = bufferedReader.readLine()) != null) {
                sb.append(str);
            }
            bufferedReader.close();
            fis.close();
            return sb.toString();
        } catch (FileNotFoundException e) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            }
            catch (IOException ex) {
            }
            return "";
        } catch (IOException e) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            }
            catch (IOException ex) {
            }
            return "";
        } finally {
            // This block runs on every exit, including the successful return after both streams
            // were already closed above.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            }
            catch (IOException ex) {
            }
        }

    }

}
