package dda.unit.ict.discoverdominicaauthority;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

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

    private static void point(String url) {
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
