/*
 * Restyles the main screen. Most methods post a Runnable to the given Handler that sets a
 * background on the lay_main FrameLayout or on a caller-supplied LinearLayout. The background
 * comes from a resource id, from a file path, or from the orientation-dependent default chosen by
 * isLayoutPortrait, which reads ProgramManager. Posted work runs later on the handler's thread, in
 * the order it was posted. The header and footer methods instead change visibility directly on the
 * caller's thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Footer;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;

/**
 * The Class SettingUtility is utility for setting.
 */
public final class SettingUtility
{

    /**
     * Checks if is layout portrait.
     * 
     * @return true, if is layout portrait
     */
    public static boolean isLayoutPortrait()
    {
        // Starts as portrait, so if ProgramManager cannot be obtained the layout counts as
        // portrait.
        boolean result = true;
        try
        {
            // orientation value 0 means portrait
            if (ProgramManager.getInstance().getLayoutOrientation() != 0)
            {
                // Any non-zero orientation value counts as landscape.
                result = false;
            }
        }
        catch (StbRemoteException e)
        {
        }
        return result;
    }

    /**
     * Sets the background.
     *
     * @param resourceId the new background
     */
    public static void setBackground(Handler handler, final int resourceId)
    {
        // The activity and its lay_main view are looked up when the Runnable runs, not when it is
        // posted, so the background goes to whatever MainActivity instance is current at that
        // moment.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = MainActivity.getMainActivity();
                FrameLayout fmLay = (FrameLayout) activity.findViewById(R.id.lay_main);
                Resources resources = activity.getResources();
                // The full resource bitmap is decoded again on every call; nothing is cached here.
                Bitmap btmp = BitmapFactory.decodeResource(resources, resourceId);
                // Passing resources to BitmapDrawable makes the bitmap scale for the screen
                // density.
                fmLay.setBackgroundDrawable(new BitmapDrawable(resources, btmp));
            }
        });
    }

    /**
     * Sets the background.
     *
     * @param filePath the new background
     */
    public static void setBackground(Handler handler, final String filePath)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = MainActivity.getMainActivity();
                FrameLayout fmLay = (FrameLayout) activity.findViewById(R.id.lay_main);
                Resources resources = activity.getResources();
                // decodeFile yields null for a missing or undecodable file, which gives a drawable
                // with no image.
                Bitmap btmp = BitmapFactory.decodeFile(filePath);
                fmLay.setBackgroundDrawable(new BitmapDrawable(resources, btmp));
            }
        });
    }

    /**
     * Sets the default background.
     */
    public static void setDefaultBackground(Handler handler)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                FrameLayout fmLay = (FrameLayout) MainActivity.getMainActivity().findViewById(R.id.lay_main);
                // The orientation is read when the Runnable runs: portrait uses main_bg and
                // landscape uses main_bg_t.
                if (isLayoutPortrait())
                {
                    fmLay.setBackgroundResource(R.drawable.main_bg);
                }
                else
                {
                    fmLay.setBackgroundResource(R.drawable.main_bg_t);
                }
            }
        });
    }

    /**
     * Sets the background.
     *
     * @param resourceId the new background
     */
    public static void setBackground(Handler handler, final LinearLayout lnLayout,
            final int resourceId)
    {
        // Only the resources come from MainActivity; the target is the layout the caller passed
        // in.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Resources resources = MainActivity.getMainActivity().getResources();
                Bitmap btmp = BitmapFactory.decodeResource(resources, resourceId);
                lnLayout.setBackgroundDrawable(new BitmapDrawable(resources, btmp));
            }
        });
    }

    /**
     * Sets the background.
     *
     * @param filePath the new background
     */
    public static void setBackground(Handler handler, final LinearLayout lnLayout,
            final String filePath)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Resources resources = MainActivity.getMainActivity().getResources();
                Bitmap btmp = BitmapFactory.decodeFile(filePath);
                lnLayout.setBackgroundDrawable(new BitmapDrawable(resources, btmp));
            }
        });
    }

    /**
     * Sets the default background.
     */
    public static void setDefaultBackground(Handler handler, final LinearLayout lnLayout)
    {
        // Applies the same portrait/landscape default choice as the single-argument overload, but
        // to the given layout.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isLayoutPortrait())
                {
                    lnLayout.setBackgroundResource(R.drawable.main_bg);
                }
                else
                {
                    lnLayout.setBackgroundResource(R.drawable.main_bg_t);
                }
            }
        });
    }

    /**
     * Visible header footer.
     */
    public static void visibleHeaderFooter()
    {
        // Runs directly on the caller's thread with no Handler. If Header.getInstance throws, the
        // footer is left unchanged.
        try
        {
            Header.getInstance().setHeaderViewVisibility(View.VISIBLE);
            Footer.getInstance().setFooterViewVisibility(View.VISIBLE);
        }
        catch (StbRemoteException e)
        {
        }
    }

    /**
     * invisible header footer.
     */
    public static void invisibleHeaderFooter()
    {
        try
        {
            // INVISIBLE hides both views but keeps their layout space.
            Header.getInstance().setHeaderViewVisibility(View.INVISIBLE);
            Footer.getInstance().setFooterViewVisibility(View.INVISIBLE);
        }
        catch (StbRemoteException e)
        {
        }
    }
    
    /**
     * Only shows the demo-mode image; nothing in this class hides it again.
     */
    public static void displayDemoModeText(Handler handler)
    {
    	handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ImageView imvDemoMode = (ImageView) MainActivity.getMainActivity().findViewById(R.id.img_DemoMode);
                imvDemoMode.setVisibility(View.VISIBLE);
            }
        });
	}
}
