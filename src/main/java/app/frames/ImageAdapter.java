/*
 * Lists image files, given as absolute paths, as cards that show the file name and a Glide-loaded
 * preview. Tapping a card opens that file through ImageClickListener. The item count comes from
 * the constructor's imageCount, and the crop mode depends on the screenWidth passed in. Each
 * holder reads the activity's display metrics when it is built, so the constructor must set
 * activity before any holder exists.
 */
package app.frames;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callarex.republicdayphotoframes.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public Activity activity;
    public int itemCount;
    public int screenWidth;
    public ArrayList<String> imagePaths = new ArrayList<>();

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CardView cardView;
        public TextView title;

        /**
         * Holders are inner instances and use the outer adapter's activity to query the default
         * display.
         */
        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_full_1);
            cardView = view.findViewById(R.id.card_view_back);
            title = view.findViewById(R.id.text_full_1);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int cardHeight = displayMetrics.heightPixels;
            int cardWidth = displayMetrics.widthPixels;

            if (cardWidth <= 720){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                cardView.setLayoutParams(layoutParams);
            }
            else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                cardView.setLayoutParams(layoutParams);
            }


        }
    }

    public ImageAdapter(FragmentActivity activity, ArrayList<String> paths, int imageCount, ArrayList<String> names, int index, int screenWidth) {
        this.activity = activity;
        this.imagePaths = paths;
        this.itemCount = imageCount;
        this.screenWidth = screenWidth;
    }

    /**
     * imageCount must not exceed imagePaths.size(), because binding calls imagePaths.get(position)
     * for every position up to this count.
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.cam_item, viewGroup, false);

        return new ImageViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ImageAdapter.ImageViewHolder holder, int position) {
        Uri imageUri = Uri.fromFile(new File(imagePaths.get(position)));
        // The title is the last path segment: "/storage/pics/a.jpg" shows "a.jpg".
        String  name= new File(imagePaths.get(position)).getName();
        holder.title.setText(name);


        if (screenWidth<=720) {
            Glide.with(activity)
                    .load("file://" + imagePaths.get(position))
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.image);
        }else {
            Glide.with(activity)
                    .load("file://" + imagePaths.get(position))
                    .apply(new RequestOptions().fitCenter())
                    .into(holder.image);
        }

        holder.itemView.setOnClickListener(new ImageClickListener(this, position));
    }
}
