/*
 * Binds VOD recommendations into three-line rows showing a thumbnail, the title, the description,
 * and a line with the duration and plan. getView reuses or inflates a row and fills its holder
 * through setBindData. It then swaps the row for a shared progress sentinel when the VOD id is -1,
 * or for a newly inflated view when the id is -2. Last, it runs the optional per-row callback.
 * getItemId returns each item's VOD id, so callers see those special ids too.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecommendVodListBindData;

/**
 * <pre>
 * Description      : Recommend VOD list adapter
 * </pre>
 */
public class RecommendVodListAdapter extends ArrayAdapter<RecommendVodListBindData> {
    /**
     * Called after each row view has been bound.
     */
    public interface GetViewCallback {
        /**
         * @param position row position
         * @param convertView row view
         * @param item bound data
         */
        public void run(final int position, final View convertView, final RecommendVodListBindData item);
    }

    private final LayoutInflater mInflater;
    // List item layout
    private static final int RESOURCE_ID_LIST_ITEM = R.layout.parts_list_img_three_text;
    // Display setting hour
    private final String mTimeHour;
    // Display setting minute
    private final String mTimeMinutes;
    // Display setting PPV
    private final String mPlanPpv;
    // Display setting SVOD
    private final String mPlanSubscription;
    // Default thumbnail image set in resources
    private final int mDefaultThumbnailResId;
    /**
     * Optional; when it is null, getView returns the row without notifying anyone.
     */
    private GetViewCallback mGetViewCallback;
    /**
     * One ProgressBar shared by every sentinel row; it has no holder tag, so getView never binds
     * into it.
     */
    private final View mViewSentinel;

    /**
     * Basic constructor
     */
    public RecommendVodListAdapter(final Context context) {
        // Resource id 0 is passed because getView always inflates RESOURCE_ID_LIST_ITEM itself.
        super(context, 0);
        mInflater = LayoutInflater.from(context);
        mTimeHour = context.getString(R.string.textRecommendVodListTimeHour);
        mTimeMinutes = context.getString(R.string.textRecommendVodListTimeMinute);
        mPlanPpv = context.getString(R.string.textRecommendVodListPlanPpv);
        mPlanSubscription = context.getString(R.string.textRecommendVodListPlanSubscription);
        mDefaultThumbnailResId = R.drawable.img_thum_placefolder;
        mViewSentinel = new ProgressBar(context);
    }

    @Override
    /** {@inheritDoc} */
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View insertView = convertView;
        // A recycled sentinel has no holder, so it is replaced by a freshly inflated row before
        // the tag is read.
        if (insertView == null || insertView == mViewSentinel) {
            insertView = createView(parent);
        }
        RecommendVodListViewHolder holder = (RecommendVodListViewHolder)insertView.getTag();
        // Data is bound before the id checks, so for id -2 the returned view is a different, newly
        // inflated one that setBindData has not filled.
        RecommendVodListBindData item = setBindData(position, holder);
        // id -1 shows the progress sentinel, id -2 forces a fresh row view
        if (item != null) {
            if (item.getVodId() == -1) {
                insertView = mViewSentinel;
            } else if (item.getVodId() == -2) {
                insertView = createView(parent);
            }
        }
        // The callback gets the view actually returned, which for id -1 is the shared sentinel.
        if (mGetViewCallback != null) {
            mGetViewCallback.run(position, insertView, item);
        }
        insertView.invalidate();
        return insertView;
    }

    @Override
    public long getItemId(final int position) {
        // Row ids are the VOD ids themselves, including -1 and -2 for the special rows.
        return getItem(position).getVodId();
    }

    /**
     * @param callback callback invoked for each row
     */
    public void setGetViewCallback(final GetViewCallback callback) {
        mGetViewCallback = callback;
    }

    /**
     * Element generation
     * 
     * @param parent
     * @return Generated Element
     */
    private View createView(final ViewGroup parent) {
        View view = mInflater.inflate(RESOURCE_ID_LIST_ITEM, parent, false);
        // The holder caches the four child views so that later binds of a recycled row need no
        // findViewById calls.
        RecommendVodListViewHolder holder = new RecommendVodListViewHolder();
        holder.mThumbnail = (ImageView)view.findViewById(R.id.img_ItemThumbnail);
        holder.mTextFirst = (TextView)view.findViewById(R.id.txt_ItemTextLine1);
        holder.mTextSecond = (TextView)view.findViewById(R.id.txt_ItemTextLine2);
        holder.mTextThird = (TextView)view.findViewById(R.id.txt_ItemTextLine3);
        view.setTag(holder);
        return view;
    }

    /**
     * Data bind processing
     * 
     * @param position
     * @param holder
     * @return binding data
     */
    private RecommendVodListBindData setBindData(final int position,
            final RecommendVodListViewHolder holder) {
        // Get bind data
        RecommendVodListBindData item = getItem(position);
        // thumbnail image
        Bitmap thumbnail = item.getThumbnail();
        // A null thumbnail falls back to the placeholder resource so that a recycled row never
        // keeps another item's image.
        if (thumbnail != null) {
            holder.mThumbnail.setImageBitmap(thumbnail);
        } else {
            holder.mThumbnail.setImageResource(mDefaultThumbnailResId);
        }
        // VOD name/Description
        holder.mTextFirst.setText(item.getTitle());
        holder.mTextSecond.setText(item.getDescription());
        // time
        int minute = item.getDuration();
        // Duration is in minutes, split into hours and minutes: for example, 135 gives 2 with the
        // hour label, then 15 with the minute label, while 45 gives only the minutes part because
        // the hour part is skipped at 0.
        int hour = minute / 60;
        minute = minute % 60;
        StringBuffer stringBuffer = new StringBuffer();
        if (hour > 0) {
            stringBuffer.append(hour + mTimeHour);
        }
        stringBuffer.append(minute + mTimeMinutes);
        // An ideographic space separates the time from the plan label; PPV takes precedence over
        // subscription, and with neither the line ends in that space.
        stringBuffer.append("\u3000");
        if (item.isPpv()) {
            stringBuffer.append(mPlanPpv);
        } else if (item.isSubscription()) {
            stringBuffer.append(mPlanSubscription);
        }
        holder.mTextThird.setText(stringBuffer);
        return item;
    }

    /**
     * Row view holder.
     */
    private static class RecommendVodListViewHolder {
        /** thumbnail image */
        public ImageView mThumbnail;
        /** Text 1 */
        public TextView mTextFirst;
        /** Text 2 */
        public TextView mTextSecond;
        /** Text 3 */
        public TextView mTextThird;
    }
}
