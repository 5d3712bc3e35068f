/*
 * Shows one exam result as a table. onCreate finds the layout's views and applies one Open Sans
 * typeface to them. It then parses the JSON text passed in the launching Intent's "result" extra
 * and copies its fields into nine subject rows, plus name, roll number, overall result, total
 * marks and year. The first six rows take code, name, theory, practical, total and grade from the
 * JSON, while rows seven to nine take only code, name and grade. The footer link opens a website,
 * and the options menu offers an about screen while the home button closes the activity.
 */
package com.dalvelia.digiresults;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;

public class ResultClassXII extends AppCompatActivity{

    /**
     * Loaded once in onCreate and reused for every label and value, so it must be assigned before
     * the header setup and the JSON block that read it.
     */
    Typeface typeface;

    /**
     * Raw JSON text from the "result" extra, parsed once in onCreate.
     */
    String ValueResult;

    /**
     * Divider paired with row6; both are hidden together when the sixth subject has no name.
     */
    View view6;

    /**
     * The digit in each name ties the view to one of the nine subject rows of the layout, and each
     * row has code, name, theory, practical, total and grade views.
     */
    TextView mThMark1, mPrMark1, mTTLMark1, mGrade1,
            mThMark2, mPrMark2, mTTLMark2, mGrade2,
            mThMark3, mPrMark3, mTTLMark3, mGrade3,
            mThMark4, mPrMark4, mTTLMark4, mGrade4,
            mThMark5, mPrMark5, mTTLMark5, mGrade5,
            mThMark6, mPrMark6, mTTLMark6, mGrade6,
            mThMark7, mPrMark7, mTTLMark7, mGrade7,
            mThMark8, mPrMark8, mTTLMark8, mGrade8,
            mThMark9, mPrMark9, mTTLMark9, mGrade9,
            mTotalMarks, mResultFinal, mMarks, mName, mFName, mRollNo,
            mSubCode1, mSubName1, mSubCode2, mSubName2, mSubCode3, mSubName3,
            mSubCode4, mSubName4, mSubCode5, mSubName5, mSubCode6, mSubName6,
            mSubCode7, mSubName7, mSubCode8, mSubName8, mSubCode9, mSubName9;
    TableRow row6;

    TextView footer, DigiLink, year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the activity theme providing an action bar, since getSupportActionBar returns
        // null when there is none.
        getSupportActionBar().setDisplayShowHomeEnabled(true); //show icon
        getSupportActionBar().setIcon(R.drawable.option);
        getSupportActionBar().setDisplayShowTitleEnabled(true); //show title

        // Must run before every findViewById below; until the layout is set those lookups return
        // null and the later setText calls would throw.
        setContentView(R.layout.cbseclass12result);
        setTitle("DigiResults");

        mRollNo = findViewById(R.id.roll_noxii);

        mName = findViewById(R.id.namepxii);
        row6 = findViewById(R.id.row6);
        view6 = findViewById(R.id.view6);
        mSubCode1 = findViewById(R.id.subject1xii);
        mSubCode2 = findViewById(R.id.subject2xii);
        mSubCode3 = findViewById(R.id.subject3xii);
        mSubCode4 = findViewById(R.id.subject4xii);
        mSubCode5 = findViewById(R.id.subject5xii);
        mSubCode6 = findViewById(R.id.subject6xii);
        mSubCode7 = findViewById(R.id.subject7xii);
        mSubCode8 = findViewById(R.id.subject8xii);
        mSubCode9 = findViewById(R.id.subject9xii);

        mSubName1 = findViewById(R.id.subject_name1xii);
        mSubName2 = findViewById(R.id.subject_name2xii);
        mSubName3 = findViewById(R.id.subject_name3xii);
        mSubName4 = findViewById(R.id.subject_name4xii);
        mSubName5 = findViewById(R.id.subject_name5xii);
        mSubName6 = findViewById(R.id.subject_name6xii);
        mSubName7 = findViewById(R.id.subject_name7xii);
        mSubName8 = findViewById(R.id.subject_name8xii);
        mSubName9 = findViewById(R.id.subject_name9xii);

        mThMark1 = findViewById(R.id.th1);
        mThMark2 = findViewById(R.id.th2);
        mThMark3 = findViewById(R.id.th3);
        mThMark4 = findViewById(R.id.th4);
        mThMark5 = findViewById(R.id.th5);
        mThMark6 = findViewById(R.id.th6);
        mThMark7 = findViewById(R.id.th7);
        mThMark8 = findViewById(R.id.th8);
        mThMark9 = findViewById(R.id.th9);

