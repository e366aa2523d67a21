/*
 * Downloads the event schedule as JSON and shows one row for each distinct date. When a row is
 * tapped, it collects that date's events for the detail screen. onCreate builds the views and
 * calls isNetworkAvailable, which starts a LongOperation only when a connection is up. The task
 * shows a progress dialog, fetches with getRequest off the UI thread, and then hands the text to
 * parseJsonFeed, which fills schedulelist and noRepeat and attaches the adapter. onItemClick
 * copies the tapped date's events into the static schedulelistDate before starting Scheduledata,
 * which reads that field directly.
 */
package com.ixromex.ksf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixromex.ksf.adapter.DateAdapter;
import com.ixromex.ksf.bean.ScheduleBean;
import com.ixromex.ksf.ssl.MyHttpClient;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Schedule extends Activity implements AdapterView.OnItemClickListener

{
	ProgressDialog pDialog;
	private LayoutInflater vi;
	public static ArrayList<ScheduleBean> schedulelist;
	/**
	 * Read by Scheduledata both for its adapter and for its item clicks, so it has to hold the
	 * tapped date's events before that screen starts.
	 */
	public static ArrayList<ScheduleBean> schedulelistDate;
	String title;
	String description;
	String time;
	String day;
	String date2;
	Toolbar toolbar;
	TextView texttitle;
	ListView listview = null;
	/**
	 * Holds the first event of each distinct date; list row positions are indexes into this list.
	 */
	ArrayList<ScheduleBean> noRepeat;
	DateAdapter adapter;
	LongOperation operation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_date);
		schedulelist = new ArrayList<ScheduleBean>();

		noRepeat = new ArrayList<ScheduleBean>();

		schedulelistDate = new ArrayList<ScheduleBean>();

		toolbar = (Toolbar) findViewById(R.id.scheduletoolbar);
		texttitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		texttitle.setText(getString(R.string.schedule));
		ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
		findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.clutch_studio_link)));
				startActivity(i);
			}
		});

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});

		listview = (ListView) findViewById(R.id.listView_main);
		listview.setOnItemClickListener(this);

		// The return value is ignored: the call both checks the connection and starts the
		// download. With no connection only a toast appears and the list stays empty.
		isNetworkAvailable(getApplicationContext());
	}

	public boolean isNetworkAvailable(Context applicationContext) {
		ConnectivityManager cm = (ConnectivityManager) applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so both cases count as
		// offline.
		if (networkInfo == null || !networkInfo.isConnected()) {
			Toast.makeText(applicationContext, "Please Start The Data Connection", Toast.LENGTH_LONG)
					.show();
			return false;
		}

		else {

			operation = new LongOperation();
			operation.execute();
		}

		return true;
	}

	public void initView() {
	}

	// A download still running when the screen goes is cancelled, so it no longer reaches this
	// screen, and its dialog is closed with the screen.
	@Override
	protected void onDestroy() {
		if (operation != null)
			operation.cancel(true);
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Builds a fresh list on each tap so events from a previously tapped date are not carried
		// over.
		schedulelistDate = new ArrayList<ScheduleBean>();

			// The adapter is built on noRepeat, so position indexes that list, not schedulelist.
			String date=noRepeat.get(position).getDate();

		for (ScheduleBean d : schedulelist) {
			
			

			// The match ignores case; for example, three events sharing the tapped date all end up
			// in schedulelistDate, in download order.
			if (d.getDate().equalsIgnoreCase(date)) {
			
				Log.v("Date ", "Date Size : " + d.getDate());
				schedulelistDate.add(d);
			}

		}

		// Only the day name and date go through extras; the events themselves reach Scheduledata
		// through the static schedulelistDate.
		Intent i = new Intent(this, Scheduledata.class);
		 i.putExtra("Days",noRepeat.get(position).getDays());
		i.putExtra("Date", noRepeat.get(position).getDate());
		startActivity(i);

	}

	/**
	 * Runs on the background thread of LongOperation. Any failure, such as one of the 10-second
	 * timeouts, is printed and leaves s null, and that null is passed on to parseJsonFeed.
	 */
	public String getRequest() {

		String url = "http://schedule.example/api/viewSchedule.php";

		// Create and Set Timeout
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpclient = new MyHttpClient(httpParameters,
				getApplicationContext());
		HttpGet request = new HttpGet(url);
		String s = null;
		try {
			HttpResponse response = httpclient.execute(request);
			s = EntityUtils.toString(response.getEntity());
			System.out.println("Response = " + s);
		} catch (Exception ex) {

			System.out.println("responsecheckerror = " + ex);
		}
		return s;

	}

	/**
	 * Expects an object with a "data" array whose items each carry the keys Title, Time, Day,
	 * Address, Descrption, Date and Image as spelled here. A null or malformed response, or a
	 * missing key, throws inside the try. Items parsed before the failure stay, so if the third
	 * item lacks "Image", only the first two are kept.
	 */
	private void parseJsonFeed(String response) {
		schedulelist = new ArrayList<ScheduleBean>();

		Log.i("responsedatafromjson==>", "" + response);

		try {

			JSONObject jObj = new JSONObject(response);

			JSONArray jsonarray = jObj.getJSONArray("data");

			for (int index = 0; index < jsonarray.length(); index++) {

				JSONObject jobj = jsonarray.getJSONObject(index);

				ScheduleBean schedule = new ScheduleBean();

				schedule.setTitle(jobj.getString("Title"));
				schedule.setTime(jobj.getString("Time"));
				schedule.setDays(jobj.getString("Day"));
				schedule.setAdress(jobj.getString("Address"));
				schedule.setDesc(jobj.getString("Descrption"));
				schedule.setDate(jobj.getString("Date"));
				schedule.setImage(jobj.getString("Image"));

				schedulelist.add(schedule);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Keeps the first event of each date in download order, comparing dates exactly. Events
		// dated A, B, A give the rows A and B, and row A shows the first A event. noRepeat is
		// emptied only in onCreate, not here.
		for (ScheduleBean di : schedulelist) {
			boolean isalreadyPresent = false;

			for (ScheduleBean nr : noRepeat) {

				if (nr.getDate().equals(di.getDate())) {

					isalreadyPresent = true;
				}

			}
			// After scanning the complete list, keep only the first event of each date

			if (!isalreadyPresent) {

				noRepeat.add(di);

			}

		}

		// Building the adapter on noRepeat is what makes row positions line up with the noRepeat
		// indexes used in onItemClick.
		adapter = new DateAdapter(this, noRepeat);

		listview.setAdapter(adapter);
	}

	private class LongOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return getRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("resultdatafeched", "res " + result);
			// pDialog was created in onPreExecute on the UI thread before the background work
			// began, so it is not null here.
			if (pDialog.isShowing())
				pDialog.dismiss();
			parseJsonFeed(result);
		}

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(Schedule.this);
			pDialog.setMessage("Loading...");

			pDialog.show();
			super.onPreExecute();

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}

}
