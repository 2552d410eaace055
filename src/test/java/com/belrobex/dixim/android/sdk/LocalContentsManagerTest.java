/*
 * Tests LocalContentsManager on item directories written into the first contents directory that
 * LocalContentsStorageUtil reports. Each item is a directory holding a DIDL-Lite didl.xml and, for
 * a finished recording, a data file. The test builds three items, one of them without data. It
 * then checks the listing, each item's resource URI, deletion by object id and the broadcast that
 * a deletion sends.
 */
package com.belrobex.dixim.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.sdk.impl.LocalContentsStorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalContentsManagerTest {

    /**
     * Writes dir/name/didl.xml for one video item with the given id and title under parent "v",
     * plus four bytes of data when withData is set. mkdirs must create the directory, so each name
     * may be used only once per test.
     */
    private static File item(File dir, String name, String id, String title, boolean withData) throws IOException {
        File item = new File(dir, name);
        assertTrue(item.mkdirs());
        String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + id + "\" parentID=\"v\" restricted=\"0\"><dc:title>" + title + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/mpeg:DLNA.ORG_PN=MPEG_TS_JP_T\" size=\"4\">http://127.0.0.1/x</res>"
                + "</item></DIDL-Lite>";
        Files.write(new File(item, "didl.xml").toPath(), didl.getBytes(StandardCharsets.UTF_8));
        if (withData) {
            Files.write(new File(item, "data").toPath(), new byte[] {0x47, 0, 0, 0});
        }
        return item;
    }

    @Test
    public void listsTheRecordingsKeptOnThePhoneAndDeletesOne() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        List<File> dirs = LocalContentsStorageUtil.get(context).getContentsDirList();
        // Needs at least one contents directory; all three items go into the first.
        File dir = dirs.get(0);
        File news = item(dir, "a", "1-v", "ニュース7", true);
        item(dir, "b", "3-v", "プロ野球中継", true);
        item(dir, "c", "9-v", "途中の受信", false); // no data: not a recording yet

        LocalContentsManager manager = new LocalContentsManager(context, dirs);
        // Three items were written but only two count, since item c has no data file.
        assertEquals(2, manager.getList().size());
        for (LocalContentsManager.ContentInfo info : manager.getList()) {
            // Each listed item's resource URI points at its own data file, not at the res URL
            // written in its didl.xml.
            assertEquals(new File(info.getContentDir(), "data").toURI().getPath(), info.getResourceUri().getPath());
        }

        // An id that no item has gives false and removes nothing.
        assertFalse(manager.deleteItem("2-v"));
        assertTrue(manager.deleteItem("1-v"));
        // Deleting 1-v removes its whole directory, and the list then holds only 3-v, with the
        // title read from its didl.xml.
        assertFalse(news.exists());
        assertEquals(1, manager.getList().size());
        assertEquals("3-v", manager.getList().get(0).getDidlObjectInfo().getObjectId());
        assertEquals("プロ野球中継", manager.getList().get(0).getDidlObjectInfo().getTitle());
        // The first broadcast sent in the test must be the one for 1-v, so the failed delete of
        // 2-v must not have broadcast anything.
        Intent deleted = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(DmsDefinition.getNotifyLocalContentsDeleted(context), deleted.getAction());
        assertEquals("1-v", deleted.getStringExtra("local_contents_id"));
    }
}
