package com.ixromex.ksf.ssl;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The app's HttpClient, with the timeouts the caller sets in its parameters.
 */
@SuppressWarnings("deprecation")
public class MyHttpClient extends DefaultHttpClient {

	/**
	 * This behaves as DefaultHttpClient with the caller's params, so timeouts must be set in those
	 * params.
	 */
	public MyHttpClient(HttpParams params, Context context) {
		super(params);
	}
}
