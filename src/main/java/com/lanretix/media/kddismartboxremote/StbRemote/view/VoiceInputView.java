/*
 * Shows the candidate strings from a voice input. The candidates come from the content data's
 * screen key when it is a List; otherwise the list is empty. Choosing one saves it in preferences
 * and reports BACK. Re-enter reports RE_ENTER and cancel reports BACK, and the listener decides
 * what each id does.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a voice input to choose from. The chosen text is handed to the text input screen
 * through the voice_result preferences, which that screen reads and clears; "again" asks for another
 * voice input.
 */
public class VoiceInputView implements VCInterface, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Ids sent through notifyTouchListener(int).
     */
    private static final int BACK = 0;
    private static final int RE_ENTER = 1;

    private Context mContext;
    private Handler mUiHandler;
    private View mView;
    private ListView mListView;
    /**
     * Starts empty so that the adapter and clicks work when no candidates were passed.
     */
    private List<String> mResults = new ArrayList<String>();
    private VCListener mListener;

    @SuppressWarnings("unchecked")
    public VoiceInputView(Context context, Handler handler, SettingDbModel settingModel, SetContentData data) {
        mContext = context;
        mUiHandler = handler;
        // Only the List type is checked. The elements must be Strings because the adapter and
        // onItemClick use them as such.
        if (data != null && data.getScreenKey() instanceof List) {
            mResults = (List<String>) data.getScreenKey();
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fs_voice_input, null);
        mListView = (ListView) mView.findViewById(R.id.lst_VoiceInput_Candidates);
        mListView.setOnItemClickListener(this);
        mView.findViewById(R.id.btn_VoiceInput_ReEnter).setOnClickListener(this);
        mView.findViewById(R.id.btn_VoiceInput_Cancel).setOnClickListener(this);
    }

    @Override
    public void viewUpdate() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // mListView is null after destroyView, so a late post does nothing.
                if (mListView != null) {
                    mListView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.parts_list_text, R.id.txt_ItemTitle, mResults));
                }
            }
        });
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void destroyView() {
        // After this, notifications are dropped because the listener is null.
        mListener = null;
        mListView = null;
        mView = null;
    }

    @Override
    public void setTouchListener(VCListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyTouchListener(int id) {
        if (mListener != null) {
            mListener.onGetTouch(id);
        }
    }

    @Override
    public void notifyTouchListener(ScreenIdType.CODE nextScreenID, ScreenIdType.CODE previousScreenID) {
        if (mListener != null) {
            mListener.onGetTouch(nextScreenID, previousScreenID);
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than re-enter, which means cancel, counts as BACK.
        notifyTouchListener(v.getId() == R.id.btn_VoiceInput_ReEnter ? RE_ENTER : BACK);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // apply updates the in-memory preferences at once, so the value is in place before BACK
        // sends the user back to the screen that reads it.
        mContext.getSharedPreferences(mContext.getString(R.string.voice_result), Context.MODE_PRIVATE).edit()
                .putString(mContext.getString(R.string.voice_result_name), mResults.get(position)).apply();
        notifyTouchListener(BACK);
    }
}
