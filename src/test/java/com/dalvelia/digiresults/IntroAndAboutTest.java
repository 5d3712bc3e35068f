/*
 * Builds the intro and About activities through their full start-up in Robolectric and checks what
 * they show. Clicks start nothing; the shadow records each started intent, and the test reads it
 * back.
 */
package com.dalvelia.digiresults;

import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroAndAboutTest {

    @Test
    public void introOpensFullScreenAndShowResultOpensTheForm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(activity.getSupportActionBar());
        // FLAG_FULLSCREEN is one bit of the window flags, so the AND is non-zero only when the
        // window has that bit set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Button showResult = activity.findViewById(R.id.showResult);
        assertEquals("Show Result", showResult.getText().toString());
        // ShadowLegacyTypeface records where a typeface was loaded from, so the check reads the
        // asset file name instead of the rendered font.
        ShadowLegacyTypeface font = Shadow.extract(showResult.getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().contains("OpenSans-Regular.ttf"));

        showResult.performClick();
        assertEquals(ActivityStudentForm.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsItsTextAndLogosOpenTheirSites() {
        ActivityAboutScreen about = Robolectric.buildActivity(ActivityAboutScreen.class).setup().get();
        assertTrue(shadowOf(about.webView).getLastLoadData().data.contains("in partnership with DigiLocker"));

        // Reuses ResultScreensTest's helper, which expects a VIEW intent for the DigiLocker site.
        ResultScreensTest.assertOpensTheBrowser(about, about.locker);
        about.cbse.performClick();
        assertEquals("http://cbse.nic.in/", shadowOf(about).getNextStartedActivity().getDataString());

        // Home is the Up arrow's id; choosing it must finish the About screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
