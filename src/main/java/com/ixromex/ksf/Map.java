/*
 * Sets the map screen's toolbar title from a string resource. The toolbar's back image acts like
 * the system back key, and the footer opens the studio link in a browser.
 */
package com.ixromex.ksf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the fair's map under the toolbar and footer the other screens have.
 */
public class Map extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		// The layout must contain this toolbar with toolbar_title and imgBack inside it, or these
		// lookups return null and the calls on them throw.
		Toolbar toolbar = (Toolbar) findViewById(R.id.scheduletoolbar);
		TextView texttitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		texttitle.setText(getString(R.string.map));
		toolbar.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_VIEW on a web URI lets whichever browser the system picks open the page.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.clutch_studio_link)));
				startActivity(i);
			}
		});
	}
}
