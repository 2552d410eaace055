/*
 * Renders program search results together with their reservation state. Each row shows a
 * thumbnail, title, channel, broadcast time and up to three status icons taken from the schedule
 * that matches the program. The constructor caches the parental rate, the layout orientation and
 * seven icon bitmaps picked by skin color; setSchedules or setParentalRate can later swap the
 * schedule model or reread the rate for rows bound afterwards. getView reuses rows through a
 * BroadcastListBindData holder stored in the view tag and asks searchSchedule which schedule to
 * show. Clicks and long clicks go to the parent list, which must be a ReserveListButton.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.StringUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.BroadcastListBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ReserveListButton;

import java.util.HashMap;

/**
 * 番組結果一覧Adapterクラス.
 */
public class SearchProgramsListAdapter extends ArrayAdapter<ProgramInterface> {

    /*
     * スケジュール記載定数
     */

    private static final String sReserveDate = "日時指定";
    private static final String sReserveRepeat = "【探して毎回予約】";

    /**
     * ページ情報保持
     */
    private HashMap<String, ImageView> mImageViewMap = new HashMap<String, ImageView>();

    // レイアウトID
    private int mLayoutId;
    // 1番組分の情報保持
    private BroadcastListBindData mReserveListBindData;

    // Context
    private Context mContext;
    // 生成対象の要素
    private View mElementView;

    /**
     * 画面の向き
     */
    
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * 親指設定值保持
     */
    private String mParentalRate;

    /**
     * Resource
     */
    private final Resources mResource;

    /**
     * スケジュール保持
     */
    private SchedulesInterface mSchedules;
    
    /**
     * Seven bitmaps are decoded once in the constructor and shared by every row. defaultThum is
     * the last-resort thumbnail; the others are status icons chosen in getView.
     */
    private Bitmap defaultThum;
    private Bitmap mRecordingIcon;
    private Bitmap mViewIcon;
    private Bitmap mAutoIcon;
    private Bitmap mRepeatIcon;
    private Bitmap mRec;
    private Bitmap mDuplicate;

