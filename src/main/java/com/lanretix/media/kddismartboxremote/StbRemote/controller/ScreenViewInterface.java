/*
 * Declares a single method through which an implementor hands out its Android View.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import android.view.View;

public interface ScreenViewInterface {

	/**
	 * View取得
	 */
	View getView();
}
