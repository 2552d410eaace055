/*
 * Shows a genre picker popup for reservations. The constructor builds a PopupReserveGenreModel,
 * seeded with the selected genre position when the key is a PopupReserveListOrderCreateData. It
 * passes the model to the view through the view-facing interface. A genre touch returns that genre
 * to the source screen as PopupReserveGenreReturnData, and the back touch returns null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupReserveGenreModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveGenreMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveGenreMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveGenreReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveGenreVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveGenreView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveGenreVCInterface;

import java.io.Serializable;

public class PopupReserveGenre extends ScreenContentAbstract implements PopupReserveGenreVCListener {


    public PopupReserveGenre(Context context, Handler handler, SetContentData contentData, RunStateObservable observable) {
        super(context, handler, contentData, observable);

        // With any other key type, the model is built with its no-argument constructor.
        if (contentData.getScreenKey() instanceof PopupReserveListOrderCreateData) {
            PopupReserveListOrderCreateData key = (PopupReserveListOrderCreateData) contentData.getScreenKey();
            mModel = new PopupReserveGenreModel(key.getSelectedGenrePosition());
        } else {
            mModel = new PopupReserveGenreModel();
        }

        // The same model object is held here through its MC interface and given to the view
        // through its MV interface; the cast relies on PopupReserveGenreModel implementing both.
        mView = new PopupReserveGenreView(context, handler, (PopupReserveGenreMVInterface) mModel);
        mView.setTouchListener(this);
    }

    /**
     * These fields have no initializers, so the values the constructor above assigns are kept,
     * even though the declarations come after it.
     */
    private PopupReserveGenreMCInterface mModel;
    private PopupReserveGenreVCInterface mView;

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_RESERVE_GENRE;
    }

    @Override
    protected Serializable getCreateKey() {
        // Rebuilding uses an empty CommonCreateData, so the constructor takes its else branch and
        // the selected genre position is not carried over.
        return new CommonCreateData();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_RecordingDelete, true);
    }

    @Override
    public View getView() {
        return mView.getView();
    }



    @Override
    protected boolean pressKey(KeyEvent event) {
        // No key events are consumed.
        return false;
    }


    @Override
    public void onGetTouch(int id) {
        changeScreen(id);
    }


    @Override
    public void onGetTouch(ReserveGenre.CODE genre) {
        PopupReserveGenreReturnData rtn = new PopupReserveGenreReturnData(genre);
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, rtn);
    }


    private void changeScreen(int id) {

        // Only the back id is handled; other ids do nothing.
        if (id == OnTouchIdType.CODE.POPUP_RESERVE_GENRE_BACK.encode()) {
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
        }

    }
}
