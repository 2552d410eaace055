/*
 * Declares the operations the programme guide views use: channel and network selection, programme
 * lookup by channel and time range, display counts, colours, icons and tuning. The shared instance
 * is an EpgDaoImpl held in INSTANCE. Views reach it through EpgDao.INSTANCE, as EpgChannelView and
 * EpgBroadcastView do for orientation, text colour, the left channel and the fallback icon.
 * Results can also come back through the two nested listener interfaces: one is registered with
 * setOnUpdateListener and the other is passed to getAsyncPrograms.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * 番組表制御クラスの   INSTANCE です。  コンテキストをセットして使用してください。
 */
public interface EpgDao {

    /**
     * Schedule state bits: each flag is a distinct power of two so they combine with OR, for
     * example SCHEDULE_NOW_REC | SCHEDULE_RESERVED_REC is 0x03; SCHEDULE_INIT means no bit is set.
     */
    public static int SCHEDULE_INIT = 0;
    public static int SCHEDULE_NOW_REC = 0x01;
    public static int SCHEDULE_RESERVED_REC = 0x02;
    public static int SCHEDULE_RESERVED_WATCH = 0x04;
    public static int SCHEDULE_RESERVED_DUPLICATION = 0x08;
    /**
     * Covers all four flag bits, 0x01 through 0x08; ANDing with it drops any higher bits.
     */
    public static int SCHEDULE_MASK = 0x0f;

    /**
     * Like every field in an interface, this is implicitly static and final.
     */
    public static int PHONE_NOW_CHANNEL_COUNT = 5;

    /** singleton */
    public static EpgDao INSTANCE = new EpgDaoImpl();

    /** コンテキストをセットします */
    public void setContext(Context context);

    /** 選択された番組を前に見たことにします */
    public void selectChannel(ChannelInterface channel);

    /** EPG番組表の選択されたチャンネルを記憶します */
    public void setEpgLeftChannel(ChannelInterface channel);

    /** EPG番組表の選択されたチャンネルを取得します */
    public ChannelInterface getEpgLeftChannel();

    /** EPG番組表の選択されたチャンネルの文字列を取得します */
    public String getEpgLeftChannelString();

    /** EPG番組表の選択されたチャンネルを記憶します */
    public void setEpgRightChannel(ChannelInterface channel);

    /** EPG番組表の選択されたチャンネルを取得します */
    public ChannelInterface getEpgRightChannel();

    /** EPG番組表の左端のチャンネルオフセットを設定します */
    void setEpgLeftChannelOffset(int offset);

    /** EPG番組表の左端のチャンネルオフセットを得ます */
    int getEpgLeftChannelOffset();

    /** 横ワイプさせたいチャンネルを保持*/
    public void setEpgChannel(BroadcastingType.CODE network, ChannelInterface channel);

    /**
     * Reads back a channel kept per network by setEpgChannel; endF is handed to the implementation
     * as given.
     */
    public ChannelInterface getEpgChannel(BroadcastingType.CODE network, boolean endF);

    /** 番組表を遡らせた時間を記録*/
    void setEpgTime(Date time);

    /** 番組表を遡らせた時間を復旧*/
    Date getEpgTime();

    /** EPG番組表の選択されたネットワークを記憶します */
    void setEpgNetwork(BroadcastingType.CODE network);

    /** EPG番組表の選択されたネットワークを取得します */
    BroadcastingType.CODE getEpgNetwork();

    /** EPG番組表の選択されたチャンネルを戻す */
    void setEpgLastChannel();

    /** 見たことのあるチャンネルをクリアします */
    void clearTunedChannel();

    /**「今すぐ」の表示チャンネル数を取得します */
    int getNowFrameChannelCount();

    /**「今すぐ」の表示チャンネル数を設定します */
    void setNowFrameChannelCount(int count);

    /** 取得可能なチャネル一覧を取得として返します */
    List<ChannelInterface> getChannels(EnumSet<BroadcastingType.CODE> types);

    /** 引数により、取得可能なチャンネル一覧を取得して返します */
    ChannelInterface getChannel(BroadcastingType.CODE type, int ch);

    /** 指定されたチャンネルが視聴されたことがあることを返します */
    boolean isTunedChannel(String mac);

    /** 指定されたネットワークのカレントチャンネルを返します */
    ChannelInterface getCurrentChannel(BroadcastingType.CODE type);


    /** 現在の放送ネットワークを返します */
    BroadcastingType.CODE getCurrentNetwork();


