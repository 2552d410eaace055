/*
 * Shows the programs of one feature category taken from the create data, scrolled to the data's
 * index. The adapter starts with an empty Schedules, and the constructor requests the full
 * schedule list including repeats. On success the schedules are swapped into the adapter on the
 * handler thread and the rows are redrawn. Tapping a program opens its detail screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendListAdapter;

/**
 * おすすめリスト: カテゴリの番組一覧 (予約マーク付き). 選ぶと番組詳細へ.
 */
public class RecommendListView extends RecommendBaseView {

    /**
     * Final so that the schedule callback updates the same adapter the list shows.
     */
    private final RecommendListAdapter mAdapter;

    public RecommendListView(Context context, Handler handler, RecommendListCreateData data) {
        super(context, handler, R.layout.fs_recommend_list, R.id.lst_recommend_list);
        ((TextView) mView.findViewById(R.id.txt_recommend_list_title)).setText(data.getFeatureCategory().getCategoryName());
        mView.findViewById(R.id.btn_recommend_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mScreen != null) {
                    mScreen.returnContent();
                }
            }
        });
        // The empty Schedules is used until the schedule request succeeds; on failure it remains.
        mAdapter = new RecommendListAdapter(context, R.layout.parts_list_recommend,
                data.getFeatureCategory().getFeaturePrograms(), data.isFlg(), new Schedules());
        mList.setAdapter(mAdapter);
        // Scrolls to the row index saved in the create data.
        mList.setSelection(data.getIndex());
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeatureProgramInterface feature = (FeatureProgramInterface) parent.getItemAtPosition(position);
                // A tap on a null item or after destroyView does nothing.
                if (mScreen != null && feature != null) {
                    mScreen.callContent(ScreenIdType.CODE.PROGRAM_DETAIL, new ProgramDetailUICreateData(feature));
                }
            }
        });
        // Every new instance makes this request, and only a SUCCESS result changes the adapter.
        ProgramManager.getSharedInstance().requestScheduleList(new ScheduleListCompleteListener() {
            @Override
            public void onScheduleListComplete(ProgramManagerResult.CODE result, final SchedulesInterface schedules) {
                if (result == ProgramManagerResult.CODE.SUCCESS) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The schedules are set before notifyDataSetChanged so that the
                            // redrawn rows use them.
                            mAdapter.setSchedules(schedules);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, ScheduleListType.CODE.ALL_WITH_REPEAT);
    }
}
