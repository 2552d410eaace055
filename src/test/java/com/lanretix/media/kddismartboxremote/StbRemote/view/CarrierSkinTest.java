/*
 * From the stick's Home, opens the footer's tool grid, then the menu within it, then the skin
 * screen, and chooses the 若葉 skin. It then waits until the main layout's background is a bitmap
 * whose top-left pixel has the expected colour. Finally it checks that no skin-error text is
 * shown.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stick's menu changes the skin (きせかえ): a carrier skin, fetched from the web, becomes the screens' background. */
@RunWith(RobolectricTestRunner.class)
public class CarrierSkinTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void carrierSkinIsApplied() {
        activity = AppSteps.toStickHome();
        // the footer's tool list, then its third tool: the menu
        AppSteps.open("btn_footer_5th", "grd_ToolsMain");
        assertTrue("no menu: " + Host.screenTexts(), Host.pumpUntil(() -> {
            // Keeps tapping the grid thumbnail that Host.find returns for index 3 until the skin
            // entry shows.
            View menu = Host.find("img_GridImage_Thumbnail", 3);
            if (Host.find("きせかえ") == null && menu != null) {
                Host.pump(500);
                Host.tap(menu);
                Host.pump(1000);
            }
            return Host.find("きせかえ") != null;
        }, 30000));
        AppSteps.open("きせかえ", "若葉");
        Host.pump(1000);
        // 若葉, which the web stand-in serves in its colour
        AppSteps.tap("若葉");
        assertTrue("no skin: " + Host.screenTexts(), Host.pumpUntil(() -> {
            // Polled for up to 20 s, since the skin is applied some time after the tap; only a
            // BitmapDrawable that holds a bitmap counts, and only its pixel at 0,0 is compared.
            Drawable back = activity.findViewById(R.id.lay_main).getBackground();
            return back instanceof BitmapDrawable && ((BitmapDrawable) back).getBitmap() != null
                    && ((BitmapDrawable) back).getBitmap().getPixel(0, 0) == 0xffb8e0a0;
        }, 20000));
        // Checked once the colour has matched, so an error text shown alongside the applied skin
        // still fails the test.
        assertNull(Host.find("きせかえエラー"));
    }
}
