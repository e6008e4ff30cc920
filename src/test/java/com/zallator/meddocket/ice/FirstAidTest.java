/*
 * Robolectric tests of the first-aid guide. They tap rows of the emergency list by their text,
 * check the topic page that replaces the list, and return through the action bar's Up item. Before
 * each lookup the window is laid out tall enough that the whole list is drawn. The last test opens
 * every group and sub-topic, then reads the procedures fragment's source for its case labels, and
 * fails if any label is never reached from a title.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zallator.meddocket.ice.ui.InfirmaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J11: the first-aid guide, from the list of emergencies to the topic pages. */
@RunWith(RobolectricTestRunner.class)
public class FirstAidTest {

    /**
     * Resolved against the tests' working directory; the file is read as plain text, not loaded as
     * a class.
     */
    private static final String PROCEDURES =
            "src/main/java/com/zallator/meddocket/ice/fragments/FirstAid/FirstAidProceduresFrag.java";

    /**
     * setUp builds a new activity before each test, so taps do not carry over between tests.
     */
    private InfirmaryActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(InfirmaryActivity.class).setup().get();
    }

    /** Lays the screen out tall enough that every row of the list is on it. */
    private ExpandableListView list() {
        // Idling the main looper first applies pending fragment transactions and list updates
        // before the measure.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // A height of 20000 pixels lays out every row; at a normal height the list would create
        // views only for the visible rows, and tap would miss rows further down.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 20000);
        return activity.findViewById(R.id.expLstView);
    }

    private void tap(String title) {
        ExpandableListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row).getText().toString())) {
                // getChildAt indexes only the drawn children, so the adapter position is the first
                // visible position plus i; with the tall layout the first visible position is 0.
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no drawn row has exactly this text, for example a topic inside a collapsed
        // group.
        fail("no row " + title);
    }

    /** Up in the action bar (Robolectric's shadow of onBackPressed only finishes the activity). */
    private void back() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown page is this topic's, with at least one step numbered "1.". */
    private void assertPage(String injury, String topic) {
        // The list having left the view tree shows that the page has replaced it; the topic is
        // used as the failure message.
        assertNull(topic, activity.findViewById(R.id.expLstView));
        assertEquals(injury, text(activity.getWindow().getDecorView(), R.id.lblInjury));
        assertEquals(topic, text(activity.getWindow().getDecorView(), R.id.lblSubInjury));
        ViewGroup steps = activity.findViewById(R.id.llTreatContainer);
        assertTrue(topic + " has no numbered step", Screen.texts(steps).contains("1."));
    }

    private List<String> rows() {
        return Screen.texts(list());
    }

    @Test
    public void guideOpensTopicsFollowsTheLinkAndGoesBack() {
        List<String> emergencies = Arrays.asList(activity.getResources().getStringArray(R.array.emergencies));
        assertEquals(emergencies, rows());

        tap("ALLERGIC REACTION");
        assertTrue(rows().containsAll(Arrays.asList("ANAPHYLACTIC", "HIVES(RASH)/ITCHING", "SWELLING", "WHEEZING")));
        tap("ANAPHYLACTIC");
        assertPage("ALLERGIC REACTION", "ANAPHYLACTIC");
        List<String> page = Screen.texts(activity);
        assertTrue(page.contains(activity.getString(R.string.anaphylactic_desc)));
        assertTrue(page.contains(activity.getResources().getStringArray(R.array.anaphylactic_symptoms)[0]));
        String[] steps = activity.getResources().getStringArray(R.array.anaphylactic);
        // Each step is a number label followed by its text: "1." at first and its text at first+1,
        // so step 3's label is at first+4 and its text at first+5.
        int first = page.indexOf("1.");
        assertEquals(steps[0], page.get(first + 1));
        assertEquals("3.", page.get(first + 4));
        // The step is drawn from HTML, so the expected value is the same conversion of the
        // resource string.
        assertEquals(Html.fromHtml(steps[2], Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM).toString(), page.get(first + 5));

        back();
        tap("ABDOMINAL INJURY");
        tap("PROTRUDING WOUNDS");
        assertPage("ABDOMINAL INJURY", "PROTRUDING WOUNDS");
        // A topic page can link to another topic; here the link replaces the page with the shock
        // page.
        TextView link = activity.findViewById(R.id.btnView);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("See Shock", link.getText().toString());
        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage("SHOCK", "SHOCK");

        // A single Up from the linked page returns to the list with its search field, not to the
        // page that held the link.
        back();
        assertNotNull(activity.findViewById(R.id.txtSearch));
        assertTrue(rows().containsAll(emergencies));

        // A group without sub-topics opens its page directly, with the same title as both injury
        // and topic.
        tap("ASTHMA");
        assertPage("ASTHMA", "ASTHMA");
        back();
        assertNotNull(activity.findViewById(R.id.expLstView));
    }

    private void search(String query) {
        ((EditText) activity.findViewById(R.id.txtSearch)).setText(query);
        activity.findViewById(R.id.btnSearch).performClick();
    }

    @Test
    public void searchKeepsTheGroupsWhoseTitleOrSubTopicMatchesAndEmptyShowsAll() {
        // burn matches BURNS by its title and EYES through a sub-topic; the query is lower case,
        // so the match ignores case.
        search("burn");
        assertEquals(Arrays.asList("BURNS", "EYES"), rows());

        search("");
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.emergencies)), rows());
    }

    @Test
    public void everyTitleReachesAPageWithStepsAndEveryCaseHasATitle() throws Exception {
        Set<String> opened = new TreeSet<>();
        for (String group : activity.getResources().getStringArray(R.array.emergencies)) {
            tap(group);
            // No list after the tap means the group opened its page directly.
            if (activity.findViewById(R.id.expLstView) == null) {
                assertPage(group, group);
                opened.add(group);
                back();
                continue;
            }
            ExpandableListView list = list();
            int g = Arrays.asList(activity.getResources().getStringArray(R.array.emergencies)).indexOf(group);
            int count = list.getExpandableListAdapter().getChildrenCount(g);
            // Otherwise the tap must have expanded a group with at least one child.
            assertTrue(group + " neither opens nor expands", count > 0 && list.isGroupExpanded(g));
            for (int c = 0; c < count; c++) {
                // list() is called again on each pass because going back rebuilds the views; the
                // topic title comes from the adapter, not from a drawn row.
                String topic = (String) list().getExpandableListAdapter().getChild(g, c);
                // Going back can bring the list up with the group collapsed, so it is expanded
                // again before its topic is tapped.
                if (!list().isGroupExpanded(g)) {
                    tap(group);
                }
                tap(topic);
                assertPage(group, topic);
                opened.add(topic);
                back();
            }
            // Collapses the group so the next group is tapped with the list as it was at the
            // start.
            if (list().isGroupExpanded(g)) {
                tap(group);
            }
        }

        Set<String> cases = new TreeSet<>();
        String source = new String(Files.readAllBytes(Paths.get(PROCEDURES)), "UTF-8");
        // Matches lines that begin with a case on a string literal, allowing escaped characters
        // inside the quotes; group 1 is the literal's raw text.
        Matcher m = Pattern.compile("^\\s*case \"((?:[^\"\\\\]|\\\\.)*)\":", Pattern.MULTILINE).matcher(source);
        while (m.find()) {
            Matcher u = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(m.group(1));
            StringBuffer label = new StringBuffer();
            while (u.find()) {
                u.appendReplacement(label, String.valueOf((char) Integer.parseInt(u.group(1), 16)));
            }
            cases.add(u.appendTail(label).toString());
        }
        // Both directions must hold: each case label was opened from some title, and each opened
        // title is a case label.
        Set<String> untitled = new TreeSet<>(cases);
        untitled.removeAll(opened);
        assertTrue("cases without a title: " + untitled, untitled.isEmpty());
        assertTrue(cases.containsAll(opened));
    }
}
