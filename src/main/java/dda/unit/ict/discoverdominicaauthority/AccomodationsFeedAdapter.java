/*
 * Binds accommodation entries to cards in a RecyclerView. Each card shows a title, an address and
 * an image loaded with Glide. Its location icon opens LocationActivity with the entry's
 * coordinates and title, and its phone icon opens the dialer prefilled with the entry's number.
 * The adapter reads the caller's list directly, so the caller must notify it after changing that
 * list.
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

class AccomodationsFeedAdapter extends RecyclerView.Adapter<AccomodationsFeedAdapter.MyViewHolder> {

    private Context mContext;
    private List<AccomodationsFeed> feedList;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView accomm_title, accomm_address;
        /**
         * Location and phone are tappable icons rather than text; only the title and address are
         * shown as text.
         */
        ImageView accomm_img, accomm_loc, accomm_phone;

        MyViewHolder(View view) {
            super(view);

            accomm_title = view.findViewById(R.id.accomm_title);
            accomm_address = view.findViewById(R.id.accomm_address);
            accomm_img = view.findViewById(R.id.accomm_img);
            accomm_loc = view.findViewById(R.id.accomm_loc);
            accomm_phone = view.findViewById(R.id.accomm_phone);
        }
    }

    AccomodationsFeedAdapter(Context context, List<AccomodationsFeed> imageFeed) {

        this.mContext = context;
        // The list is kept by reference, so entries that AccomodationsFragment adds later appear
        // here once it calls notifyDataSetChanged.
        this.feedList = imageFeed;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_accomodations, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final AccomodationsFeed feed = feedList.get(position);
        holder.accomm_title.setText(feed.getAccomm_title());
        holder.accomm_address.setText(feed.getAccomm_address());

        // Glide scales the image to fit within 1280x720 and requests it at top priority.
        Glide.with(mContext).load(feed.getAccomm_img())
                .override(1280, 720)
                .fitCenter()
                .priority(Priority.IMMEDIATE)
                .into(holder.accomm_img);

        holder.accomm_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocationActivity.class);
                // Needed to start an activity from a Context that may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ext_lat", feed.getAccomm_lat());
                intent.putExtra("ext_lon", feed.getAccomm_lon());
                intent.putExtra("ext_title", feed.getAccomm_title());
                // Accommodations carry no description, so the snippet is a fixed placeholder.
                intent.putExtra("ext_snippet", "...");
                mContext.startActivity(intent);
            }
        });


        holder.accomm_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = feed.getAccomm_phone();

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is trimmed and URI-encoded, so (767) 448 5000 becomes
                // tel:(767)%20448%205000, because Uri.encode keeps digits and parentheses but
                // escapes spaces. A null phone throws here when the icon is tapped.
                intent.setData(Uri.parse("tel:" + Uri.encode(phone.trim())));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Defers to the base class, which returns RecyclerView.NO_ID, so items have no stable IDs.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

}
