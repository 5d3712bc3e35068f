/*
 * Shows a full-screen start page with styled intro text and one button that opens the student
 * form.
 */
package com.dalvelia.digiresults;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{

    TextView intro,resultMsg,scanMsg,welcomeMsg;
    Typeface typeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature has to be requested before any content is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((Button)findViewById(R.id.showResult)).setOnClickListener(this);
        intro = (TextView) findViewById(R.id.firsttext);
        resultMsg = (TextView) findViewById(R.id.resultline);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        intro.setTypeface(typeface);
        resultMsg.setTypeface(typeface);
        ( (Button)findViewById(R.id.showResult)).setTransformationMethod(null);
        ( (Button)findViewById(R.id.showResult)).setTypeface(typeface);

    }

    @Override
    public void onClick(View v)  {

        // Only the show-result button is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()){
            case R.id.showResult:
                Intent intent = new Intent(MainActivity.this,ActivityStudentForm.class);
                startActivity(intent);
                break;

        }

    }
}
