/*
 * Shows a scrolling list of sample feed cards built in code. The list is created empty and handed
 * to a MainFeedAdapter. It is then filled with two fixed entries and shuffled, so their order can
 * differ each time the view is created.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainFragment extends Fragment {

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main, container, false);

        List<MainFeed> feedList = new ArrayList<>();
        // The adapter and fragment share this one list object, so the adds below reach the adapter
        // directly.
        MainFeedAdapter adapter = new MainFeedAdapter(getActivity(), feedList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_main);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setAdapter(adapter);

        feedList.add(new MainFeed("Culture",
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                "http://www.unesco.org/new/fileadmin/MULTIMEDIA/FIELD/Hanoi/images/culture_mainpage.jpg",
                "12",
                "By: Alex Sample",
                "3 DAYS AGO"));

        feedList.add(new MainFeed("Outdoors",
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                "http://wilderness.org/sites/default/files/styles/blog_full/public/boots%20at%20lake%20photo.jpg?itok=nIFuJ6G5",
                "12",
                "By: Alex Sample",
                "3 DAYS AGO"));


        // The shuffle comes after this notify. swapAdapter then re-attaches the same adapter so
        // the cards are rebound in the shuffled order.
        adapter.notifyDataSetChanged();

        Collections.shuffle(feedList);

        recyclerView.swapAdapter(adapter, false);

        return view;
    }
}
