/*
 * Tests the home screen through the AppFlow helpers: each test starts it, sometimes with saved
 * files or a served app list, and checks one path. The paths checked are the frame and
 * saved-picture lists, the permission-then-picker route into the editor, how the picker chooser is
 * assembled, the tap into the viewer, and the fetch of promoted apps.
 */
package com.callarex.republicdayphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppState;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheFramesAndTheSavedPictures() throws Exception {
        new File(AppFlow.saveDir(), "Saved_1.jpg").createNewFile();
        MainActivity home = AppFlow.startHome();
        // Twenty frames are expected regardless of storage, while the saved list counts the one
        // file created above.
        assertEquals(20, ((RecyclerView) home.findViewById(R.id.frames)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.saved)).getAdapter().getItemCount());
    }

    @Test
    public void aFrameTapAsksForStorageThenThePickedPhotoOpensTheEditor() throws Exception {
        MainActivity home = AppFlow.startHome();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Frame 3 is tapped and the given photo returned as the pick; the intent that opens the
        // editor comes back.
        Intent editor = AppFlow.pick(home, 3, photo);
        // The storage permission must be requested with this exact request code before the picker
        // runs.
        assertEquals(141, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(ImageEdit.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra("image"));
        // The tapped frame's index is kept in AppState for the editor.
        assertEquals(3, AppState.selectedIndex);
    }

    @Test
    public void thePickerPrefersTheDocumentsUiAndListsItOnce() throws Exception {
        MainActivity home = AppFlow.startHome();
        // Both pickers are registered before the chooser is built, so it sees them.
        AppFlow.addPicker("com.android.documentsui", "com.android.documentsui.DocumentsActivity");
        ComponentName gallery = AppFlow.addPicker("org.gallery", "org.gallery.Pick");
        Intent chooser = home.frameAdapter.createPickerIntent();
        Intent main = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.documentsui.DocumentsActivity", main.getComponent().getClassName());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Only the gallery appears among the extra choices; the documents UI, already the main
        // intent, is not listed again.
        assertEquals(1, others.length);
        assertEquals(gallery, ((Intent) others[0]).getComponent());
    }

    @Test
    public void aSavedPictureTapOpensTheViewer() throws Exception {
        File saved = new File(AppFlow.saveDir(), "Saved_2.jpg");
        saved.createNewFile();
        MainActivity home = AppFlow.startHome();
        RecyclerView pictures = home.findViewById(R.id.saved);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved.getPath(), viewer.getStringExtra("saved"));
    }

    @Test
    public void thePromotedAppsAreFetched() throws Exception {
        AppFlow.startHome("{\"version\":\"1\",\"data\":[{\"image\":\"http://localhost/i.png\",\"name\":\"Diya\",\"package_name\":\"org.diya\"}]}");
        // The recorded request lets the test check its headers and path.
        RecordedRequest request = AppFlow.server.takeRequest();
        assertEquals("application/json", request.getHeader("Accept"));
        // The list arrives asynchronously, so the test waits for AppState to fill before reading
        // it.
        AppFlow.waitUntil(() -> !AppState.iconAds.isEmpty());
        assertEquals("org.diya", AppState.iconAds.get(0).getPackageName());
        // The path ends with the app's own package id.
        assertTrue(request.getPath().endsWith("/apps/com.callarex.republicdayphotoframes"));
    }
}
