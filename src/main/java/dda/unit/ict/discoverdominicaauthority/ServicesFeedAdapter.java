/*
 * Binds a list of ServicesFeed items to cards in a RecyclerView. Each card shows the title,
 * subtitle, address and an image loaded with Glide. It also has two icons: one opens the map
 * screen for that service and one opens the phone dialer with its number. The adapter stores the
 * list it is given rather than building its own, so changes the caller makes to that list show
 * after a notify or rebind.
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

class ServicesFeedAdapter extends RecyclerView.Adapter<ServicesFeedAdapter.MyViewHolder>{
    private Context mContext;
    private List<ServicesFeed> feedList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView recomm_title;
        TextView recomm_sub_title;
        TextView recomm_address;
        ImageView recomm_img;
        ImageView serv_loc;
        ImageView serv_phone;
        MyViewHolder (View view){
            super(view);
            recomm_title = view.findViewById(R.id.eat_title);
            recomm_sub_title = view.findViewById(R.id.recomm_sub_title);
            recomm_address = view.findViewById(R.id.recomm_address);
            recomm_img = view.findViewById(R.id.eat_img);
            serv_loc = view.findViewById(R.id.serv_loc);
            serv_phone = view.findViewById(R.id.serv_phone);
        }
    }
    ServicesFeedAdapter(Context mContext, List<ServicesFeed> feedList) {
        this.mContext = mContext;
        this.feedList = feedList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_services, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ServicesFeedAdapter.MyViewHolder holder, int position) {
        // feed is final so the click listeners below can capture the item for this position.
        final ServicesFeed feed = feedList.get(position);
        holder.recomm_title.setText(feed.getServ_title());
        holder.recomm_sub_title.setText(feed.getServ_sub_title());
        holder.recomm_address.setText(feed.getServ_address());

        // Glide loads the image off the main thread, limits it to 1280 by 720 pixels and scales it
        // to fit inside the view.
        Glide.with(mContext)
                .load(feed.getServ_img())
                .override(1280, 720)
                .fitCenter()
                .priority(Priority.IMMEDIATE)
                .into(holder.recomm_img);

        holder.serv_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LocationActivity.class);
                // Needed because mContext is any Context, and starting an activity from a
                // non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ext_lat", feed.getServ_lat());
                intent.putExtra("ext_lon", feed.getServ_lon());
                intent.putExtra("ext_title", feed.getServ_title());
                intent.putExtra("ext_snippet", feed.getServ_sub_title());
                mContext.startActivity(intent);
            }
        });
        holder.serv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNo = feed.getServ_phone();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Trims the number, then percent-encodes spaces and other characters, so " 12 34 "
                // becomes tel:12%2034. ACTION_DIAL only fills in the dialer and does not place the
                // call.
                intent.setData(Uri.parse("tel:" + Uri.encode(phoneNo.trim())));
                mContext.startActivity(intent);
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