        mPrMark1 = findViewById(R.id.pr1);
        mPrMark2 = findViewById(R.id.pr2);
        mPrMark3 = findViewById(R.id.pr3);
        mPrMark4 = findViewById(R.id.pr4);
        mPrMark5 = findViewById(R.id.pr5);
        mPrMark6 = findViewById(R.id.pr6);
        mPrMark7 = findViewById(R.id.pr7);
        mPrMark8 = findViewById(R.id.pr8);
        mPrMark9 = findViewById(R.id.pr9);

        mTTLMark1 = findViewById(R.id.mark1);
        mTTLMark2 = findViewById(R.id.mark2);
        mTTLMark3 = findViewById(R.id.mark3);
        mTTLMark4 = findViewById(R.id.mark4);
        mTTLMark5 = findViewById(R.id.mark5);
        mTTLMark6 = findViewById(R.id.mark6);
        mTTLMark7 = findViewById(R.id.mark7);
        mTTLMark8 = findViewById(R.id.mark8);
        mTTLMark9 = findViewById(R.id.mark9);

        mGrade1 = findViewById(R.id.gr1);
        mGrade2 = findViewById(R.id.gr2);
        mGrade3 = findViewById(R.id.gr3);
        mGrade4 = findViewById(R.id.gr4);
        mGrade5 = findViewById(R.id.gr5);
        mGrade6 = findViewById(R.id.gr6);
        mGrade7 = findViewById(R.id.gr7);
        mGrade8 = findViewById(R.id.gr8);
        mGrade9 = findViewById(R.id.gr9);

        mResultFinal = findViewById(R.id.finalresultxii);
        mMarks = findViewById(R.id.finalresultxiiw);
        // DigiLink is the view with id foot2, the same view txtHeader16 styles further down, so it
        // gets the typeface as well as the click listener.
        DigiLink = findViewById(R.id.foot2);
        year = findViewById(R.id.yxii);

        // Throws if the font asset is absent, and this call sits outside the try block, so a
        // missing file ends onCreate.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        // These header labels are only styled, not filled, so their text comes from the layout and
        // only the typeface changes here.
        TextView txtHeader = findViewById(R.id.firstline);
        txtHeader.setTypeface(typeface);

        TextView txtHeader3 = findViewById(R.id.namec);
        txtHeader3.setTypeface(typeface);

        TextView txtHeader4 = findViewById(R.id.roll_nop);
        txtHeader4.setTypeface(typeface);

        TextView txtHeader5 = findViewById(R.id.classx12);
        txtHeader5.setTypeface(typeface);

        TextView txtHeader6 = findViewById(R.id.classu);
        txtHeader6.setTypeface(typeface);

        TextView txtHeader7 = findViewById(R.id.subjectk);
        txtHeader7.setTypeface(typeface);

        TextView txtHeader8 = findViewById(R.id.subject_name);
        txtHeader8.setTypeface(typeface);

        TextView txtHeader1 = findViewById(R.id.fawa);
        txtHeader1.setTypeface(typeface);

        TextView txtHeader10 = findViewById(R.id.sawa);
        txtHeader10.setTypeface(typeface);

        TextView txtHeader11 = findViewById(R.id.totalw);
        txtHeader11.setTypeface(typeface);

        TextView txtHeader12 = findViewById(R.id.gpw);
        txtHeader12.setTypeface(typeface);

        TextView txtHeader13 = findViewById(R.id.sae);
        txtHeader13.setTypeface(typeface);

        TextView txtHeader15 = findViewById(R.id.foot1);
        txtHeader15.setTypeface(typeface);

        TextView txtHeader16 = findViewById(R.id.foot2);
        txtHeader16.setTypeface(typeface);

        TextView txtHeader17 = findViewById(R.id.resxx);
        // Only this label gets the bold style; every other view uses the plain face.
        txtHeader17.setTypeface(typeface, Typeface.BOLD);

        TextView txtHeader18 = findViewById(R.id.resfinalxx);
        txtHeader18.setTypeface(typeface);

        TextView txtHeader19 = findViewById(R.id.yearxii);
        txtHeader19.setTypeface(typeface);



