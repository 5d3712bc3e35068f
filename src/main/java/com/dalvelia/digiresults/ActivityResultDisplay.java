/*
 * Shows one exam result that arrives as JSON text in the launching intent's "result" extra.
 * onCreate binds every view of the result layout and applies a single font loaded from assets. It
 * then reads a fixed set of keys from the JSON and writes each value into its own view, hiding the
 * sixth and seventh subject rows when their names are blank or contain "false". It also sets a
 * fixed, underlined web link that opens in a browser. The options menu offers an about screen, and
 * the home item closes the activity. All reads sit in one try block, so the first missing key or
 * parse error stops the filling, and every later view keeps its layout text.
 */
package com.dalvelia.digiresults;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;

public class ActivityResultDisplay extends AppCompatActivity
{
    /**
     * Loaded once in onCreate and shared by every text view on the page, so it must be assigned
     * before the first setTypeface call.
     */
    Typeface typeface;

    /**
     * Raw JSON text taken from the intent's "result" extra; it is parsed only inside onCreate.
     */
    String ValueResult;
    TextView name, rollno, sub1, sub2, sub3, sub4, sub5, sub6, sub7,
            sa1, sa2, sa3, sa4, sa5, sa6, sa7,
            fa1, fa2, fa3, fa4, fa5, fa6, fa7,
            ttl1, ttl2, ttl3, ttl4, ttl5, ttl6, ttl7,
            gp1, gp2, gp3, gp4, gp5, gp6, gp7,
            sname1, sname2, sname3, sname4, sname5, sname6, sname7,
            resultfinal, cgpa,
            FinalResult, DigiLink,
            part2asub1, part2agrade1, part2asub2, part2agrade2, part2asub3, part2agrade3,
            part2bsub1, part2bgrade1, part2cgrade1, part2csub1,
            part2dsub1, part2dsub2, part2dsub3, part2dsub4,
            part2dgrade1, part2dgrade2, part2dgrade3, part2dgrade4,
            part3asub1, part3agrade1, part3asub2, part3agrade2,
            part3bsub1, part3bgrade1, part3bsub2, part3bgrade2,
            year,footer;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shows the option drawable as an icon at the start of the action bar, next to the title
        // set below.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.option);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Must run before any findViewById below; without an inflated layout every lookup would
        // return null and the first setText would throw.
        setContentView(R.layout.resultpage);
        setTitle("DigiResults");

        rollno      =   (TextView)findViewById(R.id.roll_no);
        name        =   (TextView)findViewById(R.id.namep);
        // Kept as plain Views because only their visibility changes; each is hidden together with
        // table row 6 or 7 when that subject is absent.
        view6 = findViewById(R.id.viewx6);
        view7 = findViewById(R.id.viewx7);
        sub1        =   (TextView)findViewById(R.id.subject1);
        sub2        =   (TextView)findViewById(R.id.subject2);
        sub3        =   (TextView)findViewById(R.id.subject3);
        sub4        =   (TextView)findViewById(R.id.subject4);
        sub5        =   (TextView)findViewById(R.id.subject5);
        sub6        =   (TextView)findViewById(R.id.subject6);
        sub7        =   (TextView)findViewById(R.id.subject7);
        sname1      =   (TextView)findViewById(R.id.subject_name1);
        sname2      =   (TextView)findViewById(R.id.subject_name2);
        sname3      =   (TextView)findViewById(R.id.subject_name3);
        sname4      =   (TextView)findViewById(R.id.subject_name4);
        sname5      =   (TextView)findViewById(R.id.subject_name5);
        sname6      =   (TextView)findViewById(R.id.subject_name6);
        sname7      =   (TextView)findViewById(R.id.subject_name7);
        sa1         =   (TextView)findViewById(R.id.sa1);
        sa2         =   (TextView)findViewById(R.id.sa2);
        sa3         =   (TextView)findViewById(R.id.sa3);
        sa4         =   (TextView)findViewById(R.id.sa4);
        sa5         =   (TextView)findViewById(R.id.sa5);
        sa6         =   (TextView)findViewById(R.id.sa6);
        sa7         =   (TextView)findViewById(R.id.sa7);
        fa1         =   (TextView)findViewById(R.id.fa1);
        fa2         =   (TextView)findViewById(R.id.fa2);
        fa3         =   (TextView)findViewById(R.id.fa3);
        fa4         =   (TextView)findViewById(R.id.fa4);
        fa5         =   (TextView)findViewById(R.id.fa5);
        fa6         =   (TextView)findViewById(R.id.fa6);
        fa7         =   (TextView)findViewById(R.id.fa7);
        ttl1        =   (TextView)findViewById(R.id.total1);
        ttl2        =   (TextView)findViewById(R.id.total2);
        ttl3        =   (TextView)findViewById(R.id.total3);
        ttl4        =   (TextView)findViewById(R.id.total4);
        ttl5        =   (TextView)findViewById(R.id.total5);
        ttl6        =   (TextView)findViewById(R.id.total6);
        ttl7        =   (TextView)findViewById(R.id.total7);
        gp1         =   (TextView)findViewById(R.id.gp1);
        gp2         =   (TextView)findViewById(R.id.gp2);
        gp3         =   (TextView)findViewById(R.id.gp3);
        gp4         =   (TextView)findViewById(R.id.gp4);
        gp5         =   (TextView)findViewById(R.id.gp5);
        gp6         =   (TextView)findViewById(R.id.gp6);
        gp7         =   (TextView)findViewById(R.id.gp7);
        resultfinal =   (TextView)findViewById(R.id.resultval);
        cgpa        =   (TextView)findViewById(R.id.cgpv);

