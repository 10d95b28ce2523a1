/*
 * Shows an osmdroid map with fixed markers for two taxi stands and two buildings, plus one
 * optional marker built from the intent's extras. onCreate loads osmdroid's settings, inflates the
 * layout, adds the fixed markers through addMarker and only then picks the centre, so the extras
 * marker, when present, is the last overlay added. A tap on a taxi marker opens TaxiActivity with
 * that stand's name, address and phone. A tap on a building marker opens BuildingsActivity with
 * its name.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen. With the ext_lat, ext_lon, ext_title and ext_snippet extras it centres on that
 * point and marks it; without them it centres on Roseau. Taxi stands open TaxiActivity and
 * buildings open BuildingsActivity.
 */
public class LocationActivity extends AppCompatActivity {

    public Toolbar Toolbar;
    public MapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // osmdroid's configuration is loaded from the default shared preferences before
        // setContentView inflates the MapView, so the map is created with those settings.
        Configuration.getInstance().load(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        setContentView(R.layout.activity_location);

        Toolbar = findViewById(R.id.my_toolbar);
        Toolbar.setTitle(R.string.app_name);
        setSupportActionBar(Toolbar);
        Toolbar.setLogo(R.drawable.ic_back_btn_map);
        // A tap anywhere on the toolbar, not only on its back logo, returns to MainActivity;
        // CLEAR_TOP drops any screens above an existing MainActivity in the task.
        Toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        map = findViewById(R.id.map);
        map.setMultiTouchControls(true);
        map.getController().setZoom(15.0);

        // Taxi stands and buildings, longitude first as in the other feeds
        List<BusinessesFeed> taxis = new ArrayList<>();
        // The feed arguments hold longitude before latitude (-61.3893, then 15.2990), while
        // addMarker takes latitude first, so the getters are swapped on the way in.
        taxis.add(new BusinessesFeed("Bayfront Taxi Stand", "Taxi", null, "Bayfront, Roseau", "(767) 555 0100", -61.3893, 15.2990, 0));
        taxis.add(new BusinessesFeed("Canefield Airport Taxis", "Taxi", null, "Canefield Airport", "(767) 555 0101", -61.3921, 15.3367, 0));

        List<BusinessesFeed> buildings = new ArrayList<>();
        buildings.add(new BusinessesFeed("Roseau Cathedral", "Building", null, "Virgin Lane, Roseau", null, -61.3879, 15.2993, 0));
        buildings.add(new BusinessesFeed("Old Market", "Building", null, "Old Street, Roseau", null, -61.3897, 15.2976, 0));

        // Each listener captures its own final loop entry, so a tap sends that marker's values
        // rather than those of the last entry.
        for (final BusinessesFeed taxi : taxis) {
            addMarker(taxi.getBiz_lat(), taxi.getBiz_lon(), taxi.getBiz_title(), taxi.getBiz_address())
                    .setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker, MapView mapView) {
                            Intent intent = new Intent(LocationActivity.this, TaxiActivity.class);
                            intent.putExtra("Taxi Business name", taxi.getBiz_title());
                            intent.putExtra("Taxi Snippet", taxi.getBiz_address());
                            intent.putExtra("Taxi Number", taxi.getBiz_phone());
                            startActivity(intent);
                            // Returning true marks the tap as handled, so the marker's default tap
                            // handling does not also run.
                            return true;
                        }
                    });
        }
        for (final BusinessesFeed building : buildings) {
            addMarker(building.getBiz_lat(), building.getBiz_lon(), building.getBiz_title(), building.getBiz_address())
                    .setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker, MapView mapView) {
                            Intent intent = new Intent(LocationActivity.this, BuildingsActivity.class);
                            intent.putExtra("Building name", building.getBiz_title());
                            startActivity(intent);
                            return true;
                        }
                    });
        }

        // The lists pass ext_lat and ext_lon as a double or a Double; getDouble reads both
        Bundle extras = getIntent().getExtras();
        // Only ext_lat is checked. A missing ext_lon reads as 0.0, and a missing title or snippet
        // reads as null, through the Bundle getters.
        if (extras != null && extras.containsKey("ext_lat")) {
            Marker marker = addMarker(extras.getDouble("ext_lat"), extras.getDouble("ext_lon"),
                    extras.getString("ext_title"), extras.getString("ext_snippet"));
            // Centres on the new marker and opens its info window at once, so the caller's title
            // and snippet show without a tap.
            map.getController().setCenter(marker.getPosition());
            marker.showInfoWindow();
        } else {
            // GeoPoint takes latitude first: 15.2940875 north, -61.3851904 east, which is the
            // Roseau default the list tests also expect.
            map.getController().setCenter(new GeoPoint(15.2940875, -61.3851904));
        }
    }

    /**
     * Anchors the pin's bottom centre on the point and adds it to the overlays. It returns the
     * marker so callers can attach a listener or centre on it.
     */
    private Marker addMarker(double lat, double lon, String title, String snippet) {
        Marker marker = new Marker(map);
        marker.setPosition(new GeoPoint(lat, lon));
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setTitle(title);
        marker.setSnippet(snippet);
        map.getOverlays().add(marker);
        return marker;
    }
}
