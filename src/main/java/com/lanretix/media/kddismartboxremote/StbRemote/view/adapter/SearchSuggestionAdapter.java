/*
 * Supplies search history entries as suggestion rows on top of AbstractListAdapter, which takes
 * the context, the history list and an action listener for one entry.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;

public class SearchSuggestionAdapter extends AbstractListAdapter<SearchHistoriesInterface, SearchHistoryInterface> {

    public SearchSuggestionAdapter(final Context context, final SearchHistoriesInterface items, final ActionListener<SearchHistoryInterface> action) {
        super(context, items, action);
    }

    @Override
    protected int getLayoutResouce() {
        // Every suggestion row is inflated from this single layout.
        return R.layout.parts_search_suggestion_item;
    }

    @Override
    protected void mapItem(final View view, final SearchHistoryInterface item) {
    }

}
