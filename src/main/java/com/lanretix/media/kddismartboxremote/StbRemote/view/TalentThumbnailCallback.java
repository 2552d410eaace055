/*
 * Handles the reply to a talent thumbnail request for a SearchResultFrame. On success it shows the
 * image and makes a tap on it open a zoom popup; on failure it hands the error to the frame.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopPictureZoomCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;

class TalentThumbnailCallback extends HandlerCallback<TalentInterface> {
	final SearchResultFrame frame;
	final TextView nameView;
	final ImageView thumbnailView;

	TalentThumbnailCallback(SearchResultFrame frame, TextView nameView, ImageView thumbnailView) {
		this.frame = frame;
		this.nameView = nameView;
		this.thumbnailView = thumbnailView;
	}

	@Override
	public void onSuccess(TalentInterface value, Handler handler) {
		// The name check skips replies for a talent other than the one the name view now shows, so
		// a late reply cannot overwrite it; a null thumbnail also leaves the view unchanged.
		if (value.getThumbnail() != null && Strings.equals(nameView.getText().toString(), value.getName())) {
			thumbnailView.setImageBitmap(value.getThumbnail());
			thumbnailView.setOnClickListener(v -> frame.callContent(ScreenIdType.CODE.POPUP_PICTURE_SHOW,
                    new PopPictureZoomCreateData(value.getThumbnail())));
		}
	}

	@Override
	public void onFailure(Throwable caught, Handler handler) {
		frame.error(caught);
	}
}
