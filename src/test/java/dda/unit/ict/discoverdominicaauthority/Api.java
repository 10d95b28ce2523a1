package dda.unit.ict.discoverdominicaauthority;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import tourism.TourismApi;

/** Test helpers: the API stand-in behind the app's URL settings, and waiting on the main looper. */
final class Api {
    private static TourismApi api;

    /** Starts the stand-in once and points every URL setting of the app at it. */
    static String use() throws IOException {
        if (api == null) {
            api = new TourismApi(new File("stubs/data"), 0);
        }
        point(api.url());
        return api.url();
    }

    /** Points the settings at a port where nothing answers. */
    static void down() throws IOException {
        TourismApi closed = new TourismApi(new File("stubs/data"), 0);
        closed.stop();
        point(closed.url());
    }

    // Also grants INTERNET, which a device grants at install and MainActivity checks
    private static void point(String url) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        MooringFragment.URL = url;
        AroundMeFragment.URL = url;
        AroundMeDeepFragment.URL = url;
        ActivityFragment.URL = url;
        BusinessesFragment.URL = url;
        ServicesFragment.URL = url;
        BookMooringActivity.URL = url;
        RatingActivity.URL = url;
    }

    /** What a GET of the stand-in's collection answers. */
    static String get(String collection) throws IOException {
        try (InputStream in = new URL(api.url() + "Tourism/odata/" + collection + "/").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The card that the list's adapter makes and binds for that row, whether it is on screen or not. */
    static View card(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of that view on each card of the list, in the list's order. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) card(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Runs the main looper until the condition holds, so that background fetches can land. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
