/*
 * Home screen: a two-column grid of frames from ImageEdit.frameResIds, a two-column grid of the
 * files already in the save folder, and a background fetch of icon ads that replaces
 * AppState.iconAds when it returns data. Opening the editor is a relay. The answer to storage
 * permission request 141 launches the frame adapter's picker intent with request 200, and a
 * successful result carrying a uri starts ImageEdit with that uri in the "image" extra.
 */
package com.callarex.republicdayphotoframes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppState;
import app.frames.FrameAdapter;
import app.frames.ImageAdapter;

import com.callarex.republicdayphotoframes.adds.ApiClient;
import com.callarex.republicdayphotoframes.adds.ApiService;
import com.callarex.republicdayphotoframes.adds.IconAdds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the frames to pick from, the saved pictures, and the promoted apps fetch.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Kept as a field because the permission callback asks it for the picker intent.
     */
    public FrameAdapter frameAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Same order as ImageEdit.frameResIds, which the editor indexes with the picked position.
        frameAdapter = new FrameAdapter(this, ImageEdit.frameResIds);
        RecyclerView frameRecycler = findViewById(R.id.frames);
        frameRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        frameRecycler.setAdapter(frameAdapter);

        // The folder ImageEdit.saveImage writes to.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/Republic Day Photo Frames New").listFiles();
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; the grid then starts
        // empty.
        if (files != null) {
            // Files are ordered by comparing their path strings. Paths and names stay
            // index-aligned because both lists are filled in the same loop.
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getPath());
                names.add(file.getName());
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RecyclerView savedRecycler = findViewById(R.id.saved);
        savedRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        savedRecycler.setAdapter(new ImageAdapter(this, paths, paths.size(), names, 0, displayMetrics.widthPixels));

        ApiClient.getClient().create(ApiService.class).getIcons(getPackageName()).enqueue(new Callback<IconAdds>() {
            @Override
            public void onResponse(Call<IconAdds> call, Response<IconAdds> response) {
                // A null body, which Retrofit gives for an unsuccessful HTTP response, or null
                // data leaves the list already in AppState in place.
                if (response.body() != null && response.body().getData() != null) {
                    AppState.iconAds = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<IconAdds> call, Throwable t) {
                // A failed call is only logged, and the earlier ad list stays.
                Log.e("icons", "" + t);
            }
        });
    }

    /**
     * PickClickListener asks for storage with request 141; the picker opens once it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides; an empty array, as for an interrupted request, opens
        // nothing.
        if (requestCode == 141 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(frameAdapter.createPickerIntent(), 200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data starts nothing, and the home screen stays.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, ImageEdit.class);
            intent.putExtra("image", data.getData());
            startActivity(intent);
        }
    }
}
