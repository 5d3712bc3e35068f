/*
 * Opens each result screen directly, with a candidate from stubs/candidates.json passed as the
 * "result" extra, the JSON string the lookup hands over. The tests check, field by field, that the
 * text views show the candidate's values, that empty subject rows collapse, and that links and
 * menu items start the expected activities. IntroAndAboutTest uses the static helpers too.
 */
package com.dalvelia.digiresults;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /** A candidate of the results server stand-in's data file, as the server answers it. */
    static JSONObject candidate(String cls, int index) throws Exception {
        // The path is relative to the working directory, so these tests must run from the folder
        // that holds stubs.
        String data = new String(Files.readAllBytes(Paths.get("stubs/candidates.json")), "UTF-8");
        // cls is the top-level key, class10 or class12, and index picks a candidate in that array.
        // The tests use index 0 for a filled-in candidate and 1 for one with empty subject rows.
        return new JSONObject(data).getJSONArray(cls).getJSONObject(index);
    }

    static <T extends Activity> T open(Class<T> screen, JSONObject candidate) {
        Intent intent = new Intent().putExtra("result", candidate.toString());
        // setup runs create, start and resume, so the screen has read the extra and filled its
        // views before any check.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void assertShows(JSONObject candidate, String key, TextView view) throws Exception {
        // The key is passed as the failure message, so a mismatch names its field.
        assertEquals(key, candidate.getString(key), view.getText().toString());
    }

    static void assertOpensTheBrowser(Activity screen, View link) {
        link.performClick();
        // The shadow records the intent instead of opening a browser; the link must give
        // ACTION_VIEW with exactly the DigiLocker address.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://digilocker.gov.in", browser.getDataString());
    }

    @Test
    public void classXScreenShowsTheCandidate() throws Exception {
        JSONObject c = candidate("class10", 0);
        ActivityResultDisplay screen = open(ActivityResultDisplay.class, c);
        assertShows(c, "RROLL", screen.rollno);
        assertShows(c, "CNAME", screen.name);
        assertShows(c, "SUB7", screen.sub7);
        assertShows(c, "SNAME7", screen.sname7);
        assertShows(c, "GR4_FA", screen.fa4);
        assertShows(c, "GR4_SA", screen.sa4);
        assertShows(c, "GR3", screen.ttl3);
        assertShows(c, "GP2", screen.gp2);
        assertShows(c, "GR_ASL", screen.resultfinal);
        assertShows(c, "CGPA", screen.cgpa);
        assertShows(c, "ISUB_2A1N", screen.part2asub1);
        assertShows(c, "IGR_2D2", screen.part2dgrade2);
        assertShows(c, "IGR_3A2", screen.part3agrade2);
        assertShows(c, "RES", screen.FinalResult);
        // This label comes from the layout, not the candidate, so it is compared with a literal.
        assertEquals("Final Result", ((TextView) screen.findViewById(R.id.finalresultxag)).getText().toString());
        assertShows(c, "YEAR", screen.year);
        // Row 7 of candidate 0 has a subject, so it must stay visible.
        assertEquals(View.VISIBLE, screen.firstLayout7row.getVisibility());
        assertOpensTheBrowser(screen, screen.DigiLink);
    }

    @Test
    public void classXIIScreenShowsTheCandidate() throws Exception {
        JSONObject c = candidate("class12", 0);
        ResultClassXII screen = open(ResultClassXII.class, c);
        assertShows(c, "RROLL", screen.mRollNo);
        assertShows(c, "CNAME", screen.mName);
        assertShows(c, "SUB6", screen.mSubCode6);
        assertShows(c, "SNAME6", screen.mSubName6);
        assertShows(c, "MRK21", screen.mThMark2);
        assertShows(c, "MRK22", screen.mPrMark2);
        assertShows(c, "MRK63", screen.mTTLMark6);
        assertShows(c, "GR5", screen.mGrade5);
        assertShows(c, "ISNAME3", screen.mSubName9);
        assertShows(c, "IGR3", screen.mGrade9);
        // Subject 9's total is shown as two dashes, never taken from the candidate.
        assertEquals("--", screen.mTTLMark9.getText().toString());
        // The result line puts a "RESULT : " prefix ahead of RES.
        assertEquals("RESULT : " + c.getString("RES"), screen.mResultFinal.getText().toString());
        assertShows(c, "TMRK", screen.mMarks);
        assertShows(c, "YEAR", screen.year);
        assertEquals(View.VISIBLE, screen.row6.getVisibility());
        assertOpensTheBrowser(screen, screen.DigiLink);
    }

    @Test
    public void emptySubjectRowsAreHidden() throws Exception {
        ActivityResultDisplay classX = open(ActivityResultDisplay.class, candidate("class10", 1));
        // In candidate 1, sname6 is empty and sname7 holds the text false. Both count as no
        // subject, so rows 6 and 7 and their separator views are GONE while row 5 stays.
        assertEquals("", classX.sname6.getText().toString());
        assertEquals("false", classX.sname7.getText().toString());
        assertEquals(View.VISIBLE, classX.firstLayout5row.getVisibility());
        for (View hidden : new View[] {classX.firstLayout6row, classX.view6, classX.firstLayout7row, classX.view7}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }

        ResultClassXII classXII = open(ResultClassXII.class, candidate("class12", 1));
        assertEquals(View.GONE, classXII.row6.getVisibility());
        assertEquals(View.GONE, classXII.view6.getVisibility());
    }

    @Test
    public void menuOpensAboutAndHomeClosesTheScreen() throws Exception {
        // The form and both result screens must each offer a visible About item that starts
        // ActivityAboutScreen, and an Up arrow that finishes the screen.
        Activity[] screens = {
                Robolectric.buildActivity(ActivityStudentForm.class).setup().get(),
                open(ActivityResultDisplay.class, candidate("class10", 0)),
                open(ResultClassXII.class, candidate("class12", 0)),
        };
        for (Activity screen : screens) {
            MenuItem about = shadowOf(screen).getOptionsMenu().findItem(R.id.action_about);
            assertEquals("About", about.getTitle().toString());
            assertTrue(about.isVisible());
            // The handler is called directly rather than through a menu click, so this checks the
            // activity's onOptionsItemSelected alone.
            screen.onOptionsItemSelected(about);
            assertEquals(ActivityAboutScreen.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }
}
