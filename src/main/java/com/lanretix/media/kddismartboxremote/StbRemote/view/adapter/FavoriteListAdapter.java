/*
 * Shows the model's favourites in a grid and reads the list from the model on every call, so the
 * adapter holds no copy and changes show once the grid redraws. Each cell is reused: getView first
 * clears its image and text, then fills them according to the favourite's action.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMVInterface;

/**
 * Grid of the favourites, each shown by its action: a channel by name, a key by its image, an
 * application by its label (its package name while not installed), a keyword by its text.
 */
public class FavoriteListAdapter extends BaseAdapter {

    private final Context mContext;
    private final FavoriteListMVInterface mModel;
    private final LayoutInflater mInflater;
    private AppListItems mAppListItems;

    public FavoriteListAdapter(Context context, FavoriteListMVInterface model) {
        mContext = context;
        mModel = model;
        mInflater = LayoutInflater.from(context);
    }

    public void setAppList(AppListItems items) {
        mAppListItems = items;
    }

    @Override
    public int getCount() {
        return mModel.getFavorites().size();
    }

    @Override
    public Object getItem(int position) {
        return mModel.getFavorites().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.parts_grid_img_text_on_button, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.img_GridImage_Thumbnail);
        TextView text = (TextView) convertView.findViewById(R.id.txt_text);
        // Cells are recycled, so the previous favourite's picture and text are cleared before
        // binding; otherwise a keyword's search icon could stay on a channel cell.
        image.setBackgroundResource(0);
        image.setImageDrawable(null);
        text.setText(null);
        FavoriteInterface favorite = mModel.getFavorites().get(position);
        switch (favorite.getFavoriteAction()) {
            case TUNING:
                text.setText(favorite.getChannel().getName());
                break;
            case SEND_KEY_EVENT:
                // The resource name is looked up among this package's drawables; an unknown name
                // gives id 0, which leaves no background.
                image.setBackgroundResource(mContext.getResources().getIdentifier(favorite.getResource(), "drawable",
                        mContext.getPackageName()));
                break;
            case APPLICATION:
                String name = favorite.getPackageName();
                try {
                    PackageManager pm = mContext.getPackageManager();
                    // Flag 0 asks for no extra info. A missing package throws before the name and
                    // icon change, so the cell shows the package name with no icon.
                    ApplicationInfo info = pm.getApplicationInfo(name, 0);
                    name = String.valueOf(pm.getApplicationLabel(info));
                    image.setImageDrawable(pm.getApplicationIcon(info));
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed: the package name stands for it
                }
                text.setText(name);
                break;
            case KEYWORD:
                image.setBackgroundResource(R.drawable.ico_favsearch);
                text.setText(favorite.getSearchString());
                break;
            default:
                break;
        }
        return convertView;
    }
}
