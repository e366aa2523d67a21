/*
 * Drives MyActivity through Robolectric. The intro video shows first, and Skip swaps it for the
 * main layout. Leaving through a button keeps the main layout on return, while a plain pause and
 * resume replays the intro. The buy, footer and map buttons start the expected activities.
 * assertShows checks which of the two layouts is visible and which is gone.
 */
package com.ixromex.ksf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The hidden layout must be GONE, not just INVISIBLE, and both layouts are checked on every
     * call.
     */
    private static void assertShows(MyActivity activity, int shown, int hidden) {
        assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
        assertEquals(View.GONE, activity.findViewById(hidden).getVisibility());
    }

    @Test
    public void introPlaysUntilSkipAndTheMainScreenStaysAfterLeavingByAButton() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity activity = controller.get();
        VideoView video = activity.findViewById(R.id.videoView);
        // The video must point at the raw intro resource, addressed by the app's package name and
        // resource id.
        assertEquals("android.resource://com.ixromex.ksf/" + R.raw.intro, shadowOf(video).getVideoURIString());
        assertShows(activity, R.id.videoLayout, R.id.mainLayout);

        activity.findViewById(R.id.tvSkip).performClick();
        assertShows(activity, R.id.mainLayout, R.id.videoLayout);

        activity.findViewById(R.id.schedule).performClick();
        assertEquals(Schedule.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A full stop and restart, as when returning from Schedule; the main layout must still be
        // showing because the activity was left by a button.
        controller.pause().stop().restart().start().resume();
        assertShows(activity, R.id.mainLayout, R.id.videoLayout);
    }

    @Test
    public void resumingWithoutLeavingByAButtonReplaysTheIntro() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity activity = controller.get();
        activity.findViewById(R.id.tvSkip).performClick();
        // Only pause and resume, with no button pressed, so the intro layout and its video come
        // back even though Skip was used.
        controller.pause().resume();
        assertShows(activity, R.id.videoLayout, R.id.mainLayout);
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals("android.resource://com.ixromex.ksf/" + R.raw.intro, shadowOf(video).getVideoURIString());
    }

    @Test
    public void buyTicketsAndTheFooterOpenTheirPagesInABrowser() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        activity.findViewById(R.id.buy).performClick();
        Intent tickets = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tickets.getAction());
        // The ticket link is checked as a fixed literal, while the footer link is compared with
        // its string resource.
        assertEquals("http://fairtickets.example/Schedule.aspx?OrgNum=1437", tickets.getDataString());

        activity.findViewById(R.id.footer).performClick();
        Intent footer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, footer.getAction());
        assertEquals(activity.getString(R.string.clutch_studio_link), footer.getDataString());
    }

    @Test
    public void mapButtonOpensTheMapWhoseBackAndFooterWork() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        activity.findViewById(R.id.layoutMap).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Map.class.getName(), next.getComponent().getClassName());

        // Map is built from the very intent MyActivity started, then checked for its title, its
        // image, its footer and its back button.
        Map map = Robolectric.buildActivity(Map.class, next).setup().get();
        assertEquals("Map", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView image = map.findViewById(R.id.imgMap);
        assertNotNull(image.getDrawable());
        map.findViewById(R.id.footer).performClick();
        assertEquals(map.getString(R.string.clutch_studio_link), shadowOf(map).getNextStartedActivity().getDataString());
        map.findViewById(R.id.imgBack).performClick();
        // The back image goes through onBackPressed, which must finish the Map activity.
        assertTrue(map.isFinishing());
    }
}
