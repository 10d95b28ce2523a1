/*
 * Shows one building screen. The toolbar is set up so a tap returns to LocationActivity, a fixed
 * remote photo is loaded into the header image, and the building name passed by the launching
 * intent is shown as the title.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

public class BuildingsActivity extends AppCompatActivity {

    public Toolbar Toolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_buildings);

        Toolbar = findViewById(R.id.my_toolbar);
        Toolbar.setTitle(R.string.app_name);
        setSupportActionBar(Toolbar);
        // The back icon is set as the toolbar logo, so the listener below is on the whole toolbar,
        // not just on the icon.
        Toolbar.setLogo(R.drawable.ic_back_btn);
        Toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), LocationActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags replaces every flag added before it, so the intent carries only
                // FLAG_ACTIVITY_CLEAR_TOP when it is started.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
            }
        });

        ImageView img = findViewById(R.id.map_building_img);
        String url = "https://www.curacao.com/media/stories/handelskade.jpg";
        // override(1280,720) with fitCenter scales the image to fit inside 1280x720 and keeps its
        // aspect ratio.
        Glide.with(getApplicationContext()).load(url).override(1280,720).fitCenter().priority(Priority.IMMEDIATE).into(img);


        Intent i = getIntent();
        // getting attached intent data
        Bundle extras = i.getExtras();
        // getExtras() returns null when the intent has no extras, and then this line throws. A
        // missing "Building name" key gives null, which the TextView shows as empty text.
        String building_name = extras.getString("Building name");

        TextView building_title = findViewById(R.id.building_title);
        building_title.setText(building_name);


    }
}
