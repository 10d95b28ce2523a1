/*
 * Shows the list of services. onCreateView starts a background task that downloads the services
 * JSON and turns each entry of its value array into a ServicesFeed. Back on the main thread, the
 * task sets up the RecyclerView with a ServicesFeedAdapter over that list in shuffled order. The
 * task owns the list, and the rv field is the only thing shared between the view setup and the
 * task.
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

public class ServicesFragment extends Fragment {
    View view;
    RecyclerView rv;
    public static String URL = "http://api.tourism.example/";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_services, container, false);
        // Starting the task before rv is found is fine: onPostExecute is posted to the main thread
        // and cannot run until onCreateView has returned, so rv is set by then.
        new API().execute("");
        rv = view.findViewById(R.id.recycler_view_recommendation);
        return view;
    }
    private class API extends AsyncTask<String, String, String> {
        String result;
        /**
         * Filled in doInBackground and read only in onPostExecute, which runs after it. If parsing
         * fails part way, the items read so far are still shown; on a connection failure none are.
         */
        List<ServicesFeed> feedList = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            rv.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ServicesFragment.this.getActivity());
            rv.setLayoutManager(layoutManager);
            ServicesFeedAdapter adapter = new ServicesFeedAdapter(ServicesFragment.this.getActivity(), feedList);
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The shuffle happens after the adapter is attached. swapAdapter with the same adapter
            // makes the list lay out again in the new order.
            Collections.shuffle(feedList);
            rv.swapAdapter(adapter, false);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader br;
            try{
                URL url = new URL(URL + "tourism/odata/ServicesAPI");
                conn = (HttpURLConnection) url.openConnection();

                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                br = new BufferedReader(new InputStreamReader(in));
                StringBuilder s = new StringBuilder();
                String line = "";
                while((line = br.readLine()) != null){
                    s.append(line);
                }
                JSONObject obj = new JSONObject(s.toString());
                // The reply must be an object holding a value array. Each element needs Name,
                // Type, Email, PhoneNum, Long and Lat, or getString/getDouble throws and the loop
                // stops.
                JSONArray arr = obj.getJSONArray("value");
                for(int i = 0; i < arr.length(); i++){
                    JSONObject bus = arr.getJSONObject(i);
                    String title = bus.getString("Name");
                    String sub_title = bus.getString("Type");
                    // Every service card gets this same image.
                    String img = "https://greenlabyrinth.co.uk/wp-content/uploads/2018/01/customer-service.jpg";
                    // the e-mail is shown in the address line
                    String address = " - " + bus.getString("Email");
                    String phone = bus.getString("PhoneNum");
                    Double lon = bus.getDouble("Long");
                    Double lat = bus.getDouble("Lat");

                    ServicesFeed feed = new ServicesFeed(title, sub_title, img, address, phone, lon, lat);
                    feedList.add(feed);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }catch ( JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }
    }
}
