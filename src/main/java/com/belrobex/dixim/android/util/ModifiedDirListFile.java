/*
 * Keeps one empty marker file named modified_dir_list inside the app-private dms_checkfile
 * directory. Its presence alone is the flag, so exists, create and delete all resolve the same
 * path and never touch contents.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ModifiedDirListFile {

    private static final String MODIFIEDDIRLIST_ON_CREATE_FILE = "modified_dir_list";

    private static final String DMS_CHECKFILE_DIR = "dms_checkfile";

    public static boolean exists( Context context ) {
        File dir = context.getDir( DMS_CHECKFILE_DIR, Context.MODE_PRIVATE);
        File file = new File(dir, MODIFIEDDIRLIST_ON_CREATE_FILE);
        return file.exists();
    }
    public static boolean create( Context context ){
        File dir = context.getDir(DMS_CHECKFILE_DIR, Context.MODE_PRIVATE);
        File file = new File(dir, MODIFIEDDIRLIST_ON_CREATE_FILE);
        try {
            // Success also covers a file that already exists, so repeated calls return true. False
            // comes only from an I/O error or a file that is still absent.
            if(file.createNewFile()){
                return true;
            }else{
                if(file.exists()){
                    return true;
                }
            }
            Log.e(ModifiedDirListFile.class.getSimpleName(), "create failed modified dirlist file");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean delete( Context context ) {
        File dir = context.getDir( DMS_CHECKFILE_DIR, Context.MODE_PRIVATE);
        File file = new File(dir, MODIFIEDDIRLIST_ON_CREATE_FILE);
        // An absent file counts as deleted and returns true.
        if( file.exists() ) {
            return file.delete();
        }
        return true;
    }
}
