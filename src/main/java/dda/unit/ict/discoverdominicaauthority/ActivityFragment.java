/*
 * Loads the activity list from a remote JSON API and shows it in a RecyclerView. onCreateView
 * starts an AsyncTask that first shows a placeholder. The task downloads and parses the response
 * on a background thread into a list it holds. Back on the main thread, it hides the placeholder,
 * attaches an ActivityFeedAdapter over that list and shows it in shuffled order. Data passes from
 * the background step to the UI step through that shared list, not through the task's return
 * value.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFragment extends Fragment {

    View view, empty_view;

    /**
     * Public, static and mutable base address; request paths are appended with no separator, so it
     * has to end with a slash.
     */
    public static String URL = "http://api.tourism.example/";

    RecyclerView rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_activity, container, false);
        empty_view = view.findViewById(R.id.empty_view);

        // execute runs onPreExecute at once on this thread, so empty_view must be found first. rv
        // is assigned afterwards, which works because onPostExecute runs on the main thread only
        // after onCreateView has returned.
        new API().execute("");

        rv = view.findViewById(R.id.recycler_view_activity);

        return view;
    }

    // fetch data for recyclerview from api
    private class API extends AsyncTask<String, String, String> {

        /**
         * Written only in doInBackground and read only in onPostExecute; AsyncTask runs
         * onPostExecute after doInBackground ends, so no locking is used.
         */
        List<ActivityFeed> feeds = new ArrayList<>();
        String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result2) {

            empty_view.setVisibility(View.GONE);

            // The RecyclerView's own size does not depend on its contents, so item changes skip a
            // full relayout.
            rv.setHasFixedSize(true);
            LinearLayoutManager rv_layoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(rv_layoutManager);

            ActivityFeedAdapter adapter = new ActivityFeedAdapter(ActivityFragment.this.getActivity(), feeds);
            rv.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            // Shuffles the adapter's own list after it is attached, and swapAdapter with the same
            // adapter then marks every row changed so the new order shows. Each load therefore
            // lists the activities in a fresh random order.
            Collections.shuffle(feeds);

            rv.swapAdapter(adapter, false);
        }

        @Override
        protected String doInBackground(String... strings) {

            BufferedInputStream bufferedInputStream;

            HttpURLConnection urlConnection = null;
            URL url;

            try {
                url = new URL(URL + "tourism/odata/ActivitiesAPI/");

                urlConnection = (HttpURLConnection) url.openConnection();

                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader rd = new BufferedReader(new InputStreamReader(bufferedInputStream));

                StringBuilder stringBuilder = new StringBuilder();
                String line;

                while ((line = rd.readLine()) != null) {
                    stringBuilder.append(line);
                }

                String jsonData = stringBuilder.toString();

                JSONObject jsonObject = new JSONObject(jsonData);

                // Expects a top-level object whose value array holds the activities; if that key
                // is missing, JSONException is thrown and nothing is added.
                JSONArray jsonArray = jsonObject.getJSONArray("value");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject activityJsonObject = jsonArray.getJSONObject(i);

                    // Each item needs Name, img, desc, Long and Lat. A missing or non-numeric
                    // field throws and ends the loop, but the items already added are kept. The
                    // img path is appended to the tourism prefix with no separator added.
                    feeds.add(new ActivityFeed(activityJsonObject.getString("Name"), null, null, "http://api.tourism.example/tourism" + activityJsonObject.getString("img"), activityJsonObject.getString("desc"), null, activityJsonObject.getDouble("Long"), activityJsonObject.getDouble("Lat")));

                }

            } catch (IOException | JSONException e) {
                // Network and parse failures are only logged; onPostExecute still runs and shows
                // whatever was parsed, which may be an empty list.
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // onPostExecute does not read this value; the parsed items reach it through feeds
            // instead.
            return result;
        }
    }
}
