/*
 * Holds the detail data for one broadcast program: the program it belongs to, thumbnails and their
 * URLs, description text, video, audio and data component tags and names, subtitle, copy and PPV
 * values, and a few status values. Most setters pass their input through a DataCheck helper with
 * the ProgramDetail error code before storing it. Several getters repeat the same helper call on
 * read, so those values are checked on the way in and again on the way out. Component tags and
 * data component ids are also clamped in place into fixed ranges. Null PPV codes are replaced by
 * defaults and an error is logged.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvControlType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvReturnCodeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

import java.util.ArrayList;

/**
 * ProgramDetailオブジェクト<br>
 */
public class ProgramDetail implements ProgramDetailInterface
{
	/**Id*/
    private static final long serialVersionUID = -5570600962541654223L;
    
    /**Program*/
    private ProgramInterface mProgram = null;
	/** サムネイル */
	private transient ArrayList<Bitmap> mThumbnails = null;
	/** サムネイルURL */
	private ArrayList<String> mThumbnailUrls = null;
	/** 番組説明(概要文) */
	private ArrayList<String> mDescriptionClickable = null;
	/** 番組説明(短文) */
	private String mDescriptionShortClickable = null;
	/** Video ComponentTag */
	private int[] mVideoComponentTag = null;
	/** Video Esname */
	private String[] mVideoEsName = null;
	/** Audio ComponentTag */
	private int[] mAudioComponentTag = null;
	/** Audio Esname */
	private String[] mAudioEsName = null;
	/** 字幕有無 */
	private boolean mSubTitle = false;
	/** 字幕Language */
	private SubtitleLanguageType.CODE mSubTitleLanguage = null;
	/** DigitalCOpy種別 */
	private DigitalCopyInformationTypeProgram.CODE mDigitalCopyInformation = null;
	/** PPV視聴料金 */
	private int mPpvFeeView = 0;
	/** PPV録画料金 */
	private int mPpvFeeRecording = 0;
	/** PPV購入情報 */
	private PpvReturnCodeType.CODE mPpvReturnCode = null;
	/** PPV制御種別 */
	private PpvControlType.CODE mPpvControl = null;
	/** 丶区判定結果 */
	private boolean mIsChumoku = false;
    /** CAS返却コード */
	private int mCasReturnCode;
	/** data component Id */
	private int[] mDataComponentId = null;
	/** data description */
	private String[] mDataContentName = null;
	/** component group Id */
	private int mComponentGroupId;
	/** component group name */
	private String mComponentGroupName = null;
	/** 音声コンポーネント種別リスト */
	private ArrayList<String> mAudioComponentTypeList;
	/** 音声言語情報リスト */
	private ArrayList<String> mAudioLanguageList;
	
