/*
 * Shows a fixed list of three restaurants with nothing fetched. onCreateView creates an empty list
 * and attaches an EatFeedAdapter over it, then sets a layout manager. It then fills that same list
 * in place and notifies the adapter, so the rows appear through the reference the adapter already
 * holds.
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

public class EatFragment extends Fragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_eat, container, false);



        List<EatFeed> eatList = new ArrayList<>();
        RecyclerView rve = view.findViewById(R.id.rve);

        // The adapter keeps this exact list object, so the later adds reach it without passing the
        // list again.
        EatFeedAdapter eatAdapter = new EatFeedAdapter(getActivity(), eatList);

        rve.setAdapter(eatAdapter);

        rve.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The arguments run name, image, address, phone, longitude, latitude. Here -61.3884482 is
        // stored as eat_lon and 15.2997982 as eat_lat.
        eatList.add(new EatFeed(
                "Flavor's Grill",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/restaurant-ZHMsrbBK8?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Upper Lane, Roseau",
                "(767) 225 3605",
                -61.3884482,
                15.2997982
        ));

        eatList.add(new EatFeed(
                "Le Petit Paris",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/restaurant-2VDWQNuXu?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Bayfront - opposite Ferry Terminal",
                "(767) 275-7777",
                -61.3910375,
                15.2977686
        ));

        eatList.add(new EatFeed(
                "Pops Rotisserie and Grill",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/restaurant-O05wylPnF?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "36 Cork Street, Roseau",
                "(767) 440-8959",
                -61.3888792,
                15.2987514
        ));



        // Tells the adapter its list grew after it was attached, so the RecyclerView redraws with
        // all three rows.
        eatAdapter.notifyDataSetChanged();

        return view;
    }

}
