/*
 * Shows schedule entries as rows with a title, address and time, each read as HTML, over
 * alternating cream and white backgrounds. A row's child views are found once when it is inflated
 * and kept in a Holder set as its tag; recycled rows get the Holder back from the tag instead of
 * searching again.
 */
package com.ixromex.ksf.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixromex.ksf.R;
import com.ixromex.ksf.bean.ScheduleBean;

import java.util.ArrayList;

public class ScheduleAdapter extends ArrayAdapter<ScheduleBean> {

	ArrayList<ScheduleBean> scheduleList;
	Context context;

	public ScheduleAdapter(Context context, ArrayList<ScheduleBean> scheduleList) {
		super(context, R.layout.schedule_list_item, scheduleList);
		this.context = context;
		this.scheduleList = scheduleList;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder;

		ScheduleBean data = scheduleList.get(position);
		
		if (convertView == null) {
			viewHolder = new Holder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.schedule_list_item, parent, false);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);

			viewHolder.texttitle = (TextView) convertView.findViewById(R.id.tvTitle);
			
			viewHolder.txtaddress = (TextView) convertView.findViewById(R.id.tvAddress);
			
			viewHolder.txttime = (TextView) convertView.findViewById(R.id.tvTime);
			
			// The tag is what the else branch casts back to Holder when this row is recycled.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}

		// Both branches set a colour, since a recycled row would otherwise keep the stripe of its
		// previous position.
		if (position % 2 == 0) {
			viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.cream));
		} else {
			viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		viewHolder.texttitle.setText(Html.fromHtml(data.gettitle()));
		// Time is lower-cased before parsing, so "7:30 PM" shows as "7:30 pm"; a null time would
		// throw here.
		viewHolder.txttime.setText(Html.fromHtml(data.getTime().toLowerCase()));
		viewHolder.txtaddress.setText(Html.fromHtml(data.getAdress()));		

		return convertView;

	}

	class Holder {
		RelativeLayout layout;
		TextView texttitle;
		TextView txttime;
		TextView txtaddress;
		TextView txtdesc;
	}

}