    /**
     * コンストラクタ 検索結果一覧リストを生成する。;
     * 
     * @param context Context
     * @param layoutId レイアウトID
     * @param programs 番組データ
     */
    public SearchProgramsListAdapter(Context context, int layoutId,
            ProgramsInterface programs, SchedulesInterface schedules) {

        // programs is the ArrayAdapter's item source, so getItem reads program rows from it.
        super(context, layoutId, programs);

        mContext = context;
        mLayoutId = layoutId;
        mResource = mContext.getResources();
        
        // 予約Model保持
        mSchedules = schedules;

        // 親指設定値取得
        setParentalRate();
        
        // 画面の向き取得
        try {
            // If the manager throws, mOrientation stays at ORIENTATION_UNDEFINED and the stack
            // trace is only printed.
            mOrientation = ProgramManager.getInstance().getLayoutOrientation();
        } catch (StbRemoteException e1) {
            e1.printStackTrace();
        }

        
        // White-based skins get the _b variant of each drawable. Other skins, and the case where
        // ProgramManager throws, get the plain variants. Each of the three branches assigns all
        // seven fields.
        try {
            // スキンが白ベースの場合
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                
                defaultThum = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_channel_off_b);
                mRecordingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_b);
                mViewIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_watch_b);
                mAutoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_auto_b);
                mRepeatIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_search_b);
                mRec = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rec_b);
                mDuplicate = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_duplicate_b);
            } else {
                
                defaultThum = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_channel_off);
                mRecordingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve);
                mViewIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_watch);
                mAutoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_auto);
                mRepeatIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_search);
                mRec = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rec);
                mDuplicate = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_duplicate);
            }
        } catch (StbRemoteException e) {

            e.printStackTrace();

            defaultThum = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_channel_off);
            mRecordingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve);
            mViewIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_watch);
            mAutoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_auto);
            mRepeatIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_reserve_search);
            mRec = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rec);
            mDuplicate = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_duplicate);
        }
    }

    /**
     * 親指設定値取得<br>
     * 
     * @return 親指設定値
     */
    public String getParentalRate() {

        return mParentalRate;
    }

    /**
     * 親指設定値設定<br>
     * <p>
     * StbRemoteExceptionが発生した場合親指設定なしを意味するRate000に設定を行う
     * </p>
     */
    public void setParentalRate() {

        try {
            // The rate is read once at construction and again whenever this public method is
            // called; rows already shown keep their masking until the list redraws them.
            mParentalRate = ProgramManager.getInstance().getParentalRate().getString();

        } catch (StbRemoteException e) {

            // The string "0" is the fallback passed to isParentalRated when no rate can be read.
            mParentalRate = "0";
        }
    }

    public void setSchedules(SchedulesInterface schedules) {

        // Only rows bound after this call pick up the new schedules, because searchSchedule reads
        // mSchedules on each getView.
        mSchedules = schedules;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView thum;
        TextView dateType;
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;

        mElementView = convertView;
        
        final SearchDao dao = SearchDao.INSTANCE;

        if (mElementView == null) {

            // インスタンスを生成
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // XMLレイアウトからViewを生成
            mElementView = inflater.inflate(mLayoutId, parent, false);

            mReserveListBindData = new BroadcastListBindData(mContext,
                    (ImageView) mElementView.findViewById(R.id.img_ItemScheduleType),
                    (TextView) mElementView.findViewById(R.id.txt_ItemScheduleTitle),
                    (TextView) mElementView.findViewById(R.id.txt_ItemScheduleChannel),
                    (TextView) mElementView.findViewById(R.id.txt_ItemScheduleStartTime),
                    (Button) mElementView.findViewById(R.id.btn_ProgramDetail),
                    (LinearLayout) mElementView.findViewById(R.id.lay_ItemProgramInfo),
                    (ImageView) mElementView.findViewById(R.id.img_Item1),
                    (ImageView) mElementView.findViewById(R.id.img_Item2),
                    (ImageView) mElementView.findViewById(R.id.img_Item3));

            mReserveListBindData.setPosition(position);
            mElementView.setTag(mReserveListBindData);

        } else {

            // データリサイクル

            mReserveListBindData = (BroadcastListBindData) mElementView.getTag();

            // Looks up the program this recycled row showed before, using the position kept in its
            // holder, not the program about to be bound.
            ProgramInterface pi = getItem(mReserveListBindData.getPosition());
            
            if(pi != null && pi.getThumbnail() != null && pi.getThumbnail().size() > 0 && pi.getThumbnail().get(0) != null && pi.getThumbnail().get(0).isRecycled()){
                
                pi.getThumbnail().get(0).recycle();
                pi.getThumbnail().set(0, null);
            }
            

            // Storing the new position keeps the holder pointing at the current program for the
            // next recycle.
            mReserveListBindData.setPosition(position);
        }
        
        ProgramInterface program = getItem(position);
        // The result is null when no schedule matches, in which case all three icons stay hidden.
        final ScheduleInterface schedule = searchSchedule(program);
        
        /**アイコン表示**/
        thum = (ImageView) mReserveListBindData.getThum();
        dateType = mReserveListBindData.getDateTimeBroadcaster();

        icon1 = mReserveListBindData.getIcon1();
        icon2 = mReserveListBindData.getIcon2();
        icon3 = mReserveListBindData.getIcon3();
        
        // All icons are hidden first because a recycled row may still show icons from its previous
        // program.
        icon1.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        icon3.setVisibility(View.GONE);        
        
        // Status marks are placed first. Recording and duplicated puts the recording mark in slot
        // 3 and the duplicate mark in slot 2. Recording alone puts the recording mark in slot 1.
        // Duplicated alone puts the duplicate mark in slot 2. The variable icon1 is then left
        // pointing at the slot for the reservation icon, which is slot 2 in the recording-only
        // case and slot 1 otherwise.
        if (schedule != null) {

            boolean isDua = schedule.isDuplication();

            // 録画中で重複ありの場合
            if (schedule.getScheduleStatus().equals(ScheduleStatusType.CODE.RECORD) && isDua) {
                icon3.setVisibility(View.VISIBLE);
                icon3.setImageBitmap(mRec);

                icon2.setImageBitmap(mDuplicate);

                icon2.setVisibility(View.VISIBLE);
                icon1 = mReserveListBindData.getIcon1();

            } else if (schedule.getScheduleStatus().equals(ScheduleStatusType.CODE.RECORD)) {
                mReserveListBindData.getIcon1().setVisibility(View.VISIBLE);
                icon1.setImageBitmap(mRec);
                // Shifts the reservation icon to slot 2 so it does not overwrite the recording
                // mark just placed in slot 1.
                icon1 = mReserveListBindData.getIcon2();

            } else if (isDua) {
                icon2.setImageBitmap(mDuplicate);

                icon2.setVisibility(View.VISIBLE);

                icon1 = mReserveListBindData.getIcon1();

            } else {
                // スケジュールステータスが録画中ではないかつ重複ではない場合
                icon1 = mReserveListBindData.getIcon1();
            }

            // NORMAL recordings pick the icon by action and parent schedule id: RECORDING with
            // parent id -1 uses mRecordingIcon, RECORDING with any other id uses mRepeatIcon, and
            // any other action uses mViewIcon. AUTO recordings use mAutoIcon, and any other
            // recording type shows no reservation icon. Example: a schedule that is recording, not
            // duplicated, NORMAL, action RECORDING, parent id -1 ends with slot 1 showing mRec,
            // slot 2 showing mRecordingIcon and slot 3 hidden.
            if (schedule.getScheduleRecordingType().equals(
                    ScheduleRecordingType.CODE.NORMAL)) {
                // 通常録画の場合はアクションで判別

                if (schedule.getScheduleAction().equals(ScheduleActionType.CODE.RECORDING)) {
                    // 録画

                    if (schedule.getParentalScheduleId() == -1) {
                        // 通常予約

                        icon1.setImageBitmap(mRecordingIcon);
                        icon1.setVisibility(View.VISIBLE);
                    } else {
                        // 自動追従

                        icon1.setImageBitmap(mRepeatIcon);
                        icon1.setVisibility(View.VISIBLE);
                    }

                } else {
                    // 再生

                    icon1.setImageBitmap(mViewIcon);
                    icon1.setVisibility(View.VISIBLE);
                }
                

            } else if (schedule.getScheduleRecordingType().equals(ScheduleRecordingType.CODE.AUTO)) {
                // カテゴリー予約系は一律同じマークに
                //カテゴリーマークに変更
                icon1.setImageBitmap(mAutoIcon);
                icon1.setVisibility(View.VISIBLE);               

            }

        }
        
        // The time text is built by DateUtility from both the start and the end broadcast dates.
        dateType.setText(DateUtility.toScheduleDataString(program.getBroadcastingDate(), program.getBroadcastingEndDate()));

        // Titles of programs rated against the current mParentalRate are shown masked by
        // StringUtility.maskParental instead of in plain text.
        if (program.isParentalRated(mParentalRate)) {

            mReserveListBindData.getProgramName().setText(
                    StringUtility.maskParental(program.getTitle()));

        } else {

            mReserveListBindData.getProgramName().setText(program.getTitle());
        }

        // Channel text is the three-digit channel number and the channel name, separated by one
        // space.
        mReserveListBindData.getNetworkName().setText(program.getChannel().getThreeDigitNumber() + " " + program.getChannel().getName());

        final ImageView imageView =  thum;

        // The thumbnail falls back in order: the program's first thumbnail when the list exists,
        // is non-empty and its first entry is non-null; otherwise the channel logo; otherwise
        // defaultThum.
        if (program.getThumbnail() == null || 0 == program.getThumbnail().size() || null == program.getThumbnail().get(0) ) {

            if (null != program.getChannel().getLogo()) {

                imageView.setImageBitmap(program.getChannel().getLogo());
            } else {

               
                imageView.setImageBitmap(defaultThum);
            }
            
        } else {

            imageView.setImageBitmap(program.getThumbnail().get(0));
        }
        
        // The row area and detail button carry the row position as their tag. The parent list is
        // cast to ReserveListButton to receive their clicks and long clicks, so this adapter works
        // only inside that view.
        mReserveListBindData.getListArea().setTag(position);
        mReserveListBindData.getListArea().setOnClickListener((ReserveListButton)parent);
        mReserveListBindData.getListArea().setOnLongClickListener((ReserveListButton)parent);
        mReserveListBindData.getProgramDetail().setTag(position);
        mReserveListBindData.getProgramDetail().setOnClickListener((ReserveListButton) parent);
        // INVISIBLE hides the detail button while keeping its space in the row, so the row layout
        // does not shift between the two cases.
        if(ProgramManager.getSharedInstance().isStbCheck()) {
            mReserveListBindData.getProgramDetail().setVisibility(View.INVISIBLE);
        }else {
            mReserveListBindData.getProgramDetail().setVisibility(View.VISIBLE);
        }
        
        return mElementView;
    }
    
    
    /**
     * Sorts the schedules that match the program by ascending date and returns the first one of
     * type PROGRAM. If none is of type PROGRAM it returns the last one, and with no match it
     * returns null. Example: for sorted [A, B, C] with B and C of type PROGRAM the result is B;
     * with none of type PROGRAM it is C. mSchedules must be set before getView runs.
     */
    private ScheduleInterface searchSchedule(ProgramInterface program) {

        SchedulesInterface tmpSchedules =
                mSchedules.searchMatchingScheduleListExtendSharing(program);
        tmpSchedules.sort(SortOrderType.CODE.DATE_ASC_ORDER);

        ScheduleInterface schedule = null;

        // 番組種別が見つからない場合は最後のスケジュールを返す
        for (ScheduleInterface searchSchedule : tmpSchedules) {

            schedule = searchSchedule;

            if (searchSchedule.getType() == ScheduleType.CODE.PROGRAM) {

                break;
            }
        }

        return schedule;
    }
    
}
