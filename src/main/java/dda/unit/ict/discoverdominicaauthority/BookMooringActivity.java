/*
 * Lets a signed-in user pick arrival dates on a calendar and send a mooring booking request to the
 * tourism service. A Firebase auth listener is attached in onStart and removed in onStop. It sends
 * signed-out users to LoginActivity and otherwise stores the user's name and email in static
 * fields. Each tapped date is added to date_list and shown in the text view. The book button
 * composes a message from the user's details and the dates, open asks for confirmation, and
 * SendData posts it as JSON, closing the screen on success.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMooringActivity extends AppCompatActivity {
    /**
     * Both fields are set by the auth listener and read when the book button builds its message;
     * until the listener has run, the email is null and the name is empty.
     */
    public static String AUTH_USER_EMAIL;
    public static String AUTH_USER_NAME = "";

    public Toolbar Toolbar;
    public CalendarView mc;
    public TextView dates;
    public List<String> date_list = new ArrayList<>();
    public static String URL = "http://172.24.100.30/";

    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    FirebaseUser user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mooring);

        //Check if Firebase Authentication user is Still connected
        auth = FirebaseAuth.getInstance();
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                // Firebase calls this when the listener is added and on each change in sign-in; a
                // null user sends the person to LoginActivity and closes this screen.
                user = firebaseAuth.getCurrentUser();
                if (user == null) {
                    // user auth state is changed - user is null
                    // launch login activity
                    startActivity(new Intent(BookMooringActivity.this, LoginActivity.class));
                    finish();
                } else {
                    AUTH_USER_EMAIL = user.getEmail();
                    AUTH_USER_NAME = user.getDisplayName();
                }
            }
        };


        // set the custom Toolbar as the appbar for the activity
        Toolbar = findViewById(R.id.my_toolbar);
        Toolbar.setTitle(R.string.app_name); // set title before setSupportActionBar
        setSupportActionBar(Toolbar);
        Toolbar.setLogo(R.drawable.ic_back_btn_map);
        Toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags replaces the flags that addFlags set on the line before, so the intent
                // carries only FLAG_ACTIVITY_CLEAR_TOP; that brings an existing MainActivity
                // forward and closes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        mc = findViewById(R.id.calendarViewMooring);
        dates = findViewById(R.id.mooringDates);

        mc.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView mc, int year, int month, int dayOfMonth) {
                // CalendarView months are zero-based
                date_list.add(String.valueOf(dayOfMonth) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));
                // Each tap adds a date, duplicates included, and the brackets from the list's
                // toString are removed; with year Y, tapping day 5 of month index 2 adds 5/3/Y,
                // and two picks display as 5/3/Y, 6/3/Y.
                dates.setText("Selection(s):\n\n" + date_list.toString().replace("[", "").replace("]", ""));
            }
        });

        Button book_mooring_button = findViewById(R.id.mooringBookBtn);
        book_mooring_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The body reuses the text view's content, so it starts with the Selection(s):
                // label and lists the dates in the order they were tapped.
                String body = "Full Name: " + AUTH_USER_NAME +
                        "\n\nEmail: " + AUTH_USER_EMAIL +
                        "\n\nExpected arrival schedule\n\n" + dates.getText().toString() +
                        "\n\n ******** FROM - TO ******** ";
                // The first argument is placed before the body in the dialog message; it is not
                // used as the dialog title.
                open("**************************** \n\n", body);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        auth.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        auth.removeAuthStateListener(authListener);
    }

    /**
     * Only the Yes button sends anything; No closes the activity without booking, and the picked
     * dates are lost.
     */
    public void open(String title, final String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Setting Dialog Title
        builder.setTitle("Do you want to confirm this Booking?");

        // Setting Dialog Message
        builder.setMessage(title + body);

        // Setting Positive "Yes" Button
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                JSONObject object = new JSONObject();
                try {
                    object.put("body", body);
                    // ISO 8601 in UTC, the form the server reads
                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // The timestamp records when Yes is pressed, not any of the picked dates.
                    object.put("timestamp", iso.format(Calendar.getInstance().getTime()));

                    // SendData takes the endpoint and the JSON text as its two string arguments,
                    // in that order.
                    new SendData().execute(URL + "Tourism/odata/BookingsAPI/", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Setting Negative "NO" Button
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        // Showing Alert Message
        builder.create().show();
    }


    // Top App Menu - Resets and Clears the Calendar View
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.top_menu_mooring, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                // Refresh clears both the stored dates and the displayed text; the CalendarView
                // itself is not changed.
                date_list.clear();
                dates.setText("Selection(s):");

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Returns the response text on success and null on any exception; onPostExecute uses that null
     * to choose between an error toast and closing the screen.
     */
    private class SendData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String response = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL(strings[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // The JSON is written as UTF-8 to match the declared content type.
                wr.write(strings[1].getBytes("UTF-8"));
                wr.flush();
                wr.close();

                // get Response
                InputStream is = conn.getInputStream();
                // HttpURLConnection throws from getInputStream when the server returns an error
                // status, so a rejected booking also ends in the null path.
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                // The response is read one character at a time and appended to a String; its
                // content is never parsed.
                int inputStreamData = inputStreamReader.read();
                while (inputStreamData != -1) {
                    char current = (char) inputStreamData;
                    inputStreamData = inputStreamReader.read();
                    response += current;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The post failed: the screen stays open to book again
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Something went wrong, try again later...", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "\uD83D\uDE4C Awesome!! \n\nSomeone will be in touch shortly!", Toast.LENGTH_LONG).show();
            // Closing after a successful post returns the user to the previous screen.
            finish();
        }
    }
}