        // Whole table rows are fetched so that one visibility change can remove a subject line and
        // all of its columns at once.
        firstLayout5row = (TableRow)findViewById(R.id.row5);
        firstLayout6row = (TableRow)findViewById(R.id.row6);
        firstLayout7row = (TableRow)findViewById(R.id.row7);

        part2asub1  =   (TextView)findViewById(R.id.part2subject1);
        part2agrade1=   (TextView)findViewById(R.id.part2grade1);
        part2asub2  =   (TextView)findViewById(R.id.part2subject2);
        part2agrade2=   (TextView)findViewById(R.id.part2grade2);
        part2asub3  =   (TextView)findViewById(R.id.part2subject3);
        part2agrade3=   (TextView)findViewById(R.id.part2grade3);

        part2bsub1  =   (TextView)findViewById(R.id.part2bsubject1);
        part2bgrade1=   (TextView)findViewById(R.id.part2bgrade1);

        part2csub1  =   (TextView)findViewById(R.id.part2csubject1);
        part2cgrade1=   (TextView)findViewById(R.id.part2cgrade1);

        part2dsub1  =   (TextView)findViewById(R.id.part2dsubject1);
        part2dgrade1=   (TextView)findViewById(R.id.part2dgrade1);

        part2dsub2  =   (TextView)findViewById(R.id.part2dsubject2);
        part2dgrade2=   (TextView)findViewById(R.id.part2dgrade2);

        part2dsub3  =   (TextView)findViewById(R.id.part2dsubject3);
        part2dgrade3=   (TextView)findViewById(R.id.part2dgrade3);

        part2dsub4  =   (TextView)findViewById(R.id.part2dsubject4);
        part2dgrade4=   (TextView)findViewById(R.id.part2dgrade4);

        part3asub1  =   (TextView)findViewById(R.id.part3asubject1);
        part3agrade1=   (TextView)findViewById(R.id.part3agrade1);
        part3asub2  =   (TextView)findViewById(R.id.part3asubject2);
        part3agrade2=   (TextView)findViewById(R.id.part3agrade2);

        part3bsub1  =   (TextView)findViewById(R.id.part3bsubject1);
        part3bgrade1=   (TextView)findViewById(R.id.part3bgrade1);
        part3bsub2  =   (TextView)findViewById(R.id.part3bsubject2);
        part3bgrade2=   (TextView)findViewById(R.id.part3bgrade2);
        FinalResult =   (TextView) findViewById(R.id.resfinal);
        DigiLink    =   (TextView)findViewById(R.id.foot2);
        year        =   (TextView)findViewById(R.id.yx);

