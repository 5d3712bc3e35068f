/*
 * Runs whole lookups: the form, running in Robolectric, submits, and CBSEResultTask calls a real
 * HTTP server on loopback at the port named in the results_server resource. The test then polls
 * until the app either starts a result screen or shows a toast. The server is ResultsServer
 * reading the candidates file, except in the last test, which first has no server and then builds
 * its own. EncDec.CLASS_VALUE decides whether submit types a date or a name, so tests click mBtnX
 * for Class X; otherwise the form's default, Class XII, is used.
 */
package com.dalvelia.digiresults;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lookups from the form through CBSEResultTask to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    ActivityStudentForm form;
    HttpServer server;
    int port;

    @Before
    public void openForm() {
        form = Robolectric.buildActivity(ActivityStudentForm.class).setup().get();
        // Only the port is read from the resource. The server binds loopback, so results_server
        // must point at this machine for the lookups to reach it.
        port = Uri.parse(form.getString(R.string.results_server)).getPort();
    }

    @After
    public void stopServer() {
        // A test that never starts a server leaves this null, so stop runs only when one exists.
        if (server != null) {
            server.stop(0);
        }
    }

    void startStandIn() throws Exception {
        server = ResultsServer.start(port, "stubs/candidates.json");
    }

    /** Submits, then lets the lookup run until it opens a screen (returned) or shows a toast. */
    Intent submit(String roll, String dobOrName) throws InterruptedException {
        Device.type(form.rollNo, roll);
        Device.type(EncDec.CLASS_VALUE.equals("CBSE Class-X") ? form.dob : form.StudentName, dobOrName);
        // Counting toasts before the click tells a new toast apart from one left by an earlier
        // submit in the same test.
        int toasts = ShadowToast.shownToastCount();
        form.submit.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The task finishes on a background thread, so the main looper is idled again and again,
        // for up to 10 s, until onPostExecute's effect appears.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(form).getNextStartedActivity();
            if (next != null || ShadowToast.shownToastCount() > toasts) {
                // Either outcome must already have dismissed the progress dialog.
                assertFalse(progress.isShowing());
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the lookup did not finish");
    }

    @Test
    public void classXLookupOpensItsResultScreen() throws Exception {
        startStandIn();
        form.mBtnX.performClick();
        Intent result = submit("1234567", "05072009");
        assertEquals(ActivityResultDisplay.class.getName(), result.getComponent().getClassName());
        assertEquals("PRIYA SINGH", new JSONObject(result.getStringExtra("result")).getString("CNAME"));
    }

    @Test
    public void classXIILookupOpensItsResultScreen() throws Exception {
        startStandIn();
        // Extra spaces and lower case still match, because ResultsServer.normalise collapses runs
        // of spaces and upper-cases both sides before comparing.
        Intent result = submit("9876543", "rahul  kumar sharma");
        assertEquals(ResultClassXII.class.getName(), result.getComponent().getClassName());
        assertEquals("9876543", new JSONObject(result.getStringExtra("result")).getString("RROLL"));
    }

    @Test
    public void serverAnswersGiveTheirToasts() throws Exception {
        startStandIn();
        assertNull(submit("7654321", "Anjali Verma"));
        assertEquals("Result not available", ShadowToast.getTextOfLatestToast());
        assertNull(submit("8765432", "Anjali Sharma"));
        assertEquals("Invalid roll no. or name", ShadowToast.getTextOfLatestToast());
        // A name of only spaces gets past the form and reaches the server, which answers
        // Unauthorize Access; the form shows that answer as this toast.
        assertNull(submit("8765432", "   "));
        assertEquals("Something went wrong..\nPlease try again later", ShadowToast.getTextOfLatestToast());

        form.mBtnX.performClick();
        assertNull(submit("7654321", "05072009"));
        assertEquals("Result not available.", ShadowToast.getTextOfLatestToast());
        assertNull(submit("1234567", "06072009"));
        assertEquals("Invalid roll no. or dob", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerOrAnHtmlPageGivesSomethingWentWrong() throws Exception {
        // No server is running yet, so the connection fails, CBSEResultTask returns null, and the
        // toast ends without "later".
        assertNull(submit("9876543", "Rahul Kumar Sharma"));
        assertEquals("Something went wrong..\nPlease try again", ShadowToast.getTextOfLatestToast());

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A 200 answer that is not JSON must give the same toast as the Unauthorize Access
                // answer.
                byte[] page = "<html><body>Service Unavailable</body></html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        server.start();
        form.mBtnX.performClick();
        assertNull(submit("1234567", "05072009"));
        assertEquals("Something went wrong..\nPlease try again later", ShadowToast.getTextOfLatestToast());
    }
}
