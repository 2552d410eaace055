/*
 * Draws rows as the base does, then tags each with the settings menu entry for its position, so
 * click handlers can read the entry from the view. Row n maps to entry n, so the data must follow
 * the menu's order.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;

import java.util.ArrayList;
import java.util.Map;

/**
 * The menu list as the box model shows it: its rows are the settings menu's entries in order, and
 * each row carries its entry as its tag.
 */
public class ListImgTextAdapterBox extends ListImgTextAdapterBase {

    public ListImgTextAdapterBox(Context context, ArrayList<Map<String, Object>> data, int layoutId, ProgramManager programManager) {
        super(context, data, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The tag is set after the base binds, so each recycled view gets the entry for its new
        // position.
        view.setTag(AppMenuListUtility.SettingsMenuListBox.getMenuWithPosition(position));
        return view;
    }
}
