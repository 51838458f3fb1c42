/*
 * Backs a list view with a caller-owned list, one row per entry. The list is kept by reference,
 * not copied, so the caller's changes show after the view is notified.
 */
package com.ixsazo.safe360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.AppInfo;

import java.util.List;

/**
 * Rows of installed map apps (icon and name) for the navigation chooser.
 */
public class AppAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> list;

    public AppAdapter(Context context, List<AppInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of throwing. getItem
        // and getView still assume a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        // Inflates the row and caches its two child views only for a new row. A recycled row
        // reuses the holder stored in its tag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list_view, parent, false);
            holder = new ItemView();
            holder.appIcon = convertView.findViewById(R.id.app_icon);
            holder.appName = convertView.findViewById(R.id.app_name);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        AppInfo appInfo = list.get(position);
        holder.appIcon.setImageDrawable(appInfo.getAppIcon());
        holder.appName.setText(appInfo.getAppName());
        return convertView;
    }

    static final class ItemView {
        ImageView appIcon;
        TextView appName;
    }
}
