/*
 * Backs the programme-guide screen by holding its view state: network, a per-network channel,
 * date, display counts, orientation, tuned channel URI and the left and right channels. Channel
 * and programme queries are passed to the ProgramManager singleton, and settings are read from
 * ConfigManager. setContext must run first because it creates the channel map, schedule cache and
 * text colors. Calling updateScheduleList makes the reservations arrive later in
 * onScheduleListComplete, which copies them into mSchedules under the object lock;
 * getSchedules(program) then turns the matches into bit flags. For async programme requests, the
 * listener is stored under the id that ProgramManager returns and is removed again when
 * onProgramListComplete delivers the result.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.BroadcastingTypeListResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * EPGデモ実装
 */
public class EpgDaoImpl implements EpgDao, EpgConstants, ScheduleListCompleteListener, ProgramListInfoEventListener {
	/// Context
	private Context mContext;
	/// 表示中のネットワーク(BS/CS/地上波)
	private BroadcastingType.CODE mEpgNetwork = BroadcastingType.CODE.TERRESTRIAL;
	/// 表示中のチャンネル(BS/CS/地上波別)
	private EnumMap<BroadcastingType.CODE, ChannelInterface> mEpgChannels;
	/// 表示中の日時(ダミー時の「今」を記憶)
	private Date mEpgDate;
	/// チャンネル表示本数
	private int mDisplayChannelCount;
	/// 番組情報総時間数
	private int mDisplayHourCount;
	/// 予約アイコン
	private Bitmap mReserveIcon;
	/// 視聴予約アイコン
	private Bitmap mReserveWatchIcon;
	/// 録画アイコン
	private Bitmap mRecIcon;
	/// ダビングアイコン
	private Bitmap mRecDuplicateIcon;
	/// 番組詳細表示(ON)アイコン
	private Bitmap mProgramDetailOn;
	/// 番組詳細表示(OFF)アイコン
	private Bitmap mProgramDetailOff;
	/// 放送停止アイコン
	private Bitmap mChannelOff;
	/// チューン(同じチャンネルに見えるために利用)
	private String mTunedChannelUri;

	/// 左カラムのチャンネル
	private ChannelInterface mEpgLeftChannel;
	/// 右カラムのチャンネル
	private ChannelInterface mEpgRightChannel;
	/// 番組詳細表示本数
	private int mDisplayProgramCount;
	/// 画面向き(PORTRAIT/LANDSCAPE)
	private int mOrientation;
	/// 左カラムのチャンネルの表示順序のオフセット値
	private int mEpgLeftChannelOffset;
	/// 番組表更新リスナー
	private EpgDao.OnUpdateListener mOnUpdateListener;
	/// 番組表frame数
	private int mNowFrameComputedChannelCount = -1;

	/** デフォルトの番組表文字色 */
	private int mColor_default_text;

	/** チューン中の番組表文字色 */
	private int mColorTunedText;

	/// 画面向きPortrait
	private final static int PORTRAIT = 1;
	/// 画面向きLandscape
	private final static int LANDSCAPE = 2;

	/** GenreColorType CODE Colorの有無の保持マップ */
	private HashMap<GenreColorType.CODE, Boolean> MDbGenreColor;

	/**
	 * Created once in setContext and then cleared and refilled in place by setSchedules, so a
	 * reference obtained from getSchedules() also sees later refreshes.
	 */
	private Schedules mSchedules;

	/**
	 * 非同期番組リストコンプリートリスナー
	 */
	private HashMap<String, OnGetProgramListener> mGetProgramMap;

