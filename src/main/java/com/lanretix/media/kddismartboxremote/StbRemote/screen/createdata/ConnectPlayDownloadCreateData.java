/*
 * Extends the two-button pop-up data with one extra string ID. The base constructor copies the
 * CommonPopData fields, and the ID is stored alongside them.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

/**
 * Play Downloadポップアップ表示で使用する情報（CommonPopCreateData引継）
 * @see CommonPopCreateData
 *
 */
public class ConnectPlayDownloadCreateData extends CommonPopCreateData {

	private static final long serialVersionUID = 1L;

	private String mAuMarketId;          //au market 起動データ用 ID

	/**
	 * The ID is stored as given and may be null.
	 */
	public ConnectPlayDownloadCreateData(CommonPopData createData,String auMarketId) {
		super(createData);

		mAuMarketId = auMarketId;
	}


	public String getAuMarketId(){
		return mAuMarketId;
	}

}
