/*
 * Robolectric tests that drive the dashboard, the history and the plan screens the way a user
 * would. Registration stores the scanner's id in the settings, and the later screens send it to
 * the service. Tests then poll with Screen.waitFor until the reply's text is drawn.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zallator.meddocket.ice.settings.Settings;
import com.zallator.meddocket.ice.settings.SettingsActivity;
import com.zallator.meddocket.ice.ui.DashBoardActivity;
import com.zallator.meddocket.ice.ui.InfirmaryActivity;
import com.zallator.meddocket.ice.ui.PlanDetailsActivity;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;
import com.zallator.meddocket.ice.ui.ViewHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** J8, J9 and J10: the dashboard, the scan history and the plan details. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * getNextStartedActivity consumes the intent it returns, so each call sees only the click just
     * made. A click that starts nothing leaves it null and this throws a NullPointerException.
     */
    private static String opened(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Activity loaded(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // More than three texts on the screen is taken as the sign that the service's reply has
        // been drawn.
        Screen.waitFor(() -> Screen.texts(activity).size() > 3);
        return activity;
    }

    @Test
    public void theDashboardButtonsOpenTheirScreens() {
        // The dashboard needs no reply, so its buttons are clicked straight after setup.
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();

        assertEquals(ScanQRCodeActivity.class.getName(), opened(dashboard, R.id.btnScanQRCode));
        assertEquals(ViewHistoryActivity.class.getName(), opened(dashboard, R.id.btnViewHistory));
        assertEquals(PlanDetailsActivity.class.getName(), opened(dashboard, R.id.btnViewPlanDetail));
        assertEquals(InfirmaryActivity.class.getName(), opened(dashboard, R.id.btnInfirmary));
        assertEquals(SettingsActivity.class.getName(), opened(dashboard, R.id.btnSettings));
    }

    /**
     * Counts the fragments placed in fragment_container; two would mean the recreated activity
     * added a new one on top of the restored one.
     */
    private long shownFragments(Activity activity) {
        return activity.getFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count();
    }

    @Test
    public void aRecreatedScreenShowsOneFragment() {
        // recreate saves and restores the activity, which exercises the null check in
        // setContentFragment.
        assertEquals(1, shownFragments(Robolectric.buildActivity(DashBoardActivity.class).setup().recreate().get()));
        assertEquals(1, shownFragments(Robolectric.buildActivity(InfirmaryActivity.class).setup().recreate().get()));
    }

    @Test
    public void theHistoryListsTheScannersLatestScan() {
        // Registration leaves a scanner id in the settings, and the profile lookup logs the scan
        // under that id.
        App.register("Rahul Kulkarni", "9822054321");
        Activity profile = App.profile("ST2004", "Library");
        // Waiting for the student's name ensures the scan has been logged before the history is
        // opened.
        Screen.waitFor(() -> Screen.texts(profile).contains("Ishita Patel"));

        Activity history = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        Screen.waitFor(() -> Screen.texts(history).contains("Ishita Patel"));

        List<String> shown = Screen.texts(history);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // A row is read as consecutive texts from the name: standard, division, roll number,
        // registration number, date and location at offsets 1 to 6.
        int row = shown.indexOf("Ishita Patel");
        assertEquals(Arrays.asList("Ishita Patel", "3", "A", "9", "GV-2017-0090"), shown.subList(row, row + 5));
        // startsWith leaves room for anything shown after the date.
        assertTrue(shown.get(row + 5), shown.get(row + 5).startsWith(today));
        assertEquals("Library", shown.get(row + 6));
        assertEquals(ScanQRCodeActivity.class.getName(), opened(history, R.id.btnhistoryScanQr));
        assertEquals(PlanDetailsActivity.class.getName(), opened(history, R.id.btnhistoryviewplandetails));
    }

    @Test
    public void aScannerWithoutScansSeesTheServiceMessage() {
        // A fresh registration has no scans, so the service sends its message instead of any rows.
        App.register("Anita Desai", "9822012345");

        Activity history = loaded(ViewHistoryActivity.class);

        assertTrue(Screen.texts(history).contains("No scan history found"));
    }

    @Test
    public void thePlanCardShowsTheSchoolsPlan() {
        App.register("Rahul Kulkarni", "9822054321");

        Activity plan = loaded(PlanDetailsActivity.class);

        assertTrue(Screen.texts(plan).containsAll(Arrays.asList("Sunita Fernandes", "Green Valley High School",
                "Principal", "MDK-GVHS-0042", "9822000111", "School Safety Annual", "01-06-2025", "31-05-2028")));
    }

    @Test
    public void anUnknownScannerSeesCodeTwoWithoutPlanHistoryOrButtons() {
        App.register("Rahul Kulkarni", "9822054321");
        // Replaces the stored id with one the service does not know, so both screens get the
        // refusal.
        new Settings(App.app()).setUserID("S9999");
        String refusal = "Invalid user or device. Please register this device again.";

        Activity plan = Robolectric.buildActivity(PlanDetailsActivity.class).setup().get();
        Screen.waitFor(() -> Screen.texts(plan).contains(refusal));
        // The plan screen hides its whole card, not only its buttons.
        assertEquals(View.GONE, plan.findViewById(R.id.outerContainer).getVisibility());
        assertFalse(plan.findViewById(R.id.btnPlanScanQr).isShown());
        assertFalse(plan.findViewById(R.id.btnPlanviewhistory).isShown());

        Activity history = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        Screen.waitFor(() -> Screen.texts(history).contains(refusal));
        assertFalse(history.findViewById(R.id.btnhistoryScanQr).isShown());
        assertFalse(history.findViewById(R.id.listViewHistory).isShown());
    }
}
