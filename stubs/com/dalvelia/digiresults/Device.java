/*
 * Device stand-in: there is no phone or emulator here, and Robolectric is the Android host. This
 * starts the launcher activity in Robolectric and does a person's part: it reads one action a line
 * from standard input, lets the app run, follows the activity that the app starts, and prints the
 * screen as text. It shows only what the app's own code shows. Actions:
 *   tap ID              tap the view with that id name
 *   type ID TEXT        select that field's text and type TEXT over it, key by key
 *   menu ID             choose action_about from the options menu, or home (the Up arrow)
 *   back                press the back key
 *   network off|on      turn the network off or on
 *   date DD/MM/YYYY     set the open date picker to that date and press its OK
 *   quit
 * The start script runs it with the results server stand-in (ResultsServer) on this machine.
 */
package com.dalvelia.digiresults;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Device {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
    Toast shownToast;
    NetworkInfo network;

    @Test
    public void session() throws Exception {
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        ConnectivityManager cm = (ConnectivityManager) top().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = cm.getActiveNetworkInfo();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            // Only the start of a line is trimmed: typed text may end in spaces.
            line = line.replaceAll("^\\s+", "");
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.trim().equals("quit")) {
                break;
            }
            try {
                act(line.split(" ", 3), cm);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            show();
        }
    }

    Activity top() {
        return stack.peek().get();
    }

    int id(String name) {
        return top().getResources().getIdentifier(name, "id", top().getPackageName());
    }

    View view(String name) {
        View v = id(name) == 0 ? null : top().findViewById(id(name));
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return v;
    }

    void act(String[] words, ConnectivityManager cm) {
        String what = words[0];
        if (what.equals("tap")) {
            view(words[1]).performClick();
        } else if (what.equals("type")) {
            EditText field = (EditText) view(words[1]);
            field.requestFocus();
            type(field, words.length > 2 ? words[2] : "");
        } else if (what.equals("menu")) {
            if (words[1].equals("home")) {
                shadowOf(top()).clickMenuItem(android.R.id.home);
            } else {
                Menu menu = shadowOf(top()).getOptionsMenu();
                MenuItem item = menu == null ? null : menu.findItem(id(words[1]));
                if (item == null || !item.isVisible()) {
                    throw new IllegalArgumentException("no menu item " + words[1] + " on this screen");
                }
                top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        } else if (what.equals("back")) {
            top().onBackPressed();
        } else if (what.equals("network")) {
            // "off" only changes what ConnectivityManager reports; connections the app opens still
            // go out, unlike on a phone with its network off.
            shadowOf(cm).setActiveNetworkInfo(words[1].equals("off") ? null : network);
        } else if (what.equals("date")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof DatePickerDialog) || !dialog.isShowing()) {
                throw new IllegalStateException("no date picker is open");
            }
            String[] d = words[1].split("/");
            ((DatePickerDialog) dialog).updateDate(Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0]));
            ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            throw new IllegalArgumentException("unknown action " + what);
        }
    }

    /** Selects the field's text and types over it key by key, as a keyboard does. */
    static void type(EditText field, String text) {
        field.selectAll();
        for (char c : text.toCharArray()) {
            field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), String.valueOf(c));
            field.setSelection(field.getSelectionEnd());
        }
    }

    /** Lets the app run: the main looper idled, a lookup behind a progress dialog waited for. */
    void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof android.app.ProgressDialog) || !dialog.isShowing()) {
                break;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        Intent next;
        while ((next = shadowOf(top().getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // An intent with no component, such as a link's VIEW intent, is only printed here
                // and the app stays on its screen, where a phone would hand it to a browser.
                System.out.println("browser opened: " + next.getData());
                continue;
            }
            stack.peek().pause().stop();
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void show() {
        if (stack.isEmpty()) {
            System.out.println("== the app is closed");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName() + ": " + top().getTitle());
        print(top().findViewById(android.R.id.content));
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast().replace("\n", " / "));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            if (dialog instanceof DatePickerDialog) {
                DatePicker p = ((DatePickerDialog) dialog).getDatePicker();
                System.out.printf("date picker: %02d/%02d/%d%n", p.getDayOfMonth(), p.getMonth() + 1, p.getYear());
            } else if (dialog instanceof android.app.AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((android.app.AlertDialog) dialog);
                System.out.println("dialog: " + shadow.getMessage());
            }
        }
        System.out.println();
    }

    void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id are walked but never printed, and a plain TextView with empty text
        // is skipped, so the printed screen holds less than a phone would display.
        String name = v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        if (name != null) {
            if (v instanceof WebView) {
                System.out.println(name + " shows: " + shadowOf((WebView) v).getLastLoadData().data.trim());
            } else if (v instanceof ImageView) {
                System.out.println(name + ": [image " + v.getContentDescription() + "]");
            } else if (v instanceof EditText) {
                EditText e = (EditText) v;
                System.out.println(name + ": " + (e.length() > 0 ? e.getText() : "(" + e.getHint() + ")"));
            } else if (v instanceof CompoundButton) {
                System.out.println(name + ": " + (((CompoundButton) v).isChecked() ? "(o) " : "( ) ") + ((TextView) v).getText());
            } else if (v instanceof TextView && ((TextView) v).length() > 0) {
                System.out.println(name + ": " + ((TextView) v).getText());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
