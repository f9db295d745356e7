package com.callarex.republicdayphotoframes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppState;

import com.callarex.republicdayphotoframes.adds.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Reaches each screen the way the app does, from the launcher on.
 */
public class AppFlow {
    /**
     * Each startHome makes a new one holding one queued answer.
     */
    public static MockWebServer server;

    /** The folder the editor saves to; Robolectric gives each test its own storage. */
    public static File saveDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Republic Day Photo Frames New");
        // Made here so that listFiles returns an array, not null, before the first save.
        dir.mkdirs();
        return dir;
    }

    /** Starts MainActivity with the promoted-apps fetch answered by a server on this machine. */
    public static MainActivity startHome(String iconsJson) throws Exception {
        // Statics outlive a test here, but not a new process.
        AppState.iconAds = new ArrayList<>();
        server = new MockWebServer();
        // One answer only, since MainActivity fetches once in onCreate.
        server.enqueue(new MockResponse().setBody(iconsJson));
        // Reset first so that getClient builds anew. The rebuild keeps the rest of its setup and
        // only points it at this server. Retrofit needs the base url to end in "/".
        ApiClient.resetApiClient();
        ApiClient.retrofit = ApiClient.getClient().newBuilder().baseUrl(server.url("/apps/")).build();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static MainActivity startHome() throws Exception {
        // An empty data list, so there are no promoted apps.
        return startHome("{\"version\":\"1\",\"data\":[]}");
    }

    /** Registers an app that picks image content, as a device has. */
    public static ComponentName addPicker(String pkg, String cls) throws Exception {
        ComponentName name = new ComponentName(pkg, cls);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addDataType("image/*");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Registered so that an image ACTION_GET_CONTENT resolves, as it does on a device.
        shadowOf(pm).addActivityIfNotPresent(name);
        shadowOf(pm).addIntentFilterForActivity(name, filter);
        return name;
    }

    /** Taps frame `position`, grants storage and picks `photo`: returns the Intent that opens the editor. */
    public static Intent pick(MainActivity home, int position, Uri photo) throws Exception {
        addPicker("com.android.documentsui", "com.android.documentsui.DocumentsActivity");
        RecyclerView frames = home.findViewById(R.id.frames);
        frames.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frameimage).performClick();
        // Answers the request made on the frame tap. Only grantResults[0] is read.
        home.onRequestPermissionsResult(141, new String[]{"w", "r"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The picker went out with startActivityForResult, and the pick of `photo` is fed back to
        // it.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        return shadowOf(home).getNextStartedActivity();
    }

    /** A small photo file to pick. */
    public static Uri photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 PNG, so image loaders can decode it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the editor from the home screen with frame `position` and a picked photo. */
    public static ImageEdit openEditor(int position) throws Exception {
        return Robolectric.buildActivity(ImageEdit.class, pick(startHome(), position, photo())).setup().get();
    }

    /** Work from other threads (Glide, OkHttp, the save timer) reaches the main looper: run it until done. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of 20 ms, about 3 seconds, before the assert fails.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The sleep gives other threads time to post, and idle then runs what they posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
