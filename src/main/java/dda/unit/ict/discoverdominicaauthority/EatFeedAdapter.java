/*
 * Binds EatFeed rows to cardview_eat cards in a RecyclerView. Each bind sets the title and
 * address, loads the image with Glide and attaches two click handlers. The location icon opens
 * LocationActivity with the row's coordinates and title. The phone icon opens the dialer with the
 * row's number. There is no filter and no card-level click, and the list is only ever the one
 * passed to the constructor.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;

class EatFeedAdapter extends RecyclerView.Adapter<EatFeedAdapter.MyViewHolder> {
    private Context mContext;
    private List<EatFeed> feedList;

    EatFeedAdapter(Context mContext, List<EatFeed> feedList) {
        this.mContext = mContext;
        this.feedList = feedList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_eat, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // final lets the two listeners capture this row. They are set again on every bind, so a
        // recycled holder does not keep the previous row's actions.
        final EatFeed feed = feedList.get(position);

        holder.eat_title.setText(feed.getEat_title());
        holder.eat_address.setText(feed.getEat_address());

        // load the restaurant image using Glide lib
        Glide.with(mContext).load(feed.getEat_img()).override(1280,720).fitCenter().priority(Priority.IMMEDIATE).into(holder.eat_img);


        holder.eat_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(mContext, LocationActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not an
                // Activity context.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                myIntent.putExtra("ext_lat", feed.getEat_lat());
                myIntent.putExtra("ext_lon", feed.getEat_lon());
                myIntent.putExtra("ext_title", feed.getEat_title());
                // EatFeed has no subtitle, so a fixed snippet stands in its place.
                myIntent.putExtra("ext_snippet", "...");
                mContext.startActivity(myIntent);
            }
        });

        holder.eat_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pn = feed.getEat_phone();

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // For example, "(767) 275-7777" becomes "tel:(767)%20275-7777", because only the
                // inner space needs encoding. A null phone throws at trim.
                intent.setData(Uri.parse("tel:" + Uri.encode(pn.trim())));
                mContext.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list object the fragment keeps filling, so rows added after
        // construction are counted.
        return feedList.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }


    /**
     * Looks up each card's views once when it is inflated, so binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView eat_title;
        TextView eat_address;
        ImageView eat_img;
        ImageView eat_loc;
        ImageView eat_phone;

        MyViewHolder(View view) {
            super(view);
            eat_title = view.findViewById(R.id.eat_title);
            eat_address = view.findViewById(R.id.eat_address);
            eat_img = view.findViewById(R.id.eat_img);
            eat_loc = view.findViewById(R.id.eat_loc);
            eat_phone = view.findViewById(R.id.eat_phone);

        }
    }
}
