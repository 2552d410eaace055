/*
 * Callbacks a list adapter makes when the user acts on one row, each given that row's view and
 * item.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 一覧の項目に対する操作 (実行、詳細表示、お気に入り登録) を受けるリスナ.
 */
public interface ActionListener<T> {

    void onExecute(View view, T item);

    void onShowDetail(View view, T item);

    void onRegisterFavorite(View view, T item, MotionEvent event);
}
