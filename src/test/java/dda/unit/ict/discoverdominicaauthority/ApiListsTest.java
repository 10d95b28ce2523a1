/*
 * Robolectric tests that drive MainActivity's list screens against the local tourism API started
 * by Api.use, or against a closed port through Api.down. Each test opens MainActivity, switches
 * screens through bottom navigation or menu items, and waits until the content fragment's
 * RecyclerView has an adapter. It then reads cards through Api.card and Api.texts and checks the
 * intents that taps start. nextStarted takes those intents one at a time, so each check reads the
 * next screen the app asked for.
 */
package dda.unit.ict.discoverdominicaauthority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiListsTest {
    private MainActivity main;

    /**
     * Runs MainActivity through create, start and resume, and keeps it in main for the helpers
     * below.
     */
    private MainActivity open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /**
     * A condition that is true at once still idles the main looper one time, so posted work such
     * as a fragment swap lands before the content fragment is looked up.
     */
    private Fragment content() throws Exception {
        Api.waitFor(() -> true);
        return main.getFragmentManager().findFragmentById(R.id.content);
    }

    // Waits for the list of the screen in content to be filled by its fetch
    private RecyclerView list(int id) throws Exception {
        // The fetch fills the list by setting its adapter, so a null adapter means the data has
        // not arrived; the wait fails after Api.waitFor's 15 seconds.
        final RecyclerView list = content().getView().findViewById(id);
        Api.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls read two different
     * starts.
     */
    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Sorts the given list in place; the API's row order is not fixed, so tests compare sorted
     * names.
     */
    private static List<String> sorted(List<String> texts) {
        Collections.sort(texts);
        return texts;
    }

    // Taps share and checks the chooser. FileProvider keeps its folders across tests, where each
    // test has its own, so they are read again first.
    private void assertShares(View button, String text) throws Exception {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        button.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(text));
        // Android 7 and later refuse file: URIs in intents; the picture goes through the FileProvider
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // Without the read-grant flag, the app receiving the share could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading at least one byte shows the provider really serves the picture file, not just a
        // URI.
        try (InputStream in = main.getContentResolver().openInputStream(picture)) {
            assertTrue(in.read() != -1);
        }
    }

    @Test
    public void mooringsAreListedAndOpenTheMapAndShare() throws Exception {
        Api.use();
        open();
        RecyclerView list = list(R.id.recycler_view_mooring);
        // The empty view stays hidden once rows are present.
        assertEquals(View.GONE, content().getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(Arrays.asList("Prince Rupert Bay", "Roseau Marina", "Soufriere Bay"), sorted(Api.texts(list, R.id.cardview_name_marina)));
        // The row index is found by name, because the list's order comes from the API.
        int rupert = Api.texts(list, R.id.cardview_name_marina).indexOf("Prince Rupert Bay");
        View card = Api.card(list, rupert);
        assertEquals("Portsmouth", ((TextView) card.findViewById(R.id.cardview_location_marina)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.cardview_description_marina)).getText().toString().startsWith("A wide sheltered bay"));

        card.performClick();
        Intent map = nextStarted();
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        // The delta 1e-9 allows only floating-point noise, so the extras must carry the mooring's
        // exact coordinates.
        assertEquals(15.5780, map.getExtras().getDouble("ext_lat"), 1e-9);
        assertEquals(-61.4653, map.getExtras().getDouble("ext_lon"), 1e-9);
        assertEquals("Prince Rupert Bay", map.getStringExtra("ext_title"));

        assertShares(card.findViewById(R.id.cardview_share_marina), "amazing docking location");
    }

    @Test
    public void aroundMeSearchesAndOpensATypeFromTheSpinnerAndTheTagCloud() throws Exception {
        Api.use();
        // Leaving Around Me before its fetch lands; the fetches run in order, so it lands first
        open().findViewById(R.id.navigation_around_me).performClick();
        // Runs the fragment swap now, so the next tap acts on the new screen.
        main.getFragmentManager().executePendingTransactions();
        main.findViewById(R.id.navigation_moorings).performClick();
        main.getFragmentManager().executePendingTransactions();
        // Waiting for the mooring list lets the earlier Around Me fetch land on a fragment that
        // has already left.
        list(R.id.recycler_view_mooring);

        main.findViewById(R.id.navigation_around_me).performClick();
        final RecyclerView list = list(R.id.recycler_view_recommendation);
        View screen = content().getView();
        // Four businesses are listed before any search narrows them.
        assertEquals(4, list.getAdapter().getItemCount());

        MaterialSearchBar search = screen.findViewById(R.id.searchBar);
        // Focus puts the search bar in charge of the BACK key sent below.
        search.requestFocus();
        // Mixed case still matches Harbour Grill, so the filter ignores case.
        search.setText("gRiLl");
        Api.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[Harbour Grill]", Api.texts(list, R.id.biz_title).toString());

        // BACK in the focused search bar closes the search, which starts the screen again
        View window = main.getWindow().getDecorView();
        window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The screen finishes and starts its own component again, which is how closing the search
        // resets Around Me.
        assertTrue(main.isFinishing());
        assertEquals(main.getIntent().getComponent(), nextStarted().getComponent());

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        Fragment restaurants = content();
        assertTrue(restaurants instanceof AroundMeDeepFragment);
        final RecyclerView deep = list(R.id.recycler_view_recommendation2);
        assertEquals(Arrays.asList("Harbour Grill", "Island Spice Kitchen"), sorted(Api.texts(deep, R.id.biz_title)));
        ((MaterialSearchBar) restaurants.getView().findViewById(R.id.searchBar2)).setText("SPICE");
        Api.waitFor(() -> deep.getAdapter().getItemCount() == 1);

        // A business's pin from a type's list opens the map on Roseau
        Api.card(deep, 0).findViewById(R.id.biz_loc).performClick();
        Intent map = nextStarted();
        assertEquals(15.2940875, map.getExtras().getDouble("ext_lat"), 1e-9);
        assertEquals(-61.3851904, map.getExtras().getDouble("ext_lon"), 1e-9);

        // Returns to Around Me, whose list is fetched again before the switch is used.
        main.getFragmentManager().popBackStack();
        screen = content().getView();
        list(R.id.recycler_view_recommendation);
        ((Switch) screen.findViewById(R.id.filterSwitch)).setChecked(true);
        // The filter switch shows the tag cloud.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tagcloudScrollView).getVisibility());
        TagContainerLayout tags = screen.findViewById(R.id.tagcloud);
        // The third tag, at index 2, reads "Tours", and tapping it opens the deep list with Nature
        // Island Tours alone.
        assertEquals("Tours", ((TextView) tags.getChildAt(2)).getText().toString());
        tags.getChildAt(2).performClick();
        assertTrue(content() instanceof AroundMeDeepFragment);
        assertEquals("[Nature Island Tours]", Api.texts(list(R.id.recycler_view_recommendation2), R.id.biz_title).toString());
    }

    @Test
    public void businessCardDialsOpensTheMapAndPostsARating() throws Exception {
        Api.use();
        shadowOf(open()).clickMenuItem(R.id.businesses);
        RecyclerView list = list(R.id.recycler_view_recommendation);
        View card = Api.card(list, Api.texts(list, R.id.biz_title).indexOf("Craft Corner"));
        // The card shows the business's subtitle, "2" for Craft Corner.
        assertEquals("2", ((TextView) card.findViewById(R.id.biz_sub_title)).getText().toString());

        card.findViewById(R.id.biz_loc).performClick();
        Intent map = nextStarted();
        assertEquals(15.2976, map.getExtras().getDouble("ext_lat"), 1e-9);
        assertEquals("Craft Corner", map.getStringExtra("ext_title"));

        card.findViewById(R.id.biz_phone).performClick();
        // The tel URI's string form percent-encodes parentheses and spaces, so these replaces turn
        // "%28767%29%20555%200112" back into "(767) 555 0112".
        assertEquals("tel:(767) 555 0112", nextStarted().getData().toString().replace("%28", "(").replace("%29", ")").replace("%20", " "));

        card.performClick();
        // RatingActivity is built from the exact intent the card tap started, so it reads the same
        // extras.
        final RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, nextStarted()).setup().get();
        assertEquals("Craft Corner", rating.biz_Name.getText().toString());
        assertEquals("2", rating.biz_sub_Name.getText().toString());
        // The address is shown after a " - " prefix.
        assertEquals(" - Old Street, Roseau", rating.biz_Address.getText().toString());

        ((RatingBar) rating.findViewById(R.id.ratingBar2)).setRating(4);
        rating.review.setText("Lovely crafts, très bien");
        // A failed post says so and keeps the review to send again
        Api.down();
        rating.submit.performClick();
        Api.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, try again later...", ShadowToast.getTextOfLatestToast());
        assertEquals("Lovely crafts, très bien", rating.review.getText().toString());
        // peekNextStartedActivity leaves the queue untouched and shows that the failed post
        // started no screen.
        assertNull(shadowOf(rating).peekNextStartedActivity());

        // Points every URL back at the running API, so the same review is posted again.
        Api.use();
        rating.submit.performClick();
        Api.waitFor(() -> shadowOf(rating).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Thank you!"));
        String ratings = Api.get("RatingsAPI");
        assertTrue(ratings, ratings.contains("\"Amt\":4") && ratings.contains("Lovely crafts, très bien"));
        // Posted for Craft Corner's id, with an ISO 8601 time
        assertTrue(ratings, ratings.matches("(?s).*\"BusinessesId\":3\\b.*"));
        assertTrue(ratings, ratings.matches("(?s).*\"DateTime\":\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ\".*"));
    }

    @Test
    public void activitiesOpenTheMapWithAShortSnippetAndShare() throws Exception {
        Api.use();
        open().findViewById(R.id.navigation_activities).performClick();
        RecyclerView list = list(R.id.recycler_view_activity);
        View card = Api.card(list, Api.texts(list, R.id.cardview_name_activity).indexOf("Whale Watching"));
        card.findViewById(R.id.cardview_image_activity).performClick();
        Intent map = nextStarted();
        // The map snippet is a short prefix of the description ending in "...".
        assertEquals("Whale watching off ...", map.getStringExtra("ext_snippet"));
        assertEquals(15.3, map.getExtras().getDouble("ext_lat"), 1e-9);

        assertShares(card.findViewById(R.id.cardview_share_activity), "amazing activity");
    }

    @Test
    public void servicesAreListedWithTheirEmailAndDial() throws Exception {
        Api.use();
        shadowOf(open()).clickMenuItem(R.id.services);
        RecyclerView list = list(R.id.recycler_view_recommendation);
        assertEquals(Arrays.asList("Bay Divers", "Harbour Water Taxi"), sorted(Api.texts(list, R.id.eat_title)));
        View card = Api.card(list, Api.texts(list, R.id.eat_title).indexOf("Bay Divers"));
        // Services show their e-mail where businesses show an address, after the same " - "
        // prefix.
        assertEquals(" - info@baydivers.example", ((TextView) card.findViewById(R.id.recomm_address)).getText().toString());
        card.findViewById(R.id.serv_phone).performClick();
        // getSchemeSpecificPart decodes the tel URI, so the number compares as written.
        assertEquals("(767) 555 0120", nextStarted().getData().getSchemeSpecificPart());
        card.findViewById(R.id.serv_loc).performClick();
        assertEquals(15.2337, nextStarted().getExtras().getDouble("ext_lat"), 1e-9);
    }

    /**
     * With every URL on a closed port, each list still gets an adapter with no rows, and the
     * loading view is left hidden.
     */
    @Test
    public void withTheApiDownEachListComesUpEmptyAndStopsLoading() throws Exception {
        Api.down();
        open();
        int[] items = {R.id.navigation_moorings, R.id.navigation_around_me, R.id.navigation_activities};
        int[] lists = {R.id.recycler_view_mooring, R.id.recycler_view_recommendation, R.id.recycler_view_activity};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(0, list(lists[i]).getAdapter().getItemCount());
            assertEquals(View.GONE, content().getView().findViewById(R.id.empty_view).getVisibility());
        }
        // Businesses and services are opened from the options menu and share the
        // recycler_view_recommendation id.
        for (int item : new int[] {R.id.businesses, R.id.services}) {
            shadowOf(main).clickMenuItem(item);
            assertEquals(0, list(R.id.recycler_view_recommendation).getAdapter().getItemCount());
        }
    }
}
