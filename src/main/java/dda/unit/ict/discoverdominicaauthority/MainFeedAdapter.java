/*
 * Binds a list of MainFeed items to cards in a RecyclerView, one card per entry. The adapter keeps
 * the caller's list reference, so entries the caller adds or reorders show after a notify call.
 * Each bind fills the text fields, starts a Glide image load and sets a click that opens
 * LocationActivity with the item's title and description.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;

class MainFeedAdapter extends RecyclerView.Adapter<MainFeedAdapter.MyViewHolder> {

    /**
     * Used for Glide and for starting activities. It need not be an Activity, which is why the
     * click handler adds the new-task flag.
     */
    private Context mContext;
    private List<MainFeed> feedList;


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Holds view references looked up once per inflated card, so binding does not search the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        CardView cv;
        TextView title, desc, views, timeStamp, author;
        ImageView image;

        MyViewHolder(View view){
            super(view);

            title = view.findViewById(R.id.cardview_title);
            desc = view.findViewById(R.id.cardView_description_main);
            views = view.findViewById(R.id.cardview_views_count);
            timeStamp = view.findViewById(R.id.cardView_timestamp_main);
            author = view.findViewById(R.id.cardView_by_author);
            image = view.findViewById(R.id.cardView_image_main);
            cv = view.findViewById(R.id.card_view_activity);
        }
    }

    MainFeedAdapter(Context mContext, List<MainFeed> feedList){
        this.mContext = mContext;
        this.feedList = feedList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_main, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes feedList directly, so the list must not shrink without the adapter
        // being notified.
        final MainFeed feed = feedList.get(position);
        holder.title.setText(feed.getTitle());
        holder.desc.setText(feed.getDesc());
        holder.views.setText(feed.getViews_count());
        holder.timeStamp.setText(feed.getTimeStamp());
        holder.author.setText(feed.getAuthor());

        // load Image using Glide
        Glide.with(mContext).load(feed.getImageUrl())
                .override(1280, 720)
                .fitCenter()
                .priority(Priority.IMMEDIATE)
                .into(holder.image);

        // On click open the location screen for this card
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Every card sends the same fixed coordinates, and only the title and snippet vary
                // per item. FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity.
                Intent i = new Intent(mContext, LocationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("ext_lat", 15.2940875);
                i.putExtra("ext_lon", -61.3851904);
                i.putExtra("ext_title", feed.getTitle());
                i.putExtra("ext_snippet", feed.getDesc());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so it follows the caller's changes.
        return feedList.size();
    }
}