        // This runs outside the try block, so if the font asset cannot be loaded, the catch at the
        // end of onCreate does not handle that failure.
        typeface    =    Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // Heading and column-label views only need the font, so they stay local instead of
        // becoming fields.
        final TextView first     =   (TextView)findViewById(R.id.firstlinex);
        final TextView rno       =   (TextView)findViewById(R.id.roll_nopxw);
        final TextView nm        =   (TextView)findViewById(R.id.namexw);
        final TextView clss      =   (TextView)findViewById(R.id.classxw);
        final TextView clssu     =   (TextView)findViewById(R.id.classuxw);
        final TextView resp      =   (TextView)findViewById(R.id.respxw);
        final TextView finalres  =   (TextView)findViewById(R.id.finalresultxag);
        final TextView dddd      =   (TextView)findViewById(R.id.ddddx);
        final TextView part1     =   (TextView)findViewById(R.id.part1);
        final TextView subjectt  =   (TextView)findViewById(R.id.subject_name);
        final TextView fa        =   (TextView)findViewById(R.id.fa);
        final TextView sa        =   (TextView)findViewById(R.id.sa);
        final TextView total     =   (TextView)findViewById(R.id.total);
        final TextView gp        =   (TextView)findViewById(R.id.gp);
        final TextView result    =   (TextView)findViewById(R.id.result);
        final TextView part2     =   (TextView)findViewById(R.id.part2);

        final TextView sub_part2 =   (TextView)findViewById(R.id.subjectpart2);
        final TextView grd_part2 =   (TextView)findViewById(R.id.gradepart2);
        final TextView sub_part22=   (TextView)findViewById(R.id.subjectpart22);
        final TextView grd_part22=   (TextView)findViewById(R.id.gradepart22);
        final TextView sub_part23=   (TextView)findViewById(R.id.subjectpart23);
        final TextView grd_part23=   (TextView)findViewById(R.id.gradepart23);
        final TextView sub_part24=   (TextView)findViewById(R.id.subjectpart24);

        final TextView grd_part24=   (TextView)findViewById(R.id.gradepart24);
        final TextView part3     =   (TextView)findViewById(R.id.part3);

        final TextView sub_part3b=   (TextView)findViewById(R.id.subjectpart3b);
        final TextView grd_part3b=   (TextView)findViewById(R.id.gradepart3b);
        final TextView sub_part3 =   (TextView)findViewById(R.id.subjectpart3);

        final TextView grd_part3 =   (TextView)findViewById(R.id.gradepart3);
        final TextView res       =   (TextView)findViewById(R.id.res);
        final TextView foot1     =   (TextView)findViewById(R.id.foot1);

        first.setTypeface(typeface);

        nm.setTypeface(typeface);
        rno.setTypeface(typeface);
        clss.setTypeface(typeface);
        clssu.setTypeface(typeface);
        resp.setTypeface(typeface);
        finalres.setTypeface(typeface);

        dddd.setTypeface(typeface);
        part1.setTypeface(typeface);
        subjectt.setTypeface(typeface);

        fa.setTypeface(typeface);
        sa.setTypeface(typeface);
        total.setTypeface(typeface);
        gp.setTypeface(typeface);
        result.setTypeface(typeface);
        part2.setTypeface(typeface);

        sub_part2.setTypeface(typeface);
        grd_part2.setTypeface(typeface);
        sub_part22.setTypeface(typeface);
        grd_part22.setTypeface(typeface);

        sub_part23.setTypeface(typeface);
        grd_part23.setTypeface(typeface);
        sub_part24.setTypeface(typeface);
        grd_part24.setTypeface(typeface);

        part3.setTypeface(typeface);
        sub_part3b.setTypeface(typeface);
        grd_part3b.setTypeface(typeface);

