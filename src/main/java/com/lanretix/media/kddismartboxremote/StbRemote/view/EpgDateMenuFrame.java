/*
 * Backs the popup where the user picks which EPG day to show. onLoad runs the three init steps:
 * set the title text, make the cancel button call returnContent, and fill the list with eight day
 * strings starting at getTotFirstTime(). The row for which isEpgTimeDatagetTomorrow holds is
 * preselected. Tapping another row shifts the EPG date one day per row of distance through
 * setTomorrow or setYesterday, then calls returnContent just as cancel does.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupRecordDmsSelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EpgDateMenuFrame extends AbstractEpgFrame {

    public EpgDateMenuFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EpgDateMenuFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpgDateMenuFrame(Context context) {
        super(context);
    }


    private void initTxttitle() {
        TextView title = ((TextView)findViewById(R.id.txt_PopCommonTxt_Message));
        title.setText(getResources().getString(R.string.textEpgDateSelect));
    }

    private void initBtnCancel() {
        findViewById(R.id.btn_PopCommonCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                returnContent();
            }
        });
    }

    private void initDateList() {
        List<String> list = new ArrayList<String>();
        Date day = getTotFirstTime();
        int index = 0;
        // The return value of getTomorrow is ignored, so later rows show different dates only if
        // that call changes day itself.
        for(int cnt = 0; cnt < 8; cnt++) {
            list.add(DateUtility.toDataString(day));
            // If several days match, the last one wins; if none match, index stays 0 and the first
            // row is preselected.
            if(isEpgTimeDatagetTomorrow(day)) {
                index = cnt;
            }
            getTomorrow(day);
        }
        ListView listView = (ListView) findViewById(R.id.lst_ListOneButton);
        final PopupRecordDmsSelectAdapter mAdapter = new PopupRecordDmsSelectAdapter(getContext(), R.layout.parts_list_one_text_chbox, list, index);
        listView.setAdapter(mAdapter);
        // Copied into a final local so the anonymous listener below can read it.
        final int finalIndex = index;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shift is relative to the preselected row. With finalIndex 2, tapping row 5
                // calls setTomorrow three times, tapping row 0 calls setYesterday(true) twice, and
                // tapping row 2 shifts nothing.
                if(position > finalIndex) {
                    for(int i = 0; i < position - finalIndex; i ++)
                        setTomorrow();
                }
                if(position < finalIndex) {
                    for(int i = 0; i < finalIndex - position; i ++)
                        setYesterday(true);
                }

                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                returnContent();
            }
        });
    }

    @Override
    protected void onLoad(Serializable initialData) {
        // The parent's onLoad runs before the views are looked up and filled.
        super.onLoad(initialData);

        initTxttitle();
        initBtnCancel();
        initDateList();
    }
}
