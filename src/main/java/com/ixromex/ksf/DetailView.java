/*
 * Shows one schedule entry whose values arrive as string extras on the launching Intent: an image
 * loaded through Picasso, the name, a line that joins the day, the reformatted date and the time,
 * and the description. The text values pass through Html.fromHtml, so markup in them is rendered.
 * The toolbar back icon returns to the previous screen, and the footer opens a link taken from
 * string resources.
 */
package com.ixromex.ksf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
This is for detail view without location
 */
public class DetailView extends Activity {

    Toolbar toolbar;

    TextView texttitle;
    TextView txttitle;
    TextView txtdays;
    TextView txtdesc;
    String name, date, time, desc, adr,image,days;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_screen_layout);

        //Setting up ToolBar
        toolbar = (Toolbar) findViewById(R.id.scheduletoolbar);
        texttitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        texttitle.setText(getString(R.string.kansasStateFair));

        //Intitialization
        txttitle = (TextView) findViewById(R.id.tvName);
        txtdays = (TextView) findViewById(R.id.tvDateDayTime);
        txtdesc = (TextView) findViewById(R.id.tvAddress);
        img=(ImageView)findViewById(R.id.imgSchedule);

       //Back button on toolbar
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to onBackPressed, so the icon behaves like the system back key.
                onBackPressed();
            }
        });

        //Footer opens the studio link in a browser
        findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.clutch_studio_link)));
                startActivity(i);
            }
        });

        // Each extra is read by key; a key the caller did not put yields null.
        Intent i = getIntent();
        name = i.getStringExtra("name");
        date = i.getStringExtra("date");
        time = i.getStringExtra("time");
        desc = i.getStringExtra("desc");
        adr = i.getStringExtra("adr");
        days=i.getStringExtra("days");
        image=i.getStringExtra("image");


        Log.i("checkfile", "name : " + name);
        Log.i("checkfile", "date : " + date);
        Log.i("checkfile", "desc : " + desc);
        // Picasso loads the image off the main thread and shows the launcher icon until the image
        // arrives.
        Picasso.with(this).load(image).placeholder(R.mipmap.ic_launcher).into(img);
        txttitle.setText(Html.fromHtml(name));
        // String concatenation turns null into "null": with days "Friday", time "7 PM" and a date
        // that fails to parse, this line shows "Friday, null, 7 PM".
        txtdays.setText(Html.fromHtml(days+", "+parseDateToMonthDay(date)+", "+time));
        txtdesc.setText(Html.fromHtml(desc));
        // Sets the colour of any link spans that Html.fromHtml created from anchors in the
        // description.
        txtdesc.setLinkTextColor(Color.BLUE);
    }

    /**
     * Turns MM/dd/yyyy into the full month name and a two-digit day, dropping
     * the year. Month names follow the default locale; returns null on a ParseException.
     */
    public String parseDateToMonthDay(String time) {
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "MMMM dd";
        // Both formats use the default locale, and new instances are made on each call, so no
        // formatter is shared between calls.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


}