        sub_part3.setTypeface(typeface);
        grd_part3.setTypeface(typeface);
        res.setTypeface(typeface);
        foot1.setTypeface(typeface);
        // Same view as DigiLink (R.id.foot2), so the link gets its font here; the JSON block never
        // sets its typeface.
        TextView foot2 = (TextView) findViewById(R.id.foot2);
        foot2.setTypeface(typeface);

        // Resolves to the same view as res, which was set to the plain font just above. This later
        // call replaces it with the bold style, so this call must stay after that one or the bold
        // is lost.
        TextView boldRes = (TextView) findViewById(R.id.res);
        boldRes.setTypeface(typeface , Typeface.BOLD);

        // Label view (yearx), separate from the year field (yx) that later receives the YEAR
        // value.
        TextView yearLabel = (TextView) findViewById(R.id.yearx);
        yearLabel.setTypeface(typeface);

        // The extra should hold a JSON object text; a malformed value makes the parse below throw,
        // and the catch handles that.
        ValueResult = getIntent().getExtras().getString("result");
        try
        {
            // Every read uses getString, which throws JSONException when a key is absent and turns
            // non-string values into text. For example, a numeric CGPA of 8.4 is shown as "8.4".
            JSONObject jsonObject = new JSONObject(ValueResult);
            String roll_no = jsonObject.getString("RROLL");
            rollno.setText(roll_no);
            rollno.setTypeface(typeface);
            String mName = jsonObject.getString("CNAME");
            name.setText(mName);
            name.setTypeface(typeface);
            // Subject codes for table rows 1 to 7; all seven keys are read even when rows 6 or 7
            // are later hidden.
            String subcode1 = jsonObject.getString("SUB1");
            sub1.setText(subcode1);
            sub1.setTypeface(typeface);
            String subcode2 = jsonObject.getString("SUB2");
            sub2.setText(subcode2);
            sub2.setTypeface(typeface);
            String subcode3 = jsonObject.getString("SUB3");
            sub3.setText(subcode3);
            sub3.setTypeface(typeface);
            String subcode4 = jsonObject.getString("SUB4");
            sub4.setText(subcode4);
            sub4.setTypeface(typeface);
            String subcode5 = jsonObject.getString("SUB5");
            sub5.setText(subcode5);
            sub5.setTypeface(typeface);
            String subcode6 = jsonObject.getString("SUB6");
            sub6.setText(subcode6);
            sub6.setTypeface(typeface);
            String subcode7 = jsonObject.getString("SUB7");
            sub7.setText(subcode7);
            sub7.setTypeface(typeface);

            // Names for rows 1 to 5 are written unconditionally; only rows 6 and 7 can be hidden.
            String sName1 = jsonObject.getString("SNAME1");
            sname1.setText(sName1);
            sname1.setTypeface(typeface);
            String sName2 = jsonObject.getString("SNAME2");
            sname2.setText(sName2);
            sname2.setTypeface(typeface);
            String sName3 = jsonObject.getString("SNAME3");
            sname3.setText(sName3);
            sname3.setTypeface(typeface);
            String sName4 = jsonObject.getString("SNAME4");
            sname4.setText(sName4);
            sname4.setTypeface(typeface);
            String sName5 = jsonObject.getString("SNAME5");
            sname5.setText(sName5);
            sname5.setTypeface(typeface);

            // A blank name, or any value containing "false", hides row 6 and view6. For example,
            // SNAME6 = false comes back from getString as "false", so the row is set to GONE and
            // frees its space. The name is still written into the hidden view, and row 6's other
            // keys must still exist, or the catch ends the filling.
            String sName6 = jsonObject.getString("SNAME6");
            if(sName6==null || sName6.equals("") || sName6.contains("false")){
                firstLayout6row.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
            }
            sname6.setText(sName6);
            sname6.setTypeface(typeface);

            // Same rule as row 6, applied to row 7 and view7.
            String sName7 = jsonObject.getString("SNAME7");
            if(sName7==null || sName7.equals("") || sName7.contains("false")){
                firstLayout7row.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
            }
            sname7.setText(sName7);
            sname7.setTypeface(typeface);

            // SA column values for all seven rows, read in row order.
            String mSA1 = jsonObject.getString("GR1_SA");
            sa1.setText(mSA1);
            sa1.setTypeface(typeface);
            String mSA2 = jsonObject.getString("GR2_SA");
            sa2.setText(mSA2);
            sa2.setTypeface(typeface);
            String mSA3 = jsonObject.getString("GR3_SA");
            sa3.setText(mSA3);
            sa3.setTypeface(typeface);
            String mSA4 = jsonObject.getString("GR4_SA");
            sa4.setText(mSA4);
            sa4.setTypeface(typeface);
            String mSA5 = jsonObject.getString("GR5_SA");
            sa5.setText(mSA5);
            sa5.setTypeface(typeface);
            String mSA6 = jsonObject.getString("GR6_SA");
            sa6.setText(mSA6);
            sa6.setTypeface(typeface);
            String mSA7 = jsonObject.getString("GR7_SA");
            sa7.setText(mSA7);
            sa7.setTypeface(typeface);


            // FA column values, read in the same row order.
            String mFA1 = jsonObject.getString("GR1_FA");
            fa1.setText(mFA1);
            fa1.setTypeface(typeface);
            String mFA2 = jsonObject.getString("GR2_FA");
            fa2.setText(mFA2);
            fa2.setTypeface(typeface);
            String mFA3 = jsonObject.getString("GR3_FA");
            fa3.setText(mFA3);
            fa3.setTypeface(typeface);
            String mFA4 = jsonObject.getString("GR4_FA");
            fa4.setText(mFA4);
            fa4.setTypeface(typeface);
            String mFA5 = jsonObject.getString("GR5_FA");
            fa5.setText(mFA5);
            fa5.setTypeface(typeface);
            String mFA6 = jsonObject.getString("GR6_FA");
            fa6.setText(mFA6);
            fa6.setTypeface(typeface);
            String mFA7 = jsonObject.getString("GR7_FA");
            fa7.setText(mFA7);
            fa7.setTypeface(typeface);


            // Total column, filled from the plain GRn keys.
            String mTotal1 = jsonObject.getString("GR1");
            ttl1.setText(mTotal1);
            ttl1.setTypeface(typeface);
            String mTotal2 = jsonObject.getString("GR2");
            ttl2.setText(mTotal2);
            ttl2.setTypeface(typeface);
            String mTotal3 = jsonObject.getString("GR3");
            ttl3.setText(mTotal3);
            ttl3.setTypeface(typeface);
            String mTotal4 = jsonObject.getString("GR4");
            ttl4.setText(mTotal4);
            ttl4.setTypeface(typeface);
            String mTotal5 = jsonObject.getString("GR5");
            ttl5.setText(mTotal5);
            ttl5.setTypeface(typeface);
            String mTotal6 = jsonObject.getString("GR6");
            ttl6.setText(mTotal6);
            ttl6.setTypeface(typeface);
            String mTotal7 = jsonObject.getString("GR7");
            ttl7.setText(mTotal7);
            ttl7.setTypeface(typeface);

            // Grade-point column for rows 1 to 7.
            String mGP1 = jsonObject.getString("GP1");
            gp1.setText(mGP1);
            gp1.setTypeface(typeface);
            String mGP2 = jsonObject.getString("GP2");
            gp2.setText(mGP2);
            gp2.setTypeface(typeface);
            String mGP3 = jsonObject.getString("GP3");
            gp3.setText(mGP3);
            gp3.setTypeface(typeface);
            String mGP4 = jsonObject.getString("GP4");
            gp4.setText(mGP4);
            gp4.setTypeface(typeface);
            String mGP5 = jsonObject.getString("GP5");
            gp5.setText(mGP5);
            gp5.setTypeface(typeface);
            String mGP6 = jsonObject.getString("GP6");
            gp6.setText(mGP6);
            gp6.setTypeface(typeface);
            String mGP7 = jsonObject.getString("GP7");
            gp7.setText(mGP7);
            gp7.setTypeface(typeface);

            // Overall grade and CGPA appear once, below the subject table.
            String finalResult = jsonObject.getString("GR_ASL");
            resultfinal.setText(finalResult);
            resultfinal.setTypeface(typeface);
            String mCGPA = jsonObject.getString("CGPA");
            cgpa.setText(mCGPA);
            cgpa.setTypeface(typeface);

            // Part 2A holds three subject/grade pairs. Name keys end in N, and grade keys use the
            // IGR_ prefix with the same code.
            String Part2ASubject1 = jsonObject.getString("ISUB_2A1N");
            part2asub1.setText(Part2ASubject1);
            part2asub1.setTypeface(typeface);
            String Part2Agrade1 = jsonObject.getString("IGR_2A1");
            part2agrade1.setText(Part2Agrade1);
            part2agrade1.setTypeface(typeface);

            String Part2ASubject2 = jsonObject.getString("ISUB_2A2N");
            part2asub2.setText(Part2ASubject2);
            part2asub2.setTypeface(typeface);
            String Part2Agrade2 = jsonObject.getString("IGR_2A2");
            part2agrade2.setText(Part2Agrade2);
            part2agrade2.setTypeface(typeface);

            String Part2ASubject3 = jsonObject.getString("ISUB_2A3N");
            part2asub3.setText(Part2ASubject3);
            part2asub3.setTypeface(typeface);
            String Part2Agrade3 = jsonObject.getString("IGR_2A3");
            part2agrade3.setText(Part2Agrade3);
            part2agrade3.setTypeface(typeface);

            // Part 2B and 2C each have a single subject/grade pair.
            String Part2BSubject = jsonObject.getString("ISUB_2B1N");
            part2bsub1.setText(Part2BSubject);
            part2bsub1.setTypeface(typeface);
            String Part2BGrade = jsonObject.getString("IGR_2B1");
            part2bgrade1.setText(Part2BGrade);
            part2bgrade1.setTypeface(typeface);

            String Part2cSubject = jsonObject.getString("ISUB_2C1N");
            part2csub1.setText(Part2cSubject);
            part2csub1.setTypeface(typeface);
            String Part2CGrade = jsonObject.getString("IGR_2C1");
            part2cgrade1.setText(Part2CGrade);
            part2cgrade1.setTypeface(typeface);

            // Part 2D holds four pairs, read in order 1 to 4.
            String Part2dSubject1 = jsonObject.getString("ISUB_2D1N");
            part2dsub1.setText(Part2dSubject1);
            part2dsub1.setTypeface(typeface);
            String Part2DGrade = jsonObject.getString("IGR_2D1");
            part2dgrade1.setText(Part2DGrade);
            part2dgrade1.setTypeface(typeface);

            String Part2dSubject2 = jsonObject.getString("ISUB_2D2N");
            part2dsub2.setText(Part2dSubject2);
            part2dsub2.setTypeface(typeface);
            String Part2DGrade2 = jsonObject.getString("IGR_2D2");
            part2dgrade2.setText(Part2DGrade2);
            part2dgrade2.setTypeface(typeface);

            String Part2dSubject3 = jsonObject.getString("ISUB_2D3N");
            part2dsub3.setText(Part2dSubject3);
            part2dsub3.setTypeface(typeface);
            String Part2DGrade3 = jsonObject.getString("IGR_2D3");
            part2dgrade3.setText(Part2DGrade3);
            part2dgrade3.setTypeface(typeface);

            String Part2dSubject4 = jsonObject.getString("ISUB_2D4N");
            part2dsub4.setText(Part2dSubject4);
            part2dsub4.setTypeface(typeface);
            String Part2DGrade4 = jsonObject.getString("IGR_2D4");
            part2dgrade4.setText(Part2DGrade4);
            part2dgrade4.setTypeface(typeface);

            // Part 3A has two subject/grade pairs, and Part 3B below has two more.
            String Part3ASubject1 = jsonObject.getString("ISUB_3A1N");
            part3asub1.setText(Part3ASubject1);
            part3asub1.setTypeface(typeface);
            String Part3AGrade1 = jsonObject.getString("IGR_3A1");
            part3agrade1.setText(Part3AGrade1);
            part3agrade1.setTypeface(typeface);

            String Part3ASubject2 = jsonObject.getString("ISUB_3A2N");
            part3asub2.setText(Part3ASubject2);
            part3asub2.setTypeface(typeface);
            String Part3AGrade2 = jsonObject.getString("IGR_3A2");
            part3agrade2.setText(Part3AGrade2);
            part3agrade2.setTypeface(typeface);

            String Part3BSubject1 = jsonObject.getString("ISUB_3B1N");
            part3bsub1.setText(Part3BSubject1);
            part3bsub1.setTypeface(typeface);
            String Part3BGrade1 = jsonObject.getString("IGR_3B1");
            part3bgrade1.setText(Part3BGrade1);
            part3bgrade1.setTypeface(typeface);

            String Part3BSubject2 = jsonObject.getString("ISUB_3B2N");
            part3bsub2.setText(Part3BSubject2);
            part3bsub2.setTypeface(typeface);
            String Part3BGrade2 = jsonObject.getString("IGR_3B2");
            part3bgrade2.setText(Part3BGrade2);
            part3bgrade2.setTypeface(typeface);
            // RES is written into FinalResult (resfinal); finalresultxag is its label, the same
            // view the heading block holds as finalres.
            String Result_Final =  jsonObject.getString("RES");
            FinalResult.setTypeface(typeface);
            TextView finalResLabel = (TextView) findViewById(R.id.finalresultxag);
            finalResLabel.setTypeface(typeface);
            FinalResult.setText(Result_Final);
            // Resolves to the same view as FinalResult, so this applies the font that was already
            // set a few lines above.
            TextView finalResValue = (TextView) findViewById(R.id.resfinal);
            finalResValue.setTypeface(typeface);
            // YEAR fills the year field; the yearx label beside it was styled earlier.
            String yer = jsonObject.getString("YEAR");
            year.setText(yer);
            year.setTypeface(typeface);

            // The link text is a fixed string, not a JSON value. The underline spans index 0 to
            // the full length, so the whole URL is underlined.
            SpannableString content = new SpannableString("https://digilocker.gov.in");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            DigiLink.setText(content);
            // Runs later on a click, after onCreate has returned, so the surrounding try does not
            // cover it.
            DigiLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both colour changes happen within this one click callback, before the view
                    // is redrawn, so the link ends up white after every click.
                    DigiLink.setTextColor(Color.BLUE);

                    // The system resolves ACTION_VIEW on the https URI to an app that can show it.
                    // If no such app exists, startActivity throws ActivityNotFoundException, and
                    // nothing in this listener catches it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://digilocker.gov.in"));
                    startActivity(browserIntent);
                    DigiLink.setTextColor(Color.WHITE);
                }
            });

        }
        catch (Exception e)
        {
            // The error is only logged, and nothing is shown to the user. Views not reached before
            // the failure keep whatever text the layout gives them.
            e.printStackTrace();
        }
    }


    /**
     * Forces the about item to be visible every time the menu is prepared; the menu must contain
     * action_about, or findItem returns null.
     */
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        menu.findItem(R.id.action_about).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates mainmenu, which supplies the action_about item used in onPrepareOptionsMenu and
     * onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.mainmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The about item starts ActivityAboutScreen on top of this screen. The home item finishes this
     * activity and returns to the previous one, and any other item gets the superclass's answer.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_about:
                Intent intent = new Intent(this, ActivityAboutScreen.class);
                startActivity(intent);
                break;


            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only after the about or home case, and tells the framework the selection was
        // handled.
        return true;
    }

    /**
     * Rows of the subject table, assigned in onCreate; only rows 6 and 7 are hidden there.
     */
    TableRow firstLayout5row;
    TableRow firstLayout6row;
    TableRow firstLayout7row;

    /**
     * Companion views hidden together with table rows 6 and 7 when those subjects are absent.
     */
    View view6;
    View view7;
}