	/**
	 * The init block runs only while mContext is null, so a later call keeps the first context and
	 * all state built from it. The SSDP search at the end runs on every call.
	 */
	@Override
	public void setContext(Context context) {
		if (mContext == null) {
			mContext = context;
			Resources resources = mContext.getResources();

			mEpgChannels = new EnumMap<BroadcastingType.CODE, ChannelInterface>(BroadcastingType.CODE.class);
			mDisplayChannelCount = 0;
			mDisplayHourCount = 0;
			mReserveIcon = null;
			mReserveWatchIcon = null;
			mRecIcon = null;
			mRecDuplicateIcon = null;
			mProgramDetailOn = null;
			mProgramDetailOff = null;
			mChannelOff = null;
			mTunedChannelUri = null;

			mColor_default_text = resources.getColor(R.color.whiteColor);
			mColorTunedText = resources.getColor(R.color.yellowColor);

			mSchedules = new Schedules();

			// The program count depends on the orientation just read: 1 in portrait and 3 in
			// landscape.
			updateOrientation();
			if (mOrientation == PORTRAIT) {
				mDisplayProgramCount = 1;
			} else {
				mDisplayProgramCount = 3;
			}

			updateGenreColor();
		}
		// 事前にSSDP検索をかける
		try {
			// getInstance can throw StbRemoteException; it is swallowed here, so setContext
			// completes normally even when the search cannot start.
			ProgramManager.getInstance().ssdpSearch();

		} catch (StbRemoteException e) {

		}
		return;
	}

	/**
	 * スケジューラを更新する
	 */
	private void getSchedule() {
		ProgramManager programManager = ProgramManager.getSharedInstance();
		// Passes this object as the listener, so the list comes back later through
		// onScheduleListComplete rather than as a return value.
		programManager.requestScheduleList(this, ScheduleListType.CODE.ALL_WITH_INSTANTLY);
	}

	@Override
	public void updateScheduleList() {
		getSchedule();
	}

	/**
	 * 向きの保持.
	 * 
	 */
	private void updateOrientation() {
		// レイアウト向きが1の場合はLANDSCAPE、それ以外はPORTRAIT
		boolean isLandscape = ProgramManager.getSharedInstance().getLayoutOrientation() == 1;
		mOrientation = isLandscape ? LANDSCAPE : PORTRAIT;
		return;
	}

