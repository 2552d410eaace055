/*
 * Keeps an in-memory list of locally stored content items. Each item is a subdirectory of one of
 * the configured directories and holds a didl.xml metadata file and a data file. The constructor
 * and each successful delete rescan the directories and replace the list as a whole. Each scanned
 * item is parsed into a util DidlObjectInfo and then copied into an sdk DidlObjectInfo, and
 * several values are adjusted along the way. A delete removes the directory from disk, broadcasts
 * the deleted path and id inside the app's own package, and then rescans.
 */
package com.belrobex.dixim.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.util.AribExternalCharConverter;
import com.belrobex.dixim.android.util.FileSystemUtil;
import com.belrobex.dixim.android.util.customize.CustomRemoteResInfoHighComparator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 追加でDIDL-Liteに無い情報を定義する場合は、本クラス内のcreateDidlObjectInfo()を修正すること。
 */
public class LocalContentsManager {
    /**
     * Holds the application context rather than the one passed in, so the manager keeps no
     * reference to a shorter-lived context.
     */
    @NonNull
    private final Context context;
    @NonNull
    private List<File> dirList;
    /**
     * Holds the result of the last scan. The list is only ever replaced by a new one and is never
     * changed in place.
     */
    @NonNull
    private List<ContentInfo> contentsList = Collections.emptyList();

    /**
     * The directories are scanned on the calling thread before the constructor returns.
     */
    public LocalContentsManager(@NonNull Context context, @NonNull List<File> dirList) {
        this.context = context.getApplicationContext();
        this.dirList = dirList;
        updateContentsList();
    }

    @NonNull
    public List<File> getDirList() {
        return dirList;
    }

    @NonNull
    public synchronized List<ContentInfo> getList() {
        return contentsList;
    }

    public synchronized boolean deleteItem(@NonNull DidlObjectInfo didlObjectInfo) {
        return deleteItem(didlObjectInfo.getObjectId());
    }

    /**
     * Only the first entry whose object id matches is deleted. The method returns false when
     * nothing matches or when removing the directory fails.
     */
    public synchronized boolean deleteItem(@NonNull String objectId) {
        for (ContentInfo contentInfo : contentsList) {
            if (objectId.equals(contentInfo.getDidlObjectInfo().getObjectId())) {
                return deleteContent(objectId, contentInfo.getContentDir());
            }
        }
        return false;
    }

    /**
     * The broadcast and the rescan run only after the directory has been removed. A failed removal
     * leaves the list and listeners untouched.
     */
    private boolean deleteContent(@NonNull String objectId, File contentDir) {
        if (!FileSystemUtil.deleteFile(contentDir)) {
            return false;
        }
        notifyContentsDeleted(objectId, contentDir);
        updateContentsList();
        return true;
    }

