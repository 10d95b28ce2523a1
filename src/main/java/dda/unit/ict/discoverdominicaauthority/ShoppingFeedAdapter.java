/*
 * Binds ShoppingFeed items to cards in a RecyclerView. Each card shows the store name, the price
 * text and an item image loaded with Glide, and tapping the card opens the item's web page in a
 * Custom Tab. The adapter keeps the list passed to its constructor, so items the caller adds later
 * appear once it is notified.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;

class ShoppingFeedAdapter extends RecyclerView.Adapter<ShoppingFeedAdapter.MyViewHolder> {
    private Context mContext;
    private List<ShoppingFeed> feedList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView store_name, store_price;
        ImageView store_item_img;
        CardView store_cv;
        MyViewHolder (View view){
            super(view);
            store_name = view.findViewById(R.id.store_name);
            store_price = view.findViewById(R.id.store_prize);
            store_item_img = view.findViewById(R.id.store_item_img);
            store_cv = view.findViewById(R.id.card_view_shopping);

        }
    }

    ShoppingFeedAdapter(Context mContext, List<ShoppingFeed> feedList) {
        this.mContext = mContext;
        this.feedList = feedList;
    }

    @Override
    public ShoppingFeedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_shopping, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShoppingFeedAdapter.MyViewHolder holder, int position) {
        // final so the card's click listener opens the url of this position's item.
        final ShoppingFeed feed = feedList.get(position);
        holder.store_name.setText(feed.getStore_name());
        holder.store_price.setText(feed.getStore_item_price());

        // The image is capped at 1280 by 720 pixels and fitted inside the view.
        Glide.with(mContext)
                .load(feed.getStore_item_img())
                .override(1280, 720)
                .fitCenter()
                .priority(Priority.IMMEDIATE)
                .into(holder.store_item_img);

        holder.store_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url= feed.getStore_item_url();
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The toolbar colour and slide animations style the tab, and setShowTitle shows
                // the page title rather than only its address.
                builder.setToolbarColor(Color.parseColor("#546c32"));
                builder.setStartAnimations(mContext,R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                // Needed because mContext may not be an activity, and launching from a
                // non-activity context requires a new task.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(mContext, Uri.parse(url));
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

}
