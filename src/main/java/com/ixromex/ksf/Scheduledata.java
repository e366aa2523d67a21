/*
 * Shows the events for the single date tapped on the schedule screen. The toolbar title is built
 * from the "Days" extra plus a month abbreviation and an ordinal day, both parsed from the "Date"
 * extra. The list and its clicks read Schedule.schedulelistDate, which the schedule screen fills
 * before starting this activity. Tapping an event passes its fields as extras to DetailView.
 */
package com.ixromex.ksf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixromex.ksf.adapter.ScheduleAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Scheduledata extends Activity implements AdapterView.OnItemClickListener {

	ProgressDialog pDialog;

	ListView listview = null;
	ScheduleAdapter adapter;
	Toolbar toolbar;
	TextView texttitle;
	String date, days, dayOfMonth;
	RelativeLayout footerLay;
	int dateNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_date_details);

		Intent i1 = getIntent();
		date = i1.getStringExtra("Date");
		days = i1.getStringExtra("Days");

		toolbar = (Toolbar) findViewById(R.id.scheduletoolbar);
		texttitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		// Gives a month abbreviation followed by a period and a space, which is why no separator
		// is added before dayOfMonth in the title.
		String str1 = parseDateToMonth(date);
		// Sets the dayOfMonth field as a side effect, so it must run before the setText call below.
		convertDayString(date);
		// If the date does not parse, str1 is the raw date and dayOfMonth is empty, so the title
		// reads as the day name, a comma and the date as received.
		texttitle.setText(days + ", " + str1 + dayOfMonth);
		ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.clutch_studio_link)));
				startActivity(i);
			}
		});

		listview = (ListView) findViewById(R.id.schedulelistview);
		listview.setOnItemClickListener(this);
		// Uses the same list object as the schedule screen rather than a copy of it.
		adapter = new ScheduleAdapter(this, Schedule.schedulelistDate);
		listview.setAdapter(adapter);

	}

	/**
	 * Expects MM/dd/yyyy. If parsing fails, or no date is given, dayOfMonth is left empty.
	 */
	private void convertDayString(String dateNo) {

		String inputPattern = "MM/dd/yyyy";
		String outputPattern = "dd";

		// A SimpleDateFormat built this way uses the device's default locale, so month names
		// follow the phone's language.
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date = null;
		String str = null;

		try {
			date = inputFormat.parse(dateNo);
			str = outputFormat.format(date);

		} catch (ParseException | NullPointerException e) {
			e.printStackTrace();
		}

		dayOfMonth = str;
		// Adds the English ordinal suffix to the two-digit day: "21" becomes "21st", "22" becomes
		// "22nd", "03" becomes "03rd", and "11", "12" and "13" are excluded so they become "11th",
		// "12th" and "13th".
		if (dayOfMonth == null)
			dayOfMonth = "";
		else if (dayOfMonth.endsWith("1") && !dayOfMonth.endsWith("11"))
			dayOfMonth = dayOfMonth + "st";
		else if (dayOfMonth.endsWith("2") && !dayOfMonth.endsWith("12"))
			dayOfMonth = dayOfMonth + "nd";
		else if (dayOfMonth.endsWith("3") && !dayOfMonth.endsWith("13"))
			dayOfMonth = dayOfMonth + "rd";
		else
			dayOfMonth = dayOfMonth + "th";
	}

	public String parseDateToMonth(String time) {
		String inputPattern = "MM/dd/yyyy";
		String outputPattern = "MMM. ";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date = null;
		String str = time;

		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);

		} catch (ParseException | NullPointerException e) {
			e.printStackTrace();
		}

		// Returns the date as given if it does not parse, and the title then shows it that way.
		return str;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i = new Intent(this, DetailView.class);
		// The adapter shares schedulelistDate, so position indexes the same event that the tapped
		// row shows.
		i.putExtra("name", Schedule.schedulelistDate.get(position).gettitle());
		i.putExtra("date", Schedule.schedulelistDate.get(position).getDate());
		i.putExtra("days", Schedule.schedulelistDate.get(position).getDays());
		i.putExtra("time", Schedule.schedulelistDate.get(position).getTime());
		i.putExtra("adr", Schedule.schedulelistDate.get(position).getAdress());
		i.putExtra("image", Schedule.schedulelistDate.get(position).getImage());
		i.putExtra("desc", Schedule.schedulelistDate.get(position).getDesc());
		startActivity(i);

	}
}
