/*
 * Runs the favorite-register popup, which previews the item being dragged. The constructor
 * inflates the layout and, when launch data exists, keeps the UI handler and the launch key. After
 * the screen transition ends, notifiedEndScreenTransition hands this screen and the launch key to
 * the inflated frame; between those two steps, convertView builds a preview TextView on the UI
 * handler. Plain text, program titles, and talent or person names become the preview's text. A
 * channel becomes its logo, or a default icon when it has none, drawn as the background of a 160
 * by 90 view. This screen handles no keys and ignores touches.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FavoriteRegisterFrame;

import java.io.Serializable;

public class PopupFavoriteRegister extends ScreenContentAbstract implements CommonVCListener {
    /**
     * Inflated pop_favorite_register layout; frame setup uses it only when the inflated root is an
     * AbstractFrame.
     */
    private View                    mView;

    /**
     * Launch key, used for previews only when it is a FavoriteRegisterFrame.DndParam. It stays
     * null when launchData was null, which skips all frame setup.
     */
    private Serializable            mParam;

    /**
     * Handler that runs the preview updates. convertView is reached only when mParam is non-null,
     * which means launchData was non-null and this field was set too.
     */
    private Handler                 mUiHandler;

    private PopupFavoriteRegister   mMyInstance = null;

    public PopupFavoriteRegister(Context context, Handler handle,
            SetContentData launchData, RunStateObservable runState) {

        super(context, handle, launchData, runState);

        // Inflated with no parent, so the layout's root view itself is returned and kept.
        this.mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.pop_favorite_register, null);

        if (launchData != null) {
            this.mUiHandler = handle;
            this.mMyInstance = this;
            this.mParam = launchData.getScreenKey();
        }
    }

    @Override
    public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();

        // With no launch key, nothing is bound to the frame and no preview is built.
        if (mParam != null) {
            if (mView instanceof AbstractFrame) {
                AbstractFrame frame = (AbstractFrame)mView;
                // Order: the frame gets its screen, then convertView queues the preview, then the
                // launch params are set. The preview work is posted, so it may run after
                // setLaunchParams.
                frame.setScreen(this);
                convertView(mParam);
                frame.setLaunchParams(mParam);
            }
        }
    }

    /**
     * ドラッグ対象(テキスト、番組、チャンネル)から表示用ビューを作成する
     * @param clipBoard ドラッグされたデータ
     */
    private  void convertView(Serializable clipBoard) {
        // Any key that is not a DndParam produces no preview.
        if (clipBoard instanceof FavoriteRegisterFrame.DndParam) {

            final FavoriteRegisterFrame.DndParam dndParam = (FavoriteRegisterFrame.DndParam)clipBoard;
            Serializable extra = dndParam.getExtra();

            String inputString = null;
            ChannelInterface inputChannel = null;

            // Each branch picks one source. Text and named items fill inputString, a channel fills
            // inputChannel, and any other extra leaves both null, so nothing is posted. For
            // example, a ProgramInterface extra gives its title as the text.
            if (extra instanceof CharSequence) {
                inputString = (String)extra;
            } else if (extra instanceof ProgramInterface) {
                inputString = ((ProgramInterface)extra).getTitle();
            } else if (extra instanceof TalentInterface) {
                inputString = ((TalentInterface)extra).getName();
            } else if (extra instanceof PersonInterface) {
                inputString = ((PersonInterface)extra).getName();
            } else if (extra instanceof ChannelInterface) {
                inputChannel = (ChannelInterface)extra;
            } else {
                inputChannel = null;
            }

            // mContext is checked too; with a null context, neither kind of preview is posted.
            if (inputString != null && mContext != null) {
                // Copied to a final local so the anonymous Runnable can capture it.
                final String lString = inputString;

                mUiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The same TextView in the layout serves both text and channel previews,
                        // and is handed to the DndParam as its view.
                        TextView textView = (TextView)mView.findViewById(R.id.txt_favorite_register_ConvertView);
                        textView.setText(lString);

                        dndParam.setView(textView);
                    }
                });

            }

            if (inputChannel != null && mContext != null) {
                final ChannelInterface lChannel = inputChannel;

                mUiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        TextView textView = (TextView)mView.findViewById(R.id.txt_favorite_register_ConvertView);
                        EpgDao epgDao = EpgDao.INSTANCE;

                        // A channel with no logo falls back to the shared EpgDao channel icon.
                        if (lChannel.getLogo() != null) {
                            textView.setBackgroundDrawable(new BitmapDrawable(lChannel.getLogo()));
                        } else {
                            textView.setBackgroundDrawable(new BitmapDrawable(epgDao.getChannelOfIcon()));
                        }

                        // Lays the view out directly at 160 by 90, so it has a size before it is
                        // passed to the DndParam.
                        textView.layout(0, 0, 160, 90);
                        dndParam.setView(textView);
                    }
                });
            }
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_FAVORITE_REGISTER;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

     @Override
    public ScreenSettingData getScreenSetting() {
        // Same touch settings and name string as the string-edit popup, with false as the last
        // flag.
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.popName_FavoriteRegister, false)
                ;
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // This popup consumes no key.
        return false;
    }

    /**
     * Touches are ignored.
     */
    @Override
    public void onGetTouch(int viewId) {

    }

    @Override
    public View getView() {
        return mView;
    }
}
