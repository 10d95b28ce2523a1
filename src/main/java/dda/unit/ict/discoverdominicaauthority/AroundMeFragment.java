/*
 * Lists every business from the tourism service and lets the user open the businesses of one type
 * from a search-filtered list, a dropdown or a tag cloud. onCreateView styles the tag cloud, wires
 * the switch that swaps the list for the cloud, and starts the API task. That task's
 * doInBackground makes two requests in a row, one for businesses and one for business types, and
 * fills lists that line up by index. onPostExecute then binds the list, the search bar, the tag
 * cloud and the spinner. Picking a type in the cloud or the spinner replaces this fragment with
 * AroundMeDeepFragment, passes the type id, and adds the change to the back stack.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.app.Fragment;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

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

public class AroundMeFragment extends Fragment {
    /**
     * Base address shared by both requests in doInBackground.
     */
    public static String URL = "http://tourism-data.example/";
    RecyclerView rv;
    MaterialSearchBar searchBar;
    TagContainerLayout mTagContainerLayout;
    View view;
    View empty_view;
    ScrollView tagcloudScrollView;
    Spinner filterSpinner;
    Switch filterToggle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_around_me, container, false);

        empty_view = view.findViewById(R.id.empty_view);
        rv = view.findViewById(R.id.recycler_view_recommendation);
        searchBar = view.findViewById(R.id.searchBar);
        mTagContainerLayout = view.findViewById(R.id.tagcloud);
        tagcloudScrollView = view.findViewById(R.id.tagcloudScrollView);
        filterSpinner = view.findViewById(R.id.spinner);
        filterToggle = view.findViewById(R.id.filterSwitch);

        // The task starts before the tag cloud is styled; this works because onPostExecute, which
        // fills the cloud, runs on the UI thread only after onCreateView has returned.
        new API().execute("");
        mTagContainerLayout.setTheme(-1);
        mTagContainerLayout.setTagBackgroundColor(Color.parseColor("#546c32"));
        mTagContainerLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));
        mTagContainerLayout.setTagBorderColor(Color.WHITE);
        mTagContainerLayout.setTagTextColor(Color.WHITE);

        // The switch only changes visibility: when on, the tag cloud is shown alone; when off, the
        // list, spinner and search bar are shown. No data is reloaded.
        filterToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rv.setVisibility(View.GONE);
                    filterSpinner.setVisibility(View.GONE);
                    searchBar.setVisibility(View.GONE);
                    tagcloudScrollView.setVisibility(View.VISIBLE);
                } else{
                    rv.setVisibility(View.VISIBLE);
                    filterSpinner.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    tagcloudScrollView.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    /**
     * biz_TypeId, biz_TypeName and tags are filled together, one entry per business type, so index
     * i in each refers to the same type; both click handlers depend on that alignment.
     */
    private class API extends AsyncTask<String, String, String> {
        List<BusinessesFeed> feedList = new ArrayList<BusinessesFeed>();
        List<Integer> biz_TypeId = new ArrayList<>();
        List<String> biz_TypeName = new ArrayList<>();
        String result;
        /**
         * Every BusinessesFeed receives this value; the business request runs before the type
         * request that reassigns it, so every entry gets "Address".
         */
        String types = "Address";
        List<String> tags = new ArrayList<>();
        Integer typesID = 0;
        /**
         * Counts spinner selection callbacks so that the first one, which comes from the initial
         * selection rather than from the user, can be skipped.
         */
        int check =0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every control the user can act on stays hidden until both requests finish, leaving
            // only the loading view.
            rv.setVisibility(View.GONE);
            filterSpinner.setVisibility(View.GONE);
            searchBar.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            // The screen was left before the fetch finished
            if (getActivity() == null) {
                return;
            }
            rv.setVisibility(View.VISIBLE);
            filterSpinner.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
            tagcloudScrollView.setVisibility(View.GONE);
            empty_view.setVisibility(View.GONE);
            rv.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(layoutManager);
            final BusinessesFeedAdapter adapter = new BusinessesFeedAdapter(getActivity(), feedList);
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The shuffle reorders the list the adapter holds, and swapping in the same adapter
            // makes the RecyclerView bind again so that order is shown.
            Collections.shuffle(feedList);
            rv.swapAdapter(adapter, false);

            searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                @Override
                public void onSearchStateChanged(boolean enabled) {
                    // Closing the search, or pressing a bar button, restarts the host activity
                    // with its original intent, which reloads this screen and repeats both
                    // requests.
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
                    // Typing filters the business list through the adapter's filter.
                    adapter.getFilter().filter(s);
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // Clicks Tag cloud labels
            mTagContainerLayout.setTags(tags);
            // When setTags runs, tag i holds biz_TypeName entry i, so position indexes biz_TypeId
            // directly; for example, tapping the third tag sends biz_TypeId.get(2).
            mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    // The cast requires this fragment to be hosted by MainActivity.
                    MainActivity mainActivity = (MainActivity) view.getContext();
                    AroundMeDeepFragment aroundMeDeepFragment = new AroundMeDeepFragment();
                    Bundle args = new Bundle();
                    args.putInt("TAGS", biz_TypeId.get(position)); // the tag's type id
                    aroundMeDeepFragment.setArguments(args);
                    // addToBackStack lets Back return to this list instead of leaving the
                    // activity.
                    mainActivity.getFragmentManager().beginTransaction().replace(R.id.content, aroundMeDeepFragment).addToBackStack(null).commit();
                }

                @Override
                public void onTagLongClick(int position, String text) {
                }

                @Override
                public void onSelectedTagDrag(int position, String text) {
                }

                @Override
                public void onTagCrossClick(int position) {
                }
            });

            // Populate spinner with the business types
            ArrayAdapter<String> tagAdapter = new ArrayAdapter<String>(getActivity(), R.layout.module_custom_dropdown, tags);
            // The prompt is inserted at index 0 after the adapter is built over the same list,
            // which moves every type name down one row, so spinner row p matches biz_TypeId index
            // p - 1.
            tags.add(0, "* Select Industry");
            filterSpinner.setAdapter(tagAdapter);
            // Starting on the prompt row means no type is chosen at first.
            filterSpinner.setSelection(0);
            filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The first callback, from the Spinner's initial selection of row 0, only
                    // raises check to 1; later picks by the user reach the navigation below. For
                    // example, picking row 3 makes check 2 and sends biz_TypeId.get(2).
                    ++check;
                    if (check > 1){
                        // Here view is the selected row passed to the listener, not the fragment's
                        // field; its context must be MainActivity.
                        MainActivity mainActivity = (MainActivity) view.getContext();
                        AroundMeDeepFragment aroundMeDeepFragment = new AroundMeDeepFragment();
                        Bundle args = new Bundle();
                        args.putInt("TAGS", biz_TypeId.get(parent.getPositionForView(view) - 1)); // the type id; row 0 is the prompt
                        aroundMeDeepFragment.setArguments(args);
                        mainActivity.getFragmentManager().beginTransaction().replace(R.id.content, aroundMeDeepFragment).addToBackStack(null).commit();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }

        @Override
        protected String doInBackground(String... strings) {

            // The same connection variable is reused for the second request, and each finally
            // block disconnects the connection that its own try opened.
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

                // Unlike AroundMeDeepFragment, this keeps every business record, with no filtering
                // by type.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);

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
            } catch (IOException | JSONException e) {
                // A failure in the first request is logged and the second request still runs, so
                // the types can load while the business list stays partial or empty.
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }


            try {
                URL url = new URL(URL + "tourism/odata/BusinessTypesAPI/");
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
                    biz_TypeId.add(item.getInt("Id"));
                    biz_TypeName.add(item.getString("Name"));

                    // The inner loop walks every type read so far and leaves types and typesID
                    // holding the last one; after the third record, for example, they hold that
                    // record's name and id.
                    for (int j = 0; j < biz_TypeId.size(); j++) {
                        types = biz_TypeName.get(j);
                        typesID = biz_TypeId.get(j);
                    }
                    // tags receives the same name as biz_TypeName, which keeps the labels in the
                    // tag cloud and spinner aligned with biz_TypeId.
                    tags.add(item.getString("Name"));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // onPostExecute reads the task's lists directly, so the returned value is not used for
            // the display.
            return result;
        }
    }
}
