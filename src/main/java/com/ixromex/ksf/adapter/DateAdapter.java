/*
 * Shows schedule entries as rows displaying only each entry's date, read as HTML, over alternating
 * cream and white backgrounds. Child views are found once per inflated row and kept in a Holder
 * stored as its tag, so recycled rows skip the lookups. The constructor's list is also the base
 * adapter's list, so edits to it appear after notifyDataSetChanged.
 */
package com.ixromex.ksf.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixromex.ksf.R;
import com.ixromex.ksf.bean.ScheduleBean;

import java.util.ArrayList;

public class DateAdapter extends ArrayAdapter<ScheduleBean>{
	

	ArrayList<ScheduleBean> dateList;
	Context context;

	public DateAdapter(Context context,
			ArrayList<ScheduleBean> dateList) {
		super(context, R.layout.date_item_layout, dateList);
		this.context = context;
		this.dateList = dateList;		
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder;

		final ScheduleBean data = dateList
				.get(position);		

		if (convertView == null) {		
			viewHolder = new Holder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.date_item_layout, parent,
					false);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.date_item_layout);

			viewHolder.txtdate = (TextView) convertView
					.findViewById(R.id.tvDate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}		
		

		
		// Even positions are cream and odd ones white, so rows 0, 1, 2 read cream, white, cream;
		// both branches set a colour because a recycled row keeps its last one.
		if (position % 2 == 0) {
			viewHolder.layout.setBackgroundColor(context.getResources()
					.getColor(R.color.cream));
		} else {
			viewHolder.layout.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		}

		Log.v("Position date", "Date : "+data.getDate());
		viewHolder.txtdate.setText(Html.fromHtml(data.getDate()));		
		
		return convertView;

	}
	
	class Holder {
		RelativeLayout layout;
		TextView txtdate;
	}

}
