/*
 * Binds BusinessesFeed rows to cardview_businesses cards in a RecyclerView. Each bind fills the
 * text and image and attaches three click targets. The location icon opens LocationActivity with
 * the row's coordinates, title and type. The phone icon opens the dialer with the row's number.
 * The card itself opens RatingActivity with the id, title, type and address. BusinessesFilter
 * replaces the adapter's list reference through setBusiness, and getFilter hands that filter
 * whatever list is current, so a filter obtained after a filtered publish searches the filtered
 * rows.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;

class BusinessesFeedAdapter extends RecyclerView.Adapter<BusinessesFeedAdapter.MyViewHolder> {
    private Context mContext;
    private List<BusinessesFeed> feedList;

    BusinessesFeedAdapter(Context mContext, List<BusinessesFeed> feedList) {
        this.mContext = mContext;
        this.feedList = feedList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_businesses, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // final lets the listeners below capture this row. They are set again on every bind, so a
        // recycled holder takes on the new row's actions instead of keeping the old ones.
        final BusinessesFeed feed = feedList.get(position);

        holder.biz_title.setText(feed.getBiz_title());
        holder.biz_sub_title.setText(feed.getBiz_sub_title());
        holder.biz_address.setText(feed.getBiz_address());

        // load the business image using Glide lib
        Glide.with(mContext).load(feed.getBiz_img()).override(1280,720).fitCenter().priority(Priority.IMMEDIATE).placeholder(R.drawable.yacht).into(holder.biz_img);


        holder.biz_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(mContext, LocationActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an
                // Activity context.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                myIntent.putExtra("ext_lat", feed.getBiz_lat());
                myIntent.putExtra("ext_lon", feed.getBiz_lon());
                myIntent.putExtra("ext_title", feed.getBiz_title());
                myIntent.putExtra("ext_snippet", feed.getBiz_sub_title());
                mContext.startActivity(myIntent);
            }
        });

        holder.biz_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pn = feed.getBiz_phone();

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // trim removes outer spaces, and Uri.encode percent-encodes what would break the
                // URI while leaving parentheses and hyphens intact. For example, "(767) 225 3605"
                // becomes "tel:(767)%20225%203605". ACTION_DIAL only fills in the dialer and
                // places no call. A null phone throws at trim.
                intent.setData(Uri.parse("tel:" + Uri.encode(pn.trim())));
                mContext.startActivity(intent);

            }
        });


        holder.biz_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(mContext, RatingActivity.class);

                // ext_id is the business's id on the server, which the rating is posted for
                myIntent.putExtra("ext_id", feed.getBiz_id());
                myIntent.putExtra("ext_title", feed.getBiz_title());
                myIntent.putExtra("ext_snippet", feed.getBiz_sub_title());
                myIntent.putExtra("ext_address", feed.getBiz_address());
                mContext.startActivity(myIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which after a filter publish is the filtered list.
        return feedList.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }


    /**
     * Only swaps the reference and does not notify, so the caller must refresh the view.
     * BusinessesFilter.publishResults does this.
     */
    void setBusiness(List<BusinessesFeed> currentList){
        feedList = currentList;
    }

    /**
     * Builds a new filter over the current list each call; see BusinessesFilter for the shared
     * state this sets.
     */
    Filter getFilter() {
        return BusinessesFilter.newInstance(feedList, this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up each card's views once when it is inflated, so binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView biz_title;
        TextView biz_sub_title;
        TextView biz_address;
        ImageView biz_img;
        ImageView biz_loc;
        ImageView biz_phone;
        CardView biz_cardview;

        MyViewHolder(View view) {
            super(view);
            biz_cardview = view.findViewById(R.id.card_view_biz);
            biz_title = view.findViewById(R.id.biz_title);
            biz_sub_title = view.findViewById(R.id.biz_sub_title);
            biz_address = view.findViewById(R.id.biz_address);
            biz_img = view.findViewById(R.id.biz_img);
            biz_loc = view.findViewById(R.id.biz_loc);
            biz_phone = view.findViewById(R.id.biz_phone);

        }
    }
}
