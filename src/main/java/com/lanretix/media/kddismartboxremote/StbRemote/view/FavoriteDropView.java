/*
 * Collects the Intents carried by items dropped on this frame and, when the drag ends, hands them
 * to the nearest FavoriteRegisterFrame ancestor. A drag runs STARTED, which clears any earlier
 * list, then DROP, which builds the list, then ENDED, which passes it on and clears it again, so a
 * drag that never drops here passes null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * お気に入り追加画面のD&D用のViewGroup実装
 */
public class FavoriteDropView extends FrameLayout {
//=== 変数

    /** intent対応表 */
    private List<Intent> mIntents;


// === メソッド ===

    /**
     * コンストラクタ
     * @param context コンテクスト
     * @param attrs アトリビュート
     * @param defStyle スタイル
     */
    public FavoriteDropView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コンストラクタ
     * @param context コンテクスト
     * @param attrs アトリビュート
     */
    public FavoriteDropView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     * @param context コンテクスト
     */
    public FavoriteDropView(final Context context) {
        super(context);
    }

    /**
     * 追加処理を行うお気に入り登録画面取得
     * @return FavoriteRegisterFrame
     */
    private FavoriteRegisterFrame getFrame() {
        // Walks up the parent chain and stops at the first FavoriteRegisterFrame; when none is
        // found the loop ends with root null and null is returned.
        ViewParent root = getParent();
        while (root != null) {
            if (root instanceof FavoriteRegisterFrame) {
                return (FavoriteRegisterFrame) root;
            }
            root = root.getParent();
        }
        return (FavoriteRegisterFrame) root;
    }

    /**
     * dragイベント取得用
     * @param event 追加されたアイテムのIntent
     * @return boolean
     */
    @Override
    public boolean onDragEvent(final DragEvent event) {
        super.onDragEvent(event);
        int code = event.getAction();
        boolean result = false;
        switch (code) {
        case DragEvent.ACTION_DRAG_EXITED:
            result = true;
            break;
        case DragEvent.ACTION_DRAG_STARTED:
            // Returning true for STARTED registers this view for the rest of the drag's events,
            // including ENDED.
            result = true;
            mIntents = null;
            break;
        case DragEvent.ACTION_DRAG_ENTERED:
            result = true;
            break;
        case DragEvent.ACTION_DRAG_ENDED:
            /* お気に入り登録画面にdoEndDragを発行 */
            result = true;
            getFrame().doEndDrag(mIntents);
            mIntents = null;
            break;
        case DragEvent.ACTION_DROP:
            result = true;
            /* ドロップしたアイテムのIntentを保存 */
            ClipData clip = event.getClipData();
            int count = clip.getItemCount();
            mIntents = new ArrayList<Intent>();
            // Items without an Intent are skipped, so the list can be empty even when the clip has
            // items.
            for (int i = 0; i < count; i++) {
                ClipData.Item item = clip.getItemAt(i);
                Intent intent = item.getIntent();
                if (intent != null) {
                    mIntents.add(intent);
                }
            }
            break;
        case DragEvent.ACTION_DRAG_LOCATION:
            result = true;
            break;
        default:
            break;
        }
        // Every handled action returns true; unknown actions fall through with false.
        return result;
    }
}
