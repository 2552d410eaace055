/*
 * Shows a popup that lets the user cancel pending deletions of recordings and of reservations. A
 * model holds the counts and carries out the cancels. The constructor inflates the generic text
 * popup, adds the cancel-delete buttons to its main area, registers this object as the model's
 * delete listener, and then posts the title and the button texts. The record and reserve buttons
 * call into the model, which reports back through onUpdateDelete. That method refreshes the
 * labels, or sends the Cancel code to the CommonVCListener once both totals reach zero. After
 * destroyView has cleared the references, no other method should be called.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupCancelDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupCancelDeleteVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupCancelDeleteVMListner;

public class PopupCancelDeleteView implements PopupCancelDeleteVCInterface, OnClickListener, PopupCancelDeleteVMListner
{
    private Context mContext;
    private Handler mUiHandler;
    private View mView;
    private PopupCancelDeleteMVInterface mModel;
    private TextView mTitleTextView;
    private Button mBtnCancelDeleteRecord;
    private Button mBtnCancelDeleteReserve;
    private Button mBtnCancel;
    private CommonVCListener mListener;

    /**
     * The handler runs every view change, so it must be bound to the thread that owns the views.
     */
    public PopupCancelDeleteView(PopupCancelDeleteMVInterface model, Context context, Handler uiHandler) {
        mModel = model;
        mContext = context;
        mUiHandler = uiHandler;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutInflater.inflate(R.layout.pop_common_text, null);
        mTitleTextView = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
        mTitleTextView.setTextColor(mContext.getResources().getColor(R.color.whiteColor));

        ViewGroup mainAreaLayout = (ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
        // Passing mainAreaLayout as the root attaches the inflated buttons to it, which is why the
        // findViewById calls on mView below can find them.
        layoutInflater.inflate(R.layout.pop_cancel_delete, mainAreaLayout);

        mBtnCancelDeleteRecord = (Button) mView.findViewById(R.id.btn_PopCancelDelete_Recording);
        mBtnCancelDeleteReserve = (Button) mView.findViewById(R.id.btn_PopCancelDelete_Reserve);
        mBtnCancel = (Button) mView.findViewById(R.id.btn_PopCancelDelete_Cancel);
        // From this point the model can call onUpdateDelete at any time, including before the
        // first posted update has run.
        mModel.setDeleteListener(this);

        mBtnCancelDeleteRecord.setOnClickListener(this);
        mBtnCancelDeleteReserve.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Both calls only post to the handler, so the title and then the labels appear once the
        // handler's queue runs them in that order.
        initializeView();
        viewUpdate();
    }

    public void initializeView()
    {
        mUiHandler.post(new Runnable() {
            @Override
            public void run()
            {
                mTitleTextView.setText(mContext.getResources().getString(R.string.textCancelDelete_Title));
            }
        });
    }

    @Override
    public View getView()
    {
        return mView;
    }

    @Override
    public void viewUpdate()
    {
        // The format strings are read on the caller's thread and captured as finals for the
        // Runnable. The counts themselves are read from the model only when the Runnable runs.
        final String textCacelDeleteRecord = mContext.getResources().getString(R.string.textCancelDelete_Record);
        final String textCacelDeleteReserve = mContext.getResources().getString(R.string.textCancelDelete_Reserve);

        mUiHandler.post(new Runnable() {
            @Override
            public void run()
            {
                // Each format receives the count first and the total second, so count 2 and total
                // 5 fill its first and second placeholders with 2 and 5.
                mBtnCancelDeleteRecord.setText(String.format(textCacelDeleteRecord, mModel.getDeleteRecordCount(), mModel.getDeleteRecordTotal()));
                mBtnCancelDeleteReserve.setText(String.format(textCacelDeleteReserve, mModel.getDeleteReserveCount(), mModel.getDeleteReserveTotal()));

                // A button whose total is zero is hidden. For example, record total 3 and reserve
                // total 0 leaves only the record button visible.
                int recordVisibility = mModel.getDeleteRecordTotal() > 0 ? View.VISIBLE : View.GONE;
                int reserveVisibility = mModel.getDeleteReserveTotal() > 0 ? View.VISIBLE : View.GONE;

                mBtnCancelDeleteRecord.setVisibility(recordVisibility);
                mBtnCancelDeleteReserve.setVisibility(reserveVisibility);
            }
        });
    }

    @Override
    public void destroyView()
    {
        // Nothing is unregistered from the model here, and mListener is kept. A later
        // onUpdateDelete or viewUpdate would reach these nulled fields, so the model must stop
        // calling back before this runs.
        mContext = null;
        mUiHandler = null;
        mView = null;
        mModel = null;
        mTitleTextView = null;
        mBtnCancelDeleteRecord = null;
        mBtnCancelDeleteReserve = null;
        mBtnCancel = null;
    }

    @Override
    public void onClick(View source)
    {
        // Any other id falls through with no action.
        switch (source.getId()) {
        case R.id.btn_PopCancelDelete_Recording:
            onClickCancelDeleteRecord();
            break;
        case R.id.btn_PopCancelDelete_Reserve:
            onClickCancelDeleteReserve();
            break;
        case R.id.btn_PopCancelDelete_Cancel:
            onClickCancelDelete();
            break;
        }
    }

    private void onClickCancelDeleteRecord()
    {
        // The labels do not change here. They change only when viewUpdate runs, for example after
        // the model reports through onUpdateDelete.
        mModel.cancelDeleteRecord();
    }

    private void onClickCancelDeleteReserve()
    {
        mModel.cancelDeleteReserve();
    }

    private void onClickCancelDelete()
    {
        // The close request is sent as the encoded int of the Cancel code, which is the same value
        // onUpdateDelete sends when nothing is left.
        notifyTouchListener(OnTouchIdType.CODE.POPUP_CANCEL_DELETE_BUTTON_CANCEL.encode());
    }

    @Override
    public void onUpdateDelete()
    {
        // When both totals are zero there is nothing left to cancel, so the popup closes itself as
        // if Cancel had been pressed. For example, record 0 and reserve 2 leads to a refresh that
        // shows only the reserve button.
        if (mModel.getDeleteRecordTotal() == 0 && mModel.getDeleteReserveTotal() == 0) {
            onClickCancelDelete();
        } else {
            viewUpdate();
        }
    }


    @Override
    public void setTouchListener(CommonVCListener listener)
    {
        mListener = listener;
    }

    @Override
    public void notifyTouchListener(int buttonId)
    {
        // A tap that arrives before setTouchListener has been called is dropped.
        if (mListener != null) {
            mListener.onGetTouch(buttonId);
        }
    }

}
