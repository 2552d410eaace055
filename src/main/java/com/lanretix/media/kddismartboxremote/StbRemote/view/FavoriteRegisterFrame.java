/*
 * Turns a dragged item into a favorite registration. onLoad posts doStartDrag and also schedules a
 * check that closes the frame if no drag has begun within 700 ms. doStartDrag wraps the payload in
 * an Intent, shows the drop-area footer and starts a system drag from the given view. doEndDrag
 * hides the footer and, once that animation ends, hands each dropped Intent to
 * processDroppedIntent until one is handled. Text-like payloads open the string edit popup, while
 * channels and favorites are registered at once. mViewStatus is shared between the drag listener,
 * the timeout check and doEndDrag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorite;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;

import java.io.Serializable;
import java.util.List;

public class FavoriteRegisterFrame extends AbstractFrame {
    
    /**
     * Carries the view to drag from, its drag shadow and the payload. The view and shadow are
     * transient, so after serialization only mExtra survives and the other two come back null.
     */
    public static class DndParam implements Serializable {
        
        private static final long serialVersionUID = 6095509025399933713L;
        
        private transient View                   mView;
        private transient View.DragShadowBuilder mShadow;
        private Serializable                     mExtra;
        
        public DndParam(View view, View.DragShadowBuilder shadow, Serializable extra) {
            mView = view;
            mShadow = shadow;
            mExtra = extra;
        }
        
        public View getView() {
            return mView;
        }
        
        /**
         * Builds a CorrectShadowBuilder for the given view with arguments 0, 0 and stores it as
         * the shadow that getShadow returns.
         */
        public void setView(View view) {
            mShadow = new CorrectShadowBuilder(view, 0, 0);
        }
        
        public View.DragShadowBuilder getShadow() {
            return mShadow;
        }
        
        public Serializable getExtra() {
            return mExtra;
        }
        
    }
    
    /**
     * Delay in milliseconds before onLoad's timeout check reads mViewStatus.
     */
    private final int     mViewStatusCheckTime = 700;
    private final int     mViewStatusDefault   = 0;
    private final int     mViewStatusDragStarted = 1;
    private final int     mViewStatusEnded     = 2;
    /**
     * Set to started by the drag listener and to ended by doEndDrag; the timeout check acts only
     * while it is still at the default.
     */
    private       int     mViewStatus          = mViewStatusDefault;
    private LinearLayout  mLinearLayoutMain;
    private Context       mContext;
    
    public FavoriteRegisterFrame(Context context) {
        super(context);
        mContext = context;
    }
    
    public FavoriteRegisterFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public FavoriteRegisterFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    
    @Override
    public void onLoad(Serializable param) {
        if (param instanceof DndParam) {
            final DndParam p = (DndParam)param;
            // Posting defers the drag start until after onLoad has returned.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doStartDrag(p);
                }
            });
            // 一定時間内にドラッグが開始されなければ終了する
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A status of started or ended both skip this, so a drag that began, or an end
                    // already run, does not trigger a second doEndDrag.
                    if (mViewStatus == mViewStatusDefault) {
                        doEndDrag(null);
                    }
                }
            }, mViewStatusCheckTime);
        }
    }
    
    public void doStartDrag(DndParam param) {
        // The action must match the string processDroppedIntent checks, and the payload goes under
        // the "data" key it reads back.
        Intent intent = new Intent();
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.StbRemote.favorite");
        intent.putExtra("data", param.getExtra());
        View view = param.getView();
        view.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent e) {
                switch (e.getAction()) {
                    // ドラッグ開始
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Marks that the drag really began, which disarms the timeout check in
                        // onLoad.
                        mViewStatus = mViewStatusDragStarted;
                        break;
                    // ドラッグ終了
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Detaching on drag end stops later drags from the same view from reaching
                        // this listener.
                        v.setOnDragListener(null);
                        break;
                    default:
                        break;
                }
                // Returning true to ACTION_DRAG_STARTED keeps this view receiving the rest of the
                // drag's events.
                return true;
            }
        });
        ViewUtility.getAnimationFooterAppear(mContext, findViewById(R.id.txt_favorite_register_dropArea)).start();
        findViewById(R.id.txt_favorite_register_dropArea).setVisibility(View.VISIBLE);
        // The Intent travels as the drag's ClipData; no local state is passed and the flags are 0.
        view.startDrag(ClipData.newIntent("intent", intent), param.getShadow(), null, 0);
    }
    
    public void doEndDrag(final List<Intent> intentList) {
        // Set before anything else so a still-pending timeout check sees ended and does nothing.
        mViewStatus = mViewStatusEnded;
        ObjectAnimator a = ViewUtility.getAnimationFooterDisappear(mContext, findViewById(R.id.txt_favorite_register_dropArea));
        a.start();
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                // The first Intent that is handled wins; for a list of an Intent with another
                // action followed by a channel Intent, the first returns false and the second
                // registers the channel and stops the loop.
                boolean processed = false;
                if (intentList != null && intentList.size() > 0) {
                    for (Intent in : intentList) {
                        processed = processDroppedIntent(in);
                        if (processed) {
                            break;
                        }
                    }
                }
                
                // A null or empty list, or one where no Intent matched, just closes this frame.
                if (!processed) {
                    returnContent();
                }
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
    
    /**
     * Rejects Intents with another action or no extras, then dispatches on the payload's type in a
     * fixed order. An object that implements several of these interfaces takes the first matching
     * branch; one that is both a ChannelInterface and a FavoriteInterface is wrapped as new
     * Favorite(channel).
     */
    private boolean processDroppedIntent(Intent in) {
        String action = in.getAction();
        if (action == null || !action.equals("com.lanretix.media.gp.kddismartboxremote.StbRemote.favorite")) {
            return false;
        }
        Bundle extras = in.getExtras();
        if (extras == null) {
            return false;
        }
        Object obj = extras.get("data");
        if (obj instanceof CharSequence) {
            // Text branches only open the edit popup and do not call returnContent; the popup's OK
            // or Cancel does that.
            changeFavoriteStringEdit((CharSequence)obj);
            return true;
        }
        if (obj instanceof ChannelInterface) {
            ChannelInterface channel = (ChannelInterface)obj;
            // Channels skip the edit step and are stored right away.
            registerFavorite(new Favorite(channel));
            returnContent();
            return true;
        }
        if (obj instanceof ProgramInterface) {
            ProgramInterface program = (ProgramInterface)obj;
            changeFavoriteStringEdit(program.getTitle());
            return true;
        }
        if (obj instanceof TalentInterface) {
            TalentInterface talent = (TalentInterface)obj;
            changeFavoriteStringEdit(talent.getName());
            return true;
        }
        if (obj instanceof PersonInterface) {
            PersonInterface person = (PersonInterface)obj;
            changeFavoriteStringEdit(person.getName());
            return true;
        }
        if (obj instanceof FavoriteInterface) {
            FavoriteInterface favorite = (FavoriteInterface)obj;
            registerFavorite(favorite);
            returnContent();
            return true;
        }
        return false;
    }
    
    /**
     * The text reaches FavoriteStringEditFrame through its LaunchParam, and its onLoad pre-fills
     * the edit field with it.
     */
    public void changeFavoriteStringEdit(CharSequence text) {
        FavoriteStringEditFrame.LaunchParam param = new FavoriteStringEditFrame.LaunchParam(text);
        jumpContent(ScreenIdType.CODE.POPUP_FAVORITE_STRING_EDIT, param);
    }
    
}
