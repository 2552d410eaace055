/*
 * Returns the app's external files directories on all API levels. On KitKat and later the platform
 * provides the array. On older releases the code builds one from the primary external files
 * directory plus an app directory on the SD path reported by Fstab.
 */
package com.belrobex.dixim.android.sdk;

import android.content.Context;
import android.os.Build;

import com.belrobex.dixim.android.util.Fstab;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageCompatUtil {
    // SDK version >= 19
    public static File[] getExternalFilesDirsCompat(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return context.getExternalFilesDirs(null);
        } else {
            // The primary directory goes first, at index 0, as in the platform's array.
            List<File> fileList = new ArrayList<>();

            fileList.add(context.getExternalFilesDir(null));

            String sdPath = Fstab.getInstance().getSdPath();
            // With no SD path the array has only the primary entry.
            if (sdPath != null) {
                File sdExternalAppsDir = new File(sdPath, getExternalStorageAppSuffix(context.getPackageName()));
                // The result of mkdirs is ignored and exists decides. A directory that could not
                // be made leaves a null entry, so the array still has a second slot.
                sdExternalAppsDir.mkdirs();

                if (sdExternalAppsDir.exists()) {
                    fileList.add(sdExternalAppsDir);
                } else {
                    fileList.add(null);
                }
            }

            return fileList.toArray(new File[fileList.size()]);
        }
    }

    private static String getExternalStorageAppSuffix(String packageName) {
        // For package "com.example.app" and a "/" separator this gives
        // "/Android/data/com.example.app/files", which is appended to the SD path.
        final String suffix = File.separator + "Android"
                + File.separator + "data"
                + File.separator + packageName
                + File.separator + "files";

        return suffix;
    }
}
