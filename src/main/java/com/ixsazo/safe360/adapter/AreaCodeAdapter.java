/*
 * Shows a list of integer area codes as one text row each, reusing recycled rows through a
 * ChildView holder kept in the view tag.
 */
package com.ixsazo.safe360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.safe360.R;

import java.util.List;

/***  区域码适配器
 *
 */
public class AreaCodeAdapter extends BaseAdapter {
    private Context mContext;
    private List<Integer> list;                 // 数据集合
    public AreaCodeAdapter(Context mContext,List<Integer> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildView holder = null;        // 初始化

        // A new row is inflated only when none is offered for reuse. Otherwise the holder saved in
        // its tag is taken back, which skips the findViewById lookup.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.areacode_list_item_view, null);
            holder = new ChildView();
            holder.AreaCode_Tv =  convertView.findViewById(R.id.AreaCode_Tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildView) convertView.getTag();
        }
        // The integer becomes its decimal text; for example, 86 shows as "86".
        holder.AreaCode_Tv.setText("" + String.valueOf(list.get(position)));
        return convertView;
    }

    static class ChildView {
        TextView AreaCode_Tv;
    }
}
