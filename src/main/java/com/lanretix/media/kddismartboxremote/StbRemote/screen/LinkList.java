/*
 * Shows a list of links and opens the one the user touches in an outside app. The constructor
 * builds a LinkListModel and gives the same object to a LinkListView as its model-view interface,
 * so the view and this screen read one shared model. The view reports touches back through
 * onGetTouch(position), which asks the model for the link at that position and, when it has a
 * non-empty URL, sends an ACTION_VIEW intent through the base class. Keys are not handled, no
 * creation key is kept, and the footer appear and disappear animations are built on the view that
 * getView returns.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LinkInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.LinkListModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.LinkListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.LinkListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.LinkListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.LinkListVCInterface;

import java.io.Serializable;

/**
 * フッターリンク一覧画面
 */
public class LinkList extends ScreenContentAbstract {
    /**
     * Held through its controller-facing interface; the same instance is cast to
     * LinkListMVInterface when it is handed to the view.
     */
    private LinkListMCInterface mModel;
    private LinkListVCInterface mView;

    /**
     * コンストラクタ
     *
     * @param context
     * @param observable 画像読み込み終了監視機能
     * @param handler    UIハンドラ
     */
    public LinkList(Context context, Handler handler, SetContentData params,
                    RunStateObservable observable) {
        super(context, handler, params, observable);
        mModel = new LinkListModel(context);
        // The cast relies on LinkListModel also implementing LinkListMVInterface, so the view and
        // this screen share one model instance.
        mView = new LinkListView(context, handler,
                (LinkListMVInterface) mModel);
        // Registered after the view exists so the view can call back into onGetTouch(position).
        mView.setTouchListener(this);
    }

    /**
     * キー押下処理
     *
     * @param event{@link KeyEvent}
     * @return false
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // Returning false leaves every key event unhandled by this screen.
        return false;
    }

    /**
     * 画面IDを取得する
     *
     * @return 画面ID{@link ScreenIdType#FOOTER_LINK}
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.FOOTER_LINK;
    }

    /**
     * 画面設定を返す
     *
     * @return {@link ScreenSettingData}
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // Both touch settings are VALIDATE_TOUCH; the title resource and the flag are passed to
        // ScreenSettingData unchanged.
        return new ScreenSettingData(
                ScreenSettingType.CODE.VALIDATE_TOUCH,
                ScreenSettingType.CODE.VALIDATE_TOUCH,
                R.string.fsName_RecordingList, true);
    }

    /**
     * 画面のViewを返す
     *
     * @return ユーザ画面URL対応表示Viewを返す
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Serializable getCreateKey() {
        // null means no key is kept for recreating this screen.
        return null;
    }

    /**
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.LinkListVCInterface
     */
    @Override
    public void onGetTouch(int position) {
        // 外部起動呼び出し
        LinkInterface linkInformation = mModel.getLinkInformation(position);
        // A position with no link gives null, and the touch is then ignored.
        if (null != linkInformation) {
            String url = linkInformation.getUrl();
            // Both null and "" are skipped, so Uri.parse only sees a non-empty string; for
            // example, a link whose getUrl() returns "" opens nothing.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                // ACTION_VIEW leaves it to the system to pick an app that handles the URI's
                // scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                super.callExternalApp(intent);
            }
        }
    }

    /**
     * 開始のフッターのアニメーションを取得し返す
     *
     * @return ObjectAnimator フッター用のアニメーションを返す
     */
    @Override
    public ObjectAnimator getStartAnimation() {
        // The animation targets the view from getView, which the constructor has already built.
        return ViewUtility.getAnimationFooterAppear(mContext, getView());
    }

    /**
     * 終了のフッターのアニメーションを取得し返す
     *
     * @return ObjectAnimator フッター用のアニメーションを返す
     */
    @Override
    public ObjectAnimator getEndAnimation() {
        // Built on the same view as the start animation, so the footer leaves the way it came in.
        return ViewUtility.getAnimationFooterDisappear(mContext, getView());
    }
}
