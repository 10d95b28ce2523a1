/*
 * Shows the businesses of one type chosen on the previous screen. onCreateView reads the type id
 * from the fragment arguments and starts the API task. Its doInBackground downloads the whole
 * business list and keeps only the records whose Type matches that id. onPostExecute then runs on
 * the UI thread, puts those records into a shuffled RecyclerView and wires the search bar to
 * filter the list or reload the screen. The task's feedList is filled on the background thread and
 * read only after that thread finishes.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mancj.materialsearchbar.MaterialSearchBar;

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

public class AroundMeDeepFragment extends Fragment {
    /**
     * Base address that doInBackground joins with the OData path; since it is public and static,
     * changing it affects every later fetch made by this class.
     */
    public static String URL = "http://tourism-data.example/";
    RecyclerView rv2;
    MaterialSearchBar searchBar;
    View view;
    View empty_view2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_around_me_deep, container, false);

        empty_view2 = view.findViewById(R.id.empty_view2);
        rv2 = view.findViewById(R.id.recycler_view_recommendation2);
        searchBar = view.findViewById(R.id.searchBar2);

        // The fragment must be created with arguments, as AroundMeFragment does; getInt returns 0
        // when the TAGS key is missing, and that 0 is then used as the type id.
        Bundle bundle = getArguments();
        Integer tag = bundle.getInt("TAGS");
        // The id is sent as a string because doInBackground compares it with the Type text of each
        // record; for example, id 7 is sent as "7".
        new API().execute(String.valueOf(tag));

        return view;
    }

    /**
     * Each instance runs once, from onCreateView; its fields carry the results from the background
     * step to the UI step.
     */
    private class API extends AsyncTask<String, String, String> {
        List<BusinessesFeed> feedList = new ArrayList<BusinessesFeed>();
        String result;
        /**
         * Passed as the second argument of every BusinessesFeed; nothing in this class changes it.
         */
        String types = "Address";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rv2.setVisibility(View.GONE);
            empty_view2.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            rv2.setVisibility(View.VISIBLE);
            empty_view2.setVisibility(View.GONE);
            rv2.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rv2.setLayoutManager(layoutManager);
            final BusinessesFeedAdapter adapter = new BusinessesFeedAdapter(getActivity(), feedList);
            rv2.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Shuffling after setAdapter reorders the list the adapter holds, and swapping in the
            // same adapter makes the RecyclerView bind again, so the new order is shown.
            Collections.shuffle(feedList);
            rv2.swapAdapter(adapter, false);

            searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                @Override
                public void onSearchStateChanged(boolean enabled) {
                    // Closing the search, or pressing a bar button below, finishes the host
                    // activity and restarts it with its original intent, which reloads the screen
                    // from the start.
                    if (!enabled) {
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }
                }
                @Override
                public void onSearchConfirmed(CharSequence text) {
                }
                @Override
                public void onButtonClicked(int buttonCode) {
                    getActivity().finish();
                    startActivity(getActivity().getIntent());
                }
            });
            searchBar.addTextChangeListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke hands the full query text to the adapter's filter.
                    adapter.getFilter().filter(s);

                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(URL + "tourism/odata/BusinessesAPI/");
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder stringBuilder = new StringBuilder();
                String next = null;

                while ((next = reader.readLine()) != null) {
                    stringBuilder.append(next);
                }

                JSONObject object = new JSONObject(stringBuilder.toString());
                JSONArray array = object.getJSONArray("value");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);

                    // Only records whose Type string equals the id sent from onCreateView are
                    // kept; with id 7, a record with Type "7" is kept and one with "12" is not.
                    if (strings[0].equals(item.getString("Type"))) {
                        feedList.add(new BusinessesFeed(
                                item.getString("Name"),
                                types,
                                "http://tourism-data.example/Content/Image/retail.jpg",
                                " - " + item.getString("Address"),
                                item.getString("PhoneNum"),
                                -61.3851904,
                                15.2940875,
                                item.getInt("Id")));
                    }
                }
            } catch (IOException | JSONException e) {
                // On a network or parse failure, the entries added so far stay in feedList, so
                // onPostExecute shows a partial or empty list rather than an error.
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // onPostExecute reads feedList, not this return value, so the value returned here does
            // not affect the screen.
            return result;
        }
    }
}
