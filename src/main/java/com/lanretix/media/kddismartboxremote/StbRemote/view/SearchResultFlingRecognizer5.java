/*
 * Passes each horizontal fling on to the owning SearchResultFrame's handleFling with the direction
 * flag inverted, returning its answer.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import com.lanretix.media.kddismartboxremote.StbRemote.util.HorizontalFlingRecognizer;

class SearchResultFlingRecognizer5 extends HorizontalFlingRecognizer {
	
	final SearchResultFrame frame;

	SearchResultFlingRecognizer5(SearchResultFrame frame) {
		this.frame = frame;
	}

	@Override
	public boolean onFling(boolean directionDown) {
		return frame.handleFling(!directionDown);
	}
	
}
