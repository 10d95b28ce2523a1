/*
 * Shows a fixed set of shopping items in a two-column staggered grid, in a random order each time
 * the view is created. The items are built in code, not loaded from a server. They are added after
 * the adapter is attached, which works because the adapter holds this same list.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShoppingFragment extends Fragment {
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopping, container, false);
        List<ShoppingFeed> feedList = new ArrayList<>();
        RecyclerView rv = view.findViewById(R.id.recycler_view_shopping);
        rv.setHasFixedSize(true);
        // Two columns scrolling vertically; staggered so cards of different heights need not line
        // up in rows.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        ShoppingFeedAdapter adapter = new ShoppingFeedAdapter(getActivity(), feedList);
        rv.setAdapter(adapter);
        // Arguments are the image address, store name, price text and store page, in that order.
        feedList.add(new ShoppingFeed("http://images.example/boutique-item-800wi", "Harbour Threads", "EC $30.00", "https://harbourthreads.example/"));
        feedList.add(new ShoppingFeed("https://i.pinimg.com/736x/97/f7/61/97f76167824d38231831fcb07db34e42--maxi-skirt-winter-spring-skirts.jpg", "Palm Closet", "EC $60.00", "https://palmcloset.example/"));
        feedList.add(new ShoppingFeed("http://www.rosaidee.com/upfiles/detail/R%C3%B6ck-Damen-Kaufen-Herbst-Neu-G%C3%BCrtel-Gro%C3%9F-Sch%C3%B6nheit-M%C3%A4ntel-Wolle-Langer-Rock-Winter-G%C3%BCnstig-3504-d11.jpg", "Coral Lane", "EC $100.00", "https://corallane.example/"));
        feedList.add(new ShoppingFeed("http://media.example/size-item-788x1024.jpg", "Sunset Style", "EC $300.00", "https://corallane.example/"));
        feedList.add(new ShoppingFeed("http://68.media.tumblr.com/0dd323d7acc58e6020dc7008751eec99/tumblr_mn1ipaThCZ1qasnrqo1_400.jpg", "Coral Lane", "EC $50.00", "https://corallane.example/"));
        adapter.notifyDataSetChanged();
        // Shuffled after notifyDataSetChanged; swapAdapter with the same adapter then lays the
        // grid out again in the new order.
        Collections.shuffle(feedList);
        rv.swapAdapter(adapter, false);
        return view;
    }
}
