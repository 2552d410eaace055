/*
 * A Presentation that shows a secure video view and a caption view on a secondary display.
 * onCreate inflates the external-display layout, and onContentChanged, which runs after
 * setContentView, looks up both views. The getters therefore return null until the presentation
 * has been created.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;

import com.belrobex.dixim.android.sdk.sample.R;
import com.belrobex.dixim.android.secureplayer.CaptionView;
import com.belrobex.dixim.android.secureplayer.SecureVideoView;

/**
 * Presentation is available only from API 17, hence the target annotation.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ExternalDisplayPresentation extends Presentation {

	private SecureVideoView videoView;
	private CaptionView captionView;

	public ExternalDisplayPresentation(Context outerContext, Display display) {
		super(outerContext, display);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.external_display);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		videoView = (SecureVideoView)findViewById(R.id.VideoView);
		captionView = (CaptionView) findViewById(R.id.CaptionView);
	}

	public SecureVideoView getVideoView() {
		return videoView;
	}

	public CaptionView getCaptionView() {
		return captionView;
	}
}
