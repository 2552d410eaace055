/*
 * A vertical list of DevicePanelItem rows that acts as a single-choice group. addDevice builds one
 * row per device and registers the list as that row's click listener. onClick checks the tapped
 * row and unchecks every other row. getSelectedDevice returns the first checked row.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * デバイス選択パネル/項目リストクラス.
 */
public class DevicePanelItemList extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public DevicePanelItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public DevicePanelItemList(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初期化処理.
     *
     * @param context コンテキスト
     */
    private void init(Context context) {
        mContext = context;
        // レイアウトXMLで生成した中身を追加
        setOrientation(LinearLayout.VERTICAL);
        // onClick and getSelectedDevice cast every child to DevicePanelItem, so any child of
        // another type added to this list would throw ClassCastException.
        inflate(context, R.layout.device_panel_item_list, this);
    }

    /**
     * デバイスリストに見つかったデバイスを設定.
     *
     * @param device RemoteDevice
     * @param myDevice 自分自身のデバイスか否かを指定
     */
    public void addDevice(RemoteDevice device, boolean myDevice) {
        // Devices added without a type get the STB icon.
        addDevice(device, myDevice, DevicePanelItem.ICON_TYPE_STB);
    }

    /**
     * デバイスリストに見つかったデバイスを設定(デバイスの種別設定付き)
     *
     * @param device         RemoteDevice
     * @param myDevice       自分自身のデバイスか否かを指定
     * @param devicePanelIconType アイコン種別
     */
    public void addDevice(RemoteDevice device, boolean myDevice, int devicePanelIconType) {
        // If the context is not a TransitionBaseActivity, the device is silently not added.
        if (mContext instanceof TransitionBaseActivity) {
            DevicePanelItem item = new DevicePanelItem((TransitionBaseActivity) mContext,
                    myDevice); // リストに追加
            item.setDeviceName(device.getDisplayName());
            item.setDeviceType(devicePanelIconType);
            addView(item);
            item.setOnClickListener(this);
        }
    }

    /**
     * 項目クリック時の状態更新.
     *
     * @param v クリックされたビュー
     */
    @Override
    public void onClick(View v) {
        if (v instanceof DevicePanelItem) {
            DevicePanelItem sv = (DevicePanelItem) v;
            // Every row receives a check call, but only rows whose state changes animate; tapping
            // the selected own-device row again calls check(true) on it, which closes the panel.
            for (int cnt = 0; cnt < getChildCount(); cnt++) {
                DevicePanelItem item = (DevicePanelItem) getChildAt(cnt);
                // 選択された項目はcheck状態を有効とする
                if (sv.equals(item)) {
                    item.check(true);
                } else {
                    item.check(false);
                }
            }
        }
    }

    /**
     * 選択されたデバイスを返す.
     *
     * @return 選択されたデバイス、未選択の場合はnull
     */
    public DevicePanelItem getSelectedDevice() {
        DevicePanelItem selected = null;
        for (int cnt = 0; cnt < this.getChildCount(); cnt++) {
            DevicePanelItem item = (DevicePanelItem) getChildAt(cnt);
            // The first checked row wins; before any click, the own-device row counts as checked
            // because it starts selected.
            if (item.isChecked()) {
                selected = item;
                break;
            }
        }
        return selected;
    }
}
