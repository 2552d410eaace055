/*
 * Shows a single-choice list for one player setting, chosen by the create data's Type: playback
 * quality, backward skip, forward skip or buffer size. The stored values live in the DlnaManager
 * singleton. getEntryList builds the visible labels, and the private getValueList builds the
 * matching integers in the same order from the same manager source, so one index names the same
 * option in both. getSelectedPosition turns the stored value into an index, and updateSelection
 * turns an index back into a value and writes it to the manager.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PlayerSettingCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PlayerSettingView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerSetting extends ScreenContentAbstract implements VCListener {

    /**
     * List titles, one per Type constant, read through Type.title by getTitle.
     */
    private static final String LIST_TITLE_PLAYBACK_QUALITY = "再生画質";
    private static final String LIST_TITLE_SKIP_BACKWARD = "スキップ時間 後方向";
    private static final String LIST_TITLE_SKIP_FORWARD = "スキップ時間 前方向";
    private static final String LIST_TITLE_BUFFER_SIZE = "バッファーサイズ";

    private final VCInterface mView;
    private final Type mType;
    private final DlnaManager mDlnaManager;

    public PlayerSetting(final Context activity, final Handler handler, final SetContentData setContentData,
                         final RunStateObservable runstateObservable) {
        super(activity, handler, setContentData, runstateObservable);

        // instanceof is also false for a null key, so a missing key throws as well; the screen
        // cannot run without a Type.
        if (!(setContentData.getScreenKey() instanceof PlayerSettingCreateData)) {
            throw new IllegalArgumentException();
        }

        // Both fields are set before the view is created with this object as its listener and
        // refreshed, so nothing the view asks of this screen can see an unset type or manager.
        mType = ((PlayerSettingCreateData) setContentData.getScreenKey()).type;
        mDlnaManager = DlnaManager.getInstance();

        mView = new PlayerSettingView(activity, this);
        mView.viewUpdate();
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.PLAYER_SETTING_SELECT;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public void terminalUpdateScreen(SetContentData setContentData)  {
    }

    /**
     * Passes no return data to the next screen.
     */
    @Override
    public void onGetTouch(final ScreenIdType.CODE goBtnId, final ScreenIdType.CODE backBtnId) {
        changeScreen(goBtnId, backBtnId);
    }

    private void changeScreen(final ScreenIdType.CODE goBtnId,
                              final ScreenIdType.CODE backBtnId) {

        super.changeContent(goBtnId, backBtnId, null);
    }

    /**
     * Only button 0 is handled; any other id is ignored.
     */
    @Override
    public void onGetTouch(int buttonId) {
        if (buttonId == 0) {
            // 前の画面に戻る
            super.returnContent();
        }
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    protected boolean pressKey(final KeyEvent event) {
        // Returning false leaves every key unhandled by this screen.
        return false;
    }

    public String getTitle() {
        return mType.title;
    }

    /**
     * Reads the current value for mType from the manager and returns its index in getValueList,
     * which is also its index in getEntryList. indexOf gives -1 when the value is not in the list,
     * and a type with no case also ends as -1. Example: with skip units 5, 10 and 30 and a forward
     * unit of 10, the result is 1.
     */
    public int getSelectedPosition() {
        int defValue = -1;
        switch (mType) {
            case PlaybackQuality:
                defValue = mDlnaManager.getDefaultComparatorType();
                break;
            case SkipBackward:
                defValue = mDlnaManager.getPlayerSkipBackwardUnitInSecond();
                break;
            case SkipForward:
                defValue = mDlnaManager.getPlayerSkipForwardUnitInSecond();
                break;
            case BufferSize:
                defValue = mDlnaManager.getDefaultStartReceiveSize();
                break;
            default:
                break;
        }
        return getValueList().indexOf(defValue);
    }

    /**
     * Each case keeps the order of the manager's list so that the labels line up with
     * getValueList; a type with no case gives an empty list.
     */
    public List<String> getEntryList() {
        List<String> list = new ArrayList<>();
        switch (mType) {
            case PlaybackQuality:
                List<Pair<String, Integer>> playbackQualityEntries = mDlnaManager.getDefaultComparatorTypeEntries();
                for (Pair<String, Integer> pair : playbackQualityEntries) {
                    list.add(pair.first);
                }
                break;
            // Forward and backward skip share one list of seconds, and each number is shown with a
            // unit suffix, so 10 becomes "10秒".
            case SkipForward:
            case SkipBackward:
                list = new ArrayList<>();
                List<Integer> skipUnitList = mDlnaManager.getSkipUnitList();
                for (Integer second : skipUnitList) {
                    list.add(second + "秒");
                }
                break;
            case BufferSize:
                List<Pair<String, Integer>> bufferingSizeEntries = mDlnaManager.getBufferingSizeEntries();
                for (Pair<String, Integer> pair : bufferingSizeEntries) {
                    list.add(pair.first);
                }
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Builds the stored integer for each option in the same order as getEntryList. For the
     * pair-based types, first is the label and second is the value kept here.
     */
    private List<Integer> getValueList() {
        List<Integer> valueEntries = new ArrayList<>();
        switch (mType) {
            case PlaybackQuality:
                List<Pair<String, Integer>> playbackQualityEntries = mDlnaManager.getDefaultComparatorTypeEntries();
                for (Pair<String, Integer> pair : playbackQualityEntries) {
                    valueEntries.add(pair.second);
                }
                break;
            case SkipForward:
            case SkipBackward:
                valueEntries = new ArrayList<>();
                List<Integer> skipUnitList = mDlnaManager.getSkipUnitList();
                valueEntries.addAll(skipUnitList);
                break;
            case BufferSize:
                List<Pair<String, Integer>> bufferingSizeEntries = mDlnaManager.getBufferingSizeEntries();
                for (Pair<String, Integer> pair : bufferingSizeEntries) {
                    valueEntries.add(pair.second);
                }
                break;
            default:
                break;
        }
        return valueEntries;
    }

    /**
     * position must be a valid index into getValueList, normally one taken from getEntryList.
     * ArrayList.get throws IndexOutOfBoundsException otherwise, so a -1 from getSelectedPosition
     * cannot be passed straight back. Example: with skip units 5, 10 and 30, position 2 stores 30
     * seconds for the current skip direction.
     */
    public void updateSelection(int position) {
        int value = getValueList().get(position);
        switch (mType) {
            case PlaybackQuality:
                mDlnaManager.setDefaultComparatorType(value);
                break;
            case SkipBackward:
                mDlnaManager.setPlayerSkipBackwardUnitInSecond(value);
                break;
            case SkipForward:
                mDlnaManager.setPlayerSkipForwardUnitInSecond(value);
                break;
            case BufferSize:
                mDlnaManager.setDefaultStartReceiveSize(value);
                break;
            default:
                break;
        }
    }

    /**
     * Selects which setting the screen edits; each constant carries its list title.
     */
    public enum Type {
        PlaybackQuality (LIST_TITLE_PLAYBACK_QUALITY),
        SkipBackward(LIST_TITLE_SKIP_BACKWARD),
        SkipForward(LIST_TITLE_SKIP_FORWARD),
        BufferSize(LIST_TITLE_BUFFER_SIZE);

        public String title;

        Type(String title) {
            this.title = title;
        }
    }
}
