/*
 * Binds activity entries to cards that show a name, location, description and an image loaded with
 * Glide. Tapping the image opens LocationActivity with the entry's coordinates, its name and a
 * shortened description. The share button writes a bundled picture to the app's external Pictures
 * folder and offers it, with a fixed message, through the system share chooser. Like
 * AccomodationsFeedAdapter, it reads the caller's list directly, so ActivityFragment must notify
 * it after changing that list.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

class ActivityFeedAdapter extends RecyclerView.Adapter<ActivityFeedAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the fragment fills and shuffles; adapter positions index
     * straight into it.
     */
    private List<ActivityFeed> feedList;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, share, location, description;
        ImageView image;

        MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.cardview_name_activity);
            share = view.findViewById(R.id.cardview_share_activity);
            location = view.findViewById(R.id.cardview_location_activity);
            description = view.findViewById(R.id.cardview_description_activity);
            image = view.findViewById(R.id.cardview_image_activity);
        }
    }

    ActivityFeedAdapter(Context context, List<ActivityFeed> imageFeed) {

        this.mContext = context;
        this.feedList = imageFeed;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_activity, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ActivityFeed feed = feedList.get(position);
        holder.name.setText(feed.getName());
        holder.location.setText(feed.getLocation());
        holder.description.setText(feed.getDescription());

        // Same sizing and priority as the accommodation cards: the image is scaled to fit within
        // 1280x720.
        Glide.with(mContext).load(feed.getImageUrl())
                .override(1280, 720)
                .fitCenter()
                .priority(Priority.IMMEDIATE)
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses the same extra keys as AccomodationsFeedAdapter, so both adapters open
                // LocationActivity the same way.
                intent.putExtra("ext_lat", feed.getLat());
                intent.putExtra("ext_lon", feed.getLon());
                intent.putExtra("ext_title", feed.getName());
                // snippet is at most the first 20 characters of the description
                String snippet = feed.getDescription();
                // The regex replaces the last kept character with an ellipsis. Whale watching
                // tours leave daily is cut to Whale watching tours and sent as Whale watching
                // tour..., and a short text such as Hike also loses its last letter, giving Hik...
                // An empty description stays empty, and a null one throws here.
                intent.putExtra("ext_snippet", snippet.substring(0, Math.min(20, snippet.length())).replaceAll("(.)$", "..."));
                mContext.startActivity(intent);
            }
        });

        // Captures the image view's drawing cache when the card is bound, which can happen before
        // the asynchronous Glide load finishes; the bitmap reference is kept for the share
        // listener.
        holder.image.setDrawingCacheEnabled(true);
        holder.image.buildDrawingCache();
        final Bitmap cachedImage = holder.image.getDrawingCache();

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared picture is decoded from the bundled yacht drawable, not taken from
                // the card's image.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.yacht);
                // The file name is the text form of the cached bitmap object, and the file goes in
                // the app's own external Pictures directory.
                String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + String.valueOf(cachedImage);

                File imageFile = new File(path);
                OutputStream outputStream;

                // A failed write is reported and nothing is shared.
                try {
                    outputStream = new FileOutputStream(imageFile);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Something went wrong, try again later...", Toast.LENGTH_LONG).show();
                    return;
                }

                // Other apps read the picture through the app's FileProvider
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", imageFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is needed when mContext is not an Activity, as with the map intent above;
                // the grant lets the chosen app read the picture.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check this amazing activity from Island Explorer - Yachting app");
                shareIntent.setType("image/*");
                // The chooser lets the user pick the receiving app each time, and the text extra
                // travels along with the image stream.
                mContext.startActivity(Intent.createChooser(shareIntent, "Share with"));

            }
        });

    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the base NO_ID, so items have no stable IDs.
        return super.getItemId(position);
    }

}
