/*
 * Sends one form-encoded POST off the main thread. onPreExecute shows a progress dialog with the
 * caller's message, and doInBackground posts the pairs to the first URL through MyHttpClient.
 * onPostExecute then dismisses the dialog and passes the body and the caller's code to the
 * listener. Any exception, from connecting to reading the body, turns into a null result, so
 * listeners must handle null. The code lets one listener tell apart the several requests it
 * started.
 */
package com.ixromex.ksf.ssl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixromex.ksf.CompleteTaskListner;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts the pairs form-encoded to the URL given to execute, behind a progress dialog, and hands
 * the answer's body (null when the request fails) and the request code to the listener.
 */
@SuppressWarnings("deprecation")
public class AsyncHttpsRequest extends AsyncTask<String, Void, String> {

	ProgressDialog dialog;
	String message;
	Context context;
	List<NameValuePair> params;
	CompleteTaskListner listener;
	int code;

	public AsyncHttpsRequest(String message, Context context,
			List<NameValuePair> params, CompleteTaskListner listener, int code) {
		this.message = message;
		this.context = context;
		this.params = params;
		this.listener = listener;
		this.code = code;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... urls) {
		HttpParams httpParameters = new BasicHttpParams();
		// Ten seconds to connect and ten seconds of silence while reading; a stalled server ends
		// in the catch below and yields null.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		try {
			HttpPost post = new HttpPost(urls[0]);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new MyHttpClient(httpParameters, context).execute(post);
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			Log.e("AsyncHttpsRequest", "Request failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog.isShowing())
			dialog.dismiss();
		listener.completeTask(result, code);
	}
}
