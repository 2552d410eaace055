/*
 * A horizontal row in the device-selection panel that shows a check mark, a device-type icon and a
 * device name. init inflates the layout and caches the three child views, so setters and check
 * work only on items built with the two-argument constructor; the one-argument constructor leaves
 * those views null. mSelected starts true only for the row for this device. check animates the
 * mark on or off according to the change from the previous state and reports to the owning
 * SelectDeviceActivity.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * デバイス選択パネル/項目クラス.
 */
public class DevicePanelItem extends LinearLayout {
    /** アイコン種別:STB */
    static final int ICON_TYPE_STB = 1;
    /** アイコン種別:スマートフォン */
    static final int ICON_TYPE_PHONE = 2;
    /** アイコン種別:タブレット */
    static final int ICON_TYPE_TABLET = 4;

    /** チェックマークのImageView */
    private ImageView imgCheck = null;
    /** アイコンのImageView */
    private ImageView imgType = null;
    /** デバイス名のTextView */
    private TextView txtName = null;
    /** コンテキスト */
    private Context mContext = null;
    /** 自デバイスのアイテムであるか */
    private boolean myDevice = true;
    /** 選択状態を表すフラグ */
    private boolean mSelected = false;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public DevicePanelItem(Context context) {
        super(context);
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public DevicePanelItem(TransitionBaseActivity context, boolean mySelf) {
        super(context);
        init(context, mySelf);
    }

    /**
     * 初期化処理.(ログ出力無し)
     *
     * @param context コンテキスト
     */
    protected void init(TransitionBaseActivity context, boolean mySelf) {
        mContext = context;
        // The own-device row begins selected, which matches its visible check mark.
        mSelected = mySelf;
        myDevice = mySelf;

        // レイアウトXMLで生成した中身を追加
        setOrientation(LinearLayout.HORIZONTAL);
        // inflate attaches the layout's views as children of this row, and the findViewById calls
        // below depend on that.
        inflate(context, R.layout.device_panel_item, this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        imgCheck = (ImageView) findViewById(R.id.device_panel_img_check);
        imgType = (ImageView) findViewById(R.id.device_panel_img_type);
        txtName = (TextView) findViewById(R.id.device_panel_item_name);

        // 自身の場合はあらかじめチェックON
        if (!mySelf) {
            // Rows for other devices start with the mark hidden but still taking up layout space.
            imgCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * デバイス名の設定.
     *
     * @param deviceName デバイス名
     */
    public void setDeviceName(String deviceName) {
        txtName.setText(deviceName);
    }

    /**
     * デバイス種別の設定.
     *
     * @param deviceType デバイス種別(ICON_TYPE_X)
     */
    public void setDeviceType(int deviceType) {
        // The tablet type reuses the phone icon; an unknown type leaves the image unchanged.
        switch (deviceType) {
            case ICON_TYPE_STB:
                imgType.setImageResource(R.drawable.link_icon_tv);
                break;
            case ICON_TYPE_PHONE:
                imgType.setImageResource(R.drawable.link_icon_phone);
                break;
            case ICON_TYPE_TABLET:
                imgType.setImageResource(R.drawable.link_icon_phone);
                break;
        }
    }

    /**
     * チェックの設定.
     *
     * @param newChecked 新しいチェック状態
     */
    public void check(boolean newChecked) {
        if (newChecked) {
            // ON
            SelectDeviceActivity activity = (SelectDeviceActivity) getContext();
            // Only an off-to-on change animates, and the activity's listener receives that
            // animation's events.
            if (!mSelected) {
                Animation anime = AnimationUtils.loadAnimation(mContext,
                        R.anim.select_device_check_on);
                anime.setAnimationListener(activity.getCheckDeviceAnimationListener());

                // アニメを設定
                imgCheck.setVisibility(View.VISIBLE);
                imgCheck.startAnimation(anime);
            } else {
                // 既にONの場合はパネルを閉じる
                if (myDevice) {
                    activity.closePanel(true);
                }
            }
        } else {
            // OFF
            if (mSelected) {
                Animation anime = AnimationUtils.loadAnimation(mContext,
                        R.anim.select_device_check_off);

                // アニメを設定
                imgCheck.startAnimation(anime);
            }
        }
        // Updated last, because the branches above compare against the old state.
        mSelected = newChecked;
    }

    /**
     * 選択状態の確認.
     *
     * @return true:選択状態、false:選択されていない状態
     */
    public boolean isChecked() {
        return mSelected;
    }

    /**
     * 自分自身のデバイスを表しているかを返す.
     * @return true:自分自身のデバイスを表す false:他デバイスを表す
     */
    public boolean isMyDevice() {
        return myDevice;
    }
}
