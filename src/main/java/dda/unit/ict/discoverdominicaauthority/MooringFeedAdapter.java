/*
 * Turns a list of MooringFeed entries into mooring cards, each with a name, location, description
 * and three images. Binding also wires two clicks. The card opens LocationActivity with that
 * mooring's own coordinates. The share label writes a PNG to app storage and hands it to a chooser
 * through a FileProvider URI. The list reference comes from the caller, so its order and contents
 * are the caller's.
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

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

class MooringFeedAdapter extends RecyclerView.Adapter<MooringFeedAdapter.MyViewHolder> {

    private Context mContext;


    private List<MooringFeed> feedList;

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView name, share, location, description;
        ImageView image, image1, image2;
        CardView cv;

        MyViewHolder(View view){
            super(view);

            name = view.findViewById(R.id.cardview_name_marina);
            share = view.findViewById(R.id.cardview_share_marina);
            location = view.findViewById(R.id.cardview_location_marina);
            description = view.findViewById(R.id.cardview_description_marina);
            image = view.findViewById(R.id.cardview_image_marina);
            image1 = view.findViewById(R.id.cardview_image_marina1);
            image2 = view.findViewById(R.id.cardview_image_marina2);
            cv = view.findViewById(R.id.card_view_marina);
        }
    }

    MooringFeedAdapter(Context mContext, List<MooringFeed> feedList){
        this.mContext = mContext;
        this.feedList = feedList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_marina, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MooringFeed feed = feedList.get(position);
        holder.name.setText(feed.getName());
        holder.location.setText(feed.getLocation());
        holder.description.setText(feed.getDesc());

        // load Image using Glide
        Glide.with(mContext).load(feed.getImg())
                .override(1280, 720)
                .fitCenter()
                .priority(Priority.IMMEDIATE)
                .into(holder.image);

        // The second and third images load at default priority, below the first one, which is
        // marked IMMEDIATE. Each is requested at 1280x720 and fitted inside its view.
        Glide.with(mContext).load(feed.getImg1())
                .override(1280, 720)
                .fitCenter()
                .into(holder.image1);

        Glide.with(mContext).load(feed.getImg2())
                .override(1280, 720)
                .fitCenter()
                .into(holder.image2);


        // On click open the location screen for this mooring
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Passes this mooring's own latitude and longitude, unlike the fixed coordinates
                // in the main feed. The new-task flag is required when mContext is not an
                // Activity.
                Intent i = new Intent(mContext, LocationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("ext_lat", feed.getLat());
                i.putExtra("ext_lon", feed.getLong());
                i.putExtra("ext_title", feed.getName());
                i.putExtra("ext_snippet", feed.getDesc());
                mContext.startActivity(i);
            }
        });

        // Cache the image's bitmap; its string form is used in the shared file's name
        holder.image.setDrawingCacheEnabled(true);
        // Only the cached bitmap's string form is used, as the file name. If getDrawingCache
        // returns null, String.valueOf makes the name "null".
        holder.image.buildDrawingCache();
        final Bitmap cachedImage = holder.image.getDrawingCache();

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On each tap, the shared picture is decoded from the bundled yacht drawable, not
                // taken from the card's loaded images.
                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.yacht);

                // Saved under the app's external Pictures directory, which needs no storage
                // permission. A later share with the same name overwrites the file.
                String path = mContext.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES) + File.separator + String.valueOf(cachedImage);
                OutputStream out = null;
                File file = new File(path);
                try {
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 is ignored.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Something went wrong, try again later...", Toast.LENGTH_LONG).show();
                    // On any write failure the user sees a toast and no share is offered.
                    return;
                }

                // The authority must match the one the FileProvider is registered with, and the
                // file must lie in a directory that provider exposes. Otherwise getUriForFile
                // throws IllegalArgumentException.
                Uri bmpUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent sharePost = new Intent(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content URI. setFlags replaces
                // all earlier flags, so both flags are set together here.
                sharePost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharePost.putExtra(Intent.EXTRA_STREAM, bmpUri);
                sharePost.putExtra(Intent.EXTRA_TEXT, "Hey please check this amazing docking location from " +
                        "Island Waters - Yachting app");
                sharePost.setType("image/*");
                // The chooser asks the user to pick the target app on every share.
                mContext.startActivity(Intent.createChooser(sharePost, "Share with"));
            }
        });

    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }
}
