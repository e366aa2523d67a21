/*
 * Holds the no-internet dialog's title and text, plus a helper that shows a titled alert whose
 * single OK button just closes it.
 */
package com.ixromex.ksf.ssl;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialogs shared by the screens.
 */
public class BMACUtils {

	public static final String NO_INTERNET_TITLE = "No Internet";
	public static final String NO_INTERNET_MSG = "Please check your internet connection and try again.";

	public static void displayDialogOk(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
