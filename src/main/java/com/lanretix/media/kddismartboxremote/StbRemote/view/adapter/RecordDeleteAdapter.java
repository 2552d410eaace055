/*
 * Binds each DLNA recording or folder to one row of a delete-selection list, and reuses inflated
 * rows through a tag holder. getView chooses makeContainerView or makeVideoView for the item. Both
 * send the title through checkParental, which compares it with the parental rate read once in the
 * constructor. Restricted items get a disabled, half-transparent row, and isEnabled reports them
 * as unselectable. Other rows get full opacity back and copy the item's delete flag onto the
 * checkbox. mElementView and mRecordingListBindData are overwritten on each getView call, so the
 * private helpers always act on the row being filled at that moment.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.StringUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecordDeleteBindData;

///////////////////////////////////////////////////////////////
//	内部録画(DLNA)削除一覧アダプタ・クラス
///////////////////////////////////////////////////////////////
public class RecordDeleteAdapter extends ArrayAdapter<DlnaRecordingInterface> {

	// ローカル変数
	private Context mContext;
	/**
	 * Holds the row that getView is currently building. It is replaced on every call, so it is
	 * only meaningful during getView.
	 */
	private View mElementView;
	private int mLayoutId;
	/**
	 * This is the holder of the current row. setRestrictedView, setNormalView and the make*View
	 * helpers read it, so getView must assign it before calling any of them.
	 */
	private RecordDeleteBindData mRecordingListBindData;
	/**
	 * Stays empty if the constructor lookup throws. checkParental treats an empty value as "no
	 * restriction" and shows every title unmasked.
	 */
	private String mParentalRate = "";

	//透明度の変更値
	static private final float sImageAlpha = 0.5F;
	static private final float sImageNoAlpha = 1.0F;
	/**
	 * The int pair uses the 0–255 range taken by ImageView.setAlpha(int) for the thumbnail. 127 is
	 * about half of 255, which matches the 0.5F applied to the text views.
	 */
	static private final int sImageAlphaForImage = 127;
	static private final int sImageNoAlphaForImage = 255;

	public RecordDeleteAdapter(Context context, int recordingListResource,DlnaRecordings dlnaRecordings) {
		super(context,recordingListResource , dlnaRecordings);
		mContext = context;
		mLayoutId = recordingListResource;
		try {
			// A StbRemoteException is only printed. The adapter is still built, with the empty
			// default rate.
			mParentalRate = ProgramManager.getInstance().getParentalRate().getString();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		mElementView = convertView;

		// No recycled row is available, so a new one is inflated and its child views are looked up
		// once. Later reuses read them back from the tag.
		if (mElementView == null) {
			mElementView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							mLayoutId, parent, false);

			mRecordingListBindData = new RecordDeleteBindData(
					mContext,
					(LinearLayout) mElementView.findViewById(R.id.lay_ItemProgramInfo),
					(ImageView)mElementView.findViewById(R.id.img_ItemThumbnail),
					(TextView)mElementView.findViewById(R.id.txt_ItemTitle),
					mElementView.findViewById(R.id.lnr_ProgressBar),
					(TextView)mElementView.findViewById(R.id.txt_ItemChannel),
					(TextView)mElementView.findViewById(R.id.txt_ItemStartTimeDuration),
					(CheckBox)mElementView.findViewById(R.id.chb_recording_delete),
					mElementView.findViewById(R.id.img_ItemRestricted)
			);
			mElementView.setTag(mRecordingListBindData);
		} else {
			mRecordingListBindData = (RecordDeleteBindData) mElementView.getTag();
		}
		DlnaRecordingInterface dlnaRecordingData = getItem(position);
		// プログレスを非表示にする
		mRecordingListBindData.getProgressBar().setVisibility(View.INVISIBLE);
		if (dlnaRecordingData.isContainer()) {
			// フォルダは別処理
			makeContainerView(dlnaRecordingData);
		} else {
			// 録画番組の表示
			makeVideoView(dlnaRecordingData);
		}

		// Restyling runs on every bind because a recycled row may still carry the other state's
		// alpha and enabled flag.
		if (dlnaRecordingData.isRestricted() == ProgramManagerResult.CODE.RESTRICTED){
			//選択不可・半透明表示
			setRestrictedView();
		}else{
			//通常表示
			setNormalView();
			//選択状態の再現
			if (dlnaRecordingData.isDelete()){
				// The checkbox is set explicitly in both branches. Otherwise a recycled row would
				// show the previous item's selection.
				mRecordingListBindData.getDeleteCheckBox().setChecked(true);
			}else{
				mRecordingListBindData.getDeleteCheckBox().setChecked(false);
			}
		}
		mElementView.invalidate();
		return mElementView;
	}

	private void makeVideoView(DlnaRecordingInterface dlnaRecordingData) {

		// 時間の表示形式を取得
		String dateTimeBroadcaster =
				DateUtility.toDlnaDataString(
						dlnaRecordingData.getDate() ,
						dlnaRecordingData.getDuration());
		// 放送日時を設定
		mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.VISIBLE);
		mRecordingListBindData.getDateTimeBroadcaster().setText(dateTimeBroadcaster);

		checkParental(mRecordingListBindData.getProgramName(), dlnaRecordingData);

		// 放送局を設定する
		mRecordingListBindData.getNetworkName().setVisibility(View.VISIBLE);
		mRecordingListBindData.getNetworkName().
				setText(WordCodeConverter.aribToUtf8(	dlnaRecordingData.getChannelName()));

		// サムネイル設定
		mRecordingListBindData.getProgramThumnail().setImageResource(
				mRecordingListBindData.getThumbnailIconId());
	}

	/**
	 * GONE, unlike INVISIBLE, frees the space taken by the date and channel lines, so folder rows
	 * show only the title and the folder icon.
	 */
	private void makeContainerView(DlnaRecordingInterface dlnaRecordingData) {
		// 項目を最低限に
		mRecordingListBindData.getDateTimeBroadcaster().setVisibility(View.GONE);
		mRecordingListBindData.getNetworkName().setVisibility(View.GONE);

		// タイトルのセット
		checkParental(mRecordingListBindData.getProgramName(), dlnaRecordingData);

		// サムネイルの変更
		mRecordingListBindData.getProgramThumnail().setImageResource(
			mRecordingListBindData.getFolderIconId());
	}

	//　タイトルのペアレンタルレート制限対応
	private void checkParental(TextView programName, DlnaRecordingInterface dlnaRecordingData) {

		int duelRate;
		// Items rated PARENTAL_RATE_RG count as level 0. Every other code becomes its offset from
		// PARENTAL_RATE_BASE. For example, a code encoding three above the base gives duelRate 3.
		if (dlnaRecordingData.getParentalRate() == ProgramManagerResult.CODE.PARENTAL_RATE_RG){
			duelRate = 0;
		}else{
			duelRate = dlnaRecordingData.getParentalRate().encode()
					- ProgramManagerResult.CODE.PARENTAL_RATE_BASE.encode();
		}

		String title = WordCodeConverter.aribToUtf8(	dlnaRecordingData.getTitle());

		// An empty or "0" setting means no limit, so the plain title is shown.
		if ("".equals(mParentalRate) ||
				"0".equals(mParentalRate)){
			programName.setText(title);
		}else{
			// Integer.valueOf needs mParentalRate to be a decimal integer here. With a setting of
			// "10", duelRate 12 is masked, while duelRate 10 or lower shows the title.
			if (Integer.valueOf(mParentalRate) < duelRate){
				programName.setText(StringUtility.maskParental(title));
			}else{
				programName.setText(title);
			}
		}
	}

	/**
	 * Restricted items also refuse list clicks, which matches the disabled checkbox drawn by
	 * setRestrictedView.
	 */
	@Override
	public boolean isEnabled(int position) {
		// 録画制限時は選択不可
		return getItem(position).isRestricted() != ProgramManagerResult.CODE.RESTRICTED;

	}
	/**
	 * The thumbnail takes the int alpha, and the text views take the float alpha.
	 */
	private void setRestrictedView() {
		mRecordingListBindData.getDeleteCheckBox().setEnabled(false);
		mRecordingListBindData.getProgramThumnail().setAlpha(sImageAlphaForImage);
		mRecordingListBindData.getDateTimeBroadcaster().setAlpha(sImageAlpha);
		mRecordingListBindData.getProgramName().setAlpha(sImageAlpha);
		mRecordingListBindData.getNetworkName().setAlpha(sImageAlpha);
	}
	private void setNormalView() {
		mRecordingListBindData.getDeleteCheckBox().setEnabled(true);
		mRecordingListBindData.getProgramThumnail().setAlpha(sImageNoAlphaForImage);
		mRecordingListBindData.getDateTimeBroadcaster().setAlpha(sImageNoAlpha);
		mRecordingListBindData.getProgramName().setAlpha(sImageNoAlpha);
		mRecordingListBindData.getNetworkName().setAlpha(sImageNoAlpha);
	}

}
