/*
 * Uses the base unchanged; unlike the box lists, its rows carry no menu entry tag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * The menu list as the stick (set-top stick) model shows it.
 */
public class ListImgTextAdapterStick extends ListImgTextAdapterBase {

    public ListImgTextAdapterStick(Context context, ArrayList<Map<String, Object>> data, int layoutId) {
        super(context, data, layoutId);
    }
}
