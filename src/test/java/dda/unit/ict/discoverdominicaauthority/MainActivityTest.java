/*
 * Robolectric tests of MainActivity, built afresh for each test after Api.use: its toolbar and
 * bottom navigation, the framework Fragment placed in R.id.content after each navigation or
 * options item, the Shopping cover, links sent as ACTION_VIEW intents, dialogs, and the intents
 * that list cards and their buttons start. Helper content waits through Api.waitFor before reading
 * R.id.content; open clicks an options item and returns a RecyclerView from the fragment then
 * shown; nextStarted takes recorded intents one at a time.
 */
package dda.unit.ict.discoverdominicaauthority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        Api.use();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment content() throws Exception {
        Api.waitFor(() -> true);
        // Uses the framework fragment manager, so only android.app.Fragment screens are found;
        // returns null when R.id.content holds none.
        return activity.getFragmentManager().findFragmentById(R.id.content);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnMooringsWithToolbarAndLabelledBottomItems() throws Exception {
        assertEquals("Discover Dominica", activity.getSupportActionBar().getTitle().toString());
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            labels.add(navigation.getMenu().getItem(i).getTitle().toString());
        }
        // Comparing List.toString checks both the exact titles and their order in the menu.
        assertEquals("[Moorings, Around Me, Activities, Location, Shopping]", labels.toString());
        // 1 is BottomNavigationView's LABEL_VISIBILITY_LABELED, where every item shows its label,
        // not just the selected one.
        assertEquals(1, navigation.getLabelVisibilityMode());
        // Before any click, the content area already holds the moorings screen.
        assertTrue(content() instanceof MooringFragment);
    }

    @Test
    public void shoppingShowsCoverAndShopsThatOpenTheirPages() throws Exception {
        activity.findViewById(R.id.navigation_shopping).performClick();
        Fragment shopping = content();
        assertTrue(shopping instanceof ShoppingFragment);
        // Shopping swaps the top area for the cover view that carries the section title.
        assertEquals(View.GONE, activity.findViewById(R.id.main_top).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_cover).getVisibility());
        assertEquals("Shopping", ((TextView) activity.findViewById(R.id.main_cover_title)).getText().toString());

        RecyclerView shops = shopping.getView().findViewById(R.id.recycler_view_shopping);
        assertEquals(5, shops.getAdapter().getItemCount());
        // getChildAt(0) is the first row laid out on screen, which must open its shop's page.
        shops.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Any lowercase host under .example with a trailing slash passes; the data string is given
        // as the message so a failure shows the actual link.
        assertTrue(page.getDataString(), page.getDataString().matches("https://[a-z]+\\.example/"));
    }

    @Test
    public void eventsImageAndBookingsButtonOpenTheirPages() {
        activity.findViewById(R.id.upcoming_event_img).performClick();
        Intent events = nextStarted();
        assertEquals(Intent.ACTION_VIEW, events.getAction());
        assertEquals("https://www.tourism-portal.example/en/events-calendar", events.getDataString());

        activity.findViewById(R.id.fab).performClick();
        assertEquals("https://api.tourism-board.example/tourism/Bookings/Create", nextStarted().getDataString());
    }

    @Test
    public void customsAndAboutOpenTheirDialogs() {
        shadowOf(activity).clickMenuItem(R.id.customs);
        AlertDialog customs = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(customs.isShowing());
        assertTrue(((TextView) shadowOf(customs).getView()).getText().toString().startsWith("Customs notices"));
        // Closes the customs dialog by its positive button before About opens, so the latest
        // dialog below is the About one.
        customs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertTrue(((TextView) shadowOf(about).getView()).getText().toString().contains("moorings"));
    }

    @Test
    public void optionsMenuOpensEachScreen() throws Exception {
        // items and screens are parallel arrays: the item at index i must put a fragment of
        // exactly the class at index i into the content area (getClass, so a subclass fails).
        int[] items = {R.id.main_feed, R.id.search, R.id.businesses, R.id.services, R.id.eat, R.id.accommodations};
        Class<?>[] screens = {MainFragment.class, SearchFragment.class, BusinessesFragment.class,
                ServicesFragment.class, EatFragment.class, AccommodationsFragment.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i], content().getClass());
        }
        // These two items start activities rather than swapping the fragment, so they are checked
        // through recorded intents.
        shadowOf(activity).clickMenuItem(R.id.book_mooring);
        assertEquals(BookMooringActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.login);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Clicks an options item, waits through content, and looks the list up in the new fragment's
     * view; a list ID missing from that view gives null.
     */
    private RecyclerView open(int item, int list) throws Exception {
        shadowOf(activity).clickMenuItem(item);
        return content().getView().findViewById(list);
    }

    @Test
    public void mainFeedCardsOpenTheMapWithTheirTitle() throws Exception {
        RecyclerView feed = open(R.id.main_feed, R.id.recycler_view_main);
        List<String> titles = Api.texts(feed, R.id.cardview_title);
        // containsAll together with size 2 allows either order but no extra or missing card.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Culture", "Outdoors")) && titles.size() == 2);
        Api.card(feed, 0).performClick();
        // The first card's click must pass that card's own title as ext_title.
        assertEquals(titles.get(0), nextStarted().getStringExtra("ext_title"));
    }

    @Test
    public void eatListsThreeRestaurantsThatDial() throws Exception {
        RecyclerView eat = open(R.id.eat, R.id.rve);
        // Exact order: index 1 below is Le Petit Paris, whose phone button must dial (767)
        // 275-7777.
        assertEquals("[Flavor's Grill, Le Petit Paris, Pops Rotisserie and Grill]", Api.texts(eat, R.id.eat_title).toString());
        Api.card(eat, 1).findViewById(R.id.eat_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("(767) 275-7777", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void accommodationsListThreePlacesWithPinAndPhone() throws Exception {
        RecyclerView places = open(R.id.accommodations, R.id.recycler_view_accomodations);
        assertEquals("[Mango Island Lodges, Fort Young Hotel, Garraway Hotel]", Api.texts(places, R.id.accomm_title).toString());
        // Index 1 is Fort Young Hotel, as the titles above show; its pin and phone button are both
        // checked.
        View fortYoung = Api.card(places, 1);
        fortYoung.findViewById(R.id.accomm_loc).performClick();
        Intent map = nextStarted();
        // The pin passes the hotel's exact coordinates (to 1e-9) and its title as extras to the
        // map.
        assertEquals(15.2977686, map.getExtras().getDouble("ext_lat"), 1e-9);
        assertEquals(-61.3910375, map.getExtras().getDouble("ext_lon"), 1e-9);
        assertEquals("Fort Young Hotel", map.getStringExtra("ext_title"));
        fortYoung.findViewById(R.id.accomm_phone).performClick();
        assertEquals("(767) 448 5000", nextStarted().getData().getSchemeSpecificPart());
    }
}
