/*
 * Shows moorings fetched from a web API. onCreateView shows a loading view and starts a one-shot
 * background task. The task downloads JSON and builds MooringFeed entries off the main thread.
 * When it finishes, it hides the loading view and attaches a MooringFeedAdapter over the shuffled
 * list. Until then the recycler has no layout manager or adapter.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MooringFragment extends Fragment {
    View view;
    RecyclerView rv;
    View empty_view;

    /**
     * Base address. doInBackground appends the endpoint path to it directly, so it must end with a
     * slash: base plus "tourism/odata/MarinasAPI/" forms the full address.
     */
    public static String URL = "http://api.tourism-board.example/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_mooring, container, false);
        // Must be found before the task starts, because execute() runs onPreExecute at once on
        // this thread, and onPreExecute shows this view.
        empty_view = view.findViewById(R.id.empty_view);

        //Execute Task to process the background task.
        new API().execute("");


        // Assigned after the task starts but still in time. onPostExecute is posted to the main
        // thread, which cannot run it until onCreateView returns.
        rv = view.findViewById(R.id.recycler_view_mooring);

        return view;
    }

    //Asyncronous task. Can only be executed once.
    private class API extends AsyncTask<String, String, String> {

        /**
         * Filled on the worker thread in doInBackground and read in onPostExecute. AsyncTask
         * orders these steps, so the main thread sees the finished list.
         */
        List<MooringFeed> feedList;
        String response;


        API() {
            this.feedList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show the loading view
            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            //Result is returned on this call
            empty_view.setVisibility(View.GONE);

            // The layout manager and adapter are set only once results arrive.
            rv.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(llm);

            // Adapt data and shuffle
            MooringFeedAdapter adapter = new MooringFeedAdapter(getActivity(), feedList);
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Shuffled after the adapter is attached. Swapping in the same adapter makes the
            // recycler rebind in the new order, so the order changes on every load.
            Collections.shuffle(feedList);
            rv.swapAdapter(adapter, false);

        }

        //Processing happens in the background on another thread.
        @Override
        protected String doInBackground(String... strings) {

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(MooringFragment.URL + "tourism/odata/MarinasAPI/");

                // Stream Objects
                urlConnection = (HttpURLConnection)
                        url.openConnection();

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                StringBuilder res = new StringBuilder();
                String lines;
                // Lines are joined with no separator. This is harmless for JSON, where newlines
                // between tokens are only whitespace.
                while ((lines = reader.readLine()) != null) {
                    res.append(lines);
                }
                //convert string to JSONObject
                JSONObject json = new JSONObject(res.toString());
                // Expects a top-level object holding a "value" array. If that key is missing,
                // JSONException is thrown and nothing is added.
                JSONArray marinas = json.getJSONArray("value");
                // Each entry needs all eight keys read below. A missing one throws JSONException
                // mid-loop, and the entries already added are still shown.
                for (int i = 0; i < marinas.length(); i++) {
                    JSONObject o = marinas.getJSONObject(i);
                    // Long is passed before Lat to match MooringFeed's constructor order. Each
                    // image field is a path appended to the tourism base address.
                    feedList.add(new MooringFeed(
                            o.getString("Name"),
                            o.getString("Description"),
                            o.getDouble("Long"),
                            o.getDouble("Lat"),
                            ("http://api.tourism-board.example/tourism" + o.getString("img")),
                            ("http://api.tourism-board.example/tourism" + o.getString("img2")),
                            ("http://api.tourism-board.example/tourism" + o.getString("img3")),
                            o.getString("Location")));
                }

            }catch (IOException | JSONException e ){
                // Network and parse errors are only logged. onPostExecute still runs with whatever
                // was parsed, possibly nothing.
                e.printStackTrace();
            } finally {
                //Close the connection
                if (urlConnection != null) {
                    // Runs in finally, so the connection is released on success and failure alike.
                    urlConnection.disconnect();
                }
            }

            return response;
        }
    }
}
