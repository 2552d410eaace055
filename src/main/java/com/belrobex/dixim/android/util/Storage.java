/*
 * Immutable holder for one storage location: a display caption, its root directory and three
 * related directories, with a check for whether the root is mounted.
 */
package com.belrobex.dixim.android.util;

import com.belrobex.dixim.android.util.customize.FeatureSettingsStorageUtil;

import java.io.File;

public class Storage {
    private final String caption;
    private final File storage;
    private final File downloadDir;
    private final File uploadDir;
    private final File secureContentsDir;

    public Storage(String caption, File storage, File downloadDir, File uploadDir, File secureContentsDir) {
        this.caption = caption;
        this.storage = storage;
        this.downloadDir = downloadDir;
        this.uploadDir = uploadDir;
        this.secureContentsDir = secureContentsDir;
    }

    public File getStorage() {
        return storage;
    }

    public String getStoragePath() {
        // getAbsolutePath resolves a relative root against the current working directory.
        return storage.getAbsolutePath();
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public File getUploadDir() {
        return uploadDir;
    }

    public File getSecureContentsDir() {
        return secureContentsDir;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isMounted() {
        // An empty path reports unmounted without asking FeatureSettingsStorageUtil; any other
        // root is passed to its mount check.
        if (storage.getAbsolutePath().isEmpty()) {
            return false;
        }

        return FeatureSettingsStorageUtil.isMountedDir(storage);
    }
}
