package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ProgramDetailUIMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ProgramDetailUIVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendVodListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ProgramDetailUIVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ProgramDetailUIVMListeners;

import java.util.ArrayList;

/**
 * 番組詳細画面のView.
 * ボタンは onGetTouch の番号 (0:戻る 1:視聴 2:視聴予約 3:録画予約 4:予約取消 5:予約変更 6:お気に入り 7:VOD一覧 8:ペアレンタル解除) を通知する.
 */
public class ProgramDetailUIView implements ProgramDetailUIVCInterface, View.OnClickListener,
        ProgramDetailUIVMListeners.ProgramDetailUIUpdateListener {

    private static final int[] BUTTON_IDS = {
            R.id.btn_ProgramDetail_Back, R.id.btn_ProgramDetail_View, R.id.btn_ProgramDetail_ReserveView,
            R.id.btn_ProgramDetail_ReserveRec, R.id.btn_ProgramDetail_Delete, R.id.btn_ProgramDetail_Edit,
            R.id.btn_ProgramDetail_Favorite, R.id.btn_ProgramDetail_VodList, R.id.btn_ProgramDetail_Parental};

    private final View mView;
    private final Handler mHandler;
    private final ProgramDetailUIMVInterface mModel;
    private final RecommendVodListAdapter mVodAdapter;
    private ProgramDetailUIVCListener mListener;

    public ProgramDetailUIView(Context context, Handler handler, ProgramDetailUIMVInterface model) {
        mHandler = handler;
        mModel = model;
        mView = LayoutInflater.from(context).inflate(R.layout.fs_program_detail, null);
        for (int id : BUTTON_IDS) {
            mView.findViewById(id).setOnClickListener(this);
        }
        mView.findViewById(R.id.img_ProgramDetail_Thumbnail).setOnClickListener(this);
        mView.findViewById(R.id.txt_ProgramDetail_Title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onFavoriteRegist(view, mModel.getProgramTitle());
                }
                return true;
            }
        });
        mVodAdapter = new RecommendVodListAdapter(context);
        ListView vods = (ListView) mView.findViewById(R.id.lst_ProgramDetail_Vod);
        vods.setAdapter(mVodAdapter);
        vods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onCallVodApp((int) id);
                }
            }
        });
        ((TextView) mView.findViewById(R.id.txt_ProgramDetail_Description)).setMovementMethod(LinkMovementMethod.getInstance());
        mModel.addUpdateListener(this);
    }

    @Override
    public void setTouchListener(ProgramDetailUIVCListener listener) {
        mListener = listener;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void destroyView() {
        mListener = null;
    }

    @Override
    public void viewUpdate() {
        updateBasicDetail();
        updateDescription();
        updateThumbnail();
        updateSchedule();
        mModel.getAdapterData(mVodAdapter);
        mVodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view.getId() == R.id.img_ProgramDetail_Thumbnail) {
            ArrayList<Bitmap> thumbnails = mModel.getProgramThumbnails();
            mListener.onPictureShow(thumbnails != null && !thumbnails.isEmpty() ? thumbnails.get(0) : null);
            return;
        }
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (BUTTON_IDS[i] == view.getId()) {
                mListener.onGetTouch(i);
            }
        }
    }

    private void updateBasicDetail() {
        setText(R.id.txt_ProgramDetail_Title, mModel.getProgramTitle());
        setText(R.id.txt_ProgramDetail_ChannelName, mModel.getChannelName());
        setText(R.id.txt_ProgramDetail_Date, mModel.getProgramDate() == null ? ""
                : DateUtility.toScheduleDataString(mModel.getProgramDate(), mModel.getProgramEndDate()));
        ((ImageView) mView.findViewById(R.id.img_ProgramDetail_ChannelLogo)).setImageBitmap(mModel.getChannelLogo());
    }

    /** 説明文: 人名などのリンクは onClickableSearch で検索する */
    private void updateDescription() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String description = mModel.getProgramDescription();
        if (description != null) {
            for (final ProgramDetailUIMVInterface.ClickableStringInterface part : mModel.parseClickableString(description)) {
                int start = text.length();
                text.append(part.getKeyword());
                if (part.isClickable()) {
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (mListener != null) {
                                mListener.onClickableSearch(part.getId(), part.getKeyword());
                            }
                        }
                    }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        ((TextView) mView.findViewById(R.id.txt_ProgramDetail_Description)).setText(text);
    }

    private void updateThumbnail() {
        ArrayList<Bitmap> thumbnails = mModel.getProgramThumbnails();
        ((ImageView) mView.findViewById(R.id.img_ProgramDetail_Thumbnail)).setImageBitmap(
                thumbnails != null && !thumbnails.isEmpty() ? thumbnails.get(0) : null);
    }

    private void updateSchedule() {
        boolean schedule = mModel.hasSchedule();
        boolean ended = mModel.isEndOnAir();
        mView.findViewById(R.id.btn_ProgramDetail_View).setEnabled(mModel.isNowOnAir());
        setVisible(R.id.btn_ProgramDetail_ReserveView, !schedule && !ended);
        setVisible(R.id.btn_ProgramDetail_ReserveRec, !schedule && !ended);
        setVisible(R.id.btn_ProgramDetail_Delete, schedule);
        setVisible(R.id.btn_ProgramDetail_Edit, schedule);
        setVisible(R.id.btn_ProgramDetail_VodList, mModel.getRecommendVodTotalCount() > 0);
        setVisible(R.id.btn_ProgramDetail_Parental, mModel.isParentalRestrict());
    }

    private void setText(int id, String text) {
        ((TextView) mView.findViewById(id)).setText(text);
    }

    private void setVisible(int id, boolean visible) {
        mView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public void onProgramBasicDetailUpdate() {
        post(new Runnable() {
            public void run() {
                updateBasicDetail();
            }
        });
    }

    @Override
    public void onProgramDescriptionUpdate() {
        post(new Runnable() {
            public void run() {
                updateDescription();
            }
        });
    }

    @Override
    public void onProgramThumbnailUpdate() {
        post(new Runnable() {
            public void run() {
                updateThumbnail();
            }
        });
    }

    @Override
    public void onRecommendVodUpdate() {
        post(new Runnable() {
            public void run() {
                mModel.getAdapterData(mVodAdapter);
                mVodAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onScheduleUpdate() {
        post(new Runnable() {
            public void run() {
                updateSchedule();
            }
        });
    }

    @Override
    public void onProgramUpdate() {
        post(new Runnable() {
            public void run() {
                viewUpdate();
            }
        });
    }

    @Override
    public void onEndLoading() {
        post(new Runnable() {
            public void run() {
                mView.findViewById(R.id.pro_ProgramDetail_Loading).setVisibility(View.GONE);
            }
        });
    }
}
