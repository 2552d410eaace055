/*
 * Binds a text and a switch for each row from its item, and wires both the switch and the row so
 * that a flip updates the item and reports an item click to the enclosing list. The items decide
 * which rows are enabled.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextSwitchBindData;

import java.util.ArrayList;

/**
 * Text list with a switch per row. A flip (of the switch or by a tap on the row) sets the item's state,
 * then clicks the row, whose handler stores the new state.
 */
public class ListTextSwitchAdapter extends ArrayAdapter<ListTextSwitchBindData> {

    private int mLayoutId;

    public ListTextSwitchAdapter(Context context, int layoutId, ArrayList<ListTextSwitchBindData> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled rows cannot be chosen, and getView also turns off their switch and row tap.
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        }
        final View row = convertView;
        final ListTextSwitchBindData item = getItem(position);
        ((TextView) row.findViewById(R.id.txt_ItemTitle)).setText(item.getText());
        final CompoundButton sw = (CompoundButton) row.findViewById(R.id.swc_ItemSwitch);
        // The old listener is removed first; otherwise setting the check on a recycled row would
        // fire it, write to the previous item and click its row.
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(item.isChecked());
        sw.setEnabled(item.isEnabled());
        // A new listener is made on each bind so that it holds this row's item and position; the
        // parent must be an AdapterView to take the click it sends.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                item.setChecked(checked);
                ((AdapterView<?>) parent).performItemClick(row, position, getItemId(position));
            }
        });
        // A tap on the row flips the switch as a tap on the switch does.
        row.setOnClickListener(item.isEnabled() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an item that is off sits at position 3; a tap on the row toggles the
                // switch on, which sets the item checked and sends an item click for position 3
                // with id 3.
                sw.toggle();
            }
        } : null);
        return row;
    }
}
