/*
 * Lists promoted apps in a RecyclerView, and each row shows an icon that Glide loads from the
 * entry's image address, plus the entry's name. A tap opens the app's store page through a market
 * link. When no activity can handle that link, the tap opens the web store page instead. Rows come
 * from the additem layout, whose views the ViewHolder looks up once per row.
 */
package com.callarex.republicdayphotoframes.adds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callarex.republicdayphotoframes.ImageViewer;
import com.callarex.republicdayphotoframes.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class IconAddsAdapter extends RecyclerView.Adapter<IconAddsAdapter.ViewHolder> {
    public Activity activity;
    public List<IconAdds.Data> appdata;
    /**
     * The list is held by reference, so changes to it appear once the adapter is notified. The
     * ImageViewer serves as the Activity for Glide and for starting intents.
     */
    public IconAddsAdapter(ImageViewer viewer,
                           List<IconAdds.Data> data) {
        activity = viewer;
        appdata = data;
    }

    @Override
    public int getItemCount() {
        return appdata.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(activity).load(appdata.get(position).getImage()).into(holder.imageView);
        holder.textView.setText(appdata.get(position).getName());

        // Every bind attaches a new listener, which replaces the one left by the view's previous
        // entry.
        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appdata.get(position).getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appdata.get(position).getPackageName())));
                }
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.additem, parent, false);
        return new ViewHolder(itemView);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemclick;
        public ImageView imageView;
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.appimage);
            textView = view.findViewById(R.id.appname);
            itemclick = view.findViewById(R.id.itemclick);
        }
    }
}
