/*
 * Tests the saved-picture viewer under Robolectric, always reaching it the way the home screen
 * does rather than by a hand-built intent. openSaved clears FileProvider's cached roots, taps the
 * first saved picture and builds the viewer from the intent the home screen started. addHandler
 * registers a fake activity in the shadow package manager so that implicit intents resolve to it.
 * One test checks the share grid and what each of its entries starts; the other checks where a
 * promoted app's tap leads, depending on which handlers exist.
 */
package com.callarex.republicdayphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppState;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    /** Opens the viewer as the home screen does, by a tap on its first saved picture. */
    static ImageViewer openSaved(MainActivity home) throws Exception {
        // FileProvider keeps the storage root of the first test that used it; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RecyclerView pictures = home.findViewById(R.id.saved);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is taken off the home shadow, so it carries exactly the extras the
        // tap put there.
        return Robolectric.buildActivity(ImageViewer.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The activity is named pkg plus ".Main"; for example, "org.chat" becomes
     * org.chat/org.chat.Main.
     */
    static void addHandler(String pkg, IntentFilter filter) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName name = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(name);
        // Implicit activity intents only match filters that carry the DEFAULT category, so without
        // it the handler would stay invisible.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(name, filter);
    }

    @Test
    public void sharesThePictureToAnAppOrThroughTheChooser() throws Exception {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        addHandler("org.chat", send);
        // An empty file is enough for one entry in the saved list.
        new File(AppFlow.saveDir(), "Saved_1.jpg").createNewFile();
        ImageViewer viewer = openSaved(AppFlow.startHome());
        GridView share = viewer.findViewById(R.id.share_grid);
        // Two entries are expected: the one registered send handler and a trailing "more" entry.
        assertEquals(2, share.getAdapter().getCount());
        // A row handed back for reuse shows its new item.
        View row = share.getAdapter().getView(1, share.getAdapter().getView(0, null, share), share);
        assertEquals("more", ((TextView) row.findViewById(R.id.t)).getText().toString());
        assertEquals(R.mipmap.loading_image, shadowOf(((ImageView) row.findViewById(R.id.i)).getDrawable()).getCreatedFromResId());

        // Position 0 is the registered app, so the send goes straight to that package.
        share.performItemClick(null, 0, 0);
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.chat", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme shows the picture is shared through FileProvider rather than as a raw
        // file path.
        assertEquals("content", stream.getScheme());

        // Position 1, the "more" entry, wraps the same send in a system chooser.
        share.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aPromotedAppOpensItsStorePageOrTheWebPage() throws Exception {
        new File(AppFlow.saveDir(), "Saved_1.jpg").createNewFile();
        MainActivity home = AppFlow.startHome("{\"version\":\"1\",\"data\":[{\"image\":\"http://localhost/i.png\",\"name\":\"Diya\",\"package_name\":\"org.diya\"}]}");
        // This blocks until the app has requested the list; waitUntil then covers the asynchronous
        // parse into AppState.
        AppFlow.server.takeRequest();
        AppFlow.waitUntil(() -> !AppState.iconAds.isEmpty());
        ImageViewer viewer = openSaved(home);
        RecyclerView adds = viewer.findViewById(R.id.adds);
        // Idling lets the list lay out and bind its rows before a holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // With no store app the market link does not resolve and the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        addHandler("org.browser", web);
        adds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.diya", shadowOf(viewer).getNextStartedActivity().getDataString());

        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        // The same tap repeated once a market handler is registered now opens the market link, so
        // the order of registration matters.
        addHandler("org.store", market);
        adds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market://details?id=org.diya", shadowOf(viewer).getNextStartedActivity().getDataString());
    }
}
