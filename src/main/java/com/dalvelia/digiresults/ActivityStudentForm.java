/*
 * Collects a student's roll number plus either a date of birth or a name, validates them, and
 * fetches an exam result on a background task. The class is chosen by the radio group or the
 * spinner. Their listeners write the choice into the static EncDec.CLASS_VALUE and show or hide
 * the matching fields. That same value later decides which inputs the submit handler checks and
 * which screen the fetched result opens. The date field is filled either by a date picker writing
 * through the shared myCalendar, or by typing, which a text watcher reformats into a DD/MM/YYYY
 * mask on every change.
 */
package com.dalvelia.digiresults;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Form screen. Every listener is attached in onCreate, and the result request is started through
 * getCBSEResultdata.
 */
public class ActivityStudentForm extends AppCompatActivity {
    EditText rollNo, dob, StudentName;
    Button submit;
    RadioGroup radioGroup;
    RadioButton mBtnXII;
    RadioButton mBtnX;
    LinearLayout dobLayout;
    LinearLayout nameLayout;
    LinearLayout rollLayout;
    Typeface typeface;
    Spinner spActivities;
    /**
     * Appended as the last entry of list. The submit handler treats this exact text as "no class
     * chosen" and rejects it.
     */
    String defaultTextForSpinner = "Select Class";
    ArrayList<String> list = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.option);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("DigiResults");
        setContentView(R.layout.studentform);

        rollNo = (EditText) findViewById(R.id.roll_no);
        dob = (EditText) findViewById(R.id.dob);
        submit = (Button) findViewById(R.id.submit);
        StudentName = (EditText) findViewById(R.id.sname);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        mBtnXII = (RadioButton) findViewById(R.id.radio0);
        mBtnX = (RadioButton) findViewById(R.id.radio2);
        rollLayout = (LinearLayout) findViewById(R.id.roll_layout);
        nameLayout = (LinearLayout) findViewById(R.id.name_layout);
        dobLayout = (LinearLayout) findViewById(R.id.dob_layout);
        spActivities = (Spinner) findViewById(R.id.spinner_tracker);
        list.add("CBSE Class-X");
        list.add("CBSE Class-XII");
        list.add(defaultTextForSpinner);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        dobLayout.setVisibility(View.GONE);
        // The button is checked before the listener below is attached, so onCheckedChanged does
        // not fire for this default. That is why the shared class value is set by hand on the next
        // line.
        mBtnXII.setChecked(true);

        if ( mBtnXII.isChecked() )
        { EncDec.CLASS_VALUE = "CBSE Class-XII"; }
        submit.setTypeface(typeface);
        dob.setTypeface(typeface);
        StudentName.setTypeface(typeface);
        rollNo.setTypeface(typeface);
        // Each change first resets the form to the Class-XII layout: name and roll visible, date
        // hidden, all fields cleared. Only if the checked id is the Class-X button does it then
        // switch to roll plus date of birth; any other id keeps the Class-XII setup.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                EncDec.CLASS_VALUE = "CBSE Class-XII";
                nameLayout.setVisibility(View.VISIBLE);
                rollLayout.setVisibility(View.VISIBLE);
                dobLayout.setVisibility(View.GONE);
                rollNo.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                rollNo.setText("");
                dob.setText("");
                StudentName.setText("");
                if (checkedId == R.id.radio2) {
                    EncDec.CLASS_VALUE = "CBSE Class-X";
                    nameLayout.setVisibility(View.GONE);
                    rollLayout.setVisibility(View.VISIBLE);
                    dobLayout.setVisibility(View.VISIBLE);
                    rollNo.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    dob.setImeOptions(EditorInfo.IME_ACTION_GO);
                    StudentName.setText("");
                    rollNo.setText("");
                    dob.setText("");
                }

            }

        });

        // Copies the picked day into the shared myCalendar and rewrites the field through
        // updateLabel. The text watcher then sees a full eight-digit date and keeps it unchanged.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // The picker opens on whatever date myCalendar last held, which is today until a date has
        // been picked.
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(ActivityStudentForm.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Turns free typing into a fixed DD/MM/YYYY mask. Typed digits fill the mask from the
        // left, and the rest stays as placeholder letters from ddmmyyyy. Writing the text back
        // from inside onTextChanged fires this watcher again, so current holds the last text
        // written and the outer check skips that echo instead of looping.
        dob.addTextChangedListener(new TextWatcher() {

            private String current = "";
            private String ddmmyyyy = "DDMMYYYY";
            // Used only to find how many days the entered month has in the entered year.
            private Calendar cal = Calendar.getInstance();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals(current)) {
                    // Strips the slashes and placeholder letters, leaving only what the user
                    // actually entered. The previous text is stripped the same way so the two can
                    // be compared.
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    int sel = cl;

                    // sel is the new cursor position: one step per digit, plus one per slash
                    // already passed, since a slash follows the second and fourth digits. For 3
                    // digits the loop adds 1, giving 4, just after "12/3"; for 8 digits it adds 2,
                    // giving 10. When the digits did not change, a slash was deleted, so the
                    // cursor is moved back one place below.
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        ++sel;
                    }
                    // Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC))
                        --sel;

                    if (clean.length() < 8) {

                        // With fewer than eight digits, the matching tail of the placeholder is
                        // added. For example, "1" becomes "1DDMMYYY", which is shown as
                        // "1D/DM/MYYY".
                        clean += ddmmyyyy.substring(clean.length());
                    } else {
                        // This part makes sure that when we finish entering
                        // numbers
                        // the date is correct, fixing it otherwise
                        int day = Integer.parseInt(clean.substring(0, 2));
                        int mon = Integer.parseInt(clean.substring(2, 4));
                        int year = Integer.parseInt(clean.substring(4, 8));

                        // All eight digits are present, so the parts are clamped to a real date.
                        // The month is capped at 12, the year is kept within 1900 to 2100, and the
                        // day is cut to the last day of that month in that year. Example: 31022013
                        // gives day 31, month 2, year 2013; February 2013 has 28 days, so the text
                        // becomes 28022013.
                        if (mon > 12)
                            mon = 12;
                        cal.set(Calendar.MONTH, mon - 1);
                        year = (year < 1900) ? 1900 : (year > 2100) ? 2100
                                : year;
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        // with leap years - otherwise, date e.g. 29/02/2012
                        // would be automatically corrected to 28/02/2012

                        day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal
                                .getActualMaximum(Calendar.DATE) : day;
                        // The year is already four digits, so %02d leaves it whole and clean stays
                        // eight characters long, which the fixed cuts below rely on.
                        clean = String.format("%02d%02d%02d", day, mon, year);
                    }

                    // Both branches leave exactly eight characters, so these substring bounds are
                    // always in range.
                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4), clean.substring(4, 8));

                    // The delete adjustment can bring sel to -1 when neither the old nor the new
                    // text holds any digit. It is raised to 0 here, and capped at the text length
                    // on the way into setSelection.
                    sel = sel < 0 ? 0 : sel;
                    // current must be updated before setText, because setText calls this watcher
                    // again at once and the check at the top has to recognise the echo.
                    current = clean;
                    dob.setText(current);
                    dob.setSelection(sel < current.length() ? sel : current
                            .length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checks the network status, then the class value, then the class's own fields, and shows
        // a toast for the first check that fails. The request starts only when all of them pass.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rollno, dob;
                String Network_Status = NetworkUtil.getConnectivityStatusString(ActivityStudentForm.this);
                // The status text is treated as offline when it is null, empty or exactly "Not
                // connected to Internet".
                if (Network_Status != null && !Network_Status.equals("") && !Network_Status.equals("Not connected to Internet")) {
                    if (EncDec.CLASS_VALUE != null && !EncDec.CLASS_VALUE.equals("") && !EncDec.CLASS_VALUE.equals("Select Class")) {
                        if (EncDec.CLASS_VALUE.equals("CBSE Class-X")) {
                            dob = ActivityStudentForm.this.dob.getText().toString();
                            rollno = rollNo.getText().toString().trim();
                            if (rollno != null && !rollno.equals("")) {
                                // Roll numbers shorter than seven characters after trimming are
                                // rejected before any request is made.
                                if (rollno.length() < 7){
                                    Toast toast = Toast.makeText(ActivityStudentForm.this, "Incorrect Roll no. or DOB", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                                else {

                                    if (dob != null && !dob.equals("")) {
                                        // The slashes are dropped, so the date goes to the request
                                        // as eight characters in DDMMYYYY order; for example,
                                        // "05/03/2001" becomes "05032001".
                                        dob = dob.replaceAll("/", "").trim();
                                        getCBSEResultdata(ActivityStudentForm.this, rollno, dob);
                                    } else {
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Please Select your Date of birth", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }

                            } else {

                                Toast toast = Toast.makeText(ActivityStudentForm.this, "Please enter your Roll no.", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                        // This is a separate if rather than an else-if. The value cannot equal
                        // both strings, so at most one branch runs, and a value matching neither
                        // does nothing.
                        if (EncDec.CLASS_VALUE.equals("CBSE Class-XII")) {
                            String mName = StudentName.getText().toString();
                            rollno = rollNo.getText().toString().trim();
                            if (rollno != null && !rollno.equals("")) {
                                if (mName != null && !mName.equals("")) {
                                    if (rollno.length() < 7){
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Incorrect Roll no. or name", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                    else {

                                        String studentName = mName.trim();
                                        // The name is upper-cased, runs of spaces are collapsed to
                                        // one, and each remaining whitespace character becomes
                                        // %20. For example, "ab   cd" is sent as "AB%20CD".
                                        studentName = studentName.toUpperCase().replaceAll(" +", " ").replaceAll("\\s", "%20");
                                        getCBSEResultdata(ActivityStudentForm.this, rollno, studentName);
                                    }

                                } else {

                                    Toast toast = Toast.makeText(ActivityStudentForm.this, "Please enter your name", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {

                                Toast toast = Toast.makeText(ActivityStudentForm.this, "Please enter your Roll no.", Toast.LENGTH_LONG);
                                toast.show();
                            }

                        }
                    } else {

                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Please Select your class", Toast.LENGTH_LONG);
                        toast.show();

                    }
                } else {

                    Toast toast = Toast.makeText(ActivityStudentForm.this, "No network conection", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
        // Offers the same class choice as the radio group. It writes the selected item's text into
        // the shared value and toggles the name and date fields themselves, not their surrounding
        // layouts.
        spActivities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EncDec.CLASS_VALUE = spActivities.getSelectedItem().toString();
                if(EncDec.CLASS_VALUE != null) {
                    if (EncDec.CLASS_VALUE.equals("CBSE Class-X")) {

                        StudentName.setVisibility(View.GONE);
                        dob.setVisibility(View.VISIBLE);

                    }
                    if (EncDec.CLASS_VALUE.equals("CBSE Class-XII")) {

                        StudentName.setVisibility(View.VISIBLE);
                        dob.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The about item is made visible each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_about).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    // Main Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * An instance field, so it is created before onCreate runs. It is shared by the picker
     * listener, the date field's click handler and updateLabel.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Formats with Locale.US so the digits and the pattern stay the same whatever the device
     * locale is.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dob.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Event Handling for Individual menu item selected Identify single menu
     * item by it's id
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen and returns to whatever opened it, and about opens the about
        // screen. Any other item is handed on to the parent class, whose answer is returned.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;


            case R.id.action_about:
                Intent intent = new Intent(ActivityStudentForm.this, ActivityAboutScreen.class);
                startActivity(intent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Runs the result request with two parameters: the roll number, and either the DDMMYYYY date
     * or the encoded name. The listener it wires up blocks the screen with a progress dialog while
     * the request runs.
     */
    public void getCBSEResultdata(final Activity context, String Rollnumber, String DobOrName) {

        try {
            CBSEResultTask resultTask = new CBSEResultTask(context);
            resultTask.setListener(new TaskListener<String>() {
                private ProgressDialog Dialog = null;
                @Override
                public void onStarted() {
                    Dialog = new ProgressDialog(context);
                    Dialog.setMessage("Please Wait");
                    Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    Dialog.setCanceledOnTouchOutside(false);
                    // The dialog cannot be cancelled, so the user cannot dismiss the wait or
                    // change the class while the request is in flight.
                    Dialog.setCancelable(false);
                    try{
                        Dialog.show();

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFinished(String out) {
                    try {
                        Dialog.dismiss();
                        if (Dialog != null && Dialog.isShowing()) {
                            Dialog.cancel();
                            Dialog = null;
                        }

                        // The branch is chosen by the shared class value as it stands when the
                        // result arrives, not when the request was sent.
                        if (EncDec.CLASS_VALUE.equals("CBSE Class-X")) {
                            if (out != null && !out.equals("")) {
                                // Any response containing "message" is parsed as JSON. The codes
                                // N, Unauthorize Access and no each map to a toast and are
                                // compared without regard to case; any other message text shows
                                // nothing.
                                if (out.contains("message")) {
                                    JSONObject jsonObject = new JSONObject(out);
                                    String result = jsonObject.getString("message");
                                    if (result.equalsIgnoreCase("N")) {
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Result not available.", Toast.LENGTH_LONG);
                                        toast.show();
                                    } else if (result.equalsIgnoreCase("Unauthorize Access")) {
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Something went wrong..\nPlease try again later", Toast.LENGTH_LONG);
                                        toast.show();
                                    } else if (result.equalsIgnoreCase("no")) {
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Invalid roll no. or dob", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                } else if (out.contains("<html>")) {
                                    Toast toast = Toast.makeText(ActivityStudentForm.this, "Something went wrong..\nPlease try again later", Toast.LENGTH_LONG);
                                    toast.show();
                                } else {
                                    // Any other non-empty response is handed unparsed to the
                                    // Class-X result screen under the "result" extra.
                                    Intent intent = new Intent(ActivityStudentForm.this, ActivityResultDisplay.class);
                                    intent.putExtra("result", out);
                                    startActivity(intent);
                                }

                            } else {

                                Toast toast = Toast.makeText(ActivityStudentForm.this, "Something went wrong..\nPlease try again later", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                        if (EncDec.CLASS_VALUE.equals("CBSE Class-XII")) {
                            if (out != null && !out.equals("")) {
                                if (out.contains("message")) {
                                    JSONObject jsonObject = new JSONObject(out);
                                    String result = jsonObject.getString("message");
                                    if (result.equalsIgnoreCase("N")) {
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Result not available", Toast.LENGTH_LONG);
                                        toast.show();
                                    } else if (result.equalsIgnoreCase("Unauthorize Access")) {
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Something went wrong..\nPlease try again later", Toast.LENGTH_LONG);
                                        toast.show();
                                    } else if (result.equalsIgnoreCase("no")) {
                                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Invalid roll no. or name", Toast.LENGTH_LONG);
                                        toast.show();
                                    }

                                } else if (out.contains("<html>")) {
                                    Toast toast = Toast.makeText(ActivityStudentForm.this, "Something went wrong..\nPlease try again", Toast.LENGTH_LONG);
                                    toast.show();
                                } else {
                                    // Same routing as for Class X, but successful data goes to
                                    // ResultClassXII.
                                    Intent intent = new Intent(ActivityStudentForm.this, ResultClassXII.class);
                                    intent.putExtra("result", out);
                                    startActivity(intent);
                                }

                            } else {

                                Toast toast = Toast.makeText(ActivityStudentForm.this, "Something went wrong..\nPlease try again", Toast.LENGTH_LONG);
                                toast.show();
                            }

                        }
                    } catch (Exception e) {

                        // A JSON parse failure, or any other exception while handling the
                        // response, ends here with a generic error toast.
                        e.printStackTrace();
                        Toast toast = Toast.makeText(ActivityStudentForm.this, "Something went wrong..\nPlease try again later", Toast.LENGTH_LONG);
                        toast.show();
                    }

                }
            });
            // Runs on the shared thread pool, so this request can run alongside other tasks
            // instead of waiting behind them in the default serial queue.
            resultTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Rollnumber, DobOrName);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
