/*
 * Shows the picture at the path passed in the "saved" extra and offers ways to share it. The grid
 * lists one package per activity that answers an image send intent, plus a last "more" entry. A
 * tap builds a fresh intent and sends it either to that package or through the system chooser. A
 * horizontal strip below shows the icon ads that AppState holds when the screen is created.
 */
package com.callarex.republicdayphotoframes;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppState;
import app.frames.ImageListAdapter;

import com.bumptech.glide.Glide;
import com.callarex.republicdayphotoframes.adds.IconAddsAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a saved picture, the apps it can be shared to, and the promoted apps.
 */
public class ImageViewer extends AppCompatActivity {
    /**
     * Set from the extra in onCreate before anything calls createShareIntent, which builds its uri
     * from it.
     */
    public String savedPath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_viewer);
        savedPath = getIntent().getStringExtra("saved");
        Glide.with(this).load("file://" + savedPath).into((ImageView) findViewById(R.id.saved_image));

        // Every app that takes a shared image, then "more" for the system chooser.
        final ArrayList<String> items = new ArrayList<>();
        // The same intent is used for this query and for each tap, so every listed package has an
        // activity that accepts it.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(createShareIntent(), 0)) {
            items.add(info.activityInfo.packageName);
        }
        items.add("more");
        GridView shareGrid = findViewById(R.id.share_grid);
        shareGrid.setAdapter(new ImageListAdapter(this, items));
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent share = createShareIntent();
                if (items.get(position).equals("more")) {
                    startActivity(Intent.createChooser(share, "Share via"));
                } else {
                    // With a package set, the system picks the matching activity inside that
                    // package.
                    share.setPackage(items.get(position));
                    startActivity(share);
                }
            }
        });

        RecyclerView addsRecycler = findViewById(R.id.adds);
        addsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        addsRecycler.setAdapter(new IconAddsAdapter(this, AppState.iconAds));
    }

    public Intent createShareIntent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // A content uri, since a file uri may not leave the app from Android 7 on.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(savedPath)));
        // Lets the receiving app read the content uri through the file provider without needing
        // storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return share;
    }
}