	/**
	 * セッティング情報
	 * 
	 */
	private String isSetting(final SettingKeyType.CODE settingKey) {
		// Stays "" when the read throws. Callers compare the result with "0", so a failed read
		// counts as "sub channels shown".
		String ret = "";
		String key = SettingKeyType.STRING_MAP.get(settingKey);
		try {
			ret = ConfigManager.getInstance().getSettingDBAccess().getSetting(key);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * GenreColor情報の取得.
	 */
	private void updateGenreColor() {
		// The map is created once and its entries are overwritten on each refresh. An exception
		// partway through leaves a mix of old and new entries.
		if (MDbGenreColor == null) {
			MDbGenreColor = new HashMap<GenreColorType.CODE, Boolean>();
		}

		try {
			ArrayList<GenreColorType.CODE> list = ConfigManager.getInstance().getGenreColorDBAccess().getGenreColor();
			for (GenreColorType.CODE key : GenreColorType.CODE.values()) {
				boolean hasColor = list.indexOf(key) >= 0;
				// When isStbCheck() is true, every genre is marked as colored, whatever the DB
				// list holds. Otherwise only the codes in that list are: if the list holds one
				// code, that code maps to true and every other code maps to false.
				if (ProgramManager.getSharedInstance().isStbCheck()) {
					MDbGenreColor.put(key, true);
				} else {
					MDbGenreColor.put(key, hasColor);
				}
			}
		} catch (StbRemoteException e) {
		}
	}

	@Override
	public void updateResource() {
		// Decodes every icon anew and refreshes both text colors. Each icon getter calls this when
		// its own bitmap is null, so the first getter used after destroyResource reloads the whole
		// set.
		Resources resources = mContext.getResources();
		mChannelOff = BitmapFactory.decodeResource(resources, R.drawable.img_channel_off);
		mProgramDetailOn = BitmapFactory.decodeResource(resources, R.drawable.com_bt_list_program_detail_square_on);
		mProgramDetailOff = BitmapFactory.decodeResource(resources, R.drawable.com_bt_list_program_detail_square_off);

		mColor_default_text = resources.getColor(R.color.whiteColor);
		mColorTunedText = resources.getColor(R.color.yellowColor);

		mReserveIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_reserve);
		mReserveWatchIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_reserve_watch);
		mRecIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_rec);
		mRecDuplicateIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_duplicate);
		return;
	}

	@Override
	public void destroyResource() {
		mChannelOff = null;
		mReserveIcon = null;
		mReserveWatchIcon = null;
		mRecIcon = null;
		mRecDuplicateIcon = null;
		mProgramDetailOn = null;
		mProgramDetailOff = null;

		// Dropping the pending listeners means a completion that arrives later finds no map;
		// onProgramListComplete then catches the resulting NullPointerException and does nothing.
		// getAsyncPrograms recreates the map on its next call.
		if (mGetProgramMap != null) {
			mGetProgramMap.clear();
			mGetProgramMap = null;
		}
		return;
	}

	@Override
	public void onScheduleListComplete(ProgramManagerResult.CODE result, SchedulesInterface schedules) {

		// A failed result or a null list leaves the previously cached schedules untouched and
		// sends no update.
		if (result.equals(ProgramManagerResult.CODE.SUCCESS) && schedules != null) {
			ChannelInterface channel = null;

			List<ScheduleInterface> list = new ArrayList<ScheduleInterface>();
			Iterator<ScheduleInterface> iterator = schedules.iterator();
			while (iterator.hasNext()) {
				ScheduleInterface schedulesInterface = iterator.next();
				list.add(schedulesInterface);
				// After the loop this holds the channel of the last schedule only, and that one
				// channel is what the update listener receives. An empty list therefore replaces
				// the cache with nothing but triggers no update.
				channel = schedulesInterface.getChannel();
			}

			setSchedules(list);

			if (mOnUpdateListener != null && channel != null) {
				mOnUpdateListener.onUpdate(channel);
			}
		}

	}

	@Override
	public List<BroadcastingType.CODE> getBroadcastList() {
		List<BroadcastingType.CODE> broadcastList = ProgramManager.getSharedInstance().getBroadcastingType().getBroadcastingTypeList();
		return broadcastList;
	}

	@Override
	public List<ChannelInterface> getChannels(EnumSet<BroadcastingType.CODE> set) {
		List<ChannelInterface> list = new ArrayList<ChannelInterface>();
		List<ChannelInterface> all = ProgramManager.getSharedInstance().getChannels(set);

		// In the main-channel-only case, a channel is kept only when getMainChannelCount() is 0.
		// Any other setting value, including the empty string from a failed read, keeps all
		// channels.
		if (isSetting(SettingKeyType.CODE.SUB_CHANNEL).equals("0")) { // パラメータの状態が“0(サブチャンネルを表示しない)”の場合
			for (ChannelInterface channel : all) {
				if (channel.getMainChannelCount() == 0) {
					list.add(channel);
				}
			}
		} else {
			list.addAll(all);
		}

		// An empty result is returned as the immutable Collections.emptyList(), so callers cannot
		// add to it.
		if (list.size() == 0) {
			list = Collections.emptyList();
		}
		return list;
	}

	@Override
	public ChannelInterface getChannel(BroadcastingType.CODE broadcastingType, int index) {
		ChannelInterface ret = null;
		try {
			ret = getChannels(EnumSet.of(broadcastingType)).get(0);
		} catch (IndexOutOfBoundsException e) {
			ret = null;
		}
		return ret;
	}

	@Override
	public List<ProgramInterface> getPrograms(ChannelInterface channel, Date startDatetime, Date endDateTime) {
		ProgramManager programManager = ProgramManager.getSharedInstance();
		return programManager.getPrograms(channel, startDatetime, endDateTime);
	}

	@Override
	public List<ProgramsInterface> getPrograms(List<ChannelInterface> channels, Date startDatetime, Date endDateTime) {
		ProgramManager programManager = ProgramManager.getSharedInstance();
		return programManager.getPrograms(channels, startDatetime, endDateTime);
	}

	@Override
	public ProgramInterface getNowProgram(ChannelInterface Channel) {
		ProgramManager programManager = ProgramManager.getSharedInstance();
		return programManager.getNowProgram(Channel);
	}

	@Override
	public List<ProgramInterface> getNowProgram(ChannelsInterface channelsInterface) {
		ProgramManager programManager = ProgramManager.getSharedInstance();
		return programManager.getNowProgram(channelsInterface);
	}

	@Override
	public ProgramInterface getProgramCache(ChannelInterface Channel, Date date) {
		return ProgramManager.getSharedInstance().getProgramCache(Channel);
	}

	@Override
	public ProgramInterface getAppointProgram(ChannelInterface Channel, Date date) {
		ProgramManager programManager = ProgramManager.getSharedInstance();
		return programManager.getNowProgram(Channel);
	}

	/**
	 * 指定条件のProgramsを非同期で取得する。
	 * 
	 * @param Channel
	 *            ChannelInterfaceインターフェース
	 * @param startDatetime
	 *            指定開始日時
	 * @param endDateTime
	 *            指定終了日時
	 * @param listener
	 *            ProgramsListenerの実装
	 * @return 要求に成功したかどうか
	 */
	@Override
	public boolean getAsyncPrograms(ChannelInterface Channel, Date startDatetime, Date endDateTime, OnGetProgramListener listener) {
		// Listeners are kept by the request id until their completion arrives. The map is created
		// lazily because destroyResource sets it to null.
		if (mGetProgramMap == null) {
			mGetProgramMap = new HashMap<String, OnGetProgramListener>();
		}

		boolean result = false;

		try {
			ProgramManager programManager = ProgramManager.getInstance();
			StringResult strResult = programManager.getPrograms(this, Channel, startDatetime, endDateTime);
			// The listener is registered only when the encoded result equals SUCCESS. When
			// getInstance throws, or the result is anything else, nothing is stored and false is
			// returned.
			if (strResult.getResult() == ProgramManagerResult.CODE.SUCCESS.encode()) {
				result = true;
				mGetProgramMap.put(strResult.getString(), listener);
			}

		} catch (StbRemoteException e) {

		} catch (NullPointerException e) {
		}

		return result;
	}

	/**
	 * 番組取得完了リスナー
	 * 
	 * @param result
	 *            結果コード
	 * @param programs
	 *            番組リストインターフェース
	 */
	@Override
	public void onProgramListComplete(final ProgramManagerResult.CODE result, final ProgramsInterface programs,
			final String uniqueId) {

		try {
			// Ids that have no registered listener are ignored. A failed request gives the
			// listener an empty Programs object instead of null, and removing the entry means each
			// listener fires at most once.
			OnGetProgramListener listener = mGetProgramMap.get(uniqueId);
			if (listener != null) {
				// 結果取得成功
				if (result.equals(ProgramManagerResult.CODE.SUCCESS)) {
					listener.onGetProgram(programs);
				} else {
					listener.onGetProgram(new Programs());
				}
				mGetProgramMap.remove(uniqueId);
			}

		} catch (NullPointerException e) {
		}
	}

	@Override
	public void clearProgramsBuffer() {
		ProgramManager.getSharedInstance().clearProgramsBuffer();
	}

	@Override
	public void clearProgramsDB() {
		ProgramManager.getSharedInstance().clearProgramsDB();
	}

	@Override
	public BroadcastingType.CODE getCurrentNetwork() {
		// Returns TERRESTRIAL on every call, independent of mEpgNetwork.
		return BroadcastingType.CODE.TERRESTRIAL;
	}

	@Override
	public ChannelInterface getCurrentChannel(BroadcastingType.CODE broadcastingType) {
		return getChannel(broadcastingType, 0);
	}

	@Override
	public synchronized int getSchedules(ProgramInterface program) {
		int flags = 0;

		if (program == null) {
			return flags;
		}
		if (program.getProgramId() < 1) {
			return flags;
		}

		SchedulesInterface schedules = getSchedules().searchMatchingScheduleListExtendSharing(program);

		for (ScheduleInterface schedule : schedules) {
			ScheduleActionType.CODE scheduleAction = schedule.getScheduleAction();
			// The reservation bits (2 and 4) need the NORMAL recording type. The recording and
			// duplicate bits (1 and 8) apply to schedules of any type.
			if (schedule.getScheduleRecordingType() == ScheduleRecordingType.CODE.NORMAL) {
				if (scheduleAction == ScheduleActionType.CODE.RECORDING) {
					// 録画予約
					flags = flags | 2;
				} else if (scheduleAction == ScheduleActionType.CODE.VIEW) {
					// 視聴予約
					flags = flags | 4;
				}
			}
			if (schedule.getScheduleStatus() == ScheduleStatusType.CODE.RECORD) {
				// 録画中
				flags = flags | 1;
			}
			if (schedule.isDuplication()) {
				// 重複
				flags = flags | 8;
			}
		}

		return flags;
	}

	@Override
	public BroadcastingType.CODE getEpgNetwork() {
		return mEpgNetwork;
	}

	@Override
	public void setEpgNetwork(BroadcastingType.CODE broadcastingType) {
		mEpgNetwork = broadcastingType;
	}

	@Override
	public ChannelInterface getEpgChannel(BroadcastingType.CODE broadcastingType, boolean isUpdate) {
		// With isUpdate set, the cached channel is always replaced by the current first channel.
		// Without it, a fetch happens only when the cached value is missing or null. A null fetch
		// result is stored too, so the next call fetches again.
		ChannelInterface channel = mEpgChannels.get(broadcastingType);

		if (isUpdate) {
			channel = getChannel(broadcastingType, 0);
			mEpgChannels.put(broadcastingType, channel);
		} else {
			if (channel == null) {
				channel = getChannel(broadcastingType, 0);
				mEpgChannels.put(broadcastingType, channel);
			}
		}

		return channel;
	}

	@Override
	public void setEpgChannel(BroadcastingType.CODE broadcastingType, ChannelInterface channel) {
		mEpgChannels.put(broadcastingType, channel);
	}

	@Override
	public void setEpgLastChannel() {
		BroadcastingTypeListResult broadcastType = ProgramManager.getSharedInstance().getBroadcastingType();
		List<BroadcastingType.CODE> broadcastList = broadcastType.getBroadcastingTypeList();
		// Each broadcast type is reset to its first channel. A type with no channels keeps its
		// earlier entry rather than being cleared.
		for (BroadcastingType.CODE broadcastingType : broadcastList) {
			ChannelInterface channel = getChannel(broadcastingType, 0);
			if (channel != null) {
				mEpgChannels.put(broadcastingType, channel);
			}
		}
	}

	@Override
	public Date getTotTime() {
		return NictDifferenceTime.getInstance(mContext).getCorrectionTime();
	}

	@Override
	public Date getEpgTime() {
		// Any stored date earlier than the corrected current time is replaced by that time, while
		// later dates are kept. For example, a date set to yesterday comes back as now, but a date
		// one hour ahead comes back unchanged.
		if (mEpgDate == null || mEpgDate.before(getTotTime())) {
			mEpgDate = getTotTime();
		}
		return mEpgDate;
	}

	@Override
	public void setEpgTime(Date date) {
		mEpgDate = date;
	}

	@Override
	public void setOnUpdateListener(OnUpdateListener listener) {
		mOnUpdateListener = listener;
		// The same listener is also handed to ProgramManager as its programme-list change
		// listener.
		ProgramManager.getSharedInstance().setProgramListInfoChangeListener(mOnUpdateListener);
	}

	@Override
	public ProgramManagerResult.CODE tune(ChannelInterface channel) {
		ProgramManagerResult.CODE result = ProgramManagerResult.CODE.FAILED;

		// Only records the URI that isTunedChannel compares against. The code returned is FAILED
		// in every case.
		mTunedChannelUri = channel.getUri();

		return result;
	}

	@Override
	public boolean isTunedChannel(String channelUri) {
		boolean result = false;
		// A null on either side gives false.
		if (mTunedChannelUri != null && channelUri != null) {
			result = mTunedChannelUri.equals(channelUri);
		}
		return result;
	}

	@Override
	public void clearTunedChannel() {
		mTunedChannelUri = null;
	}

	@Override
	public int getDisplayChannelCount() {
		return mDisplayChannelCount;
	}

	@Override
	public void readDisplayChannelCount() {
		String count = isSetting(SettingKeyType.CODE.EPG_DISPLAY_CHANNEL_NUM);
		// A missing or empty setting falls back to 8 before the orientation limits are applied.
		if (count != null && !count.isEmpty()) {
			mDisplayChannelCount = Integer.parseInt(count);
		} else {
			mDisplayChannelCount = 8;
		}

		updateOrientation();

		if (mOrientation == PORTRAIT) {
			// In portrait, channels are kept within 1 to 5, and hours equal the channel count
			// capped at 3. The default 8 therefore becomes 5 channels and 3 hours, and 2 channels
			// give 2 hours.
			mDisplayChannelCount = Math.min(Math.max(1, mDisplayChannelCount), 5);
			mDisplayHourCount = Math.min(Math.max(1, mDisplayChannelCount - 1 + 1), 3);
		} else {
			// In landscape, channels are kept within 3 to 8, and hours equal the count minus 2,
			// kept within 1 to 3. So 8 channels give 3 hours, 4 give 2, and 3 give 1.
			mDisplayChannelCount = Math.min(Math.max(3, mDisplayChannelCount), 8);
			mDisplayHourCount = Math.min(Math.max(1, mDisplayChannelCount - 3 + 1), 3);
		}
		return;
	}

	@Override
	public void setDisplayChannelCount(int channelCount) {
		// Any value is kept in memory, but only a positive one is written to the settings DB, and
		// a write failure is ignored. The next readDisplayChannelCount re-applies the orientation
		// limits.
		mDisplayChannelCount = channelCount;
		if (mDisplayChannelCount > 0) {
			String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.EPG_DISPLAY_CHANNEL_NUM);
			try {
				ConfigManager.getInstance().getSettingDBAccess().setSetting(key, String.valueOf(mDisplayChannelCount));
			} catch (StbRemoteException e) {

			}
		}
		return;
	}

	@Override
	public int getDisplayHourCount() {
		return mDisplayHourCount;
	}

	@Override
	public void setDisplayHourCount(int hourCount) {
		mDisplayHourCount = hourCount;
		return;
	}

	@Override
	public String getParentalRate() {
		return ProgramManager.getSharedInstance().getParentalRate().getString();
	}

	@Override
	public Bitmap getReserveIcon() {
		if (mReserveIcon == null) {
			updateResource();
		}
		return mReserveIcon;
	}

	@Override
	public Bitmap getReserveWatchIcon() {
		if (mReserveWatchIcon == null) {
			updateResource();
		}
		return mReserveWatchIcon;
	}

	@Override
	public Bitmap getRecIcon() {
		if (mRecIcon == null) {
			updateResource();
		}
		return mRecIcon;
	}

	@Override
	public Bitmap getRecduplicateIcon() {
		if (mRecDuplicateIcon == null) {
			updateResource();
		}
		return mRecDuplicateIcon;
	}

	@Override
	public Bitmap getProgramDetailIcon(boolean status) {
		Bitmap result = null;
		// Only the ON bitmap is checked; because updateResource decodes both, the OFF bitmap is
		// restored along with it.
		if (mProgramDetailOn == null) {
			updateResource();
		}
		if (status) {
			result = mProgramDetailOn;
		} else {
			result = mProgramDetailOff;
		}
		return result;
	}

	@Override
	public Bitmap getChannelOfIcon() {
		if (mChannelOff == null) {
			updateResource();
		}
		return mChannelOff;
	}

	@Override
	public int getDefaultTextColor() {
		return mColor_default_text;
	}

	@Override
	public int getTunedTextColor() {
		return mColorTunedText;
	}

	@Override
	public void selectChannel(ChannelInterface channel) {
		ProgramManager.getSharedInstance().selectChannel(channel, null);
	}

	@Override
	public ChannelInterface getEpgLeftChannel() {
		return mEpgLeftChannel;
	}

	@Override
	public String getEpgLeftChannelString() {
		// Requires setEpgLeftChannel to have stored a non-null channel first.
		return BroadcastingType.getNetworkName(mContext, mEpgLeftChannel.getBroadcastingType());
	}

	@Override
	public void setEpgLeftChannel(ChannelInterface mEpgLeftChannel) {
		this.mEpgLeftChannel = mEpgLeftChannel;
	}

	@Override
	public ChannelInterface getEpgRightChannel() {
		return mEpgRightChannel;
	}

	@Override
	public void setEpgRightChannel(ChannelInterface mEpgRightChannel) {
		this.mEpgRightChannel = mEpgRightChannel;
	}

	@Override
	public int getDisplayProgramCount() {
		return mDisplayProgramCount;
	}

	@Override
	public void setDisplayProgramCount(int mDisplayProgramCount) {
		this.mDisplayProgramCount = mDisplayProgramCount;
	}

	@Override
	public boolean ismOrientationPortrait() {
		return (mOrientation == PORTRAIT);
	}

	@Override
	public void setEpgLeftChannelOffset(int mEpgLeftChannel) {
		this.mEpgLeftChannelOffset = mEpgLeftChannel;
	}

	@Override
	public int getEpgLeftChannelOffset() {
		return mEpgLeftChannelOffset;
	}

	@Override
	public boolean isSubChannelOn() {
		// Uses the same "0" test as getChannels, so this reports true exactly when getChannels
		// keeps sub channels.
		return !(isSetting(SettingKeyType.CODE.SUB_CHANNEL).equals("0"));
	}

	@Override
	public boolean checkPlaybackPlayer() {
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING);
		boolean ret = false;
		try {
			// True unless the stored player setting equals "PLAYBACK_OWN_PLAYER". When the read
			// throws, the result is false.
			ret = !ConfigManager.getInstance().getSettingDBAccess().getSetting(key).equals("PLAYBACK_OWN_PLAYER");

		} catch (StbRemoteException e) {
		}
		return ret;
	}

	@Override
	public GenreColorType.CODE getGenreColor(GenreColorType.CODE key) {
		// Returns the key itself when it is flagged as colored, and NONE otherwise, including
		// before setContext has built the map.
		GenreColorType.CODE ret = GenreColorType.CODE.NONE;

		if (MDbGenreColor != null) {
			// A key missing from the map, as when the genre color read failed before filling it,
			// counts as having no color.
			if (Boolean.TRUE.equals(MDbGenreColor.get(key))) {
				ret = key;
			}
		}

		return ret;
	}

	/**
	 * 予約情報の取得.
	 * 
	 * @return 予約情報
	 */
	public synchronized SchedulesInterface getSchedules() {
		return mSchedules;
	}

	/**
	 * 予約情報の設定.
	 * 
	 * @param schedules
	 *            予約情報リスト
	 */
	public synchronized void setSchedules(List<ScheduleInterface> schedules) {
		// Refills the single shared instance under the object lock, which getSchedules(program)
		// also holds while searching.
		mSchedules.clear();
		mSchedules.addAll(schedules);
	}

	@Override
	public void setAdvertisementVisibility(int visibility) {
		ProgramManager.getSharedInstance().setEpgAdVisibility(visibility);

		return;
	}

	@Override
	public int getAdvertisementVisibility() {
		return ProgramManager.getSharedInstance().getEpgAdVisibility();
	}

	@Override
	public void updateDmsDeviceChannelMap() {
		ProgramManager.getSharedInstance().updateChannelMap();
	}

	@Override
	public void setNowFrameChannelCount(int count) {
		// The field starts at -1 and is only stored and returned here; no other method in this
		// class reads it.
		mNowFrameComputedChannelCount = count;
	}

	@Override
	public int getNowFrameChannelCount() {
		return mNowFrameComputedChannelCount;
	}

}