	/**
	 * ProgramDetailインスタンスを生成する
	 * @param program Programオブジェクト
	 */
	public ProgramDetail(ProgramInterface program)
	{
	    // The program is fixed here at construction and there is no setter for it; toString later
	    // calls toString on whatever this check returned.
	    this.mProgram = DataCheck.checkProgramNull(program , ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * サムネイルをセットする
	 * @param thumbnails サムネイルのリスト
	 */
	public void setThumbnail(ArrayList<Bitmap> thumbnails)
	{
		// The bitmaps go into a transient field, so they are not written when the object is
		// serialized. A deserialized copy holds null here, while the URL list, which is not
		// transient, is kept.
		mThumbnails = DataCheck.checkBitmapArrayList(thumbnails, "thumbnails", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/** 
	 * サムネイルのURLをセットする
	 * @param urls サムネイルURL一覧のリスト
	 */
	public void setThumbnailUrl(ArrayList<String> urls)
	{
		// The same list check runs again in getThumbnailUrls, with the same label and error code.
		mThumbnailUrls = DataCheck.checkStringArrayList(urls, "urls", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * 番組説明(概要文)をセットする
	 * @param descriptionClickable 概要文リスト
	 */
	public void setDescriptionClickable(ArrayList<String> descriptionClickable)
	{
		mDescriptionClickable = DataCheck.checkStringArrayList(descriptionClickable, "clickable long", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * 番組説明(短文)をセットする
	 * @param descriptionShortClickable 番組紹介短文
	 */
	public void setDescriptionShortClickable(String descriptionShortClickable)
	{
		mDescriptionShortClickable = DataCheck.checkStringNull(descriptionShortClickable, "description", ErrorState.CODE.DATA99002_PROGRAM);
	}

	/**
	 * VideoComponentTagをセットする
	 * @param videoComponentTag 映像タグ提供用配列
	 */
	public void setVideoComponentTag(int[] videoComponentTag)
	{
	    // DataCheck's result is stored first and then clamped element by element by
	    // checkComponentTag, so the stored array ends with every tag in 0 to 255; for example {-3,
	    // 300} is stored as {0, 255}.
	    mVideoComponentTag = DataCheck.checkIntArray(videoComponentTag, 0, "videoComponentTag", ErrorState.CODE.DATA99006_PROGRAM_DETAIL); 
		checkComponentTag(mVideoComponentTag,"videoComponentTag");
	}

	/**
	 * VideoEsNameをセットする
	 * @param videoEsName 映像説明提供用配列
	 */
	public void setVideoEsName(String[] videoEsName)
	{
		// Each string-array setter passes an empty string as DataCheck's second argument, and the
		// matching getter repeats the same call.
		mVideoEsName = DataCheck.checkStringArray(videoEsName, "", "videoEsName", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * AudioComponentTagをセットする
	 * @param audioComponentTag 音声タグ提供用配列
	 */
	public void setAudioComponentTag(int[] audioComponentTag)
	{
	    // Same steps as the video tags, but DataCheck is given 16 where the video setter gives 0;
	    // getAudioComponentTag passes the same 16, so setter and getter check the array alike.
	    mAudioComponentTag = DataCheck.checkIntArray(audioComponentTag, 16, "audioComponentTag", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
		checkComponentTag(mAudioComponentTag,"audioComponentTag");
	}

	/**
	 * AudioEsNameをセットする
	 * @param audioEsName 音声説明提供用配列
	 */
	public void setAudioEsName(String[] audioEsName)
	{
		mAudioEsName = DataCheck.checkStringArray(audioEsName, "", "audioEsName", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * SubTitleをセットする
	 * @param subTitle 字幕有無
	 */
	public void setSubTitle(boolean subTitle)
	{
		// No check is applied here; this flag and mSubTitleLanguage are set separately, and
		// nothing in this class keeps them consistent.
		mSubTitle = subTitle;
	}

	/**
	 * SubTitleLanguageをセットする
	 * @param subTitleLanguage 字幕Language
	 */
	public void setSubTitleLanguage(SubtitleLanguageType.CODE subTitleLanguage)
	{
		// The language is checked by its own DataCheck method, whereas the copy information below
		// is stored exactly as given.
		mSubTitleLanguage = DataCheck.checkSubTitleLanguage(subTitleLanguage, ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * DigitalCopyInformatinをセットする
	 * @param digitalCopyInformation COPY種別
	 */
	public void setDigitalCopyInformation(DigitalCopyInformationTypeProgram.CODE digitalCopyInformation)
	{
		// Stored unchecked, so a null passed in stays null, unlike the two PPV codes, which are
		// replaced by defaults.
		mDigitalCopyInformation = digitalCopyInformation;
	}

	/**
	 * PpvFeeViewをセットする
	 * @param ppvFeeView PPV視聴料金情報
	 */
	public void setPpvFeeView(int ppvFeeView)
	{
		// The fee goes through DataCheck.checkMinimum with a minimum of 0; the recording fee and
		// the component group id use the same call.
		mPpvFeeView = DataCheck.checkMinimum(ppvFeeView, 0, "ppvFeeView", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * PpvFeeRecordingをセットする
	 * @param ppvFeeRecording PPV録画料金情報
	 */
	public void setPpvFeeRecording(int ppvFeeRecording)
	{
		mPpvFeeRecording = DataCheck.checkMinimum(ppvFeeRecording, 0, "ppvFeeRecording", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * PPV購入情報をセットする
	 * @param ppvReturnCode PPV購入情報
	 */
	public void setPpvReturnCode(PpvReturnCodeType.CODE ppvReturnCode)
	{
		// A null code becomes NOT_PURCHASED through checkPpvReturnCode, so once this setter has
		// run the field is never null.
		mPpvReturnCode = checkPpvReturnCode(ppvReturnCode);
	}
	
	/**
	 * PPV制御情報をセットする
	 * @param ppvControl PPV制御情報
	 */
	public void setPpvControl(PpvControlType.CODE ppvControl)
	{
		// A null code becomes NOT_RECORDABLE through checkPpvControl; until this setter runs, the
		// field stays null.
		mPpvControl = checkPpvControl(ppvControl);
	}

	/**
	 * データコンポーネントIDをセットする
	 * @param dataComponentId データコンポーネントID
	 */
	public void setDataComponentId(int[] dataComponentId)
	{
		// Clamping follows the DataCheck step and keeps each id in 0 to 65535; for example, 70000
		// is stored as 65535 and -1 as 0.
		mDataComponentId = DataCheck.checkIntArray(dataComponentId, 0, "dataComponentId", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
		checkDataComponentId(mDataComponentId);
	}

	/**
	 * データコンポーネント名を設定する
	 * @param dataContentName データコンポーネント名
	 */
	public void setDataContentName(String[] dataContentName)
	{
		mDataContentName = DataCheck.checkStringArray(dataContentName, "", "dataContentName", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * コンポーネントグループIDをセットする
	 * @param componentGroupId コンポーネントグループID
	 */
	public void setComponentGroupId(int componentGroupId)
	{
		mComponentGroupId = DataCheck.checkMinimum(componentGroupId, 0, "componentGroupId", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}
	
	/**
	 * コンポーネントグループ名を設定する
	 * @param componentGroupName コンポーネントグループ名
	 */
	public void setComponentGroupName(String componentGroupName)
	{
		// The group name goes through the same null-string check used for the short description.
		mComponentGroupName = DataCheck.checkStringNull(componentGroupName, "componentGroupName", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}
	
	/**
	 * サムネイルを取得する
	 * @return サムネイル
	 */
	public ArrayList<Bitmap> getThumbnails()
	{
		// Every read runs the stored list through the same DataCheck call as setThumbnail, rather
		// than returning the field directly.
		return DataCheck.checkBitmapArrayList(mThumbnails, "thumbnails", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/** 
	 * サムネイルのURLを取得する
	 * @return サムネイルURL一覧
	 */
	public ArrayList<String> getThumbnailUrls()
	{
		return DataCheck.checkStringArrayList(mThumbnailUrls, "urls", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * 番組説明(概要文)を取得する
	 * @return 概要文
	 */
	public ArrayList<String> getDescriptionClickable()
	{
		// Unlike the thumbnail lists, this value and the short description are returned without a
		// second check.
		return mDescriptionClickable;
	}

	/**
	 * 番組説明(短文)を取得する
	 * @return 短文番組紹介
	 */
	public String getDescriptionShortClickable()
	{
		return mDescriptionShortClickable;
	}

	/**
	 * VideoComponentTagを取得する
	 * @return 映像タグ提供用配列
	 */
	public int[] getVideoComponentTag()
	{
		// This repeats the DataCheck call with the same arguments as setVideoComponentTag, but not
		// the 0 to 255 clamp, which was applied when the array was set.
		return DataCheck.checkIntArray(mVideoComponentTag, 0, "videoComponentTag", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * VideoEsNameを取得する
	 * @return 映像説明提供用配列
	 */
	public String[] getVideoEsName()
	{
		return DataCheck.checkStringArray(mVideoEsName, "", "videoEsName", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * AudioComponentTagを取得する
	 * @return 音声タグ提供用配列
	 */
	public int[] getAudioComponentTag()
	{
		return DataCheck.checkIntArray(mAudioComponentTag, 16, "audioComponentTag", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * AudioEsNameを取得する
	 * @return 音声説明提供用配列
	 */
	public String[] getAudioEsName()
	{
		return DataCheck.checkStringArray(mAudioEsName, "", "audioEsName", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * SubTitleを取得する
	 * @return 字幕有無
	 */
	public boolean getSubTitle()
	{
		return mSubTitle;
	}
	
	/**
	 * SubTitleLanguageを取得する
	 * @return 字幕Language
	 */
	public SubtitleLanguageType.CODE getSubTitleLanguage()
	{
		// Null if setSubTitleLanguage was never called, since the field starts out null.
		return mSubTitleLanguage;
	}
	
	/**
	 * DigitalCopyInformatinを取得する
	 * @return DigitalCopyInformation
	 */
	public DigitalCopyInformationTypeProgram.CODE getDigitalCopyInformation()
	{
		return mDigitalCopyInformation;
	}
	
	/**
	 * PpvFeeViewを取得する
	 * @return PPV視聴料金情報
	 */
	public int getPpvFeeView()
	{
		return mPpvFeeView;
	}
	
	/**
	 * PpvFeeRecordingを取得する
	 * @return PPV録画料金情報
	 */
	public int getPpvFeeRecording()
	{
		return mPpvFeeRecording;
	}
	
	/**
	 * PPV購入状態を取得する
	 * @return PPV購入状態
	 */
	public PpvReturnCodeType.CODE getPpvReturnCode()
	{
		// Null until setPpvReturnCode is called; after that it holds the given code or
		// NOT_PURCHASED.
		return mPpvReturnCode;
	}
	
	/**
	 * PPV制御情報を取得する
	 * @return PPV制御情報
	 */
	public PpvControlType.CODE getPpvControl()
	{
		return mPpvControl;
	}
	
	/**
	 * Programを取得する
	 * @return Programオブジェクト
	 */
	public ProgramInterface getProgram()
	{
		return mProgram;
	}

	/**
	 * データコンポーネントIDを取得する
	 * @return データコンポーネントID
	 */
	public int[] getDataComponentId()
	{
		// The id array is checked again on read but, like the component tags, is not clamped
		// again.
		return DataCheck.checkIntArray(mDataComponentId, 0, "dataComponentId", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * データコンポーネント名を取得する
	 * @return データコンポーネント名
	 */
	public String[] getDataContentName()
	{
		return DataCheck.checkStringArray(mDataContentName, "", "dataContentName", ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * コンポーネントグループIDを取得する
	 * @return コンポーネントグループID
	 */
	public int getComponentGroupId()
	{
		// Returns 0 if never set, the default for an int field.
		return mComponentGroupId;
	}
	
	/**
	 * コンポーネントグループ名を取得する
	 * @return コンポーネントグループ名
	 */
	public String getComponentGroupName()
	{
		return mComponentGroupName;
	}
	
	/**
	 * 丶区判定結果を取得する
	 * @return 丶区判定結果
	 */
	public boolean isChumoku() {
		return mIsChumoku;
	}

	/**
	 * 丶区判定結果を設定する
	 * @param isChumoku 丶区判定結果
	 */
	public void setChumoku(boolean isChumoku) {
		this.mIsChumoku = isChumoku;
	}

	/**
	 * 内部データ表示用
	 * @return 本クラス内容の文字列
	 */
	public String toString()
	{
		// Fields are written in a fixed order, each as a label followed by its value and a comma.
		// Arrays and the URL list are expanded as [index]value entries, so tags {16, 48} print as
		// [0]16,[1]48,. Thumbnail bitmaps, the CAS return code and the two audio lists are not
		// written.
		StringBuilder sb = new StringBuilder();
		sb.append("{ProgramDetail(");
		
		//mThumbnailUrls
		sb.append("mThumbnailUrls="); 
		// Unlike the arrays below, a null URL list prints nothing after its label, not the word
		// null.
		if (mThumbnailUrls != null) {
			for(int i=0 ; i < mThumbnailUrls.size() ;i++){
				sb.append("[");
				sb.append(String.valueOf(i));
				sb.append("]");
				sb.append(mThumbnailUrls.get(i));
				sb.append(",");
				
			}
		}
		//mDescriptionClickable
		sb.append("mDescriptionClickable long="); 
		sb.append(mDescriptionClickable);
		sb.append(",");
		sb.append("mDescriptionClickable short="); 
		sb.append(mDescriptionShortClickable);
		sb.append(",");
		//mVideoComponentTag
		sb.append("mVideoComponentTag="); 
		if (mVideoComponentTag != null) {
			for(int i=0 ; i < mVideoComponentTag.length ;i++){
				sb.append("[");
				sb.append(String.valueOf(i));
				sb.append("]");
				sb.append(String.valueOf(mVideoComponentTag[i]));
				sb.append(",");
				
			}
		} else {
			sb.append("null");
		}
		//mVideoEsName
		sb.append("mVideoEsName="); 
		if (mVideoEsName != null) {
			for(int i=0 ; i < mVideoEsName.length ;i++){
				sb.append("[");
				sb.append(String.valueOf(i));
				sb.append("]");
				sb.append(mVideoEsName[i]);
				sb.append(",");
				
			}
		} else {
			sb.append("null");
		}
		//mAudioComponentTag
		sb.append("mAudioComponentTag="); 
		if (mAudioComponentTag != null) {
			for(int i=0 ; i < mAudioComponentTag.length ;i++){
				sb.append("[");
				sb.append(String.valueOf(i));
				sb.append("]");
				sb.append(String.valueOf(mAudioComponentTag[i]));
				sb.append(",");
				
			}
		} else {
			sb.append("null");
		}
		//mAudioEsName
		sb.append("mAudioEsName="); 
		if (mAudioEsName != null) {
			for(int i=0 ; i < mAudioEsName.length ;i++){
				sb.append("[");
				sb.append(String.valueOf(i));
				sb.append("]");
				sb.append(mAudioEsName[i]);
				sb.append(",");
				
			}
		} else {
			sb.append("null");
		} 
		//mSubTitle
		sb.append("mSubTitle=");
		sb.append(String.valueOf(mSubTitle));
		sb.append(",");
		//mSubTitleLanguage
		sb.append("mSubTitleLanguage="); 
		sb.append(mSubTitleLanguage);
		sb.append(",");
		//mDigitalCopyInformation
		sb.append("mDigitalCopyInformation="); 
		sb.append(mDigitalCopyInformation);
		sb.append(",");
		//mPpvFeeView
		sb.append("mPpvFeeView=");
		sb.append(String.valueOf(mPpvFeeView));
		sb.append(",");
		//mPpvFeeRecording
		sb.append("mPpvFeeRecording=");
		sb.append(String.valueOf(mPpvFeeRecording));
		sb.append(",");
		//mPpvControl
		sb.append("mPpvControl=");
		sb.append(mPpvControl);
		sb.append(",");
		//mIsChumoku
		sb.append("mIsChumoku=");
		sb.append(mIsChumoku);
		sb.append(",");
		//mPpvReturnCode
		sb.append("mPpvReturnCode=");
		sb.append(mPpvReturnCode);
		sb.append(",");
		//mProgram
		sb.append("mProgram=");
		// toString is called directly on the value stored by the constructor.
		sb.append(mProgram.toString());
		sb.append(",");
		//mDataComponentId
		sb.append("mDataComponentId="); 
		if (mDataComponentId != null) {
			for(int i=0 ; i < mDataComponentId.length ;i++){
				sb.append("[");
				sb.append(String.valueOf(i));
				sb.append("]");
				sb.append(String.valueOf(mDataComponentId[i]));
				sb.append(",");	
			}
		} else {
			sb.append("null");
		}
		//mDataContentName
		sb.append("mDataContentName="); 
		if (mDataContentName != null) {
			for(int i=0 ; i < mDataContentName.length ;i++){
				sb.append("[");
				sb.append(String.valueOf(i));
				sb.append("]");
				sb.append(mDataContentName[i]);
				sb.append(",");
				
			}
		} else {
			sb.append("null");
		}
		//mComponentGroupId
		sb.append("mComponentGroupId=");
		sb.append(String.valueOf(mComponentGroupId));
		sb.append(",");
		//mComponentGroupName
		sb.append("mComponentGroupName=");
		sb.append(mComponentGroupName);
		sb.append(",");
		
		sb.append(")}");
		return sb.toString();      
	}
	
	/**
	 * PPV購入状態の値が範囲内かチェック
	 * @param ppvReturnCode PPV購入状態
	 * @return 適切情報返却
	 */
	private PpvReturnCodeType.CODE checkPpvReturnCode(PpvReturnCodeType.CODE ppvReturnCode)
	{
		PpvReturnCodeType.CODE returnCode = ppvReturnCode;
		// Only null is replaced; any other code is returned unchanged, so this check does not
		// narrow the set of allowed values.
		if(ppvReturnCode == null) {
			returnCode = PpvReturnCodeType.CODE.NOT_PURCHASED;
			LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, "ppvReturnCode is null");
		}
		return returnCode;
	}
	
	/**
	 * PPV制御種別の値が範囲内かチェック
	 * @param ppvControl PPV制御種別
	 * @return 適切情報返却
	 */
	private PpvControlType.CODE checkPpvControl(PpvControlType.CODE ppvControl)
	{
		PpvControlType.CODE returnCode = ppvControl;
		// Same pattern as checkPpvReturnCode, with NOT_RECORDABLE as the fallback value.
		if(ppvControl == null) {
			returnCode = PpvControlType.CODE.NOT_RECORDABLE;
			LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, "ppvControl is null");
		}
		return returnCode;
	}
	
	/**
	 * ComponentTagの値が範囲内かチェック
	 * @param componentTag ComponentTag
	 * @param name ログ出力用の項目名
	 */
	private void checkComponentTag(int[] componentTag, String name)
	{
		if(componentTag != null){
			for(int i = 0; i < componentTag.length; i++){
				// Values below 0 become 0 and values above 0xFF become 0xFF; values already in
				// range are left alone.
				if(componentTag[i] < 0x00){
					componentTag[i] = 0x00;
					LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, name + "[" + i + "] is " + componentTag[i]);
				} else if(0xFF < componentTag[i]){
					componentTag[i] = 0xFF;
					LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, name + "[" + i + "] is " + componentTag[i]);
				}
			}
		}
	}
	
	/**
	 * DataComponentIdの値が範囲内かチェック
	 * @param dataComponetId DataComponentId
	 */
	private void checkDataComponentId(int[] dataComponetId)
	{
		// Same pattern as checkComponentTag but with a 16-bit range; a null array is skipped
		// without logging.
		if(dataComponetId != null){
			for(int i = 0; i < dataComponetId.length; i++){
				if(dataComponetId[i] < 0x0000){
					dataComponetId[i] = 0x0000;
					LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, "DataComponentId" + "[" + i + "] is " + dataComponetId[i]);
				} else if(0xFFFF < dataComponetId[i]){
					dataComponetId[i] = 0xFFFF;
					LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, "DataComponentId" + "[" + i + "] is " + dataComponetId[i]);
				}
			}
		}
	}

	/**
	 * CAS返却コードを設定する
	 * @param casReturnCode CAS返却コード
	 */
	public void setCasReturnCode(int casReturnCode) {
		// Any int is accepted without a check.
		mCasReturnCode = casReturnCode;
	}

	/**
	 * CAS返却コードを取得する
	 * @return CAS返却コード
	 */
	public int getCasReturnCode() {
		return mCasReturnCode;
	}
	
	/**
	 * 音声コンポーネント種別リストを設定する
	 * @param audioComponentTypeList 音声コンポーネント種別リスト
	 */
	public void setAudioComponentTypeList(ArrayList<String> audioComponentTypeList) {
		// The audio type and language lists each get the same DataCheck list check on set and on
		// get; nothing ties their lengths to each other or to mAudioComponentTag.
		mAudioComponentTypeList = DataCheck.checkStringArrayList(audioComponentTypeList, "audioComponentTypeList" , ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * 音声コンポーネント種別リストを取得する
	 * @return 音声コンポーネント種別リスト
	 */
	public ArrayList<String> getAudioComponentTypeList() {
		// Each call runs the DataCheck list check again on the stored list before returning it.
		return DataCheck.checkStringArrayList(mAudioComponentTypeList , "AudioComponentTypeList" , ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}
	
	/**
	 * 音声言語情報を設定する
	 * @param audioLanguageList 音声言語情報
	 */
	public void setAudioLanguageList(ArrayList<String> audioLanguageList) {
		mAudioLanguageList = DataCheck.checkStringArrayList(audioLanguageList, "audioLanguageList" , ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}

	/**
	 * 音声言語情報を取得する
	 * @return 音声言語情報
	 */
	public ArrayList<String> getAudioLanguageList() {
		// Re-checked on read in the same way as the type list above.
		return DataCheck.checkStringArrayList(mAudioLanguageList , "AudioLanguageList" , ErrorState.CODE.DATA99006_PROGRAM_DETAIL);
	}
}
