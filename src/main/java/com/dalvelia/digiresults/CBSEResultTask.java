/*
 * Runs one lookup off the main thread: onPreExecute and onPostExecute call the listener on the
 * main thread around doInBackground, which builds the URL from the results_server resource and
 * EncDec.CLASS_VALUE and reads the whole body. setListener must come before execute, since both
 * callbacks use the listener without a check.
 */
package com.dalvelia.digiresults;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the results server for one candidate. params[0] is the roll number; params[1] is the
 * DDMMYYYY date of birth for Class-X, or the upper-cased name with %20 for spaces for Class-XII,
 * sent as it comes. The answer's body goes to the listener, or null when the server can't be
 * reached.
 */
public class CBSEResultTask extends AsyncTask<String, Void, String> {

    Activity context;
    TaskListener<String> listener;

    public CBSEResultTask(Activity context) {
        this.context = context;
    }

    public void setListener(TaskListener<String> listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStarted();
    }

    @Override
    protected String doInBackground(String... params) {
        // Only an exact "CBSE Class-X" picks the date query; any other value asks for Class XII.
        // This line sits outside the try, so CLASS_VALUE must be set before execute.
        String query = EncDec.CLASS_VALUE.equals("CBSE Class-X") ? "class10?roll=%s&dob=%s" : "class12?roll=%s&name=%s";
        try {
            URL url = new URL(context.getString(R.string.results_server)
                    + String.format(query, URLEncoder.encode(params[0], "UTF-8"), params[1]));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body comes back joined into one line.
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            connection.disconnect();
            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onFinished(result);
    }
}
