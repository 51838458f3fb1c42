/*
 * Shows a ListView of names with a checkbox, checking every row whose Value equals the select
 * string given at construction, and reuses row views through an ItemView holder kept in the tag.
 */
package com.ixsazo.safe360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.SelectModel;

import java.util.List;

/**
 * Select list adapter
 *
 */
public class SelectListAdapter extends BaseAdapter {

	private Context context = null;
	private List<SelectModel> list = null;
	private String select = "";

	public SelectListAdapter(Context context, List<SelectModel> list, String select) {
		this.context = context;
		this.list = list;
		this.select = select;
	}

	/**
	 * Update data
	 */
	public void updateListView(List<SelectModel> list) {
		// Replaces the list but keeps the original select value, so checks follow that same value
		// in the new data.
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView iv = null;
		if (convertView == null) {
			iv = new ItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_list_item_layout, null);
			iv.Name_TextView = (TextView) convertView.findViewById(R.id.Name_TextView);
			iv.Right_CheckBox = (CheckBox) convertView.findViewById(R.id.Right_CheckBox);
			convertView.setTag(iv);
		} else {
			iv = (ItemView) convertView.getTag();
		}
		iv.Name_TextView.setText(list.get(position).Name);
		// With select "2", only rows whose Value is "2" are checked; both branches set the box
		// because a reused row may arrive already checked. A null Value throws a
		// NullPointerException here.
		if (list.get(position).Value.equals(select)) {
			iv.Right_CheckBox.setChecked(true);
		} else {
			iv.Right_CheckBox.setChecked(false);
		}
		return convertView;
	}

	static final class ItemView {
		TextView Name_TextView;
		CheckBox Right_CheckBox;
	}

}
