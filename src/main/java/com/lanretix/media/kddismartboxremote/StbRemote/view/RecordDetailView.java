/*
 * Builds and drives the detail screen for one recording: it inflates the layout, fills channel,
 * date, title and description from the model's recording data, applies skin colours, enables or
 * hides the play, dubbing and delete buttons, and shows a dubbing progress panel. The model
 * reports back through an update listener registered in the constructor, and nearly all view
 * changes are posted to the UI handler. destroyView nulls the model and the loading bar, and the
 * posted runnables check those fields first, so work queued before teardown is dropped instead of
 * touching released views. mQueryRecording is shared between the model callback that fills it and
 * viewUpdate, which clears it before rebuilding the description.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDetailMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DubbingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordDetailVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordDetailVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordDetailVMListener;

/**
 * Holds its view references from construction until destroyView; callers attach the inflated tree
 * through getView, since it is inflated without a parent.
 */
public class RecordDetailView implements RecordDetailVCInterface {

    /**
     * Progress values written to the dubbing bar: the minimum on error and the maximum on success.
     */
    private static final int DUBBING_ADVANCEMIN=0;
    private static final int DUBBING_ADVANCEMAX=100;

    // Orientation
    private static final int PORTRAIT = 1;
    /**
     * Internal orientation codes, fixed once in the constructor; they choose between the portrait
     * drawables and the "_t" variants used for every other orientation.
     */
    private static final int LANDSCAPE = 2;
    // Context
    private Context mContext;
    // Listener
    private RecordDetailVCListener mListener;
    // Model
    private RecordDetailMVInterface mModel;
    /**
     * Every asynchronous view update in this class runs as a Runnable posted here.
     */
    private Handler                 mUiHandler;
    /**
     * Taken once from the model in the constructor and never refreshed; it may be null, so each
     * reader checks it first.
     */
    private DlnaRecordingInterface  mDlnaRecording;

    // CopyInfo
    private static final int COPYINFO_COPYFREE = 0;
    /**
     * Values of getCopyControlInfo that get their own fixed labels in setStvbProgramDescription;
     * any other value is shown as a count.
     */
    private static final int COPYINFO_LASTONE = 1;
    // View
    private View                    mView;
    private ImageView               mImageLogo;
    private TextView                mTextBroadcastName;
    private TextView                mTextChannelName;
    private TextView                mTextDate;
    private TextView                mTextTitle;
    private ImageButton             mImgBtnView;
    private ImageButton             mImgBtnDubbing;
    private ImageButton             mImgBtnDelete;
    private ImageButton             mImgBtnFavorite;
    private TextView                mTextDesc;
    private TextView                mTextScreenTitle;
    private ImageButton             mImgBtnBack;
    /**
     * Filled by the model's onDetailInformation callback and reset to null by viewUpdate; while
     * null, the copy-information section falls back to a placeholder or is omitted.
     */
    private QueryRecordingInterface mQueryRecording = null;
    private SpannableStringBuilder  mbuilder = new SpannableStringBuilder();
    /**
     * Despite its name, TAB holds a line break: one append ends a line, and two in a row leave a
     * blank line between description sections.
     */
    private static final String     TAB = "\n";
    /**
     * Looks up the same view id as mTextDesc, so both fields point at one TextView; setProgramInfo
     * writes the plain description into it and setStvbProgramDescription later replaces that text.
     */
    private final TextView          mTextProgramDesc;
    /**
     * Loading overlay shown by onStartLoading and hidden by viewUpdate and the end-loading
     * callbacks; it becomes null after destroyView, so the posted runnables test it first.
     */
    private ViewGroup               mProgressbar;

    /**
     * Section labels are resolved once in the constructor and then reused for every rebuild of the
     * description text.
     */
    private final String mDetailTagDescriptionTitle;
    private final String mDetailTagClickableTitle;
    private final String mDetailTagDigitalCopyInfoTitle;
    private final String mDetailTagGenreTitle;
    private final String mDetailTagDigitalCopyInfoNumberOfTimes;
    private final String mDetailTagDigitalCopyInfoCopyFree;
    private final String mDetailTagDigitalCopyInfoLastOne;

    /**
     * Text colours are resolved once; setSkinColor and setDubbingAdvanceSkinColor pick between
     * them by skin.
     */
    private final int            mColorBlack;
    private final int            mColorWhite;

    /**
     * The dubbing progress panel: an icon, a bar, a status line (mTextAdvanceState1) and a percent
     * / remaining-time line (mTextAdvanceState2).
     */
    private LinearLayout mIconAdvanceView;
    private ImageView    mImgAdvanceIcon;
    private ProgressBar  mImgAdvanceBar;
    private TextView     mTextAdvanceState1;
    private TextView     mTextAdvanceState2;
    /**
     * Captured at construction only, so a later rotation does not change which drawable variants
     * are chosen.
     */
    private int          mOrientation;
    private ImageView mImgAdvanceFrame;

