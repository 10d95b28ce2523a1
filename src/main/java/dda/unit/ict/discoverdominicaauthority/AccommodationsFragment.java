/*
 * Shows a fixed list of three accommodations in a vertical RecyclerView. The fragment inflates its
 * layout and hands an empty list to AccomodationsFeedAdapter. It attaches the adapter and a
 * LinearLayoutManager, then fills that same list in place and notifies the adapter, so the rows
 * come from the list the adapter already holds.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AccommodationsFragment extends Fragment {

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_accomodations, container, false);

        List<AccomodationsFeed> feeds = new ArrayList<>();

        AccomodationsFeedAdapter adapter = new AccomodationsFeedAdapter(this.getActivity(), feeds);

        RecyclerView rv = view.findViewById(R.id.recycler_view_accomodations);

        rv.setAdapter(adapter);

        rv.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // The last two numbers follow the constructor's lon, lat order: -61.3884482 is the
        // longitude and 15.2997982 the latitude, and the adapter later sends them as ext_lon and
        // ext_lat.
        feeds.add(new AccomodationsFeed("Mango Island Lodges", "https://i.ytimg.com/vi/B8g22RKeD5E/hqdefault.jpg", "Syers Estate, St. Joseph", "(767) 617 7963", -61.3884482, 15.2997982));
        feeds.add(new AccomodationsFeed("Fort Young Hotel", "https://s-ec.bstatic.com/images/hotel/max1024x768/132/132992079.jpg", "Victoria Street, Roseau", "(767) 448 5000", -61.3910375, 15.2977686));
        feeds.add(new AccomodationsFeed("Garraway Hotel", "https://upload.wikimedia.org/wikipedia/commons/thumb/7/71/Garraway_Hotel.jpg/240px-Garraway_Hotel.jpg", "1 Dame Eugenia Charles Blvd, Roseau", "(767) 449 8800", -61.3888792, 15.2987514));

        // The entries were added after the adapter was attached, so this tells the adapter that
        // its list changed.
        adapter.notifyDataSetChanged();
        return view;
    }
}
