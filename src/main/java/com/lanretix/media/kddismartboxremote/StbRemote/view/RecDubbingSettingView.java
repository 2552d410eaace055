/*
 * Builds the recording and dubbing settings screen and fills its rows from the model each time
 * viewUpdate runs. Each row's title and value go into a map for a SimpleAdapter, while mRowTargets
 * keeps, at the same index, what tapping that row opens; onItemClick reads that target by position
 * and sends either a player setting type or a screen code to the listener. The STRS switch calls
 * controlStrs, which keeps the switch disabled until the model reports completion and then
 * rebuilds the screen. The friendly name is edited through the key methods, and enter validates
 * and stores it. destroyView nulls mView, and posted UI work and callbacks check it before
 * touching widgets.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecDubbingSettingModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.PlayerSetting;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.RecDubbingSettingVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recording and dubbing settings: each setting of the model in a row that opens its own selection,
 * the local recording server (STRS) switch and its friendly name.
 */
public class RecDubbingSettingView implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row map keys, shared by addRow and the SimpleAdapter's from array, which binds them to
     * txt_title and txt_body in that order.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_VALUE = "value";
    /** The settings' values as their selection screens name them, by value. */
    private static final String[] LOCATIONS = {"本体メモリ", "SDカード", "都度指定する"};
    private static final String[] RECEPTIONS = {"常にオン", "常にオフ", "都度指定する"};
    private static final String[] PERMISSIONS = {"常に許可する", "都度指定する"};

    private Context mContext;
    private Handler mUiHandler;
    private RecDubbingSettingModel mModel;
    private RecDubbingSettingVCListener mListener;
    private View mView;
    /**
     * Created only in landscape and null in portrait, so setTouchListener and destroyView check it
     * before use.
     */
    private AplMenuList mMenuView;
    private ListView mListView;
    private Switch mSwitchStrs;
    private EditText mEditName;
    /** What each row opens: a screen code or a player setting type. */
    private final List<Object> mRowTargets = new ArrayList<Object>();

    public RecDubbingSettingView(Context context, Handler handler, RecDubbingSettingModel model) {
        mContext = context;
        mUiHandler = handler;
        mModel = model;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The header and body layouts are inflated into containers inside this background layout,
        // so every findViewById below depends on these three inflates having run first.
        mView = inflater.inflate(R.layout.menu_backgraund, null);
        inflater.inflate(R.layout.menu_header, (ViewGroup) mView.findViewById(R.id.lay_header));
        inflater.inflate(R.layout.fs_rec_dubbing_setting, (ViewGroup) mView.findViewById(R.id.lay_body));
        mListView = (ListView) mView.findViewById(R.id.lst_RecDubbing_Item);
        mSwitchStrs = (Switch) mView.findViewById(R.id.swc_RecDubbing_Strs);
        mEditName = (EditText) mView.findViewById(R.id.edt_RecDubbing_FriendlyName);
        mView.findViewById(R.id.imgc_back).setOnClickListener(this);
        mView.findViewById(R.id.imgc_back_home).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Portrait shows only a title. Landscape adds the side menu list, with its static position
        // set to the rec dubbing entry before viewUpdate draws it.
        if (SettingUtility.isLayoutPortrait()) {
            ((TextView) mView.findViewById(R.id.txt_title)).setText(R.string.fsName_Rec_Dubbing_Setting);
        } else {
            mMenuView = new AplMenuList(context, handler);
            AplMenuList.setPosition(AppMenuListUtility.SettingsMenuListBox.SETTING_REC_DUBBING_BOX.ordinal());
            mMenuView.viewUpdate();
            ((LinearLayout) mView.findViewById(R.id.lay_menu)).addView(mMenuView.getView());
        }
    }

    /**
     * Reads the model on the calling thread and builds the rows, then posts all widget changes to
     * the UI handler. mRowTargets is cleared first so that index i always belongs to row i, and
     * the order of the addRow calls sets both the list order and the click targets.
     */
    public void viewUpdate() {
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        mRowTargets.clear();
        // The recording mode label is looked up in the string map by the model's mode string.
        addRow(rows, R.string.textRecMode, RecordingModeType.STRING_MAP.get(mModel.getStrDefaultRecordingMode()), ScreenIdType.CODE.MODE_REC_SELECT);
        addRow(rows, R.string.txt_LocationTitle, label(LOCATIONS, mModel.getDubbingDefaultLocationType()), ScreenIdType.CODE.DEFAULT_LOCATION_SELECT);
        addRow(rows, R.string.textGreceptionSelectGuide, label(RECEPTIONS, mModel.getGreceptionSetting()), ScreenIdType.CODE.DUBBING_RECEIVESETTING_SELECT);
        addRow(rows, R.string.textPermissionSelectGuide, label(PERMISSIONS, mModel.getPermissionSetting()), ScreenIdType.CODE.DUBBING_PERMISSIONSETTING_SELECT);
        // Player setting rows use the type's own title and the model's value string. The type
        // itself is the target, so onItemClick routes these rows to onGetTouchPlayerSetting.
        addRow(rows, PlayerSetting.Type.PlaybackQuality.title, mModel.getPlaybackQualitySetting(), PlayerSetting.Type.PlaybackQuality);
        addRow(rows, PlayerSetting.Type.SkipBackward.title, mModel.getSkipBackwardSetting(), PlayerSetting.Type.SkipBackward);
        addRow(rows, PlayerSetting.Type.SkipForward.title, mModel.getSkipForwardSetting(), PlayerSetting.Type.SkipForward);
        addRow(rows, PlayerSetting.Type.BufferSize.title, mModel.getBufferSizeSetting(), PlayerSetting.Type.BufferSize);
        // This row has no value; it only opens the DMS access permission screen.
        addRow(rows, R.string.fsName_Dms_Permission_Setting, null, ScreenIdType.CODE.SETTING_DMS_ACCESS_PERMISSION);
        // Switch state and name are copied before posting, so the Runnable applies this snapshot
        // even if the model changes in between.
        final boolean strsStarted = mModel.isLocalStrsAutoStart();
        final String name = mModel.getLocalStrsFriendlyName();
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view may be destroyed between the post and the run.
                if (mView == null) {
                    return;
                }
                mListView.setAdapter(new SimpleAdapter(mContext, rows, R.layout.parts_list_text_arrow,
                        new String[] {KEY_TITLE, KEY_VALUE}, new int[] {R.id.txt_title, R.id.txt_body}));
                // The listener is removed before setChecked so that showing the model's state does
                // not call controlStrs, and it is attached again afterwards.
                mSwitchStrs.setOnCheckedChangeListener(null);
                mSwitchStrs.setChecked(strsStarted);
                mSwitchStrs.setOnCheckedChangeListener((button, checked) -> controlStrs(checked));
                mEditName.setText(name);
            }
        });
    }

    /**
     * Uses setting.encode() as an index into labels and returns "" for a null setting, a null code
     * or an out-of-range index. For example, code 1 with LOCATIONS gives its second label, and
     * code 2 with PERMISSIONS (length 2) gives "".
     */
    private static String label(String[] labels, EnumEncodable<Integer> setting) {
        Integer value = setting == null ? null : setting.encode();
        return value != null && value >= 0 && value < labels.length ? labels[value] : "";
    }

    private void addRow(List<Map<String, String>> rows, int titleId, String value, Object target) {
        addRow(rows, mContext.getString(titleId), value, target);
    }

    /**
     * Appends the row map and its target together; the two lists must keep the same length and
     * order for position lookups to work.
     */
    private void addRow(List<Map<String, String>> rows, String title, String value, Object target) {
        Map<String, String> row = new HashMap<String, String>();
        row.put(KEY_TITLE, title);
        row.put(KEY_VALUE, value);
        rows.add(row);
        mRowTargets.add(target);
    }

    private void controlStrs(boolean start) {
        // The switch stays disabled until the completion callback, which prevents a second start
        // or stop while one is running.
        mSwitchStrs.setEnabled(false);
        mModel.controlLocalStrs(start, mView, new RecDubbingSettingModel.LocalStrsControlCallback() {
            @Override
            public void onLocalStrsControlCompleted(boolean finalStat) {
                // Re-enables the switch and re-reads the model through viewUpdate, which sets the
                // switch to the model's auto-start state.
                if (mView != null) {
                    mSwitchStrs.setEnabled(true);
                    viewUpdate();
                }
            }

            @Override
            public void onAnotherStrsMayBeUp() {
                if (mListener != null) {
                    // Another STRS may already be running, so the listener is told the server is
                    // unavailable.
                    mListener.onNotifyDMCServerUnavailable();
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void setTouchListener(RecDubbingSettingVCListener listener) {
        // The same listener also receives the side menu's touches in landscape.
        mListener = listener;
        if (mMenuView != null) {
            mMenuView.setTouchListener(listener);
        }
    }

    /**
     * After this, posted updates and STRS callbacks return early because they check mView, and
     * listener calls are skipped.
     */
    public void destroyView() {
        if (mMenuView != null) {
            mMenuView.destroyView();
            mMenuView = null;
        }
        mListener = null;
        mView = null;
    }

    /** Left/right move the cursor of the friendly name. */
    public void leftRightKey(KeyEvent event) {
        mEditName.dispatchKeyEvent(event);
    }

    /** Enter stores the friendly name that was typed. */
    public void enterKey(KeyEvent event) {
        // Acts only on key-up, so one press stores the name once. A listener is needed to report
        // failure.
        if (event.getAction() != KeyEvent.ACTION_UP || mListener == null) {
            return;
        }
        String name = mEditName.getText().toString();
        // The name is stored only if it passes validation; either a failed check or a failed store
        // reports onNotifySetFriendNameFailed.
        if (!mModel.isValidStrsFriendlyName(name) || !mModel.setLocalStrsFriendlyName(name)) {
            mListener.onNotifySetFriendNameFailed();
        }
    }

    public void deleteKey(KeyEvent event) {
        // Delete is passed to the text field so that it edits the name.
        mEditName.dispatchKeyEvent(event);
    }

    /** A server restart that fails leaves the recording server unavailable. */
    public void registerDmsEventListener() {
        // Only a failed restart is reported. The notice is posted to the UI handler, and the
        // listener is checked again there because destroyView may clear it before the Runnable
        // runs.
        mModel.registerDmsRebootEventListener(new DlnaManager.DmsRebootEventListener() {
            @Override
            public void onRebootStarted() {
            }

            @Override
            public void onRebootCompleted(boolean success) {
                if (!success && mListener != null) {
                    mUiHandler.post(() -> {
                        if (mListener != null) {
                            mListener.onNotifyDMCServerUnavailable();
                        }
                    });
                }
            }
        });
    }

    public void removeDmsEventListener() {
        // Paired with registerDmsEventListener.
        mModel.removeDmsRebootEventListener();
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.imgc_back) {
            // Back sends id 0; home sends HOME as the next screen with NOT_LINK as the previous
            // one.
            mListener.onGetTouch(0);
        } else if (v.getId() == R.id.imgc_back_home) {
            mListener.onGetTouch(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions that have no recorded target.
        if (mListener == null || position >= mRowTargets.size()) {
            return;
        }
        Object target = mRowTargets.get(position);
        if (target instanceof PlayerSetting.Type) {
            mListener.onGetTouchPlayerSetting((PlayerSetting.Type) target);
        } else {
            mListener.onGetTouch((ScreenIdType.CODE) target, ScreenIdType.CODE.NOT_LINK);
        }
    }
}