    /**
     * The broadcast is limited to this app's package and carries the deleted directory's absolute
     * path and the object id.
     */
    private void notifyContentsDeleted(String objectId, File contentDir) {
        Intent intent = new Intent(DmsDefinition.getNotifyLocalContentsDeleted(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("local_contents_path", contentDir.getAbsolutePath());
        intent.putExtra("local_contents_id", objectId);
        context.sendBroadcast(intent);
    }

    /**
     * The index grows only for items that parse, so indices stay contiguous. For example,
     * subdirectories x (valid), y (no didl.xml) and z (valid) give x index 0 and z index 1. The
     * new list is assigned only once the full scan is done.
     */
    private void updateContentsList() {
        List<ContentInfo> list = new ArrayList<>();
        int count = 0;
        for (File dir : dirList) {
            // listFiles returns null when the path is not a directory or cannot be read, so that
            // directory is skipped.
            File[] contentDirs = dir.listFiles();
            if (contentDirs == null) {
                continue;
            }
            for (File contentDir : contentDirs) {
                if (contentDir == null || !contentDir.isDirectory()) {
                    continue;
                }
                DidlObjectInfo didlObjectInfo = createDidlObjectInfo(
                        new File(contentDir, "didl.xml"),
                        new File(contentDir, "data"),
                        count);
                if (didlObjectInfo != null) {
                    list.add(new ContentInfo(didlObjectInfo, contentDir));
                    ++count;
                }
            }
        }
        contentsList = list;
    }

    /**
     * Pairs the parsed metadata with its directory. The resource URI always points to that
     * directory's data file.
     */
    public static class ContentInfo {
        private DidlObjectInfo didlObjectInfo;
        private File contentDir;
        private Uri resourceUri;

        public ContentInfo(DidlObjectInfo didlObjectInfo, File contentDir) {
            super();
            this.didlObjectInfo = didlObjectInfo;
            this.contentDir = contentDir;
            resourceUri = Uri.fromFile(new File(contentDir, "data"));
        }

        public DidlObjectInfo getDidlObjectInfo() {
            return didlObjectInfo;
        }

        public File getContentDir() {
            return contentDir;
        }

        public Uri getResourceUri() {
            return resourceUri;
        }
    }


    private static boolean canReadfile(File file) {
        return file.exists() && file.isFile() && file.canRead();
    }

    private static final String LOCAL_DMS_UDN = "MoveContentsFileUDN";

    /**
     * Returns null when didl.xml is not a readable regular file, when data is missing or
     * unreadable, or when reading throws an IOException. Otherwise it returns an sdk object built
     * from the parsed XML, using the fixed local UDN and the given list index.
     */
    private static DidlObjectInfo createDidlObjectInfo(File xml, File data, int index) {
        try {
            if (!canReadfile(xml) || !data.exists() || !data.canRead()) {
                return null;
            }

            FileReader fReader = new FileReader(xml);
            BufferedReader bReader = new BufferedReader(fReader);
            StringBuilder sb = new StringBuilder();
            String work = null;
            // readLine drops line terminators, so the lines of the XML are joined with no
            // separator between them.
            while ((work = bReader.readLine()) != null) {
                sb.append(work);
            }
            bReader.close();

            Uri dataUri = Uri.fromFile(data);
            String didlXml = sb.toString();
            com.belrobex.dixim.android.util.DidlObjectInfo utilDidlObjInfo =
                    new com.belrobex.dixim.android.util.DidlObjectInfo(
                            didlXml,
                            dataUri.toString(),
                            LOCAL_DMS_UDN,
                            index,
                            true
                    );
            // The resource entries are sorted with the high comparator before any of the values
            // below are read from the parsed object.
            utilDidlObjInfo.sortRes(new CustomRemoteResInfoHighComparator());

            boolean dtcpIP = false;
            String mimetype = utilDidlObjInfo.getMimeType();
            // The content counts as DTCP-IP when its MIME type contains application/x-dtcp1. A
            // null MIME type gives false.
            dtcpIP = mimetype != null ? mimetype.contains("application/x-dtcp1") : false;
            int parentalRate = 0;
            // A null or zero rating stays 0. Any other value is shifted up by 3, so 5 becomes 8.
            if (utilDidlObjInfo.getParentalRate() != null &&
                    utilDidlObjInfo.getParentalRate() != 0) {
                parentalRate = utilDidlObjInfo.getParentalRate() + 3;
            }
            String description = utilDidlObjInfo.getDescription();
            // Both description texts go through the ARIB external-character converter. Null values
            // are passed on as null.
            if (description != null) description = AribExternalCharConverter.getConverted(description);
            String longDescription = utilDidlObjInfo.getLongDescription();
            if (longDescription != null) longDescription = AribExternalCharConverter.getConverted(longDescription);
            int channelNr = 0;
            // A null or non-numeric channel number stays 0. "011" parses to 11, while "BS" is
            // caught and gives 0.
            if (utilDidlObjInfo.getChannelNr() != null) {
                try {
                    channelNr = Integer.parseInt(utilDidlObjInfo.getChannelNr());
                } catch (NumberFormatException e) {
                }
            }

            DidlObjectInfo didlDidlObjInfo =
                    new DidlObjectInfo(
                            LOCAL_DMS_UDN,//udn,
                            didlXml,//didlXml,
                            index,//listIndex,
                            0,//orgnizationIndex,
                            utilDidlObjInfo.getAlbum(),//album,
                            utilDidlObjInfo.getArtist(),//artist,
                            utilDidlObjInfo.getUpnpClass(),//upnpClass,
                            utilDidlObjInfo.getChannelName(),//channelName,
                            utilDidlObjInfo.getContentFormat(),//contentFormat,
                            utilDidlObjInfo.getCreator(),//creator,
                            utilDidlObjInfo.getDate(),//date,
                            description,//description,
                            longDescription,//longDescription,
                            utilDidlObjInfo.getDuration(),//duration,
                            utilDidlObjInfo.getGenre(),//genre,
                            utilDidlObjInfo.getObjectId(),//objectId,
                            utilDidlObjInfo.getContainerId(),//parentId,
                            utilDidlObjInfo.getThumbnailMimetype(),//thumbnailMimetype,
                            utilDidlObjInfo.getThumbnailUrl(),//thumbnailUri,
                            utilDidlObjInfo.getTitle(),//title,
                            utilDidlObjInfo.getAribObjectType(),//aribObjectType,
                            utilDidlObjInfo.isRestricted(),//restricted,
                            dtcpIP,//dtcpIP,
                            parentalRate,//parentalRating,
                            channelNr,//channelNo,
                            false,//copyright,
                            false,//copyControl,
                            false,//privatePlatform,
                            utilDidlObjInfo.getJlabsResumePoint()//jlabsResumePoint
                    );

            return didlDidlObjInfo;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