    /** 放送局一覧を取得して返します */
    List<BroadcastingType.CODE> getBroadcastList();

    /** 現在視聴中の番組を返します */
    ProgramInterface getNowProgram(ChannelInterface channel);

    /** 引数により、現在の番組一覧を取得して返します */
    List<ProgramInterface> getNowProgram(ChannelsInterface channels);

    /** 番組表における、最大チャンネル数を取得して返します */
    int getDisplayChannelCount();

    /** 番組表における、最大番組数を取得して返します */
    int getDisplayProgramCount();

    /** 番組表における、最大時間数を取得して返します */
    int getDisplayHourCount();

    /**「今すぐ」における広告の表示状態を返します */
    int getAdvertisementVisibility();

    /** ペアレンタル設定の値を返します */
    String getParentalRate();

    /** 番組表における、最大番組数を設定します */
    void setDisplayProgramCount(int displayProgramCount);

    /**「今すぐ」における広告の表示状態を設定します */
    void setAdvertisementVisibility(int visibility);

    /** 再生プレイヤーが起動可能かをチェックします。 */
    boolean checkPlaybackPlayer();

    /** 指定されたChannelInterfaceの番組情報を非同期で取得します。 */
    boolean getAsyncPrograms(ChannelInterface channelInterface, final Date startTime, Date endTime, final OnGetProgramListener listener);

    /** プログラムを取得して返します */
    List<ProgramInterface> getPrograms(ChannelInterface channel, Date startTime, Date endTime);

    /** プログラムを取得して返します */
    List<ProgramsInterface> getPrograms(List<ChannelInterface> channels, Date startTime, Date endTime);

    /** 引数により、現在の番組一覧を編成して返します */
    ProgramInterface getAppointProgram(ChannelInterface channel, Date date);

    /**
     * Takes the same channel and date as getAppointProgram and returns a single program.
     */
    ProgramInterface getProgramCache(ChannelInterface channel, Date date);

    /** 選択したチャンネルをTuneします。 */
    ProgramManagerResult.CODE tune(ChannelInterface channel);

    /** 番組表の色を返します */
    GenreColorType.CODE getGenreColor(GenreColorType.CODE genre);

    /** 番組表のフォントカラーを返します */
    int getTunedTextColor();

    /** 番組表のフォントカラーを返します */
    int getDefaultTextColor();

    /** 番組のチェックアイコンを返します */
    Bitmap getProgramDetailIcon(boolean bTuned);

    /** X方向の画面表示チャンネル数を設定します */
    void setDisplayChannelCount(int count);

    /** Y方向の画面表示時間数を設定します */
    void setDisplayHourCount(int count);

    /** 表示チャンネル数を読み込みます */
    void readDisplayChannelCount();

    /** サブチャンネルが受信中かどうかを取得します */
    boolean isSubChannelOn();

    /**
     * Registers the OnUpdateListener, whose three callbacks cover one channel, a channel set with
     * its program lists, and one channel's programs.
     */
    void setOnUpdateListener(OnUpdateListener listener);

    /** リソースをクリアします */
    void clearProgramsBuffer();

    /** リソースをクリアします */
    void clearProgramsDB();

    void updateResource();

    void updateScheduleList();

    void updateDmsDeviceChannelMap();

    Bitmap getRecIcon();

    Bitmap getReserveIcon();

    Bitmap getRecduplicateIcon();

    Bitmap getReserveWatchIcon();


    /**
     * Returns an int for one program, the same type as the SCHEDULE_ bit constants above.
     */
    public int getSchedules(ProgramInterface program);

    /**
     * Both views branch on this: EpgBroadcastView for font sizes and text placement, and
     * EpgChannelView for dotSize versus dimens resources and for where the 2-or-3-line threshold
     * falls.
     */
    public boolean ismOrientationPortrait();

    public void destroyResource();

    public interface OnUpdateListener {
        public void onUpdate(ChannelInterface channel);
        public void onUpdate(ChannelsInterface channels, List<ProgramsInterface> programsList);
        public void onUpdatePrograms(ChannelInterface channel, ProgramsInterface programs);
    }

    /**
     * Callback type taken by getAsyncPrograms, which delivers the programs as a list.
     */
    public interface OnGetProgramListener {
        public void onGetProgram(List<ProgramInterface> programs);
    }

    /**
     * EpgChannelView draws this only when a channel has no logo, and draws nothing when this is
     * null too.
     */
    public Bitmap getChannelOfIcon();

    /**
     * Returns a Date; the interface declares no setter for it.
     */
    public Date getTotTime();
}
