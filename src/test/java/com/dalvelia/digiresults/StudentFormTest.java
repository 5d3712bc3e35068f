/*
 * Drives ActivityStudentForm without any lookup: the class radio buttons, the date-of-birth mask
 * and its picker, and the checks that submit makes first. Text goes in through Device.type, which
 * replaces the field's text one key at a time, so the mask sees every character as it would from a
 * keyboard.
 */
package com.dalvelia.digiresults;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentFormTest {

    ActivityStudentForm form;

    @Before
    public void openForm() {
        form = Robolectric.buildActivity(ActivityStudentForm.class).setup().get();
    }

    @Test
    public void radioButtonsChooseTheClassAndItsFields() {
        // Class XII is the default, and EncDec.CLASS_VALUE already holds it after setup, before
        // any click.
        assertTrue(form.mBtnXII.isChecked());
        assertEquals("Class XII", form.mBtnXII.getText().toString());
        assertEquals("Class X", form.mBtnX.getText().toString());
        assertEquals("CBSE Class-XII", EncDec.CLASS_VALUE);
        assertEquals(View.VISIBLE, form.nameLayout.getVisibility());
        assertEquals(View.GONE, form.dobLayout.getVisibility());
        Device.type(form.rollNo, "9876543");

        form.mBtnX.performClick();
        assertEquals("CBSE Class-X", EncDec.CLASS_VALUE);
        assertEquals(View.GONE, form.nameLayout.getVisibility());
        assertEquals(View.VISIBLE, form.dobLayout.getVisibility());
        assertEquals(View.VISIBLE, form.rollLayout.getVisibility());
        // Switching class clears the roll number typed under the other class.
        assertEquals("", form.rollNo.getText().toString());
    }

    @Test
    public void dateOfBirthIsTypedOrPicked() {
        form.mBtnX.performClick();
        Device.type(form.dob, "05072009");
        // The mask inserts the slashes itself, so eight digits become DD/MM/YYYY.
        assertEquals("05/07/2009", form.dob.getText().toString());

        form.dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // DatePicker months start at 0, so 1 is February; the 29th exists because 2008 is a leap
        // year.
        picker.updateDate(2008, 1, 29);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29/02/2008", form.dob.getText().toString());
    }

    @Test
    public void dateMaskFillsTheTemplateAndKeepsTheDateValid() {
        // Each row is typed input, then expected text. Short input leaves the rest of the
        // template, a month above 12 becomes 12, years are held to 1900–2100, and the day is cut
        // to the month's length, so 29 February survives only in a leap year.
        String[][] cases = {
                {"123", "12/3M/YYYY"},
                {"05132009", "05/12/2009"},
                {"01011850", "01/01/1900"},
                {"01012150", "01/01/2100"},
                {"31042009", "30/04/2009"},
                {"29022008", "29/02/2008"},
                {"29022009", "28/02/2009"},
        };
        for (String[] c : cases) {
            Device.type(form.dob, c[0]);
            // The typed input is the message, so a failure names its case.
            assertEquals(c[0], c[1], form.dob.getText().toString());
        }
    }

    void submitGives(String toast) {
        form.submit.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitChecksStopTheLookup() {
        // Each check stops the submit with its own toast. A six-digit roll number is refused as
        // incorrect, and in Class X that happens before the missing date is reported.
        submitGives("Please enter your Roll no.");
        Device.type(form.rollNo, "9876543");
        submitGives("Please enter your name");
        Device.type(form.rollNo, "987654");
        Device.type(form.StudentName, "Anjali Verma");
        submitGives("Incorrect Roll no. or name");

        form.mBtnX.performClick();
        submitGives("Please enter your Roll no.");
        Device.type(form.rollNo, "123456");
        submitGives("Incorrect Roll no. or DOB");
        Device.type(form.rollNo, "1234567");
        submitGives("Please Select your Date of birth");

        Device.type(form.dob, "05072009");
        ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtil reports not connected, so the form stops with a
        // toast and never opens a progress dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        submitGives("No network conection");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
