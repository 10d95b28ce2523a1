/*
 * Robolectric tests of how the app reaches LocationActivity (from MainActivity's Location item,
 * from a restaurant's pin in the eat list, or from a plain intent) and of what tapping its map
 * markers starts. Robolectric records started activities instead of launching them, so each test
 * takes the recorded intent with nextStarted and builds the next screen itself, usually through
 * map, which first checks that the intent targets LocationActivity. Marker taps go through tap,
 * which draws the map before hitting a marker so that its pixel position is known.
 */
package dda.unit.ict.discoverdominicaauthority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Runs before every test, so each activity built below is created after Api.use.
     */
    @Before
    public void api() throws Exception {
        Api.use();
    }

    private static Intent nextStarted(Activity activity) {
        // Takes the earliest intent the activity has started and removes it from Robolectric's
        // record, so a second call gets the next one, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static LocationActivity map(Intent intent) {
        // Fails with both class names when the click started some other screen, rather than
        // building the wrong activity.
        assertEquals(LocationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
    }

    private static Marker marker(LocationActivity activity, String title) {
        // Returns the first Marker overlay whose title equals the one asked for; calling equals on
        // the argument keeps markers without a title from throwing.
        for (Overlay overlay : activity.map.getOverlays()) {
            if (overlay instanceof Marker && title.equals(((Marker) overlay).getTitle())) {
                return (Marker) overlay;
            }
        }
        // An AssertionError makes a missing marker fail the test the same way a failed assert
        // does.
        throw new AssertionError("no marker " + title);
    }

    // Draws the map, so that the markers know where they stand, and taps the one with that title
    private static Intent tap(LocationActivity activity, String title) {
        MapView map = activity.map;
        // The map must already be laid out: createBitmap throws when its width or height is zero.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        Marker marker = marker(activity, title);
        // Converts the marker's geographic position into screen pixels under the projection of the
        // draw above; the null argument lets toPixels create the Point.
        Point point = map.getProjection().toPixels(marker.getPosition(), null);
        // The tap is an ACTION_UP 5 pixels above the marker's position point; assertTrue requires
        // the marker to claim it, so a miss fails here rather than as a null intent.
        assertTrue(marker.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x, point.y - 5, 0), map));
        return nextStarted(activity);
    }

    @Test
    public void locationItemOpensTheMapAtTheDefaultCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_location).performClick();
        Intent intent = nextStarted(main);
        // The Location item passes no extras, and the map then centres on the default point,
        // checked to 1e-4 degrees (about 11 m of latitude).
        assertNull(intent.getExtras());
        IGeoPoint centre = map(intent).map.getMapCenter();
        assertEquals(15.2940875, centre.getLatitude(), 1e-4);
        assertEquals(-61.3851904, centre.getLongitude(), 1e-4);
    }

    @Test
    public void eatPinOpensTheMapOnThatRestaurant() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.eat);
        // Goes on only once the eat list can be found in the view tree, which the menu click does
        // not promise on return.
        Api.waitFor(() -> main.findViewById(R.id.rve) != null);
        RecyclerView list = main.findViewById(R.id.rve);
        // The title is read before the pin is clicked, while the main screen's list is still the
        // one in view.
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.eat_title)).getText().toString();
        list.getChildAt(0).findViewById(R.id.eat_loc).performClick();
        LocationActivity location = map(nextStarted(main));
        IGeoPoint centre = location.map.getMapCenter();
        assertEquals(15.2997982, centre.getLatitude(), 1e-4);
        assertEquals(-61.3884482, centre.getLongitude(), 1e-4);
        assertEquals("Flavor's Grill", title);
        // The marker must sit on the restaurant's exact latitude (to 1e-9), while the map centre
        // is only checked to 1e-4.
        assertEquals(15.2997982, marker(location, title).getPosition().getLatitude(), 1e-9);
    }

    @Test
    public void taxiMarkerOpensTheTaxiScreenThatDialsAndGoesBack() {
        // Like the Location item's intent, this one carries no extras, so the map opens on its
        // default centre with all its markers.
        LocationActivity location = map(new Intent(Robolectric.setupActivity(MainActivity.class), LocationActivity.class));
        Intent intent = tap(location, "Bayfront Taxi Stand");
        TaxiActivity taxi = Robolectric.buildActivity(TaxiActivity.class, intent).setup().get();
        assertEquals("Bayfront Taxi Stand", ((TextView) taxi.findViewById(R.id.taxi_title)).getText().toString());
        assertEquals("Bayfront, Roseau", ((TextView) taxi.findViewById(R.id.taxi_address)).getText().toString());

        taxi.findViewById(R.id.taxi_btn).performClick();
        Intent dial = nextStarted(taxi);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI's scheme-specific part is the number as shown, spaces included.
        assertEquals("(767) 555 0100", dial.getData().getSchemeSpecificPart());

        // Clicking the screen's Toolbar field must start LocationActivity again; the next recorded
        // intent shows which screen it was.
        taxi.Toolbar.performClick();
        assertEquals(LocationActivity.class.getName(), nextStarted(taxi).getComponent().getClassName());
    }

    @Test
    public void buildingMarkerOpensTheBuildingScreenThatGoesBack() {
        LocationActivity location = map(new Intent(Robolectric.setupActivity(MainActivity.class), LocationActivity.class));
        Intent intent = tap(location, "Roseau Cathedral");
        BuildingsActivity building = Robolectric.buildActivity(BuildingsActivity.class, intent).setup().get();
        assertEquals("Roseau Cathedral", ((TextView) building.findViewById(R.id.building_title)).getText().toString());

        building.Toolbar.performClick();
        assertEquals(LocationActivity.class.getName(), nextStarted(building).getComponent().getClassName());
    }
}
