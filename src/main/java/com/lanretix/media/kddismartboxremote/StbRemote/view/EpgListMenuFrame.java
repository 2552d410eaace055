package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;

import java.io.Serializable;

/**
 * Menu of the guide: date, network and recommendations; it slides in and out like the other list menus.
 */
public class EpgListMenuFrame extends AbstractEpgFrame implements View.OnClickListener {

    public EpgListMenuFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EpgListMenuFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpgListMenuFrame(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(Serializable initialData) {
        super.onLoad(initialData);
        findViewById(R.id.btn_epg_list_menu_date).setOnClickListener(this);
        findViewById(R.id.btn_epg_list_menu_network).setOnClickListener(this);
        findViewById(R.id.btn_epg_list_menu_recommend).setOnClickListener(this);
        findViewById(R.id.btn_epg_list_menu_cancel).setOnClickListener(this);
        startAnimation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_epg_list_menu_date:
            changeDateMenu();
            break;
        case R.id.btn_epg_list_menu_network:
            changeNetworkMenu();
            break;
        case R.id.btn_epg_list_menu_recommend:
            changeRecommendMenu();
            break;
        default:
            returnContentMenu();
            break;
        }
    }
}
