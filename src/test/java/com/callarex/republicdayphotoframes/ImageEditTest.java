/*
 * Robolectric tests that reach the photo editor the way the app does, from the home screen, then
 * tap its buttons and dispatch built touch events to check what it shows, stores in AppState and
 * starts. Every test opens its own editor through AppFlow.openEditor. A global Glide listener
 * installed before each test records the models loaded into the photo view. Robolectric runs
 * posted main-thread work only when asked, so the tests advance the looper with idle or
 * AppFlow.waitUntil. Static helpers add stickers and text, force failed or offline saves, and
 * check the saved file and the started viewer.
 */
package com.callarex.republicdayphotoframes;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppState;
import app.frames.dialog.ColorPickerDialog;
import app.frames.sticker.StickerItem;
import app.frames.sticker.TextSticker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.callarex.republicdayphotoframes.custom.StickerBtn;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {
    public final List<Object> shownOnPhoto = new CopyOnWriteArrayList<>();

    // Records every model Glide shows on the photo view.
    @Before
    public void watchGlide() {
        // Glide.init has to come before the first Glide.with in the test, hence a @Before. The
        // listener sees every request and keeps only those whose target is the view with id
        // collageView1.
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                return false;
            }

            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource source, boolean first) {
                if (target instanceof ViewTarget && ((ViewTarget<?, ?>) target).getView().getId() == R.id.collageView1) {
                    shownOnPhoto.add(model);
                }
                // Returning false still lets Glide set the image on the view; true would stop
                // that.
                return false;
            }
        }));
    }

    @After
    public void stopGlide() {
        // Resets the Glide singleton so the next test's init installs a fresh listener.
        Glide.tearDown();
    }

    @Test
    public void opensWithThePickedPhotoAndTheFrameChosenAtHome() throws Exception {
        ImageEdit editor = AppFlow.openEditor(3);
        Uri picked = editor.getIntent().getParcelableExtra("image");
        // The load is asynchronous, so the looper runs until the picked uri has reached the photo
        // view.
        AppFlow.waitUntil(() -> shownOnPhoto.contains(picked));
        assertEquals(picked, AppState.photoUri);
        // Home position 3 is expected to give frame_4; getCreatedFromResId reports which resource
        // the drawable was made from.
        assertEquals(R.mipmap.frame_4, shadowOf(editor.collageBackground.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theFrameStripSetsTheTappedFrameAndCloses() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.frameButton.performClick();
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        idle();
        assertEquals(VISIBLE, editor.framesPanel.getVisibility());
        // The strip lists 10 frames; its position 2 is expected to be frame_13, and a tap closes
        // the panel.
        assertEquals(10, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgSticker).performClick();
        assertEquals(R.mipmap.frame_13, shadowOf(editor.collageBackground.getDrawable()).getCreatedFromResId());
        assertEquals(GONE, editor.framesPanel.getVisibility());
        // The strip counts as closed, so the next tap opens it again.
        editor.frameButton.performClick();
        assertEquals(VISIBLE, editor.framesPanel.getVisibility());
    }

    @Test
    public void eachFilterThumbnailSetsItsOwnMatrixOnThePhoto() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.filtersButton.performClick();
        assertEquals(VISIBLE, editor.filtersPanel.getVisibility());
        ViewGroup thumbnails = (ViewGroup) editor.findViewById(R.id.ef_original).getParent();
        // Every child of the thumbnail row must be an ImageView with a ColorMatrixColorFilter, or
        // the casts here and in matrixOf fail.
        assertEquals(23, thumbnails.getChildCount());
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) thumbnails.getChildAt(i);
            thumbnail.performClick();
            // Each thumbnail carries its own filter, so equal matrices show that tapping thumbnail
            // i puts filter i on the photo.
            assertEquals("filter " + i, matrixOf(thumbnail), matrixOf(editor.collageView));
        }
    }

    @Test
    public void eachFlipTapTurnsThePhotoOverAndBack() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        // Pass one: the horizontal tap gives Y 180 with X still 0, and the vertical tap gives X
        // 180. Pass two: horizontal returns Y to 0 with X still 180, and vertical returns X to 0.
        // Each button turns only its own axis between 0 and 180.
        for (float rotation : new float[]{180, 0}) {
            editor.flipHorizontalButton.performClick();
            // Advances the clock far enough for the flip to reach its end value before it is read.
            idle(600);
            assertEquals(rotation, editor.collageView.getRotationY(), 0.01f);
            assertEquals(180 - rotation, editor.collageView.getRotationX(), 0.01f);
            editor.flipVerticalButton.performClick();
            idle(600);
            assertEquals(rotation, editor.collageView.getRotationX(), 0.01f);
        }
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoScaleAndTurnIt() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        View photo = editor.collageView;
        ViewGroup parent = (ViewGroup) photo.getParent();
        touch(parent, ACTION_DOWN, 100, 100);
        touch(parent, ACTION_MOVE, 120, 110);
        touch(parent, ACTION_MOVE, 130, 140);
        touch(parent, ACTION_UP, 130, 140);
        // Each move adds its delta: (120-100, 110-100), then (130-120, 140-110), a total of (30,
        // 40); ACTION_UP moves nothing.
        assertEquals(30, photo.getTranslationX(), 0.01f);
        assertEquals(40, photo.getTranslationY(), 0.01f);

        touch(parent, ACTION_DOWN, 100, 120);
        // Pointer 1 goes down at (200, 120), so the start span is (100, 0), a distance of 100.
        touch(parent, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 120, 200, 120);
        // Twice as far apart, then turned a quarter clockwise about their midpoint.
        touch(parent, ACTION_MOVE, 50, 120, 250, 120);
        // The span goes from (200, 0) to (0, 200). The distance stays 200, a scale factor of 1,
        // and with y pointing down the angle between the spans is plus 90 degrees.
        touch(parent, ACTION_MOVE, 150, 20, 150, 220);
        // The pointer-up hands the drag to pointer 0 at (150, 20), and no one-finger move follows,
        // so the translation stays (30, 40).
        touch(parent, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 150, 20, 150, 220);
        touch(parent, ACTION_UP, 150, 20);
        // Going from 100 to 200 doubled the scale on the first move, and the second move kept it.
        assertEquals(2, photo.getScaleX(), 0.001f);
        assertEquals(2, photo.getScaleY(), 0.001f);
        assertEquals(90, photo.getRotation(), 0.01f);
        assertEquals(30, photo.getTranslationX(), 0.01f);
    }

    @Test
    public void aGalleryPickIsLoadedAndStoredAndACancelReloadsIt() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.galleryButton.performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        Intent gallery = request.intent;
        // The gallery is opened with ACTION_PICK for request 200, the same code the home screen
        // uses for its picker.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(200, request.requestCode);
        File file = new File(editor.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.fromFile(file);
        // receiveResult feeds onActivityResult the request code recorded for this intent.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, AppState.photoUri);
        AppFlow.waitUntil(() -> shownOnPhoto.contains(picked));

        shownOnPhoto.clear();
        // A cancelled pick with null data still reloads a photo: the one AppState stored from the
        // pick above.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        AppFlow.waitUntil(() -> shownOnPhoto.contains(picked));
    }

    @Test
    public void theTextPanelMakesAStickerInTheChosenFontAndColour() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.stickerTextButton.performClick();
        assertEquals(VISIBLE, editor.textEditLayout.getVisibility());
        editor.textSymbolButton.performClick();
        idle();
        // Font position 2 is expected to be the asset font3.ttf. It is set on the input along with
        // sample text and remembered in AppState.
        editor.fontRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Typeface font3 = Typeface.createFromAsset(editor.getAssets(), "font3.ttf");
        assertEquals("Sample String", editor.stickerTextInput.getText().toString());
        assertEquals(font3, editor.stickerTextInput.getTypeface());
        assertEquals(2, AppState.selectedFont);

        editor.colorSymbolButton.performClick();
        // This is the dialog the colour button just showed; its bars 0 and 2 are red and blue.
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // Green is left alone and expected to stay 0, so the expected colour is rgb(200, 0, 40),
        // which is 0xFFC80028.
        picker.bars[0].setProgress(200);
        picker.bars[2].setProgress(40);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.rgb(200, 0, 40), editor.textStyle.color);

        editor.okButton.performClick();
        // OK makes one TextSticker carrying the input's text, colour and font, shows the sticker
        // view and empties the input.
        assertEquals(1, editor.stickerView.stickers.size());
        TextSticker sticker = (TextSticker) editor.stickerView.stickers.get(0);
        assertEquals("Sample String", sticker.text);
        assertEquals(Color.rgb(200, 0, 40), sticker.paint.getColor());
        assertEquals(font3, sticker.paint.getTypeface());
        assertEquals(VISIBLE, editor.stickerView.getVisibility());
        assertEquals("", editor.stickerTextInput.getText().toString());
    }

    @Test
    public void emptyTextAddsNoStickerAndCancelClearsTheInput() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.stickerTextButton.performClick();
        editor.okButton.performClick();
        // Blank input adds nothing, so the sticker view stays hidden.
        assertEquals(0, editor.stickerView.stickers.size());
        assertEquals(GONE, editor.stickerView.getVisibility());
        // OK closed the panel, so one tap on Text opens it again.
        editor.stickerTextButton.performClick();
        assertEquals(VISIBLE, editor.textEditLayout.getVisibility());
        editor.stickerTextInput.setText("Jai Hind");
        editor.cancelButton.performClick();
        assertEquals("", editor.stickerTextInput.getText().toString());
        assertEquals(GONE, editor.textEditLayout.getVisibility());
    }

    @Test
    public void aTappedStickerIsAddedDraggedAndDeletedByItsCancelIcon() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        StickerItem text = addText(editor);
        // Text and image stickers share one list: the text sticker is index 0, and the tapped
        // image is index 1.
        StickerBtn stickers = addSticker(editor, 1);
        assertEquals(VISIBLE, stickers.getVisibility());
        StickerItem sticker = stickers.stickers.get(1);
        assertEquals(R.mipmap.sticker_2, shadowOf(sticker.bitmap).getCreatedFromResId());
        // Indices 8 and 9 hold the mapped centre, the fifth pair after the four corners.
        float x = sticker.points[8], y = sticker.points[9];
        ViewGroup parent = (ViewGroup) stickers.getParent();
        touch(parent, ACTION_DOWN, x, y);
        touch(parent, ACTION_MOVE, x + 30, y + 20);
        touch(parent, ACTION_UP, x + 30, y + 20);
        // Draws once so the moved matrix is mapped into points before they are read.
        frame(stickers);
        assertEquals(x + 30, sticker.points[8], 0.01f);
        assertEquals(y + 20, sticker.points[9], 0.01f);

        // Corner 0 of the selected sticker acts as its delete icon, so this tap leaves only the
        // text sticker.
        touch(parent, ACTION_DOWN, sticker.points[0], sticker.points[1]);
        touch(parent, ACTION_UP, sticker.points[0], sticker.points[1]);
        assertEquals(Arrays.asList(text), stickers.stickers);
        // A tap on empty space leaves no sticker selected, so no hidden cancel icon acts.
        touch(parent, ACTION_DOWN, 1, 1);
        touch(parent, ACTION_UP, 1, 1);
        assertFalse(text.selected);
        // With the text sticker unselected, a tap on its corner 0 deletes nothing.
        touch(parent, ACTION_DOWN, text.points[0], text.points[1]);
        touch(parent, ACTION_UP, text.points[0], text.points[1]);
        assertEquals(Arrays.asList(text), stickers.stickers);
    }

    @Test
    public void holdingPreviewHidesTheControlsAndReleasingShowsThem() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.frameButton.performClick();
        // Holding the toggle hides the panels and save buttons as INVISIBLE, which keeps their
        // space, and hides the bottom bar as GONE.
        touch(editor.visibilityToggle, ACTION_DOWN, 5, 5);
        assertVisibility(INVISIBLE, editor.framesPanel, editor.stickersPanel, editor.saveButtonLayout, editor.secondSaveLayout);
        assertVisibility(GONE, editor.bottomLayout);
        touch(editor.visibilityToggle, ACTION_UP, 5, 5);
        assertVisibility(VISIBLE, editor.bottomLayout, editor.saveButtonLayout, editor.secondSaveLayout);
        // One tap after the release must open the strip, so the hold left it in the closed state.
        editor.frameButton.performClick();
        assertEquals(VISIBLE, editor.framesPanel.getVisibility());
    }

    @Test
    public void savingOfflineWritesThePictureWithoutHandlesAndOpensTheViewer() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        addText(editor);
        StickerItem sticker = addSticker(editor, 0).stickers.get(1);
        // A newly added sticker is selected and so would be drawn with its handles.
        assertTrue(sticker.selected);
        offline(editor);
        // The failing save also runs offline, and its helper removes the blocking file, so the
        // save below can create the folder.
        assertAFailedSaveOpensNoViewer(editor);
        // Offline, the save writes the file and opens the viewer at once, without an ad.
        editor.saveButton.performClick();
        // Every sticker, the text one included, is unselected while saving, so no handle ends up
        // in the picture.
        for (StickerItem each : editor.stickerView.stickers) {
            assertFalse(each.selected);
        }
        // Closing the sticker panel shows the handles again.
        editor.stickerButton.performClick();
        assertTrue(sticker.selected);
        File saved = onlySavedFile();
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
        assertViewerOpened(editor, saved);
    }

    @Test
    public void savingOnlineWaitsForTheAdAndANoFillOpensTheViewer() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        assertAFailedSaveOpensNoViewer(editor);
        // Online, the failure also ends the wait at once.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        editor.saveButton.performClick();
        // Online, the save shows a progress dialog and starts a timer while the ad loads.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertNotNull(editor.timer);
        // The file is already on disk while the wait shows; only the viewer waits.
        File saved = onlySavedFile();
        // One looper pass delivers the ad's failure to fill, which dismisses the wait, clears the
        // timer and opens the viewer.
        idle();
        assertFalse(wait.isShowing());
        assertNull(editor.timer);
        assertViewerOpened(editor, saved);
    }

    @Test
    public void aLoadedAdLetsTheNextTickOpenTheViewer() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.saveButton.performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The SDK answers a load once: this one loads, so the stand-in's no-fill must not follow.
        AdListener sdkSide = editor.interstitialAd.adListener;
        // Detaching the listener keeps any later answer to the load from reaching the editor.
        editor.interstitialAd.setAdListener(null);
        // The editor is told of a load directly; the save stays pending until the timer's next
        // tick sees it.
        sdkSide.onAdLoaded();
        // The timer runs on its own thread, so this polls with real sleeps instead of a single
        // idle.
        AppFlow.waitUntil(() -> !editor.isSavePending);
        assertFalse(wait.isShowing());
        assertNull(editor.timer);
        assertViewerOpened(editor, onlySavedFile());
    }

    @Test
    public void backButtonAndSystemBackOpenTheHomeScreen() throws Exception {
        for (boolean systemBack : new boolean[]{false, true}) {
            // The last editor's pending layout pass must run before the app starts again.
            idle();
            ImageEdit editor = AppFlow.openEditor(0);
            if (systemBack) {
                editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                editor.backButton.performClick();
            }
            Intent home = shadowOf(editor).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(editor.isFinishing());
        }
    }

    @Test
    public void stickerScaleStaysWithinHalfToFiveAndADragOutOfTheViewIsDropped() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        StickerBtn stickers = addSticker(editor, 0);
        StickerItem sticker = stickers.stickers.get(0);
        ViewGroup parent = (ViewGroup) stickers.getParent();
        float x = sticker.points[8], y = sticker.points[9];
        Matrix before = new Matrix(sticker.matrix);
        touch(parent, ACTION_DOWN, x, y);
        // Moving the centre a full view width to the right puts it outside the view wherever it
        // started, so the move is dropped and the matrix stays as it was.
        touch(parent, ACTION_MOVE, x + stickers.getWidth(), y);
        touch(parent, ACTION_UP, x + stickers.getWidth(), y);
        assertEquals(before, sticker.matrix);

        // The rotate-scale handle is corner 2; moving along the diagonal only scales.
        float dx = sticker.points[4] - x, dy = sticker.points[5] - y;
        touch(parent, ACTION_DOWN, x + dx, y + dy);
        touch(parent, ACTION_MOVE, x + 0.4f * dx, y + 0.4f * dy);
        // 0.4 times the diagonal would make the scale 0.4, under the 0.5 floor. The move is
        // refused, not clamped, and the scale stays 1.
        assertEquals(1, sticker.scale, 0f);
        touch(parent, ACTION_MOVE, x + 2 * dx, y + 2 * dy);
        assertEquals(2, sticker.scale, 0.001f);
        // Draws so the points show the scale 2 size, while dx and dy still hold the scale 1
        // vector.
        frame(stickers);
        // 2.6 times the drawn size would make the scale 5.2.
        touch(parent, ACTION_MOVE, x + 5.2f * dx, y + 5.2f * dy);
        touch(parent, ACTION_UP, x + 5.2f * dx, y + 5.2f * dy);
        // 5.2 is over 5, so this move is refused too and the scale stays 2 rather than becoming 5.
        assertEquals(2, sticker.scale, 0.001f);
    }

    @Test
    public void aCaptureResultUsesTheCaptureFileNotItsData() throws Exception {
        ImageEdit editor = AppFlow.openEditor(0);
        editor.galleryButton.performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The action marks a camera result. Its data uri is expected to be ignored in favour of
        // pickImageResult.jpeg in the external cache.
        Intent captured = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setData(Uri.parse("content://media/external/images/media/5"));
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, captured);
        assertEquals(Uri.fromFile(new File(editor.getExternalCacheDir(), "pickImageResult.jpeg")), AppState.photoUri);
    }

    /** Opens the sticker strip and taps sticker `position`: returns the view it was added to. */
    static StickerBtn addSticker(ImageEdit editor, int position) {
        int count = editor.stickerView.stickers.size();
        editor.stickerButton.performClick();
        assertEquals(VISIBLE, editor.stickersPanel.getVisibility());
        idle();
        RecyclerView strip = editor.findViewById(R.id.recycler_view1);
        assertEquals(6, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgSticker).performClick();
        StickerBtn stickers = editor.findViewById(R.id.stickerrrr);
        assertEquals(count + 1, stickers.stickers.size());
        idle();
        return stickers;
    }

    /** Adds a text sticker through the text panel: returns it. */
    static StickerItem addText(ImageEdit editor) {
        editor.stickerTextButton.performClick();
        editor.stickerTextInput.setText("Jai Hind");
        editor.okButton.performClick();
        // Assumes no sticker exists yet, so the new text sticker is at index 0.
        return editor.stickerView.stickers.get(0);
    }

    static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Saves with a file where the save folder goes: the editor says so and opens no viewer. */
    static void assertAFailedSaveOpensNoViewer(ImageEdit editor) throws Exception {
        File dir = AppFlow.saveDir();
        // A plain file where the folder should be makes writing the picture fail.
        dir.delete();
        dir.createNewFile();
        shadowOf(editor).clearNextStartedActivities();
        editor.saveButton.performClick();
        idle();
        assertEquals("Image Save Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Removes the file so a later save can create the folder.
        dir.delete();
    }

    static File onlySavedFile() {
        File[] files = AppFlow.saveDir().listFiles();
        assertEquals(1, files.length);
        // Exactly one non-empty file whose name is Saved_, eight digits, an underscore, six digits
        // and .png.
        assertTrue(files[0].getName(), files[0].getName().matches("Saved_\\d{8}_\\d{6}\\.png"));
        assertTrue(files[0].length() > 0);
        return files[0];
    }

    static void assertViewerOpened(ImageEdit editor, File saved) {
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the saved file's path in the "saved" extra, which ImageViewer loads and
        // shares.
        assertEquals(saved.getPath(), viewer.getStringExtra("saved"));
    }

    static void assertVisibility(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    static ColorMatrix matrixOf(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix;
    }

    /** Sends a touch event with one pointer per (x, y) pair to `target`, as the window does. */
    static void touch(View target, int action, float... xy) {
        // Integer division: a trailing odd value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws the view once, as the frame after invalidate() would; Robolectric draws no frames. */
    static void frame(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void idle() {
        idle(50);
    }

    static void idle(long millis) {
        // Moves the looper's clock forward and runs every task due by then, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
