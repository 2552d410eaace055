/*
 * Forwards horizontal flings to the owning SearchResultFrame, inverting the direction flag before
 * calling handleFling and returning its result.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import com.lanretix.media.kddismartboxremote.StbRemote.util.HorizontalFlingRecognizer;

class SearchResultFlingRecognizer13 extends HorizontalFlingRecognizer {
	
	final SearchResultFrame frame;

	SearchResultFlingRecognizer13(SearchResultFrame frame) {
		this.frame = frame;
	}

	@Override
	public boolean onFling(boolean directionDown) {
		return frame.handleFling(!directionDown);
	}
	
}
