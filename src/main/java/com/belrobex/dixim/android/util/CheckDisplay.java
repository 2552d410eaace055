/*
 * Answers whether a given display, or any display known to the system, has a given type number
 * such as TYPE_WIFI or TYPE_VIRTUAL. Below API level 17 both public methods return false at once.
 * From level 17 on they delegate to a nested class that is reached only after that check. The type
 * is read through reflection, and any lookup or invocation failure is logged and counted as no
 * match.
 */
package com.belrobex.dixim.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

public class CheckDisplay {
    private static final String TAG = "CheckDisplay";

    /**
     * Display type: WiFi display.
     * @see Display#getType
     */
    public static final int TYPE_WIFI = 3;

    /**
     * Display type: virtual display.
     * @see Display#getType
     */
    public static final int TYPE_VIRTUAL = 5;

    public static boolean hasCheckDisplays(Context context, int target_type){
        if(Build.VERSION.SDK_INT < 17)return false;
        return CheckDisplayForJellyBeanMR1.isCheckDisplaysJellyBeanMR1(context, target_type);
    }
    public static boolean hasCheckDisplay(Display display, int target_type){
        if(Build.VERSION.SDK_INT < 17)return false;
        return CheckDisplayForJellyBeanMR1.isCheckDisplayJellyBeanMR1(display, target_type);
    }
    /**
     * Keeps the API 17 DisplayManager calls in a separate class so they run only after the version
     * check.
     */
    private static class CheckDisplayForJellyBeanMR1 {

        @TargetApi(17)
        public static boolean isCheckDisplaysJellyBeanMR1(Context context, int target_type){
            if(context==null)return false;
            Display[] displays = ((DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
            for(Display display : displays){
                if(isCheckDisplayJellyBeanMR1(display, target_type)){
                   return true;
                }
            }
            return false;
        }

        // Display#getType is hidden, so it is called via reflection
        @TargetApi(17)
        public static boolean isCheckDisplayJellyBeanMR1(Display display, int target_type){
            Method m = null;
            try{
                m = display.getClass().getMethod("getType");
            }catch (Exception e){
                Log.e(TAG, "Can,t get display Type.");
                e.printStackTrace();
                return false;
            }

            if(m != null){
                try{
                    // Unboxes the reflected result. An invocation error or a failed cast lands in
                    // the catch below, and the method then returns false.
                    int i =((Integer)m.invoke(display)).intValue();
                    if(i == target_type){
                        return true;
                    }
                }catch (Exception e){
                    Log.e(TAG, "Can,t invoke display Type.");
                    e.printStackTrace();
                }
            }
            return false;
        }
    }


}
