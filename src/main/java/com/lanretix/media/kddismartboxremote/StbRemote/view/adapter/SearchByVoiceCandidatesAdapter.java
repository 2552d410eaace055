/*
 * Shows voice-search candidates using ArrayAdapter's default view, which inflates the given layout
 * and puts each string's text into the row's txt_ItemTitle view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lanretix.media.kddismartboxremote.R;

import java.util.ArrayList;

/**
 * 音声検索の候補一覧 (一行の文字列).
 */
public class SearchByVoiceCandidatesAdapter extends ArrayAdapter<String> {

    public SearchByVoiceCandidatesAdapter(Context context, int layoutId, ArrayList<String> candidates) {
        super(context, layoutId, R.id.txt_ItemTitle, candidates);
    }
}
