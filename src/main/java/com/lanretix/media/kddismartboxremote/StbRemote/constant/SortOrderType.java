package com.lanretix.media.kddismartboxremote.StbRemote.constant;

/**
 * The order of the constants only matters if ordinal() is relied on somewhere. The comments on the
 * entries mark which sort orders are newest-first and which are ascending.
 */
public final class SortOrderType {
	public enum CODE {
		/** 未設定順 */
		UNSETUP_ORDER,
		/** BROADCASTER順 */
		BROADCASTER_ORDER,
		/** My Channel順 */
		MY_CHANNEL_ORDER,
		/** EPG順 */
		EPG_ORDER,
		/** 3桁順 */
		THREE_DIGIT_ORDER,
		/** 日付順（新しい順） */
		DATE_ORDER,
		/** 日付順（古い順） */
		DATE_ASC_ORDER,
		NAME_ORDER,
		NAME_ASC_ORDER,
		/** 関連順 */
		KEYWORD_ORDER,
		/**放送局内で放送開始順*/
		START_DATE_ORDER,
	}

	private SortOrderType() {

	}
}
