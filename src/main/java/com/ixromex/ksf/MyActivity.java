/*
 * Home screen that plays a bundled intro video before it reveals a menu of map, schedule and
 * ticket buttons, and that registers the device for GCM push messages. onCreate uses the
 * registration id from PrefHandler only if it was saved under the installed versionCode. A known
 * id is posted to the server straight away. Otherwise a background task requests an id from GCM,
 * stores it with the version, and posts it when done. The flag field links the menu clicks to
 * onResume, which uses it to choose between replaying the video and showing the menu. Server
 * replies come back through completeTask.
 */
package com.ixromex.ksf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ixromex.ksf.ssl.AsyncHttpsRequest;
import com.ixromex.ksf.ssl.BMACUtils;
import com.ixromex.ksf.ssl.HttpRequest;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class MyActivity extends Activity implements CompleteTaskListner {
    GoogleCloudMessaging gcm;
    String regId;
    String TAG = "HIVE";
    RelativeLayout layout;
    // Written by the runnable posted in onCreate once the layout has been measured, and 0 until
    // then; because it is static, it keeps the last measured value across instances.
    public static int height;
    VideoView videoView;
    ProgressDialog dialog;
    PrefHandler pref;
    // Set by each menu tap before leaving the screen; nothing in this class clears it, so after
    // the first tap every later onResume shows the menu instead of the video.
    boolean flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Setting Video Part of the screen to visible and main screen to Gone
        findViewById(R.id.mainLayout).setVisibility(View.GONE);
        findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);
        pref = new PrefHandler(this);
        //Flag is to check whether video should be started or not
        flag = false;

        //Initialization for Fonts and GCM
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/American Captain.otf");
        gcm = GoogleCloudMessaging.getInstance(this);

        // Empty when nothing is stored or when the stored id was saved under another app version;
        // that empty value is what makes registerGCM fetch a new id.
        regId = getRegistrationId(this);
        Log.v("deviceToken", "deviceToken = " + regId);
        //Registering deviceToken on server
        registerToken();
        //registering GCM when no id is stored for this app version; the new id is then sent
        registerGCM();

        //Intializations
        TextView tvMap = (TextView) findViewById(R.id.tvMap);
        TextView tvSchedule = (TextView) findViewById(R.id.tvSchedule);
        TextView tvBuyTicket = (TextView) findViewById(R.id.tvBuyTicket);
        layout = (RelativeLayout) findViewById(R.id.relativeLayout);
        videoView = (VideoView) findViewById(R.id.videoView);
        findViewById(R.id.mainLayout).setVisibility(View.GONE);
        findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);

        //Setting up video part (intro video from raw resources)
        String UrlPath = "android.resource://" + getPackageName() + "/" + R.raw.intro;
        Log.v("Url Path", "Path : " + UrlPath);
        MediaController mc = new MediaController(this);
        // The android.resource URI addresses the bundled raw intro clip by package name and
        // resource id.
        videoView.setVideoURI(Uri.parse(UrlPath));
        videoView.setMediaController(mc);
        videoView.start();

        //Setting up Main layout if video play completes
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.videoLayout).setVisibility(View.GONE);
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

        //Skip Button
        findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping only swaps the visible layouts. The video keeps playing, and when it
                // finishes the completion listener sets the same visibility again.
                findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.videoLayout).setVisibility(View.GONE);
            }
        });

        //Calculating height of layout
        layout.post(new Runnable() {
            @Override
            public void run() {
                // post runs after the view is laid out, when getHeight returns the measured value
                // rather than 0.
                height = layout.getHeight();
            }
        });

        //Setting TypeFace for textViews
        tvMap.setTypeface(type);
        tvSchedule.setTypeface(type);
        tvBuyTicket.setTypeface(type);

        //Click of Map button
        findViewById(R.id.layoutMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving so that onResume shows the menu rather than replaying the
                // intro on return.
                flag = true;
                //Starting the next activity
                startActivity(new Intent(MyActivity.this, Map.class));

            }
        });
        //Click of BuyTicket Button
        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fairtickets.example/Schedule.aspx?OrgNum=1437"));
                startActivity(i);
            }
        });

        //Click of Schedule Button
        findViewById(R.id.schedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                startActivity(new Intent(MyActivity.this, Schedule.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //this units works as if video completes at any point of time so while coming back the main button should be visible
        if (!flag) {
            // onResume also runs right after onCreate, so on first launch the intro URI is set and
            // playback is started a second time here.
            findViewById(R.id.mainLayout).setVisibility(View.GONE);
            findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);
            String UrlPath = "android.resource://" + getPackageName() + "/" + R.raw.intro;
            Log.v("Url Path", "Path : " + UrlPath);
            MediaController mc = new MediaController(this);
            videoView.setVideoURI(Uri.parse(UrlPath));
            videoView.setMediaController(mc);
            videoView.start();
            // Removing the controller right after start leaves playback without on-screen
            // controls; because this also runs after onCreate, that holds on first launch too.
            videoView.setMediaController(null);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.videoLayout).setVisibility(View.GONE);
                }
            });
        } else {
            findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.videoLayout).setVisibility(View.GONE);
        }
    }

    // Request code 1 is what completeTask receives back. Without a connection only a dialog is
    // shown and nothing is retried. Without an id yet nothing is posted: registerInBackground
    // posts the id once it has it.
    private void registerToken() {
        String deviceToken = regId;
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("deviceName", "Android"));
        listParams.add(new BasicNameValuePair("deviceType", "Android"));
        listParams.add(new BasicNameValuePair("deviceToken", deviceToken));

        // The connection is checked before the id, so when offline the no-internet dialog appears
        // even when there is no id to send.
        if (HttpRequest.hasConnection(this)) {
            if (TextUtils.isEmpty(deviceToken))
                return;
            new AsyncHttpsRequest("Wait...!", this, listParams, this, 1)
                    .execute(new String[]{"http://www.appbackend.example/fairapp/serviceRegister.php"});
            System.out.println("req params : " + listParams.toString());
        } else {
            BMACUtils.displayDialogOk(this, BMACUtils.NO_INTERNET_TITLE,
                    BMACUtils.NO_INTERNET_MSG);
        }
    }

    public String registerGCM() {

        // registerInBackground returns at once and regId is filled in later on a worker thread, so
        // the value returned here is usually still empty right after a fresh request.
        if (TextUtils.isEmpty(regId)) {
            registerInBackground();
            Log.d("RegisterActivity",
                    "registerGCM - successfully registered with GCM server - regId: "
                            + regId);
        }

        return regId;
    }

    @SuppressLint("NewApi")
    private String getRegistrationId(Context context) {
        // Example: an id saved while versionCode was 3 is rejected once the installed versionCode
        // is 4. The method returns "", so a new id is requested and stored with version 4.
        String registrationId = pref.getRegId();
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = pref.getAppVersion();
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer compared with the version stored beside the registration
            // id.
            return packageInfo.versionCode;
        } catch (Exception e) {
            // should never happen
            Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
            // The lookup of this app's own package is not expected to fail; any failure is
            // rethrown unchecked and stops the caller.
            throw new RuntimeException(e);
        }
    }

    private void registerInBackground() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                // When offline, the task cancels itself before doInBackground; AsyncTask then
                // calls onCancelled instead of onPostExecute, so no id is requested or posted.
                if (!HttpRequest.hasConnection(MyActivity.this)) {
                    // no data method call
                    this.cancel(true);

                    Toast.makeText(getApplicationContext(),
                            "No internet ! please check your connection!",
                            Toast.LENGTH_LONG).show();

                }
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread after doInBackground. After an IOException, regId keeps
                // its earlier value, normally empty, so registerToken returns without posting.
                registerToken();
            }

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging
                                .getInstance(getApplicationContext());
                    }
                    // register blocks on the network, which is why it runs in doInBackground; the
                    // result overwrites the shared regId field that registerToken reads later.
                    regId = gcm.register("YOUR_GCM_SENDER_ID");
                    Log.d("RegisterActivity", "registerInBackground - regId: "
                            + regId);
                    msg = "Device registered, registration ID=" + regId;

                    // Saved together with the current versionCode so that getRegistrationId
                    // accepts this id on later launches of the same version.
                    storeRegistrationId(getApplicationContext(), regId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();

                    Log.d("RegisterActivity", "Error: " + msg);
                }
                Log.d("RegisterActivity", "AsyncTask completed: " + msg);

                return msg;
            }
        }.execute(null, null, null);
    }

    private void storeRegistrationId(Context context, String regId) {

        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);

        pref.setRegId(regId);
        pref.setAppVersion(appVersion);

    }

    @Override
    public void completeTask(String result, int response_code) {

        Log.v("Response", "Res : " + response_code);

        // Code 1 is the token post. The empty-result checks in both cases have no body, so replies
        // are only logged.
        switch (response_code) {

            case 1:
                if (!TextUtils.isEmpty(result)) {
                    //DONOTHING
                }
                break;

            case 2:
                if (!TextUtils.isEmpty(result)) {
                    //DONOTHING
                }
                break;

        }
    }
}
