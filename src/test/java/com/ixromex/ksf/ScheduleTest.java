/*
 * Follows the schedule from MyActivity through Schedule's date list and Scheduledata's events for
 * one day to DetailView, against a local server serving schedule.json and event images. Other
 * cases cover no network, a body that is not JSON, leaving while the schedule loads, a date not in
 * month/day/year form, and the screen's back and footer. The server is stopped after each test so
 * the next one can start its own.
 */
package com.ixromex.ksf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import backend.Backend;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /**
     * Reads a TextView's text by id inside any view, so it works for list rows and whole pages
     * alike.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Row backgrounds are expected to be plain colour drawables; the cast throws on any other
     * kind.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void fromTheMainScreenThroughADateToAnEvent() throws Exception {
        Backend.start(Paths.get("stubs/backend"), 80);
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        main.findViewById(R.id.schedule).performClick();
        Schedule schedule = Robolectric.buildActivity(Schedule.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView dates = schedule.findViewById(R.id.listView_main);
        Waits.until(() -> dates.getAdapter() != null);

        ListAdapter adapter = dates.getAdapter();
        // Three dates in ascending order, with row 0 on cream and row 1 on white.
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, dates);
        View second = adapter.getView(1, null, dates);
        assertEquals("08/21/2026", text(first, R.id.tvDate));
        assertEquals("08/22/2026", text(second, R.id.tvDate));
        assertEquals(schedule.getResources().getColor(R.color.cream), background(first));
        assertEquals(schedule.getResources().getColor(R.color.white), background(second));

        shadowOf(dates).performItemClick(0);
        Scheduledata day = Robolectric.buildActivity(Scheduledata.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        // The date 08/21/2026 becomes a title with the weekday, a short month and an ordinal day:
        // "Friday, Aug. 21st".
        assertEquals("Friday, Aug. 21st", text(day.getWindow().getDecorView(), R.id.toolbar_title));
        ListView events = day.findViewById(R.id.schedulelistview);
        assertEquals(3, events.getAdapter().getCount());
        View concert = events.getAdapter().getView(1, null, events);
        assertEquals("Grandstand Concert", text(concert, R.id.tvTitle));
        assertEquals("7:30 pm", text(concert, R.id.tvTime));
        assertEquals("Grandstand", text(concert, R.id.tvAddress));

        shadowOf(events).performItemClick(1);
        DetailView detail = Robolectric.buildActivity(DetailView.class, shadowOf(day).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("Grandstand Concert", text(page, R.id.tvName));
        // The detail page spells the month out and capitalises the time, so "7:30 pm" in the list
        // shows here as "7:30 PM".
        assertEquals("Friday, August 21, 7:30 PM", text(page, R.id.tvDateDayTime));
        assertEquals("An evening of country music under the lights.", text(page, R.id.tvAddress).trim());
        // The image loads in the background, so the test only waits until the server has seen its
        // request.
        Waits.until(() -> Backend.images.contains("/images/concert.png"));
    }

    @Test
    public void withoutANetworkTheListStaysEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Schedule schedule = Robolectric.buildActivity(Schedule.class).setup().get();
        // With no network a toast appears and no adapter is ever set, so getAdapter stays null.
        assertEquals("Please Start The Data Connection", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) schedule.findViewById(R.id.listView_main)).getAdapter());
    }

    @Test
    public void anAnswerThatIsNotTheScheduleLeavesTheListEmpty() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        // HTML in place of JSON; once the loading dialog closes, the list must have an adapter
        // with zero rows.
        Files.write(dir.resolve("schedule.json"), "<html>Service unavailable</html>".getBytes());
        Backend.start(dir, 80);
        Schedule schedule = Robolectric.buildActivity(Schedule.class).setup().get();
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) schedule.findViewById(R.id.listView_main)).getAdapter().getCount());
    }

    @Test
    public void leavingWhileTheScheduleLoadsClosesItsDialog() throws Exception {
        // A socket on port 80 that never answers keeps the request pending, so the dialog is still
        // up when the activity is destroyed.
        try (ServerSocket silent = new ServerSocket(80)) {
            ActivityController<Schedule> controller = Robolectric.buildActivity(Schedule.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            controller.pause().stop().destroy();
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void aDateNotInMonthDayYearFormOrNoneStillOpensTheDay() {
        // schedulelistDate is a static list on Schedule; emptying it leaves the day screen with no
        // events to show.
        Schedule.schedulelistDate = new ArrayList<>();
        Intent intent = new Intent().putExtra("Days", "Friday").putExtra("Date", "2026-08-21");
        Scheduledata day = Robolectric.buildActivity(Scheduledata.class, intent).setup().get();
        // "2026-08-21" is not in month/day/year form, so it follows the weekday in the title
        // unchanged.
        assertEquals("Friday, 2026-08-21", text(day.getWindow().getDecorView(), R.id.toolbar_title));
        // With no extras at all, the day screen still opens and lists zero events.
        assertEquals(0, Robolectric.buildActivity(Scheduledata.class).setup().get().listview.getCount());
    }

    @Test
    public void backAndFooterOnTheScheduleScreen() {
        Schedule schedule = Robolectric.buildActivity(Schedule.class).setup().get();
        schedule.findViewById(R.id.footer).performClick();
        Intent footer = shadowOf(schedule).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, footer.getAction());
        assertEquals(schedule.getString(R.string.clutch_studio_link), footer.getDataString());
        schedule.findViewById(R.id.imgBack).performClick();
        assertTrue(schedule.isFinishing());
    }
}
