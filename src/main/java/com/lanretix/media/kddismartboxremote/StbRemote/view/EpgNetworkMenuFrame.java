package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupRecordDmsSelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the networks of the guide; picking one makes it the guide's network and returns.
 */
public class EpgNetworkMenuFrame extends AbstractEpgFrame {

    public EpgNetworkMenuFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EpgNetworkMenuFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpgNetworkMenuFrame(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(Serializable initialData) {
        super.onLoad(initialData);

        ((TextView) findViewById(R.id.txt_PopCommonTxt_Message)).setText(R.string.textEpgNetworkSelect);
        findViewById(R.id.btn_PopCommonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnContent();
            }
        });

        final EpgDao dao = EpgDao.INSTANCE;
        final List<BroadcastingType.CODE> networks = dao.getBroadcastList();
        List<String> names = new ArrayList<String>();
        for (BroadcastingType.CODE network : networks) {
            names.add(BroadcastingType.getNetworkName(getContext(), network));
        }
        ListView listView = (ListView) findViewById(R.id.lst_ListOneButton);
        listView.setAdapter(new PopupRecordDmsSelectAdapter(getContext(), R.layout.parts_list_one_text_chbox, names,
                networks.indexOf(dao.getEpgNetwork())));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dao.setEpgNetwork(networks.get(position));
                returnContent();
            }
        });
    }
}
