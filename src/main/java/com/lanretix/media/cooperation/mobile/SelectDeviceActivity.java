/*
 * Shows a sliding panel that lists the connection manager's current target plus a local-device
 * entry, then finishes or hands off to the slot-in transition. When the core service becomes
 * available, the list is filled and the panel slides in while the background fades in; the link
 * button appears only when the open animation ends. The link button, the back key and the exposed
 * check-device listener all close the panel. The "reverse" close finishes the activity; the other
 * close starts SlotInTransitionActivity or returns to the core service. panelVisible keeps a
 * second close from animating again, and the activity finishes whenever it pauses.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SelectDeviceActivity extends TransitionBaseActivity {
    private View selectDeviceBg = null;
    private ImageButton btn_link = null;
    private FrameLayout devicePanel = null;
    private LinearLayout devicePanelBase = null;
    private DevicePanelItemList devicePanelItemList = null;
    /**
     * Set true in openPanel and cleared at the end of every closePanel call. While it is false,
     * closePanel finishes at once with no animation.
     */
    private boolean panelVisible = false;
    private PanelCloseAnimListener panelCloseAnimListener = new PanelCloseAnimListener();
    private AnimationListener panelOpenAnimListener = new PanelOpenAnimListener();
    private AnimationListener checkDeviceAnimationListner
                                = new CheckDeviceAnimationListner();
    private AnimationListener slideAnimListenerForFinish
                                = new SlideAnimListenerForFinish();
    private View.OnClickListener clickLinkBtn = new ClickLinkBtnListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_panel);

        selectDeviceBg = findViewById(R.id.select_device_bg);

        devicePanel = (FrameLayout) findViewById(R.id.device_panel);
        devicePanelBase = (LinearLayout) findViewById(R.id.device_panel_list_base);
        // The list view is created in code and inserted into the base layout rather than inflated
        // from XML.
        devicePanelItemList = new DevicePanelItemList(this);
        devicePanelBase.addView(devicePanelItemList);

        btn_link = (ImageButton) findViewById(R.id.btn_link);
        btn_link.setOnClickListener(clickLinkBtn);
    }

    @Override
    protected void onServiceAvailable(CoreService coreService) {
        ArrayList<RemoteDevice> devices = new ArrayList<RemoteDevice>();

        // The list gets exactly one remote entry, the connection manager's target.
        devices.add(getConnectionManager().getTarget());
        setDeviceNames(devices);

        openPanel();
    }

    class ClickLinkBtnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.equals(btn_link)) {
                closePanel(true);
            }
        }
    }

    /**
     * Remote devices are added with false. A synthetic local entry is then appended with true, so
     * it always sits after the remote ones.
     */
    private void setDeviceNames(final ArrayList<RemoteDevice> devices) {
        for (RemoteDevice d : devices) {
            devicePanelItemList.addDevice(d, false);
        }
        String deviceName = getResources().getString(R.string.local_device_name);
        // The local entry has a name from resources, a null address, port 0, empty strings and
        // connect value 0. It never describes a reachable peer.
        RemoteDevice device = new RemoteDevice(
                deviceName,
                null,
                0,
                "",
                "",
                "",
                0);
        devicePanelItemList.addDevice(device, true, 2);
    }

    public void openPanel() {
        Animation devicePanelAnim = AnimationUtils.loadAnimation(this,
                R.anim.select_device_panel_slide_in);
        devicePanelAnim.setAnimationListener(panelOpenAnimListener);

        Animation selectDeviceBgAnim = AnimationUtils.loadAnimation(this,
                R.anim.select_device_bg_fade_in);

        devicePanel.startAnimation(devicePanelAnim);
        selectDeviceBg.startAnimation(selectDeviceBgAnim);
        panelVisible = true;
    }

    /**
     * reverse=true finishes after the slide-out; false goes to slot-in or back to the service.
     * panelVisible is cleared right after the animations start, so a second call before they end
     * goes straight to finish().
     */
    public void closePanel(boolean reverse) {

        if (panelVisible) {
            Animation devicePanelAnim = AnimationUtils.loadAnimation(this,
                    R.anim.select_device_panel_slide_out);
            Animation selectDeviceBgAnim = AnimationUtils.loadAnimation(this,
                    R.anim.select_device_bg_fade_out);

            if (reverse) {
                // パネルを閉じ終わったらActivity終了
                devicePanelAnim.setAnimationListener(slideAnimListenerForFinish);
            }
            else {
                // パネルを閉じ終わったらSlot-inへ遷移
                devicePanelAnim.setAnimationListener(panelCloseAnimListener);
            }

            devicePanel.startAnimation(devicePanelAnim);
            selectDeviceBg.startAnimation(selectDeviceBgAnim);
        } else {
            // This branch is reached, for example, when back is released before onServiceAvailable
            // has opened the panel.
            finish();
        }

        panelVisible = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back ACTION_DOWN is swallowed so that only the release acts, closing once with the
        // finishing path.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                closePanel(true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Launching SlotInTransitionActivity pauses this activity, so it is finished at that point
        // as well as when sent to the background.
        finish();
    }

    class PanelCloseAnimListener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            btn_link.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When slot-in is enabled, the incoming intent is retargeted, so its extras, such as
            // any capture data, reach SlotInTransitionActivity.
            if (isSlotInEnabled()) {
                Intent intent = getIntent();
                intent.setClassName(getPackageName(),
                        SlotInTransitionActivity.class.getName());
                startActivityForResult(intent, 0);
            } else {
                returnToCoreService();
                finish();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class PanelOpenAnimListener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            btn_link.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class CheckDeviceAnimationListner implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (panelVisible) {
                // Acts only while the panel is still open. Choosing the local device finishes;
                // choosing any other device takes the slot-in or return path.
                if (devicePanelItemList.getSelectedDevice().isMyDevice()) {
                    closePanel(true);
                }
                else {
                    closePanel(false);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class SlideAnimListenerForFinish implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            btn_link.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Exposed so that another object can attach it to an animation whose end triggers the close
     * decision above.
     */
    public Animation.AnimationListener getCheckDeviceAnimationListener() {
        return checkDeviceAnimationListner;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Checks only the requested orientation, not the current physical rotation.
        int orientation = getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            // 横の場合はパネルサイズを変更する
            ViewGroup.LayoutParams lp;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            lp = devicePanel.getLayoutParams();
            // Converts the resource value to pixels with truncation: 320 × 1.33 = 425.6 → 425 px.
            // scaledDensity also includes the user's font scale.
            lp.width = (int) (getResources().getInteger(
                    R.integer.device_panel_land_width) * metrics.scaledDensity);
            devicePanel.setLayoutParams(lp);
        }
    }

    @Override
    protected void onServiceDisconnecting(CoreService coreService){}

}
