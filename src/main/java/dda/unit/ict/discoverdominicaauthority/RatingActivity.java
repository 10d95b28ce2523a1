/*
 * Lets the user rate and review one business. The screen shows the business details passed in the
 * starting intent. Pressing submit packs the rating, the review text, a UTC timestamp and the
 * business id into JSON and posts it on a background task. The task's result decides what happens
 * next: on success the review box is cleared, the main screen opens and a thanks message shows; on
 * failure only an error message appears and the entered text stays. businessId is the only state
 * carried from the intent to the click handler.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingActivity extends AppCompatActivity {
    ImageView servImg;
    /**
     * Set from the intent extra in onCreate and read when submit is pressed; it is 0 when the
     * extra is absent.
     */
    int businessId;
    TextView biz_Name, biz_sub_Name, biz_Address;
    RatingBar ratingBar;
    EditText review;
    Button submit;
    /**
     * Base address of the web service. Request paths are appended straight to it, so it must end
     * with a slash.
     */
    public static String URL = "http://api.tourism.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        servImg = findViewById(R.id.serv_Img);
        biz_Name = findViewById(R.id.biz_Name);
        biz_sub_Name = findViewById(R.id.biz_sub_Name);
        biz_Address = findViewById(R.id.biz_Address);
        ratingBar = findViewById(R.id.ratingBar2);
        review = findViewById(R.id.rReview);
        submit = findViewById(R.id.rSubmit);
        //details of the business being rated, passed in with the intent
        Intent intent = getIntent();
        businessId = intent.getIntExtra("ext_id", 0);
        String name = intent.getStringExtra("ext_title");
        String subName = intent.getStringExtra("ext_snippet");
        String address = intent.getStringExtra("ext_address");
        biz_Name.setText(name);
        biz_sub_Name.setText(subName);
        biz_Address.setText(address);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // getRating gives the bar's current float value, so 3.5 stars goes out as 3.5.
                    jsonObject.put("Amt", ratingBar.getRating());
                    jsonObject.put("Review", review.getText().toString());
                    Date dateTime = Calendar.getInstance().getTime();
                    // ISO 8601 in UTC, the form the server reads
                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    // Without this the formatter would use the device's time zone while the
                    // literal 'Z' still claims UTC, so the sent time would be off by the device's
                    // offset.
                    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                    jsonObject.put("DateTime", iso.format(dateTime));
                    jsonObject.put("BusinessesId", businessId);

                    // The first argument is the endpoint and the second is the JSON body. SendData
                    // reads them as strings[0] and strings[1], so their order matters. The outcome
                    // is handled in onPostExecute.
                    new SendData().execute(URL + "Tourism/odata/RatingsAPI/", jsonObject.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendPost() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(RatingActivity.URL + "Tourism/odata/RatingsAPI");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Content-Length", "279");
                    conn.setRequestProperty("OData-Version", "4.0");
                    conn.setRequestProperty("OData-MaxVersion", "4.0");

                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Amt", ratingBar.getRating());
                    jsonObject.put("Review", review.getText().toString());
                    Date dateTime = Calendar.getInstance().getTime();
                    jsonObject.put("DateTime", dateTime);
                    jsonObject.put("BusinessesId", 1);
                    Log.i("JSON", jsonObject.toString());
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.writeBytes(jsonObject.toString());
                    os.flush();
                    os.close();

                    Log.i("STATUS", String.valueOf(conn.getResponseCode()));
                    Log.i("MSG", conn.getResponseMessage());

                    conn.disconnect();

                    if (String.valueOf(conn.getResponseCode()).equals("201")) {
                        Toast.makeText(getApplicationContext(), "\ud83d\ude4c Awesome!! \n\nThank you!", Toast.LENGTH_LONG).show();
                        review.setText("");
                        Intent intent = new Intent(RatingActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong, try again later...", Toast.LENGTH_LONG).show();
                        review.setText("");
                        Intent intent = new Intent(RatingActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Posts a JSON body to a URL in the background and hands onPostExecute, on the main thread,
     * either the response text or null on any failure.
     */
    private class SendData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Starts as an empty string, not null, so a successful post with an empty response
            // body still counts as success.
            String result = "";
            HttpURLConnection connection = null;

            try {
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Content-Type", "application/json");
                // The length header is set from the UTF-8 bytes, not the string length, because
                // non-ASCII text takes more bytes: "café" is 4 characters but 5 bytes.
                byte[] body = strings[1].getBytes("UTF-8");
                connection.setRequestProperty("Content-Length", String.valueOf(body.length));
                connection.setRequestProperty("OData-Version", "4.0");
                connection.setRequestProperty("OData-MaxVersion", "4.0");

                connection.setDoOutput(true);
                connection.setDoInput(true);
                // The body is written and the stream closed before getInputStream, which waits for
                // the server's reply.
                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.write(body);
                os.flush();
                os.close();
                // HttpURLConnection throws IOException here for error statuses of 400 and above.
                // Those end in the catch and count as failure.
                InputStream inputStream = connection.getInputStream();
                InputStreamReader reader = new InputStreamReader(inputStream);

                int data = reader.read();
                while (data != -1) {
                    char currentChar = (char) data;
                    data = reader.read();
                    result += currentChar;
                }
            } catch(Exception e) {
                e.printStackTrace();
                // null is the failure signal checked in onPostExecute.
                return null;
            }finally {
               // Runs on both success and failure. connection stays null only if building the URL
               // or opening it threw.
               if(connection != null){
                   connection.disconnect();
               }
            }


            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The post failed: the review stays on screen to be sent again
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Something went wrong, try again later...", Toast.LENGTH_LONG).show();
                return;
            }

            // On success the review is cleared before leaving, so the old text is gone if the user
            // comes back to this screen.
            review.setText("");
            Intent intent = new Intent(RatingActivity.this, MainActivity.class);
            startActivity(intent);
            Toast.makeText(getApplicationContext(), "\ud83d\ude4c Awesome!! \n\nThank you!", Toast.LENGTH_LONG).show();
        }
    }
}
