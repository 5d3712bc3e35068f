/*
 * Shows a fixed About screen: onCreate fills a web view with a set paragraph and makes both logo
 * images open their websites in a browser, while onOptionsItemSelected closes the screen when the
 * up arrow enabled here is tapped.
 */
package com.dalvelia.digiresults;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class ActivityAboutScreen extends AppCompatActivity {

    WebView webView;
    ImageView locker, cbse;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutscreen);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("About");

        webView = (WebView) findViewById(R.id.thirdlineabout);
        locker = (ImageView) findViewById(R.id.lockerlogo);
        cbse = (ImageView) findViewById(R.id.cbselogo);

        final String htmlText = " %s ";
        String myData;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        myData = "DigiResults is a CBSE initiative in partnership with DigiLocker to provide examination results on mobile. DigiLocker is a Digital India Initiative and is being implemented by National e-Governance Division under Department of Electronics and Information Technology, Government of India.";

        // The format only pads the paragraph with a space on each side; the result is rendered as
        // HTML.
        webView.loadData(String.format(htmlText, myData), "text/html", "utf-8");

        locker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            try {
                // The monitor is the listener object, not the activity; the handler pauses about
                // half a second before launching the browser.
                synchronized (this) {
                    wait(500);
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://digilocker.gov.in"));
                startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        });


        cbse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same half-second pause as the other logo's handler, held on this listener's
                    // own monitor.
                    synchronized (this) {
                        wait(500);
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cbse.nic.in/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored: only the up arrow returns true, finishing the
        // activity, and every other item returns false.
        super.onOptionsItemSelected(item);
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }


}
