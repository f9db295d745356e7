/*
 * Shows frame drawables, given as resource ids, in a RecyclerView on the main screen. Each bound
 * item gets a PickClickListener that holds its position. The listener stores the choice, then asks
 * for storage permissions or launches the chooser built by createPickerIntent. The item count is
 * the length of frameIds.
 */
package app.frames;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callarex.republicdayphotoframes.MainActivity;
import com.callarex.republicdayphotoframes.R;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public int[] frameIds;
    public MainActivity activity;

    public FrameAdapter(MainActivity activity, int[] frameIds) {
        this.activity = activity;
        this.frameIds = frameIds;
    }

    @Override
    public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.frameitem, viewGroup, false);

        return new FrameAdapter.FrameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FrameAdapter.FrameViewHolder holder, int position) {
        // Glide loads the drawable resource asynchronously and shows the loading image until it is
        // ready.
        Glide.with(activity).load(frameIds[position]).placeholder(R.mipmap.loading_image).into(holder.frameImage);

        // A new listener on each bind captures this position, so a recycled view never acts for
        // its earlier item.
        holder.frameImage.setOnClickListener(new PickClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView frameImage;

        public FrameViewHolder(View view) {
            super(view);

            frameImage = view.findViewById(R.id.frameimage);
            RelativeLayout price = view.findViewById(R.id.addvalue);

        }
    }

    public final Intent createPickerIntent() {
        List<Intent> intents = new ArrayList<>();
        final PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        List<ResolveInfo> listCam = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo res : listCam) {
            final Intent finalIntent = new Intent(intent);
            finalIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            finalIntent.setPackage(res.activityInfo.packageName);
            intents.add(finalIntent);
        }

        // The last handler is the default main intent, and a DocumentsActivity match replaces it.
        // Handlers A, DocumentsActivity, C give main DocumentsActivity with extras A and C.
        // Handlers A, B give main B with extra A.
        Intent mainIntent = intents.get(intents.size() - 1);
        for (Intent intent1 : intents) {
            if (intent1.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent1;
                break;
            }
        }

        // Removing the main intent keeps it from appearing twice, once as the chooser target and
        // once among the initial intents.
        intents.remove(mainIntent);

        Intent pick = Intent.createChooser(mainIntent, "Select source");
        pick.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));

        return pick;
    }
}
