/*
 * Lists phone-book entries in a ListView, with the command code fixed at construction deciding how
 * each row is shown: "0081" puts a fixed whitelist label in place of the name, "0304" adds the
 * short number after the number, and "0142" or "9016" show the SOS mark for entries whose SosFlag
 * is 1. Row views are reused through an ItemView holder kept in the view's tag.
 */
package com.ixsazo.safe360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.PhoneBookModel;

import java.util.List;

/**
 * Phone book list adapter
 *
 */
public class PhoneBookListAdapter extends BaseAdapter {

	private Context context = null;
	private List<PhoneBookModel> list = null;
	private String CmdCode = "";

	public PhoneBookListAdapter(Context context, List<PhoneBookModel> list, String CmdCode) {
		this.context = context;
		this.list = list;
		this.CmdCode = CmdCode;
	}

	/**
	 * Update data
	 */
	public void updateListView(List<PhoneBookModel> list) {
		// Swaps in the new list reference and redraws; the command code stays the same.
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
		// Row ids are just positions, so they change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView iv = null;
		if (convertView == null) {
			iv = new ItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.phone_book_list_item_layout, null);
			iv.Name_TextView = (TextView) convertView.findViewById(R.id.Name_TextView);
			iv.Number_TextView = (TextView) convertView.findViewById(R.id.Number_TextView);
			iv.SOSMark_TextView = (TextView) convertView.findViewById(R.id.SOSMark_TextView);
			convertView.setTag(iv);
		} else {
			iv = (ItemView) convertView.getTag();
		}
		if (CmdCode.equals("0081")) {
			// 白名单
			iv.Name_TextView.setText(context.getString(R.string.TRCMD_Command_WhiteListNumber));
		} else {
			iv.Name_TextView.setText(list.get(position).Name);
		}

		// For example Number 12345 with ShortNumber 678 is shown as 12345(678).
		if (CmdCode.equals("0304")) {
			// 号码后显示短号
			iv.Number_TextView.setText(list.get(position).Number + "(" + list.get(position).ShortNumber + ")");
		} else {
			iv.Number_TextView.setText(list.get(position).Number);
		}

		if (CmdCode.equals("0142") || CmdCode.equals("9016")) {
			// SOS号码标记
			if (list.get(position).SosFlag == 1) {
				iv.SOSMark_TextView.setVisibility(View.VISIBLE);
			} else {
				iv.SOSMark_TextView.setVisibility(View.GONE);
			}
		} else {
			// Every branch sets the mark's visibility, so a reused row never keeps a mark from an
			// earlier entry.
			iv.SOSMark_TextView.setVisibility(View.GONE);
		}

		return convertView;
	}

	static final class ItemView {
		TextView Name_TextView;
		TextView Number_TextView;
		TextView SOSMark_TextView;
	}

}
