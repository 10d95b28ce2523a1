/*
 * Lists businesses fetched from the tourism OData endpoint. onCreateView inflates the layout,
 * starts the API task and finds the RecyclerView. The task downloads and parses the JSON on a
 * worker thread into its own feedList. On the UI thread it then attaches a layout manager and a
 * BusinessesFeedAdapter over that list and shuffles the rows into random order. A network or parse
 * failure is only printed, so whatever rows were parsed before it, possibly none, are what get
 * shown.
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

public class BusinessesFragment extends Fragment {
    /**
     * Base address for the request. The fixed path is appended to it when the task builds its URL.
     */
    public static String URL = "https://api.dominica.gov.dm/";

    View view;

    RecyclerView rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_businesses, container, false);



        // The task starts before rv is looked up. This works because onPostExecute is posted to
        // the main thread and can only run after onCreateView has returned and rv has been set.
        new API().execute("");

        // setup the RecyclerView
        rv = view.findViewById(R.id.recycler_view_recommendation);


        return view;
    }

    /**
     * The String result handed to onPostExecute is not used. The rows travel through feedList
     * instead, which the worker thread writes and the UI thread reads only after doInBackground
     * has finished.
     */
    private class API extends AsyncTask<String, String, String> {

        List<BusinessesFeed> feedList = new ArrayList<>();
        String result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            rv.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(linearLayoutManager);

            BusinessesFeedAdapter adapter = new BusinessesFeedAdapter(getActivity(), feedList);
            rv.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            // The shuffle reorders the list the adapter already holds, after the notify above has
            // run. swapAdapter then attaches the same adapter again, so the rows are laid out in
            // the shuffled order.
            Collections.shuffle(feedList);
            rv.swapAdapter(adapter, false);
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL( BusinessesFragment.URL + "tourism/odata/BusinessesAPI/");
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();

                String line;
                // readLine drops the line breaks, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // Expects an object whose "value" array holds rows with Name, Type, Address,
                // PhoneNum, Long, Lat and Id. A missing key throws and stops parsing at that row.
                JSONObject jObjData = new JSONObject(sb.toString());
                JSONArray jArrRows = jObjData.getJSONArray("value");

                for (int i = 0; i < jArrRows.length(); i++) {
                    JSONObject jObjRow = jArrRows.getJSONObject(i);

                    // Every row gets the same image URL. The address is prefixed, so "Upper Lane"
                    // displays as " - Upper Lane". Long is passed before Lat to match the
                    // constructor's order.
                    feedList.add(new BusinessesFeed(
                            jObjRow.getString("Name"),
                            jObjRow.getString("Type"),
                            "https://www.indianapharmacists.org/userfiles/Images/hero-home-page-3.jpg",
                            " - " + jObjRow.getString("Address"),
                            jObjRow.getString("PhoneNum"),
                            jObjRow.getDouble("Long"),
                            jObjRow.getDouble("Lat"),
                            jObjRow.getInt("Id")
                            ));
                }

            } catch (IOException | JSONException e) {
                // Rows added before the failing one stay in feedList and are still displayed.
                e.printStackTrace();

            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return result;
        }

    }

}