        try {

            // If the Intent has no extras, getExtras returns null and the NullPointerException
            // lands in the catch below before any view is filled.
            ValueResult = getIntent().getExtras().getString("result");

            // org.json throws JSONException for malformed text, and getString throws for an absent
            // key, so filling stops at the first missing field. For example, if MRK31 is absent,
            // rows one and two and the code and name of row three are set, and everything after
            // keeps its layout text.
            JSONObject jsonObject = new JSONObject(ValueResult);

            String roll_no = jsonObject.getString("RROLL");
            mRollNo.setText(roll_no);
            mRollNo.setTypeface(typeface);

            String Name = jsonObject.getString("CNAME");
            mName.setText(Name);
            mName.setTypeface(typeface);

            // Each subject row follows the same pattern: read one key, set the text, then apply
            // the typeface, with keys SUBn, SNAMEn, MRKn1, MRKn2, MRKn3 and GRn for row n.
            String SubCode1 = jsonObject.getString("SUB1");
            mSubCode1.setText(SubCode1);
            mSubCode1.setTypeface(typeface);

            String SubName1 = jsonObject.getString("SNAME1");
            mSubName1.setText(SubName1);
            mSubName1.setTypeface(typeface);

            String Theory1 = jsonObject.getString("MRK11");
            mThMark1.setText(Theory1);
            mThMark1.setTypeface(typeface);

            String Practical1 = jsonObject.getString("MRK12");
            mPrMark1.setText(Practical1);
            mPrMark1.setTypeface(typeface);

            String TotalMark1 = jsonObject.getString("MRK13");
            mTTLMark1.setText(TotalMark1);
            mTTLMark1.setTypeface(typeface);

            String Grade1 = jsonObject.getString("GR1");
            mGrade1.setText(Grade1);
            mGrade1.setTypeface(typeface);

            String SubCode2 = jsonObject.getString("SUB2");
            mSubCode2.setText(SubCode2);
            mSubCode2.setTypeface(typeface);

            String SubName2 = jsonObject.getString("SNAME2");
            mSubName2.setText(SubName2);
            mSubName2.setTypeface(typeface);

            String Theory2 = jsonObject.getString("MRK21");
            mThMark2.setText(Theory2);
            mThMark2.setTypeface(typeface);

            String Practical2 = jsonObject.getString("MRK22");
            mPrMark2.setText(Practical2);
            mPrMark2.setTypeface(typeface);

            String TotalMark2 = jsonObject.getString("MRK23");
            mTTLMark2.setText(TotalMark2);
            mTTLMark2.setTypeface(typeface);

            String Grade2 = jsonObject.getString("GR2");
            mGrade2.setText(Grade2);
            mGrade2.setTypeface(typeface);

            String SubCode3 = jsonObject.getString("SUB3");
            mSubCode3.setText(SubCode3);
            mSubCode3.setTypeface(typeface);

            String SubName3 = jsonObject.getString("SNAME3");
            mSubName3.setText(SubName3);
            mSubName3.setTypeface(typeface);

            String Theory3 = jsonObject.getString("MRK31");
            mThMark3.setText(Theory3);
            mThMark3.setTypeface(typeface);

            String Practical3 = jsonObject.getString("MRK32");
            mPrMark3.setText(Practical3);
            mPrMark3.setTypeface(typeface);

            String TotalMark3 = jsonObject.getString("MRK33");
            mTTLMark3.setText(TotalMark3);
            mTTLMark3.setTypeface(typeface);

            String Grade3 = jsonObject.getString("GR3");
            mGrade3.setText(Grade3);
            mGrade3.setTypeface(typeface);

            String SubCode4 = jsonObject.getString("SUB4");
            mSubCode4.setText(SubCode4);
            mSubCode4.setTypeface(typeface);

            String SubName4 = jsonObject.getString("SNAME4");
            mSubName4.setText(SubName4);
            mSubName4.setTypeface(typeface);

            String Theory4 = jsonObject.getString("MRK41");
            mThMark4.setText(Theory4);
            mThMark4.setTypeface(typeface);

            String Practical4 = jsonObject.getString("MRK42");
            mPrMark4.setText(Practical4);
            mPrMark4.setTypeface(typeface);

            String TotalMark4 = jsonObject.getString("MRK43");
            mTTLMark4.setText(TotalMark4);
            mTTLMark4.setTypeface(typeface);

            String Grade4 = jsonObject.getString("GR4");
            mGrade4.setText(Grade4);
            mGrade4.setTypeface(typeface);

            String SubCode5 = jsonObject.getString("SUB5");
            mSubCode5.setText(SubCode5);
            mSubCode5.setTypeface(typeface);

            String SubName5 = jsonObject.getString("SNAME5");
            mSubName5.setText(SubName5);
            mSubName5.setTypeface(typeface);

            String Theory5 = jsonObject.getString("MRK51");
            mThMark5.setText(Theory5);
            mThMark5.setTypeface(typeface);

            String Practical5 = jsonObject.getString("MRK52");
            mPrMark5.setText(Practical5);
            mPrMark5.setTypeface(typeface);

            String TotalMark5 = jsonObject.getString("MRK53");
            mTTLMark5.setText(TotalMark5);
            mTTLMark5.setTypeface(typeface);

            String Grade5 = jsonObject.getString("GR5");
            mGrade5.setText(Grade5);
            mGrade5.setTypeface(typeface);

            String SubCode6 = jsonObject.getString("SUB6");
            mSubCode6.setText(SubCode6);
            mSubCode6.setTypeface(typeface);

            String SubName6 = jsonObject.getString("SNAME6");
            // hide the sixth subject row when there is no sixth subject
            if (SubName6 == null || SubName6.equals("") || SubName6.contains("false")){
                row6.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
            }
            mSubName6.setText(SubName6);
            mSubName6.setTypeface(typeface);

            String Theory6 = jsonObject.getString("MRK61");
            mThMark6.setText(Theory6);
            mThMark6.setTypeface(typeface);

            String Practical6 = jsonObject.getString("MRK62");
            mPrMark6.setText(Practical6);
            mPrMark6.setTypeface(typeface);

            String TotalMark6 = jsonObject.getString("MRK63");
            mTTLMark6.setText(TotalMark6);
            mTTLMark6.setTypeface(typeface);

            String Grade6 = jsonObject.getString("GR6");
            mGrade6.setText(Grade6);
            mGrade6.setTypeface(typeface);

            // Rows seven to nine read ISUBk, ISNAMEk and IGRk with k from one to three. They get
            // no marks from the JSON: theory and practical are cleared and the total always shows
            // "--".
            String SubCode7 = jsonObject.getString("ISUB1");
            mSubCode7.setText(SubCode7);
            mSubCode7.setTypeface(typeface);

            String SubName7 = jsonObject.getString("ISNAME1");
            mSubName7.setText(SubName7);
            mSubName7.setTypeface(typeface);

            mThMark7.setText("");
            mPrMark7.setText("");

            mTTLMark7.setText("--");
            mTTLMark7.setTypeface(typeface);

            String Grade7 = jsonObject.getString("IGR1");
            mGrade7.setText(Grade7);
            mGrade7.setTypeface(typeface);

            String SubCode8 = jsonObject.getString("ISUB2");
            mSubCode8.setText(SubCode8);
            mSubCode8.setTypeface(typeface);

            String SubName8 = jsonObject.getString("ISNAME2");
            mSubName8.setText(SubName8);
            mSubName8.setTypeface(typeface);

            mThMark8.setText("");
            mPrMark8.setText("");
            mTTLMark8.setText("--");
            mTTLMark8.setTypeface(typeface);

            String Grade8 = jsonObject.getString("IGR2");
            mGrade8.setText(Grade8);
            mGrade8.setTypeface(typeface);

            String SubCode9 = jsonObject.getString("ISUB3");
            mSubCode9.setText(SubCode9);
            mSubCode9.setTypeface(typeface);

            String SubName9 = jsonObject.getString("ISNAME3");
            mSubName9.setText(SubName9);
            mSubName9.setTypeface(typeface);

            mThMark9.setText("");
            mPrMark9.setText("");
            mTTLMark9.setText("--");
            mTTLMark9.setTypeface(typeface);

            String Grade9 = jsonObject.getString("IGR3");
            mGrade9.setText(Grade9);
            mGrade9.setTypeface(typeface);

            String ResultFinal = jsonObject.getString("RES");
            // The HTML colours the label grey and the value black in one TextView. For example,
            // RES "PASS" renders as "RESULT : PASS" with only "PASS" in black.
            String finalResult = "<font color=#808080>RESULT : </font> <font color=#000>"+ResultFinal+"</font>";
            mResultFinal.setText(Html.fromHtml(finalResult));
            mResultFinal.setTypeface(typeface);

            // TMRK goes to mMarks (id finalresultxiiw), not to mTotalMarks.
            String TotalMarks = jsonObject.getString("TMRK");
            mMarks.setText(TotalMarks);
            mMarks.setTypeface(typeface);

            String yr = jsonObject.getString("YEAR");
            year.setText(yr);
            year.setTypeface(typeface);

        } catch (Exception e) {
            // Any failure in the block is only logged, so the screen stays open with whatever
            // fields were filled before the exception.
            e.printStackTrace();
        }
        // Set after the try block so the footer link works even when the result JSON fails to
        // parse.
        DigiLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the URL to whichever app handles ACTION_VIEW for https; startActivity
                // throws ActivityNotFoundException if none is installed.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://digilocker.gov.in"));
                startActivity(browserIntent);
            }
        });

    }


    /**
     * Android calls this after onCreateOptionsMenu has inflated mainmenu, so findItem can locate
     * action_about; the menu resource must contain that id or the call below throws.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        //show the about item
        menu.findItem(R.id.action_about).setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates into the menu the framework passes in; returning super's value keeps the
        // default decision on whether the menu is shown.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Its return value is ignored here; the matched cases return true themselves, and the
        // default case asks super again.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The home icon enabled in onCreate closes this activity and returns to the one
                // that launched it.
                finish();
                break;


            case R.id.action_about:
                // Opens the about screen on top of this one; this activity stays on the back
                // stack.
                Intent intent=new Intent(this,ActivityAboutScreen.class);
                startActivity(intent);
                break;


            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only from the two matched cases, telling the framework the selection was
        // handled.
        return true;
    }

}
