package dda.unit.ict.discoverdominicaauthority;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

public class TaxiActivity extends AppCompatActivity {

    public Toolbar Toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_taxi);

        Toolbar = findViewById(R.id.my_toolbar);
        Toolbar.setTitle(R.string.app_name);
        setSupportActionBar(Toolbar);
        Toolbar.setLogo(R.drawable.ic_back_btn_map);
        // Tapping anywhere on the toolbar returns to LocationActivity.
        Toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaxiActivity.this.getApplicationContext(),LocationActivity.class);
                // prevents multiple instances of the activity :) Sweet!
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags replaces every flag set so far, so only CLEAR_TOP is carried; it
                // finishes activities above an existing LocationActivity rather than stacking a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        //Get ID for the image
        ImageView taxiImageView = findViewById(R.id.map_taxi_img);
        //Getting ID for Marker Title
        TextView taximap = findViewById(R.id.taxi_title);
        //Getting the ID for Snippet
        TextView taxisnippet = findViewById(R.id.taxi_address);
        //Getting ID for Button
        Button taxiButton = findViewById(R.id.taxi_btn);

        // Decoded at most 1280x720, keeping the aspect ratio. The activity ties the load to this
        // screen's lifecycle, so leaving the screen cancels it.
        Glide.with(TaxiActivity.this)
                .load("https://www.sciencemag.org/sites/default/files/styles/article_main_large/public/cc_E2B865_hires_16x9.jpg?itok=xDBDs0GJ")
                .override(1280, 720)
                .fitCenter()
                .priority(Priority.IMMEDIATE)
                .into(taxiImageView);

        // Expects the launching intent to carry the taxi name, snippet and number under these
        // exact keys.
        final Bundle extras = getIntent().getExtras();

        taximap.setText(extras.getString("Taxi Business name"));   // Set Taxi Marker Title
        taxisnippet.setText(extras.getString("Taxi Snippet"));     // Set Taxi Snippet

        taxiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Getting button Intent
                String number = extras.getString("Taxi Number");
                Intent taxiIntent = new Intent(Intent.ACTION_DIAL);
                // Trimming and encoding keep stray spaces or characters like '#' from breaking the
                // tel: URI. ACTION_DIAL only opens the dialer prefilled, so no call permission is
                // needed.
                taxiIntent.setData(Uri.parse("tel:" + Uri.encode(number.trim())));
                TaxiActivity.this.startActivity(taxiIntent);

            }
        });


    }
}