    /**
     * The model must be non-null here because getContentData is called on it directly. The order
     * matters: mView must be inflated before initTextScreenTitle looks up the title bar, and the
     * listener is registered last, so callbacks find every view field already assigned.
     */
    public RecordDetailView(Context context,Handler handler,RecordDetailVCListener listener,RecordDetailMVInterface model) {
        mContext = context;
        mListener = listener;
        mModel = model;
        mUiHandler = handler;
        mDlnaRecording = mModel.getContentData();
        mColorBlack = mContext.getResources().getColor(R.color.blackColor);
        mColorWhite = mContext.getResources().getColor(R.color.whiteColor);

        // 向き
        int orientation = context.getResources().getConfiguration().orientation;
        // Any value other than portrait, including an undefined orientation, is treated as
        // LANDSCAPE.
        if(orientation== Configuration.ORIENTATION_PORTRAIT){
            mOrientation = PORTRAIT;
        } else {
            mOrientation = LANDSCAPE;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; attaching the tree is left to whoever calls getView.
        mView = inflater.inflate(R.layout.fs_record_detail, null);
        mImageLogo = (ImageView) mView.findViewById(R.id.img_ProgramDetail_ChannelLogo);
        mTextBroadcastName = (TextView) mView.findViewById(R.id.txt_ProgramDetail_broadcastingName);
        mTextChannelName = (TextView) mView.findViewById(R.id.txt_ProgramDetail_ChannelName);

        mTextDate = (TextView) mView.findViewById(R.id.txt_ProgramDetail_ProgramDate);
        mTextTitle = (TextView) mView.findViewById(R.id.txt_ProgramDetail_ProgramTitle);
        mImgBtnView = (ImageButton) mView.findViewById(R.id.btn_ProgrameDetail_Reserve_View);
        mImgBtnDubbing = (ImageButton) mView.findViewById(R.id.btn_ProgrameDetail_Reserve_Rec);
        mImgBtnDelete = (ImageButton) mView.findViewById(R.id.btn_ProgrameDetail_Delete);
        // Delete starts enabled only when recording data exists and is not RESTRICTED;
        // setRecordDetailButtonDisplay and dubbingIndication recompute this later.
        mImgBtnDelete.setEnabled(mDlnaRecording != null &&
                         mDlnaRecording.isRestricted() != ProgramManagerResult.CODE.RESTRICTED);

        mImgBtnFavorite = (ImageButton) mView.findViewById(R.id.btn_ProgrameDetail_Favorite);
        mTextDesc = (TextView) mView.findViewById(R.id.txt_ProgramDetail_ProgramDesc);
        // Must run after inflation because it reads getView(); it also sets mTextScreenTitle and
        // mImgBtnBack, which setSkinColor and setClickListener use later.
        initTextScreenTitle();


        mTextProgramDesc = (TextView) mView.findViewById(R.id.txt_ProgramDetail_ProgramDesc);
        mProgressbar = (ViewGroup) mView.findViewById(R.id.lay_ProgramDetail_Progressbar);


        mDetailTagDescriptionTitle = mContext.getString(R.string.textProgramDetailTagDescriptionTitle);
        mDetailTagClickableTitle = mContext.getString(R.string.textProgramDetailTagClickableTitle);
        mDetailTagDigitalCopyInfoTitle = mContext.getString(R.string.textProgramDetailTagDigitalCopyInformationTitle);
        mDetailTagGenreTitle = mContext.getString(R.string.textProgramDetailTagGenreTitle);
        mDetailTagDigitalCopyInfoNumberOfTimes = mContext.getString(R.string.txt_RecordDetailCopyInformationNumberOfTimes);
        mDetailTagDigitalCopyInfoCopyFree = mContext.getString(R.string.txt_RecordDetailCopyInformationCopyFree);
            mDetailTagDigitalCopyInfoLastOne = mContext.getString(R.string.txt_RecordDetailCopyInformationLastOne);

        mIconAdvanceView = (LinearLayout) mView.findViewById(R.id.lay_Advance_view);
        mImgAdvanceIcon = (ImageView) mView.findViewById(R.id.img_Advance_Icon);
        mImgAdvanceBar = (ProgressBar) mView.findViewById(R.id.bar_Advance_Progress);
        mTextAdvanceState1 = (TextView) mView.findViewById(R.id.txt_Advance_State1);
        mTextAdvanceState2 = (TextView) mView.findViewById(R.id.txt_Advance_State2);

        // Registered only after every view field is set, because the callbacks use them.
        setupUpdateListener();
    }

    /**
     * Always answers false. This class's own logic does not use it; the private isDubbingState
     * asks the model instead.
     */
    @Override
    public boolean dubbingState() {
        return false;
    }

    /**
     * 同時ダビングを設定ON時に表示する
     */
    @Override
    public void setDubbingAdvanceVisible(final boolean initialText){
        // The null check drops the work if destroyView ran before the runnable executes.
        mUiHandler.post(new Runnable() {
            public void run() {
            if(mModel == null) {
                return ;
            }
            mIconAdvanceView.setVisibility(View.VISIBLE);
            // Skin colours are applied every time the panel is shown, so a skin change between
            // dubbing sessions takes effect.
            setDubbingAdvanceSkinColor();
            // dubbingAdvancefirstIndicate posts a second runnable, so the initial percent and
            // remaining time appear one handler turn after the panel becomes visible.
            if(initialText) {
                // 文字数やインディケータなどの初期表示を行う
                dubbingAdvancefirstIndicate();
            }
            }
        });
    }

    /**
     * 初回時の同時ダビング表示を行う
     */
    private void setDubbingnAdvance() {
        // Shows the panel only when the model reports dubbing in progress and dubbingId() is true,
        // which setRecordDetailButtonDisplay treats as this recording being the one dubbed;
        // dubbing of another recording leaves the panel hidden.
        if(isDubbingState() && mModel.dubbingId()) {
           setDubbingAdvanceVisible(true);
        }
    }

    /**
     * @return true:ダビング中 false:ダビング中ではない
     */
    private boolean isDubbingState() {
        // Every dubbing check in this class reads the model's live state, so no stale copy is kept
        // here.
        return mModel.dubbingState();
    }

    /**
     * ダビングボタンを起動する
     */
    private void dubbingButtonActivation() {
        // The only place the dubbing button is enabled; it is reached through the final branch of
        // setRecordDetailButtonDisplay.
        mImgBtnDubbing.setEnabled(true);
    }

    /**
     * Entry point for a full refresh: the dubbing panel, the header fields and the skin are
     * applied first. For a smart box outside demo mode the method stops there, and the description
     * and buttons wait for onDetailInformation and onEndLoadingDubbingBtn, with the loading bar
     * left as it is.
     */
    @Override
    public void viewUpdate() {
    // 同時ダビング時に表示する
        setDubbingnAdvance();
        setProgramInfo();
        setSkinColor();

        if(mModel.isSmartBox() && !mModel.isDemoMode()) {
            return;
        }
        // Clearing the query data makes the description rebuild without copy details: for a smart
        // box in demo mode it shows only the copy title and blank lines, and otherwise the section
        // is omitted.
        mQueryRecording = null;
        setStvbProgramDescription();
        setRecordDetailButtonDisplay();
        // The null check covers a call after destroyView.
        if(mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the visibility of the header and buttons before writing the text fields; it leaves
     * enabled states to setRecordDetailButtonDisplay.
     */
    private void setProgramInfo() {
        mTextBroadcastName.setVisibility(View.GONE);

        mImgBtnFavorite.setVisibility(View.GONE);
        mView.findViewById(R.id.btn_favorite_container).setVisibility(View.GONE);

        // The delete button and its container are shown only when the ProgramManager singleton's
        // STB check passes.
        if(ProgramManager.getSharedInstance().isStbCheck()) {
            mView.findViewById(R.id.btn_delete_container).setVisibility(View.VISIBLE);
            mImgBtnDelete.setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.btn_delete_container).setVisibility(View.GONE);
            mImgBtnDelete.setVisibility(View.GONE);
        }
        // The dubbing container is made visible here; for a model that is not a smart box,
        // setRecordDetailButtonDisplay hides it again.
        mView.findViewById(R.id.btn_rec_container).setVisibility(View.VISIBLE);

        // Each field is written only when its source value is non-null, so a missing value leaves
        // whatever text the view already had.
        if(mDlnaRecording != null) {
            if(mDlnaRecording.getChannelName() != null) {
                // Channel name, title and description arrive ARIB-coded and are converted with
                // aribToUtf8 before display.
                mTextChannelName.setText(WordCodeConverter.aribToUtf8(mDlnaRecording.getChannelName()));
            }
            if(mDlnaRecording.getDate() != null && mDlnaRecording.getDuration() != null) {
                // Date and duration are combined into one display string, and only when both are
                // present.
                final String textDate = DateUtility.toDlnaDataString(mDlnaRecording.getDate(), mDlnaRecording.getDuration());
                mTextDate.setText(textDate);
            }
            if(mDlnaRecording.getTitle() != null) {
                final String titledata = WordCodeConverter.aribToUtf8(mDlnaRecording.getTitle());
                mTextTitle.setText(titledata);
            }
            if(mDlnaRecording.getDetailedDescription() != null) {
                final String detailedDescription = WordCodeConverter.aribToUtf8(mDlnaRecording.getDetailedDescription());
                mTextDesc.setText(detailedDescription);
            }
        }
    }

    /**
     * Builds the full description as sections, each made of a title line, a value line and a blank
     * line: the detailed description, then copy information, then genre. The result replaces the
     * whole text of mTextProgramDesc.
     */
    private void setStvbProgramDescription() {
        StringBuilder detailBuilder = new StringBuilder();

        if(mDlnaRecording != null && mDlnaRecording.getDetailedDescription() != null) {
            detailBuilder.append(mDetailTagDescriptionTitle);
            detailBuilder.append(TAB);
            detailBuilder.append(WordCodeConverter.aribToUtf8(mDlnaRecording.getDetailedDescription()));
            detailBuilder.append(TAB);
            detailBuilder.append(TAB);
        }
        if(mQueryRecording != null) {
            // Copy control 0 shows the copy-free label and 1 shows the last-one label; any other
            // value is printed as a number followed by the times label, so 3 gives "3" and then
            // that label.
            if(mQueryRecording.getCopyControlInfo() == COPYINFO_COPYFREE) {
                detailBuilder.append(mDetailTagDigitalCopyInfoTitle);
                detailBuilder.append(TAB);
                detailBuilder.append(mDetailTagDigitalCopyInfoCopyFree);
                detailBuilder.append(TAB);
                detailBuilder.append(TAB);
            } else if(mQueryRecording.getCopyControlInfo() == COPYINFO_LASTONE) {
                detailBuilder.append(mDetailTagDigitalCopyInfoTitle);
                detailBuilder.append(TAB);
                detailBuilder.append(mDetailTagDigitalCopyInfoLastOne);
                detailBuilder.append(TAB);
                detailBuilder.append(TAB);
            } else {
                // The count branch appends the raw integer, then the label, with no separator
                // between them.
                detailBuilder.append(mDetailTagDigitalCopyInfoTitle);
                detailBuilder.append(TAB);
                detailBuilder.append(mQueryRecording.getCopyControlInfo());
                detailBuilder.append(mDetailTagDigitalCopyInfoNumberOfTimes);
                detailBuilder.append(TAB);
                detailBuilder.append(TAB);
            }
        } else if(mModel.isSmartBox()) {
            // For a smart box without query data, a title with an empty value is shown as a
            // placeholder until onDetailInformation supplies the data and triggers a rebuild.
            detailBuilder.append(mDetailTagDigitalCopyInfoTitle);
            detailBuilder.append(TAB);
            detailBuilder.append(TAB);
            detailBuilder.append(TAB);
        }
        // The genre section always appears; without recording data it is only the title line.
        if(mDlnaRecording != null) {
            detailBuilder.append(mDetailTagGenreTitle);
            detailBuilder.append(TAB);
            detailBuilder.append(mDlnaRecording.getGenre());
            detailBuilder.append(TAB);
        } else {
            detailBuilder.append(mDetailTagGenreTitle);
            detailBuilder.append(TAB);
        }

        // Made visible here in case the layout starts it hidden.
        mTextProgramDesc.setVisibility(View.VISIBLE);
        mTextProgramDesc.setText(detailBuilder);
    }

    /**
     * A white background selects the "_b" / "_black" drawables and black text, and any other skin
     * selects the plain drawables and white text. If the skin lookup throws StbRemoteException,
     * the white-text set is used as the fallback. The delete button gets the same drawable in all
     * three paths.
     */
    private void setSkinColor() {
        try{
        // スキンカラーが白か？
        if(ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
            // 黒スキンの場合
            mImageLogo.setImageResource(R.drawable.img_thum_placefolder_b);
            mImgBtnView.setBackgroundResource(R.drawable.bg_btn_detail_view_selector_black);
            mImgBtnDelete.setBackgroundResource(R.drawable.bg_btn_detail_delete_selector);
            // The dubbing button drawable depends on both skin and orientation, and
            // dubbingButtonStrat repeats the same choice when dubbing ends.
            if(mOrientation == PORTRAIT) {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_black);
            } else {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t_black);
            }
            // mImgBtnBack comes from whichever title bar initTextScreenTitle selected.
            mImgBtnBack.setBackgroundResource(R.drawable.bg_btn_list_arrow_left_black);

            // Every text view on the screen is recoloured, including the description built later,
            // so that rebuild keeps the colour set here.
            mTextBroadcastName.setTextColor(mColorBlack);
            mTextChannelName.setTextColor(mColorBlack);
            mTextDate.setTextColor(mColorBlack);
            mTextTitle.setTextColor(mColorBlack);
            mTextDesc.setTextColor(mColorBlack);
            mTextScreenTitle.setTextColor(mColorBlack);
            mTextProgramDesc.setTextColor(mColorBlack);
        }
        // 白スキンの場合
        else {
            mImageLogo.setImageResource(R.drawable.img_thum_placefolder);
            mImgBtnView.setBackgroundResource(R.drawable.bg_btn_detail_view_selector);
            mImgBtnDelete.setBackgroundResource(R.drawable.bg_btn_detail_delete_selector);
            if(mOrientation == PORTRAIT) {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector);
            } else {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t);
            }
            mImgBtnBack.setBackgroundResource(R.drawable.com_bt_back);

            mTextBroadcastName.setTextColor(mColorWhite);
            mTextChannelName.setTextColor(mColorWhite);
            mTextDate.setTextColor(mColorWhite);
            mTextTitle.setTextColor(mColorWhite);
            mTextDesc.setTextColor(mColorWhite);
            mTextScreenTitle.setTextColor(mColorWhite);
            mTextProgramDesc.setTextColor(mColorWhite);
        }
        } catch(StbRemoteException e){
            // Fallback used when the skin cannot be read; it matches the white-text branch above.
            mImageLogo.setImageResource(R.drawable.img_thum_placefolder);
            mImgBtnView.setBackgroundResource(R.drawable.bg_btn_detail_view_selector);
            mImgBtnDelete.setBackgroundResource(R.drawable.bg_btn_detail_delete_selector);
            if(mOrientation == PORTRAIT) {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector);
            } else {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t);
            }
            mImgBtnBack.setBackgroundResource(R.drawable.com_bt_back);

            mTextBroadcastName.setTextColor(mColorWhite);
            mTextChannelName.setTextColor(mColorWhite);
            mTextDate.setTextColor(mColorWhite);
            mTextTitle.setTextColor(mColorWhite);
            mTextDesc.setTextColor(mColorWhite);
            mTextScreenTitle.setTextColor(mColorWhite);
            mTextProgramDesc.setTextColor(mColorWhite);
        }
    }

    /**
     * Styles the dubbing panel: the icon and the progress drawable are chosen by skin and
     * orientation, and both state lines follow the same black or white text rule as setSkinColor.
     */
    private void setDubbingAdvanceSkinColor() {
        try{
            if(ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                if(mOrientation == PORTRAIT) {
                    mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_b);
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_black));
                } else {
                    mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_tab_b);
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_tab_black));
                }
                mTextAdvanceState1.setTextColor(mColorBlack);
                mTextAdvanceState2.setTextColor(mColorBlack);
            } else {
                if(mOrientation == PORTRAIT) {
                    mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_w);
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing));
                } else {
                    mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_tab_w);
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_tab));
                }
                mTextAdvanceState1.setTextColor(mColorWhite);
                mTextAdvanceState2.setTextColor(mColorWhite);
            }
        } catch (StbRemoteException e){
            // If the skin cannot be read, the white-text icon and bar are used.
            if(mOrientation == PORTRAIT) {
                mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_w);
                mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing));
            } else {
                mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_tab_w);
                mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_tab));
            }
            mTextAdvanceState1.setTextColor(mColorWhite);
            mTextAdvanceState2.setTextColor(mColorWhite);
        }

        // Picks the progress drawable again using the same skin and orientation rules, falling
        // back to the plain drawable when the skin lookup throws.
        try {
            if(ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                if(mOrientation == PORTRAIT) {
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_black));
                } else {
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_tab_black));
                }
            } else {
                if(mOrientation == PORTRAIT) {
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing));
                } else {
                    mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_tab));
                }
            }
        }catch (StbRemoteException e){
            if(mOrientation == PORTRAIT) {
                mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing));
            } else {
                mImgAdvanceBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress_dubbing_tab));
            }
        }
    }

    /**
     * 番組詳細画面ボタン表示制御
     */
    @Override
    public void setRecordDetailButtonDisplay() {

        // The play button is disabled while a smart box is dubbing; this method never enables it
        // again, and only dubbingIndication does.
        if (isDubbingState() && mModel.isSmartBox()) {
            mImgBtnView.setEnabled(false);
        }

        // Delete eligibility is recomputed from the recording data; the dubbing-in-progress branch
        // below may then override it.
        mImgBtnDelete.setEnabled(mDlnaRecording != null && mDlnaRecording.isRestricted() != ProgramManagerResult.CODE.RESTRICTED);

        if (mModel.isDemoMode()) {
            mImgBtnDubbing.setEnabled(false);
        } else if (!mModel.isSmartBox()){
            // スマートでない場合
            mImgBtnDubbing.setVisibility(View.GONE);
            // For a model that is not a smart box, the dubbing button and its container are
            // removed, and the favourite container is made INVISIBLE, so it keeps its layout
            // space.
            mView.findViewById(R.id.btn_rec_container).setVisibility(View.GONE);
            mView.findViewById(R.id.btn_favorite_container).setVisibility(View.INVISIBLE);
        } else if (!mModel.getServerStartStateResult()) {
            // サーバ起動が失敗
            mImgBtnDubbing.setEnabled(false);
        } else if(!mModel.getCopyInformationState()) {
            // コピー情報が取得できない
            mImgBtnDubbing.setEnabled(false);
        } else if(isDubbingState() && mModel.dubbingId()) {
            // ダビング中  // ダビングボタン表示変更
            mModel.setDubbingFlg(true);
            // This recording is being dubbed: the model is flagged, the button switches to its
            // stop look, and delete is blocked until dubbing ends.
            dubbingButtonStop();
            mImgBtnDelete.setEnabled(false);
        } else if(isDubbingState() && !mModel.dubbingId()) {
            // 他番組ダビング中
            mImgBtnDubbing.setEnabled(false);
        } else {
            // The enable step is posted, so the button turns on only after the current UI work
            // finishes; it is dropped if the model has been released by then.
            if(mModel.getServerStartStateResult()) {
                mUiHandler.post(new Runnable() {
                                    public void run() {
                        if(mModel == null) {
                            return;
                        }
                        dubbingButtonActivation();
                                    }
                                });
            }
        }
        // Listeners are set again on every call; each set replaces the previous one, so repeated
        // refreshes do not stack click handlers.
        setClickListener();
    }

    /**
     * ダビング表示
     */
    @Override
    public void dubbingIndication() {
        // Called when the dubbing state changes. It picks one of three button states, then
        // re-evaluates the progress panel, all inside a single posted runnable.
        mUiHandler.post(new Runnable() {
            public void run() {
        if(mModel == null) {
            return;
        }
        // Computed before the branches: delete is allowed only when no dubbing runs, recording
        // data exists, and it is not RESTRICTED.
        boolean isDelete = ((!isDubbingState())
            && ((mDlnaRecording != null)
                && (mDlnaRecording.isRestricted() != ProgramManagerResult.CODE.RESTRICTED)));

        // While dubbing, play and delete are disabled, and the dubbing button shows its stop look
        // so a press can end the dubbing.
        if(isDubbingState()) {   //ダビング中の場合
            mImgBtnView.setEnabled(false);
            dubbingButtonStop();
            mImgBtnDelete.setEnabled(false);
        } else if(mModel.getDubbingStartCompletionFailure()) {
            // ダビング開始時の処理保留保留完了レスポンス発行失敗フラグを解除
            mModel.setDubbingStartCompletionFailure(false);
            // The completion-failure flag is cleared before the disabled start look is shown, so
            // this state appears once and the next call falls through to the normal branch.
            dubbingButtonStratCompletion();
            mImgBtnDelete.setEnabled(isDelete);
        } else {    //ダビング開始していない場合
            // This is the only path that re-enables the play button after dubbing has disabled it.
            mImgBtnView.setEnabled(true);
            dubbingButtonStrat();
            mImgBtnDelete.setEnabled(isDelete);
        }

                // This may post another runnable to show the panel if dubbing of this recording is
                // still reported.
                setDubbingnAdvance();
            }
        });
    }

    /**
     * ダビング開始ボタンに変更する.
     */
    private void dubbingButtonStrat() {
        // Restores the start-dubbing drawable for the current skin and orientation without
        // touching the enabled state.
        try{
            // スキンカラーが白か？
            if(ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                // 黒スキンの場合
                if(mOrientation == PORTRAIT) {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_black);
                } else {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t_black);
                }
            } else {
                if (mOrientation == PORTRAIT) {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector);
                } else {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t);
                }
            }
        } catch(StbRemoteException e){
            if(mOrientation == PORTRAIT) {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector);
            } else {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t);
            }
        }
    }

    /**
     * ダビング停止ボタンを表示する。
     */
    private void dubbingButtonStop() {
        // Uses the "nodubbing" drawables, which show the button as a stop control; the enabled
        // state is left unchanged.
        try{
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                // 黒スキンの場合
                if (mOrientation == PORTRAIT) {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_nodubbing_selector_black);
                } else {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_nodubbing_selector_t_black);
                }
            } else {
                if (mOrientation == PORTRAIT) {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_nodubbing_selector);
                } else {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_nodubbing_selector_t);
                }
            }
        }catch(StbRemoteException e){
            if(mOrientation == PORTRAIT) {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_nodubbing_selector);
            } else {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_nodubbing_selector_t);
            }
        }
    }

    /**
     * 完了レスポンスの送信を失敗したので、ボタンが選択できない
     */
    private void dubbingButtonStratCompletion() {
        // Uses the same drawables as dubbingButtonStrat but leaves the button disabled, so the
        // start look cannot be pressed after a failed completion response.
        try{
            // スキンカラーが白か？
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                // 黒スキンの場合
                if (mOrientation == PORTRAIT) {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_black);
                } else {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t_black);
                }
            } else {
                if (mOrientation == PORTRAIT) {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector);
                } else {
                    mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t);
                }
            }
        }catch(StbRemoteException e){
            if(mOrientation == PORTRAIT) {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector);
            } else {
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recorddetail_dubbing_selector_t);
            }
        }
        // Disabled after the drawable is set; the button stays off until
        // setRecordDetailButtonDisplay reaches its enabling branch.
        mImgBtnDubbing.setEnabled(false);
    }

    /** 
     * 同時ダビングの初回インディケータ　
     */
    private void dubbingAdvancefirstIndicate() {
        // Each call gets its own builder, and it is appended only once, inside the posted
        // runnable.
        final StringBuilder stringBuilder = new StringBuilder();

        mUiHandler.post(new Runnable() {
            public void run() {
        if(mModel == null) {
            return;
        }

        // 「ダビング中」表示
        mTextAdvanceState1.setText(mContext.getResources().getString(R.string.txt_DubbingAdvanceDubbingDuring));

        // ダビング時間を取り出し、進捗度、ステータス、残り時間を算出する
        long receiveSize                         = mModel.getDubbingInfoUiReceiveSize();
        // The progress rate comes from the received size measured against the recording and query
        // data the model holds for the dubbing in progress.
        DlnaRecordingInterface dubbingRecording  = mModel.getDubbingInfoUiDubbingDlnaRecording();
        QueryRecordingInterface queryRecording   = mModel.getQueryRecording();
        int    advanceRate                       = DubbingUtility.getProgressRate(receiveSize, dubbingRecording, queryRecording);
        long   startTime                         = mModel.getDubbingInfoUiDubbingStartTime();
        // Elapsed milliseconds since the model's recorded start time; DubbingUtility turns this,
        // together with the size received so far, into a remaining time.
        long   dubbingTime                       = System.currentTimeMillis() - startTime;
        long   remainingTime                     = DubbingUtility.getRecordRemainingTime(dubbingTime, receiveSize, dubbingRecording, queryRecording);

        // パーセンテージと残り予定時間を表示する
        stringBuilder.append(String.valueOf(advanceRate))
                     .append(mContext.getString(R.string.txt_DubbingAdvancePercent));
        // A remaining time of zero leaves out the rest part; for example rate 40 and remaining 12
        // show "40" + percent label + two spaces + rest label + "12" + minute label, while rate
        // 100 and remaining 0 show only "100" + percent label.
        if(remainingTime != 0) {
            stringBuilder.append("  ")
                         .append(mContext.getString(R.string.txt_DubbingAdvanceRest))
                         .append(String.valueOf(remainingTime))
                         .append(mContext.getString(R.string.txt_DubbingAdvanceMinute));
        }
        // The bar is set to the same rate as the text, so both show one value.
        mTextAdvanceState2.setText(stringBuilder.toString());

        // プログレスバーを進捗度に合わせて表示する
        mImgAdvanceBar.setProgress(advanceRate);
        }});
    }

    /**
     * 同時ダビングの文字数やインディケータを進捗度に合わせて変更する
     * @param advanceRate  進捗度
     * @param remainingTime 残り時間
     */
    @Override
    public void dubbingAdvanceRate(final int advanceRate, final long remainingTime) {
        // Uses the same formatting as dubbingAdvancefirstIndicate, but with values supplied by the
        // caller; the panel's visibility is not changed here.
        final StringBuilder stringBuilder = new StringBuilder();

        mUiHandler.post(new Runnable() {
            public void run() {
        if(mModel == null) {
            return;
        }

        stringBuilder.append(String.valueOf(advanceRate))
                     .append(mContext.getString(R.string.txt_DubbingAdvancePercent));
        // Zero remaining time shows the percentage alone.
        if(remainingTime != 0) {
            stringBuilder.append("  ")
                         .append(mContext.getString(R.string.txt_DubbingAdvanceRest))
                         .append(String.valueOf(remainingTime))
                         .append(mContext.getString(R.string.txt_DubbingAdvanceMinute));
        }
        mTextAdvanceState2.setText(stringBuilder.toString());
        // The rate goes straight to setProgress, so its scale must match the bar's maximum
        // (DUBBING_ADVANCEMAX on success).
        mImgAdvanceBar.setProgress(advanceRate);
        }});
    }

    /**
     * 同時ダビングの表示を消す
     */
    @Override
    public void dubbingAdvanceStop() {
        // Hides the panel only; the text and bar keep their last values until
        // setDubbingAdvanceVisible(true) writes new ones.
        mUiHandler.post(new Runnable() {
            public void run() {
        if(mModel == null) {
            return;
        }

        mIconAdvanceView.setVisibility(View.GONE);
        }});
    }

    /**
     * 同時ダビングの成功を表示する
     */
    @Override
    public void dubbingAdvanceSuccess() {
        // Replaces both lines with the completion text and fills the bar to DUBBING_ADVANCEMAX,
        // regardless of the last reported rate.
        mUiHandler.post(new Runnable() {
            public void run() {
        if(mModel == null) {
            return;
        }

        // 「ダビング完了」表示
        mTextAdvanceState1.setText(mContext.getResources().getString(R.string.txt_DubbingAdvanceDubbingComplete));

        // パーセンテージをストリングに設定し表示する
        mTextAdvanceState2.setText(mContext.getResources().getString(R.string.txt_DubbingAdvanceDubbingHundredPercent));

        // プログレスバーを100%にして表示する
        mImgAdvanceBar.setProgress(DUBBING_ADVANCEMAX);

        }});
    }

    /**
     * 同時ダビングのエラーを表示する
     */
    @Override
    public void dubbingAdvanceError() {
        // Shows the error status, blanks the percent line and resets the bar to
        // DUBBING_ADVANCEMIN.
        mUiHandler.post(new Runnable() {
            public void run() {
        if(mModel == null) {
            return;
        }

        // 「ダビングエラー」を表示
        mTextAdvanceState1.setText(mContext.getResources().getString(R.string.txt_DubbingAdvanceDubbingError));

        // パーセンテージをスペースに変更
        mTextAdvanceState2.setText("");

        // プログレスバーを0%にして表示する
        mImgAdvanceBar.setProgress(DUBBING_ADVANCEMIN);
        }});
    }
    
    /**
     * イベント設定
     */
    private void setClickListener() {
        // Play first logs an analytics event, then either opens the player through the listener
        // when checkPlaybackPlayer is true, or asks the model to start the contents.
        mImgBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GASingleton.getInstance().sendUserEvent(UserEvent.TapRecordingDetail_Watch);
                // 再生時プレイヤー起動
                if (mModel.checkPlaybackPlayer()) {
                    // The listener is read at click time, so a replacement set through
                    // setTouchListener takes effect; a null listener ignores the tap.
                    if (mListener != null) {
                        mListener.onTransitionRecordPlayer();
                    }
                } else {
                    mModel.requestContentsStart();
                }
            }
        });

        mImgBtnDubbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dubbing taps only report to the listener; starting or stopping is decided
                // outside this view.
                GASingleton.getInstance().sendUserEvent(UserEvent.TapRecordingDetail_Dubbing);
                if (mListener != null) {
                    mListener.onDubbingStatus();
                }
            }
        });
        mImgBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The STB check is repeated at click time, and when it passes the delete request
                // is forwarded as an encoded touch id.
                if(ProgramManager.getSharedInstance().isStbCheck()) {
                    notifyTouchListener(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_COMPLETE.encode());
                }
            }
        });
        // mImgBtnBack belongs to whichever title bar initTextScreenTitle made visible.
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTouchBack();
                }
            }
        });
    }

    /**
     * TextScreenTitle初期化.<br>
     */
    private void initTextScreenTitle() {
        // The layout holds two title bars; the STB check picks one and hides the other.
        View detail_title_view;
        if(ProgramManager.getSharedInstance().isStbCheck()) {
            detail_title_view = getView().findViewById(R.id.detail_title_box);
            getView().findViewById(R.id.detail_title_stick).setVisibility(View.GONE);
        } else {
            detail_title_view = getView().findViewById(R.id.detail_title_stick);
            getView().findViewById(R.id.detail_title_box).setVisibility(View.GONE);
        }
        detail_title_view.setVisibility(View.VISIBLE);

        // Title and back button are looked up inside the chosen bar, so they always belong to the
        // visible one.
        mTextScreenTitle = (TextView) detail_title_view.findViewById(R.id.txt_ProgramDetail_ScreenTitle);
        mImgBtnBack = (ImageButton) detail_title_view.findViewById(R.id.btn_ProgramDetail_Back);
    }

    /**
     * The view is inflated once in the constructor and returned as is until destroyView sets it to
     * null.
     */
    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void destroyView() {
        // Releasing mModel and mProgressbar is what makes runnables already posted to the handler
        // return early; the model listener itself is not removed here.
        mContext = null;
        mListener = null;
        mModel = null;
        mView = null;
        mImageLogo = null;
        mTextBroadcastName = null;
        mTextChannelName = null;
        mTextDate = null;
        mTextTitle = null;
        mImgBtnView = null;
        mImgBtnDubbing = null;
        mImgBtnFavorite = null;
        mTextDesc = null;
        mImgBtnBack = null;
        mProgressbar = null;
    }

    /**
     * Each callback hands its view work to mUiHandler. Only onDetailInformation stores data, and
     * it writes mQueryRecording directly, before posting the rebuild.
     */
    private void setupUpdateListener() {
        if(mModel != null) {
            mModel.addUpdateListener(new RecordDetailVMListener.RecordDetailUIUpdateListener() {
                public void onDetailInformation(QueryRecordingInterface queryRecording) {
                    // Stored immediately so the rebuild posted next reads the new data, including
                    // the copy-control value.
                    mQueryRecording = queryRecording;
                    mUiHandler.post(new Runnable() {
                        public void run() {
                // Rebuilds the description only while the model is still attached; after
                // destroyView it just logs.
                if(mModel != null) {
                    setStvbProgramDescription();
                } else {
                    Logger.d("screen has destroyed.");
                }
                        }
                    });
                }

                public void onStartLoading() {
                    mUiHandler.post(new Runnable() {
                        public void run() {
                // The null check on the loading bar doubles as the "screen destroyed" check for
                // the loading callbacks.
                if(mProgressbar != null) {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
                        }
                    });
                }

                public void onEndLoadingDubbingBtn() {
                    mUiHandler.post(new Runnable() {
                        public void run() {
                // Button states are recomputed only after the loading that decides them ends;
                // viewUpdate skips this step for a smart box outside demo mode.
                if(mProgressbar != null) {
                    mProgressbar.setVisibility(View.GONE);
                    setRecordDetailButtonDisplay();
                    }
                }
                    });
                }

                @Override
                public void onEndLoading() {
                    mUiHandler.post(new Runnable() {
                        public void run() {
                if(mProgressbar != null) {
                    mProgressbar.setVisibility(View.GONE);
                }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void notifyTouchListener(int eventId) {
        if(mListener != null) {
            mListener.onGetTouch(eventId);
        }
    }

    @Override
    public void setTouchListener(RecordDetailVCListener listener) {
        mListener = listener;
    }

    @Override
    public void setTouchListener(CommonVCListener listener) { /* no-op */ }

}
