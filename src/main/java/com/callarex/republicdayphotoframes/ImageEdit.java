/*
 * Runs the photo-frame editor screen: the photo passed in is shown in collageView over a frame
 * image, and the user can flip it, tint it with colour matrices, swap the frame, add image and
 * text stickers, then save the composed frameLayout as a PNG. onCreate finds every view and wires
 * every button. Panel buttons flip boolean flags that decide whether the next tap opens or closes
 * a panel, and the filters and sticker buttons share stickersVisible. The three inner adapters
 * fill single-row horizontal lists and pass each tapped position to listener classes built with
 * the adapter. saveImage captures frameLayout and writes it to external storage; online it also
 * loads an interstitial and starts a one-second timer, while offline it opens ImageViewer
 * directly.
 */
package com.callarex.republicdayphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppState;
import app.frames.ConnectionChecker;
import app.frames.EditorCallback;
import app.frames.EditorTimerTask;
import app.frames.EditorUtils;
import app.frames.FontClickListener;
import app.frames.ImageTouchListener;
import app.frames.InterstitialSaveScanListener;
import app.frames.SaveScanListener;
import app.frames.StickerClickListener;
import app.frames.SwatchClickListener;
import app.frames.dialog.ColorPickerDialog;
import app.frames.sticker.TextSticker;
import app.frames.text.TextStyle;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.callarex.republicdayphotoframes.Sticker.StickerView;
import com.callarex.republicdayphotoframes.college.CollageView;
import com.callarex.republicdayphotoframes.custom.StickerBtn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Also acts as the click listener for the filter thumbnails: onCreate registers this activity on
 * all 23 filter views (the original plus 22 effects), and onClick picks a matrix by the tapped
 * view's id.
 */
public class ImageEdit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the user's photo; flips and colour filters are applied to this view, while the frame
     * image sits in collageBackground and stays untouched.
     */
    public CollageView collageView;
    /**
     * Starts as the "image" extra from the launching intent and is replaced by each successful
     * gallery pick in onActivityResult.
     */
    public Uri imageUri;
    public LinearLayout bottomLayout, secondSaveLayout, saveButtonLayout, textEditLayout, frameLayout;
    /**
     * timer, handler and progressDialog are created only on the online save path; offline saves
     * leave them as they were.
     */
    public Timer timer;
    public Handler handler;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    /**
     * Set to the file path only after a PNG has been written; the offline path passes it to
     * ImageViewer as the "saved" extra.
     */
    public String savedImagePath;
    public GridView gridView;
    public FrameAdapter frameAdapter;
    public FontAdapter fontAdapter;
    public RecyclerView frameRecycler, stickerGridRecycler, stickersRecycler, fontRecycler;
    public StickerAdapter stickerAdapter;
    public RelativeLayout filtersPanel, framesPanel, stickersPanel;
    public ImageView backButton,  saveButton, filtersButton, frameButton, stickerButton, galleryButton, visibilityToggle, stickerTextButton,  flipHorizontalButton, flipVerticalButton, cancelButton, okButton, textSymbolButton, colorSymbolButton, collageBackground;
    public StickerView stickerView;
    public EditText stickerTextInput;
    /**
     * The bitmap taken from frameLayout's drawing cache at save time, so it includes the photo,
     * the frame and any stickers laid out inside frameLayout.
     */
    public Bitmap drawnBitmap;
    /**
     * While true, the next flip tap animates rotationX from 0 to 180 and sets this to false; while
     * false, the tap animates from 180 back to 0 and sets it to true. So the flag is true whenever
     * the photo is at rest unflipped.
     */
    public boolean isFlippedVertically = true;
    /**
     * Same rule as the vertical flag, applied to rotationY by the horizontal flip button.
     */
    public boolean isFlippedHorizontally = true;
    public ConnectionChecker networkChecker;
    /**
     * Open/closed flags for the toggle buttons: a tap reads the flag, then either closes panels
     * and clears it or opens its panel and sets it.
     */
    public boolean framesVisible = false;
    public boolean stickersVisible = false;
    public int secondsElapsed = 0;
    public boolean textVisible = false;
    public boolean fontsVisible = false;
    public boolean isSavePending;
    /**
     * The uri resolved from the latest gallery result; it is copied into imageUri and
     * AppState.photoUri straight away.
     */
    public Uri pickedImageUri;
    /**
     * Shared text colour: the colour picker writes textStyle.color and the OK button reads it when
     * it builds a text sticker.
     */
    public TextStyle textStyle;
    /**
     * Indexed by AppState.selectedIndex in onCreate to choose the frame drawn behind the photo, so
     * that index must stay within 0..19.
     */
    public static int[] frameResIds = {R.mipmap.frame_1, R.mipmap.frame_2, R.mipmap.frame_3,R.mipmap.frame_4, R.mipmap.frame_5, R.mipmap.frame_6, R.mipmap.frame_7, R.mipmap.frame_8, R.mipmap.frame_9, R.mipmap.frame_10, R.mipmap.frame_11, R.mipmap.frame_12, R.mipmap.frame_13, R.mipmap.frame_14, R.mipmap.frame_15, R.mipmap.frame_16, R.mipmap.frame_17, R.mipmap.frame_18, R.mipmap.frame_19, R.mipmap.frame_20};
    public ImageView filterOriginalView, filter1View, filter2View, filter3View, filter4View, filter5View, filter6View, filter7View, filter8View, filter9View, filter10View, filter11View, filter12View, filter13View, filter14View, filter15View, filter16View, filter17View, filter18View, filter19View, filter20View, filter21View, filter22View;
    /**
     * The layout argument is accepted but not kept; the activity is kept as editor for the font
     * taps, with the text field and the font names.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        /**
         * The activity, the text field and the font asset names, passed in by the font button each
         * time it opens the list.
         */
        public ImageEdit editor;
        public EditText textInput;
        public String[] fontFiles;
        public FontAdapter(ImageEdit editorActivity, EditText textInput, LinearLayout layout, String[] fontFiles) {
            this.editor = editorActivity;
            this.textInput = textInput;
            this.fontFiles = fontFiles;
        }


        /**
         * Every row uses the same layout; only its TextView is used, and its typeface is set in
         * onBindViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false applies the RecyclerView's layout params without
            // attaching the row, which the RecyclerView does later.
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frameadapter3, parent, false);
            return new ImageEdit.FontAdapter.FontViewHolder(rootView);
        }

        /**
         * One row per font name, so with the default array the positions run 0..6, matching the
         * range AppState.selectedFont must keep.
         */
        public int getItemCount() {
            return fontFiles.length;
        }
        public class FontViewHolder extends RecyclerView.ViewHolder {

            /**
             * Shows the sample text from the row layout; its typeface is set to the row's font so
             * each row previews that font.
             */
            public TextView fontNameView;

            public FontViewHolder(View itemView) {
                super(itemView);
                fontNameView = itemView.findViewById(R.id.textView1);
            }
        }
        /**
         * Each bind loads the typeface again from assets by name, so a file name that does not
         * exist in assets fails here when that row is shown.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageEdit.FontAdapter.FontViewHolder viewHolder = (ImageEdit.FontAdapter.FontViewHolder) holder;
             viewHolder.fontNameView.setTypeface(Typeface.createFromAsset(getResources().getAssets(), fontFiles[position]));
             // FontClickListener is given the adapter and the row position; the OK button later
             // reads AppState.selectedFont to pick the typeface.
             viewHolder.fontNameView.setOnClickListener(new FontClickListener(this, position));
        }


        
    }
    /**
     * Opens a colour picker seeded with the current text colour and applies the picked colour
     * right away.
     */
    public void showColorPicker() {
        // On Lollipop and later the dialog uses the Material light alert theme; on older versions
        // it uses the Holo light dialog theme.
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, textStyle.color, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP? android.R.style.Theme_Material_Light_Dialog_Alert : android.R.style.Theme_Holo_Light_Dialog, new ColorPickerDialog.OnColorPickedListener(){
            @Override
            public void onColorPicked(int color) {
                // The live text field is recoloured so the user sees the choice, and textStyle
                // keeps it for the sticker built on OK.
                stickerTextInput.setTextColor(color);
                textStyle.color = color;

            }
        });
        colorPickerDialog.show();
    }
    // Saves the framed picture; when online an interstitial ad is loaded while saving.
    public static void saveImage(ImageEdit editorActivity){
        // Closing the text panel first keeps the text-entry layout out of the captured picture.
        editorActivity.textEditLayout.setVisibility(View.GONE);
        editorActivity.textVisible = false;
        InputMethodManager input= (InputMethodManager) editorActivity.getSystemService(INPUT_METHOD_SERVICE);
        if (input != null) {
            // toggleSoftInput flips the keyboard's state, so it is called only while the keyboard
            // is accepting text; when it is not, a toggle could bring it up instead.
            if (input.isAcceptingText()) {
                input.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
            }
        }
        // A new checker is made on each save so the choice between the ad path and the direct path
        // uses the connectivity at the moment of saving.
        editorActivity.networkChecker = new ConnectionChecker(editorActivity);
        if(editorActivity.networkChecker.isConnected()){
            // The drawing cache must be enabled before getDrawingCache, or no cached bitmap of
            // frameLayout is built for the write.
            editorActivity.frameLayout.setDrawingCacheEnabled(true);
            editorActivity.drawnBitmap = editorActivity.frameLayout.getDrawingCache();
            // The interstitial is requested before the file is written, so the ad load and the
            // save proceed together while the progress dialog blocks the screen.
            editorActivity.interstitialAd = new InterstitialAd(editorActivity);
            editorActivity.interstitialAd.setAdUnitId(editorActivity.getString(R.string.AdmobInterstitialsave));
            AdRequest adRequest = new AdRequest.Builder().build();
            editorActivity.interstitialAd.loadAd(adRequest);
            editorActivity.progressDialog = ProgressDialog.show(editorActivity, null, "please wait loading ...", false, false);
            // secondsElapsed is reset to 0 before the timer starts, so EditorTimerTask, which
            // receives this activity, begins from zero on every save. The Handler is created on
            // the calling thread, the UI thread when a save button is tapped.
            editorActivity.timer = new Timer();
            editorActivity.secondsElapsed = 0;
            editorActivity.handler = new Handler();
            // A delay of 0 and a period of 1000 ms run the task at once and then once a second
            // until the timer is cancelled.
            editorActivity.timer.schedule(new EditorTimerTask(editorActivity), 0, 1000);
            // The listener is attached after loadAd has been called; the failure branch below
            // detaches it again.
            editorActivity.interstitialAd.setAdListener(new EditorCallback(editorActivity));
            try {
                // If mkdirs fails, the directory is still missing and opening the output stream
                // throws, which lands in the catch branch with a failure toast.
                File saveDir = new File(Environment.getExternalStorageDirectory()+"/Republic Day Photo Frames New");
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                // The name is "Saved_" plus day, month, year, an underscore and hours, minutes,
                // seconds, then ".png". Two saves within the same second build the same name, and
                // the second write replaces the first file.
                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                String imageFileName = "Saved_"+timeStamp +".png";
                File imageFile = new File(saveDir.getAbsolutePath() + "/" + imageFileName);
                Log.e("path...",""+imageFile.getAbsolutePath());
                // try-with-resources closes the stream even when compress throws, and the
                // exception still reaches the outer catch.
                try (FileOutputStream output = new FileOutputStream(imageFile)) {
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    editorActivity.drawnBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                }
                // The scan runs asynchronously; InterstitialSaveScanListener, built with this
                // activity, gets the callback once the gallery has indexed the file.
                MediaScannerConnection.scanFile(editorActivity, new String[]{imageFile.toString()}, null, new InterstitialSaveScanListener(editorActivity));
                Toast.makeText(editorActivity, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                // The path is stored only after compress has returned, so on this path it never
                // names a file that failed to write.
                editorActivity.savedImagePath = imageFile.getPath();
                // The cache is turned off only after the PNG is written, because drawnBitmap comes
                // from that cache.
                editorActivity.frameLayout.setDrawingCacheEnabled(false);
            } catch (Exception exception) {
                exception.printStackTrace();
                // A failed save opens no viewer: the wait ends now and the ad's answer goes
                // unheard.
                editorActivity.frameLayout.setDrawingCacheEnabled(false);
                editorActivity.timer.cancel();
                editorActivity.interstitialAd.setAdListener(null);
                editorActivity.progressDialog.cancel();
                Toast.makeText(editorActivity, "Image Save Failed", Toast.LENGTH_SHORT).show();
            }
            // The bottom toolbar is made visible on both success and failure of the online save.
            editorActivity.bottomLayout.setVisibility(View.VISIBLE);
        }else{
            // The offline path captures the same view and writes the same kind of file, but loads
            // no ad, starts no timer and shows no progress dialog.
            editorActivity.frameLayout.setDrawingCacheEnabled(true);
            editorActivity.drawnBitmap = editorActivity.frameLayout.getDrawingCache();
            try {
                File newPath = new File(Environment.getExternalStorageDirectory()+"/Republic Day Photo Frames New");
                if (!newPath.exists()) {
                    newPath.mkdirs();
                }

                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                String imageFileName = "Saved_"+timeStamp +".png";
                File file = new File(newPath.getAbsolutePath() + "/" + imageFileName);
                Log.e("path...",""+file.getAbsolutePath());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    editorActivity.drawnBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Here the scan callback goes to SaveScanListener rather than the interstitial
                // variant.
                MediaScannerConnection.scanFile(editorActivity, new String[]{file.toString()}, null, new SaveScanListener(editorActivity));
                Toast.makeText(editorActivity, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                editorActivity.bottomLayout.setVisibility(View.VISIBLE);
                editorActivity.savedImagePath = file.getPath();
                editorActivity.frameLayout.setDrawingCacheEnabled(false);

            } catch (Exception e) {
                e.printStackTrace();
                // A failed save opens no viewer, which would show no picture or an older one.
                editorActivity.frameLayout.setDrawingCacheEnabled(false);
                Toast.makeText(editorActivity, "Image Save Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only after a successful write, because the catch branch returns, so the
            // viewer always gets the path of the file just saved.
            Intent intent = new Intent(editorActivity, ImageViewer.class);
            intent.putExtra("saved",editorActivity.savedImagePath);
            editorActivity.startActivity(intent);
        }
    }

    
    /**
     * Thumbnails for the frame list; position i here pairs with position i of
     * FrameAdapter.frameIds, and both arrays hold 10 entries.
     */
    public int[] frameIcons = {R.mipmap.frame_11_icon,R.mipmap.frame_12_icon,R.mipmap.frame_13_icon,R.mipmap.frame_14_icon,R.mipmap.frame_15_icon,R.mipmap.frame_16_icon,R.mipmap.frame_17_icon,R.mipmap.frame_18_icon,R.mipmap.frame_19_icon,R.mipmap.frame_20_icon};
    /**
     * AppState.selectedFont indexes this array when a text sticker is made, so it must stay
     * within 0..6.
     */
    public String[] fontFiles = {"font1.ttf","font2.otf","font3.ttf","font4.otf","font5.otf","font6.otf","font7.otf"};


    public class FrameAdapter extends RecyclerView.Adapter {
        /**
         * iconIds sets the row count; previewView is the frame image behind the photo and
         * container is the frames panel, both passed in by the frame button.
         */
        public int [] iconIds;
        /**
         * Full-size frames matching iconIds by position, so a tap on row 0 goes with frame_11 and
         * a tap on row 9 with frame_20.
         */
        public int [] frameIds = {R.mipmap.frame_11, R.mipmap.frame_12, R.mipmap.frame_13,R.mipmap.frame_14, R.mipmap.frame_15, R.mipmap.frame_16, R.mipmap.frame_17, R.mipmap.frame_18, R.mipmap.frame_19, R.mipmap.frame_20};
        public ImageView previewView;
        public RelativeLayout container;
        public ImageEdit editor;
        
        public FrameAdapter(ImageEdit editorActivity, int[] iconIds, ImageView previewView, RelativeLayout container) {
            this.editor = editorActivity;
            this.iconIds = iconIds;
            this.previewView = previewView;
            this.container = container;
        }
        /**
         * The count comes from iconIds, not frameIds, so the two arrays must keep the same length
         * for every tapped position to have a frame.
         */
        public int getItemCount() {
            return iconIds.length;
        }


        /**
         * Rows share the fragment1 layout with the sticker list; only its imgSticker ImageView is
         * used here.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment1, parent, false);
            return new FrameViewHolder(rootView);
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {

            public ImageView frameIconView;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameIconView = itemView.findViewById(R.id.imgSticker);
                RelativeLayout relativeLayout = itemView.findViewById(R.id.addvalue);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameViewHolder viewHolder = (FrameViewHolder) holder;
                    // Glide loads the icon into the thumbnail. The click listener gets the
                    // row position to pick the matching frame.
                    Glide.with(ImageEdit.this).load(iconIds[position]).into(viewHolder.frameIconView);
                    // SwatchClickListener is given the adapter and the tapped position.
                    viewHolder.frameIconView.setOnClickListener(new SwatchClickListener(this, position));
        }

    }
    
    public class StickerAdapter extends RecyclerView.Adapter {
        /**
         * Six sticker drawables; the list shows one row per entry.
         */
        public int[] stickerIds = {R.mipmap.sticker_1, R.mipmap.sticker_2, R.mipmap.sticker_3, R.mipmap.sticker_4, R.mipmap.sticker_5, R.mipmap.sticker_6};
        public StickerBtn stickerBtn;

        /**
         * onCreate passes the StickerView here, so StickerView must be assignable to StickerBtn
         * for this constructor to accept it.
         */
        public StickerAdapter(StickerBtn stickerBtn) {
            this.stickerBtn = stickerBtn;
        }
        public int getItemCount() {
            return stickerIds.length;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment1, parent, false);
            return new StickerViewHolder(rootView);
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {

            public ImageView stickerImageView;

            public StickerViewHolder(View itemView) {
                super(itemView);
                stickerImageView = itemView.findViewById(R.id.imgSticker);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StickerViewHolder viewHolder = (StickerViewHolder) holder;
            // Drawables are set directly here, unlike frame icons, which go through Glide.
            viewHolder.stickerImageView.setImageResource(stickerIds[position]);
            // The tap adds this row's sticker to the editor's stickerView.
            viewHolder.stickerImageView.setOnClickListener(new StickerClickListener(this, position));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view is set before any findViewById call, since those lookups search this
        // layout.
        setContentView(R.layout.activity_edit);
        // Full screen hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        networkChecker = new ConnectionChecker(this);
        collageBackground = findViewById(R.id.collageBgView);
        final String selected = getIntent().getStringExtra("viewpager");
        collageView = findViewById(R.id.collageView1);
        imageUri = getIntent().getParcelableExtra("image");
        // The previous AppState.photoUri is logged before it is overwritten with this screen's
        // image on the next statements.
        EditorUtils.logPreviousPhoto(this, AppState.photoUri);
        filtersPanel = findViewById(R.id.recycleframes4);
        AppState.photoUri = imageUri;
        Glide.with(this).load(imageUri).into(collageView);
        // The frame picked on the previous screen is read from AppState.selectedIndex and then
        // reset to 0, so a later open without a new choice shows frame_1.
        collageBackground.setImageResource(frameResIds[AppState.selectedIndex]);
        AppState.selectedIndex = 0;
        frameButton = findViewById(R.id.imgFrame);
        filtersButton = findViewById(R.id.imgFilters);
        framesPanel = findViewById(R.id.recycleframes);
        stickersPanel = findViewById(R.id.recycleframes1);
        frameRecycler = findViewById(R.id.recycler_view);

        stickerGridRecycler = findViewById(R.id.recycler_view1);
        stickersRecycler = findViewById(R.id.stickers_recycleview);
        galleryButton = findViewById(R.id.imgGallery);
        ImageView overlayButton = findViewById(R.id.imgOverlay);
        final ImageView glitterButton = findViewById(R.id.glitter);
        stickerButton = findViewById(R.id.imgSticker);
        saveButton = findViewById(R.id.imgSave);
        final SeekBar seekBar = findViewById(R.id.seekbar);
        frameLayout = findViewById(R.id.frame);
        gridView = findViewById(R.id.gridViews);
        ImageView stickerTextButton2 = findViewById(R.id.imgText);
        final LinearLayoutCompat linearLayoutCompat = findViewById(R.id.mRootLayout);
        bottomLayout = findViewById(R.id.relative);
        visibilityToggle = findViewById(R.id.visibility);
        saveButtonLayout = findViewById(R.id.savefinal);
        secondSaveLayout = findViewById(R.id.savefinal3);
        flipHorizontalButton = findViewById(R.id.fliphori);
        flipVerticalButton = findViewById(R.id.flipverti);
        stickerView = findViewById(R.id.stickerrrr);
        StickerBtn stickerBtn = findViewById(R.id.sticker_view);
        // The adapter is built once here and reused on every sticker-panel open, unlike the frame
        // and font adapters, which are rebuilt on each open.
        stickerAdapter = new StickerAdapter(stickerView);
        textStyle = new TextStyle();
        stickerTextButton = findViewById(R.id.imgStickerText);
        cancelButton = findViewById(R.id.cancle);
        textSymbolButton = findViewById(R.id.textsymbol);
        colorSymbolButton = findViewById(R.id.colorsymbol);
        okButton = findViewById(R.id.ok);
        stickerTextInput= findViewById(R.id.edittextstick);
        textEditLayout= findViewById(R.id.totaltext);
        fontRecycler= findViewById(R.id.recycletextfonts);
        backButton= findViewById(R.id.goback);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        collageView.setVisibility(View.VISIBLE);
        visibilityToggle = findViewById(R.id.visibility);
        bottomLayout.setVisibility(View.VISIBLE);
        visibilityToggle.setVisibility(View.VISIBLE);
        saveButtonLayout.setVisibility(View.VISIBLE);
        secondSaveLayout.setVisibility(View.VISIBLE);
        // ImageTouchListener receives the touches on the photo; the frame and stickers are
        // separate views and are not moved by it.
        collageView.setOnTouchListener(new ImageTouchListener());

        // Back starts MainActivity and finishes this one, the same as the system back key in
        // onBackPressed.
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ImageEdit.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        flipVerticalButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Open sticker panels and the grid are hidden before the flip so they do not cover
                // the animation.
                stickersPanel.setVisibility(View.GONE);
                stickersRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                ObjectAnimator flipAnimator;
                if (isFlippedVertically) {
                    isFlippedVertically = false;
                    flipAnimator = ObjectAnimator.ofFloat(collageView, "rotationX", new float[]{0.0f, 180.0f});
                } else {
                    isFlippedVertically = true;
                    flipAnimator = ObjectAnimator.ofFloat(collageView, "rotationX", new float[]{180.0f, 0.0f});
                }
                // Each flip animates for 500 ms; a new tap during the animation starts a new
                // animator from the fixed start angle the flag selects.
                flipAnimator.setDuration(500);
                flipAnimator.start();
            }
        });

        flipHorizontalButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                stickersPanel.setVisibility(View.GONE);
                stickersRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                ObjectAnimator flipAnimator;
                if (isFlippedHorizontally) {
                    isFlippedHorizontally = false;
                    flipAnimator = ObjectAnimator.ofFloat(collageView, "rotationY", new float[]{0.0f, 180.0f});
                } else {
                    isFlippedHorizontally = true;
                    flipAnimator = ObjectAnimator.ofFloat(collageView, "rotationY", new float[]{180.0f, 0.0f});
                }
                flipAnimator.setDuration(500);
                flipAnimator.start();
            }
        });

        filtersButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // This toggle reads and writes stickersVisible, the same flag as the sticker
                // button. Trace: with stickers open the flag is true, so a filters tap hides
                // everything and clears it; a second filters tap then shows the filter panel and
                // sets it true again.
                if (stickersVisible) {
                    stickersVisible = false;
                    stickersRecycler.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanel.setVisibility(View.GONE);
                    stickersPanel.setVisibility(View.GONE);
                    return;
                }
                stickersVisible = true;
                stickersRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                framesPanel.setVisibility(View.GONE);
                stickersPanel.setVisibility(View.GONE);
                filtersPanel.setVisibility(View.VISIBLE);
            }
        });

        frameButton.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                // The close branch hides the frames panel and leaves the filter panel INVISIBLE,
                // so it keeps its layout space.
                if (framesVisible) {
                    framesVisible = false;
                    framesPanel.setVisibility(View.GONE);
                    stickersRecycler.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    filtersPanel.setVisibility(View.INVISIBLE);
                    framesPanel.setVisibility(View.GONE);
                    return;
                }
                framesVisible = true;
                framesPanel.setVisibility(View.VISIBLE);
                filtersPanel.setVisibility(View.INVISIBLE);
                // The list is reconfigured and given a new FrameAdapter on every open, so each
                // open starts from a freshly bound list.
                frameRecycler.setHasFixedSize(true);
                frameRecycler.setItemViewCacheSize(10);
                frameRecycler.setDrawingCacheEnabled(true);
                frameRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                frameRecycler.setNestedScrollingEnabled(false);
                frameAdapter = new FrameAdapter(ImageEdit.this, frameIcons, collageBackground, framesPanel);
                // A span count of 1 with HORIZONTAL orientation lays the thumbnails out as a
                // single scrolling row.
                GridLayoutManager layoutManager = new GridLayoutManager(ImageEdit.this, 1, LinearLayoutManager.HORIZONTAL, false);
                frameRecycler.setLayoutManager(layoutManager);
                frameRecycler.setAdapter(frameAdapter);
                return;
            }
        });

        stickerButton.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                // Closing the sticker panel also makes stickerView's controls visible again.
                if (stickersVisible) {
                    stickersVisible = false;
                    stickersRecycler.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    stickersPanel.setVisibility(View.GONE);
                    framesPanel.setVisibility(View.GONE);
                    filtersPanel.setVisibility(View.INVISIBLE);
                    stickerView.setControlsVisible(true);
                    return;
                }
                stickersVisible = true;
                stickersPanel.setVisibility(View.VISIBLE);
                framesPanel.setVisibility(View.GONE);
                filtersPanel.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.GONE);
                stickersRecycler.setVisibility(View.GONE);
                stickerGridRecycler.setHasFixedSize(true);
                stickerGridRecycler.setItemViewCacheSize(10);
                stickerGridRecycler.setDrawingCacheEnabled(true);
                stickerGridRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                stickerGridRecycler.setNestedScrollingEnabled(false);
                GridLayoutManager layoutManager = new GridLayoutManager(ImageEdit.this, 1, LinearLayoutManager.HORIZONTAL, false);
                stickerGridRecycler.setLayoutManager(layoutManager);
                stickerGridRecycler.setAdapter(stickerAdapter);
                return;
            }
        });

        galleryButton = findViewById(R.id.imgGallery);
        galleryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Request code 200 is the value onActivityResult checks to treat the result as a
                // gallery pick.
                Intent intent = new Intent("android.intent.action.PICK",  MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                startActivityForResult(intent, 200);
            }
        });

        // All three save triggers do the same thing: they hide stickerView's controls first, then
        // call saveImage, which captures frameLayout.
        saveButtonLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                stickerView.setControlsVisible(false);
                saveImage(ImageEdit.this);
            }
        });
        secondSaveLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                stickerView.setControlsVisible(false);
                saveImage(ImageEdit.this);
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                stickerView.setControlsVisible(false);
                saveImage(ImageEdit.this);
            }
        });

        stickerTextButton.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                // An open text panel closes here without adding a sticker; typed text stays in the
                // field.
                if (textVisible) {
                    textVisible = false;
                    stickersRecycler.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    stickersPanel.setVisibility(View.GONE);
                    textEditLayout.setVisibility(View.GONE);
                    return;
                }
                textVisible = true;
                stickersPanel.setVisibility(View.GONE);
                textEditLayout.setVisibility(View.VISIBLE);
                // Focus is given to the field first so the forced keyboard types into it.
                stickerTextInput.requestFocus();
                InputMethodManager input= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (input != null) {
                    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the
                    // cancel, OK and save paths do with toggleSoftInput.
                    input.toggleSoftInputFromWindow(frameLayout.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED,0);
                }
                return;
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                InputMethodManager input= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (input != null) {
                    input.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                }
                // Cancel clears the typed text, so reopening the panel starts empty.
                stickerTextInput.setText("");
                textEditLayout.setVisibility(View.GONE);
                textVisible = false;
            }
        });
        okButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                InputMethodManager input= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (input != null) {
                    input.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                }
                textEditLayout.setVisibility(View.GONE);
                textVisible = false;
                // An empty field adds nothing; only the panel and keyboard are closed.
                if(stickerTextInput.getText().toString().equals("")) {
                    Log.i("keyboard", "donothing");
                    stickerTextInput.setText("");
                    return;
                }
                // Colour comes from textStyle, so a colour picked before OK applies to this
                // sticker.
                final TextSticker temp = new TextSticker(ImageEdit.this);
                temp.text = stickerTextInput.getText().toString();
                temp.paint.setColor(textStyle.color);
                // Text stickers are always centered. Color comes from textStyle and font from
                // AppState.selectedFont.
                temp.alignment = Layout.Alignment.ALIGN_CENTER;
                temp.paint.setTypeface(Typeface.createFromAsset(getAssets(), fontFiles[AppState.selectedFont]));
                // init runs after text, colour, typeface and alignment are set, so it works from
                // the final values.
                temp.init();
                stickerView.addSticker(temp);
                // The field is cleared after the sticker is added, ready for the next one.
                stickerTextInput.setText("");
            }
        });
        colorSymbolButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                showColorPicker();
            }
        });
        textSymbolButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Hiding uses INVISIBLE, so the list keeps its space in the text panel.
                if (fontsVisible) {
                    fontsVisible = false;
                    fontRecycler.setVisibility(View.INVISIBLE);
                    return;
                }
                fontsVisible = true;
                fontRecycler.setVisibility(View.VISIBLE);
                // A new adapter is built on each open, with the current text field and the font
                // names.
                fontAdapter = new FontAdapter(ImageEdit.this, stickerTextInput, textEditLayout, fontFiles);
                GridLayoutManager layoutManager = new GridLayoutManager(ImageEdit.this, 1, LinearLayoutManager.HORIZONTAL, false);
                fontRecycler.setLayoutManager(layoutManager);
                fontRecycler.setAdapter(fontAdapter);
            }
        });

        // Holding the toggle hides the editing controls so the picture can be previewed.
        visibilityToggle.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Pressing hides the panels, toolbar and save buttons; releasing brings back only
                // the toolbar and the save buttons, so the panels stay hidden.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        framesPanel.setVisibility(View.INVISIBLE);
                        stickersPanel.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        saveButtonLayout.setVisibility(View.INVISIBLE);
                        secondSaveLayout.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        bottomLayout.setVisibility(View.VISIBLE);
                        saveButtonLayout.setVisibility(View.VISIBLE);
                        secondSaveLayout.setVisibility(View.VISIBLE);
                        // Clearing the flag makes the next frame tap open the frames panel, since
                        // the press already hid it.
                        framesVisible = false;

                }
                // Returning true consumes ACTION_DOWN, which is needed for this listener to
                // receive the matching ACTION_UP.
                return true;
            }
        });
        filterOriginalView = findViewById(R.id.ef_original);
        filterOriginalView.setOnClickListener(this);
        filter1View = findViewById(R.id.ef1);
        filter1View.setOnClickListener(this);
        filter2View = findViewById(R.id.ef2);
        filter2View.setOnClickListener(this);
        filter3View = findViewById(R.id.ef3);
        filter3View.setOnClickListener(this);
        filter4View = findViewById(R.id.ef4);
        filter4View.setOnClickListener(this);
        filter5View = findViewById(R.id.ef5);
        filter5View.setOnClickListener(this);
        filter6View = findViewById(R.id.ef6);
        filter6View.setOnClickListener(this);
        filter7View = findViewById(R.id.ef7);
        filter7View.setOnClickListener(this);
        filter8View = findViewById(R.id.ef8);
        filter8View.setOnClickListener(this);
        filter9View = findViewById(R.id.ef9);
        filter9View.setOnClickListener(this);
        filter10View = findViewById(R.id.ef10);
        filter10View.setOnClickListener(this);
        filter11View = findViewById(R.id.ef11);
        filter11View.setOnClickListener(this);
        filter12View = findViewById(R.id.ef12);
        filter12View.setOnClickListener(this);
        filter13View = findViewById(R.id.ef13);
        filter13View.setOnClickListener(this);
        filter14View = findViewById(R.id.ef14);
        filter14View.setOnClickListener(this);
        filter15View = findViewById(R.id.ef15);
        filter15View.setOnClickListener(this);
        filter16View = findViewById(R.id.ef16);
        filter16View.setOnClickListener(this);
        filter17View  = findViewById(R.id.ef17);
        filter17View.setOnClickListener(this);
        filter18View = findViewById(R.id.ef18);
        filter18View.setOnClickListener(this);
        filter19View  = findViewById(R.id.ef19);
        filter19View.setOnClickListener(this);
        filter20View = findViewById(R.id.ef20);
        filter20View.setOnClickListener(this);
        filter21View  = findViewById(R.id.ef21);
        filter21View.setOnClickListener(this);
        filter22View  = findViewById(R.id.ef22);
        filter22View.setOnClickListener(this);
        // Thumbnails preview each filter with the same matrix the click applies.
        filterOriginalView.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}));
        filter1View.setColorFilter(new ColorMatrixColorFilter(new float[]{0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0, 0, 0, 1, 0}));
        // Sepia is applied by EditorUtils on both the thumbnail and the photo, rather than by an
        // inline matrix.
        EditorUtils.applySepia(filter2View);
        filter3View.setColorFilter(new ColorMatrixColorFilter(new float[]{0.5f, 0, 0, 0, 0, 0, 0.2f, 0, 0, 0, 0, 0, -1.8f, 0, 0, -1, 0, 0, 1, 0}));
        filter4View.setColorFilter(new ColorMatrixColorFilter(new float[]{3.2f, 0, 0, 0, -280.5f, 0, 3.2f, 0, 0, -280.5f, 0, 0, 3.2f, 0, -280.5f, 0, 0, 0, 1, 0}));
        filter5View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5f, 0, 0, 0, -63.75f, 0, 1.5f, 0, 0, -63.75f, 0, 0, 1.5f, 0, -63.75f, 0, 0, 0, 1, 0}));
        filter6View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.7f, 0, 0, 0, 0, 0, 1.8f, 0, 0, 0, 0, 0, 1.7f, 0, 0, 0, 0, 0, 1, 0}));
        filter7View.setColorFilter(new ColorMatrixColorFilter(new float[]{2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 1, 0, -0.1f, -0.1f, -0.1f, 0, 1}));
        filter8View.setColorFilter(new ColorMatrixColorFilter(new float[]{0, 0, 0, 0, 60, 0, 0, 0, 0, 60, 0, 0, 0, 0, 90, -0.213f, -0.715f, -0.072f, 0, 255}));
        filter9View.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 1, 0, 0, -30, 0, 1, 0, 0, -60, 0, 0, 1, 0, -90, 0, 0, 0, 1, 0}));
        filter10View.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, -60, 0, 1, 0, 0, -60, 0, 0, 1, 0, -90, 0.213f, 0.715f, 0.072f, 0, 255}));
        filter11View.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, -60, 0, 1, 0, 0, -60, 0, 0, 1, 0, -90, -0.213f, -0.715f, -0.072f, 0, 255}));
        filter12View.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 90, 0.213f, 0.715f, 0.072f, 0, 255}));
        filter13View.setColorFilter(new ColorMatrixColorFilter(new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0}));
        filter14View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.375f, 0, 0, 0, 0, 0, 1.390625f, 0, 0, 0, 0, 0, 1.1640625f, 0, 0, 0, 0, 0, 1.6796875f, 0}));
        filter15View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5234375f, 0, 0, 0, 0, 0, 1.203125f, 0, 0, 0, 0, 0, 1.015625f, 0, 0, 0, 0, 0, 1.28125f, 0}));
        filter16View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0390625f, 0, 0, 0, 0, 0, 1.3671875f, 0, 0, 0, 0, 0, 1.5f, 0, 0, 0, 0, 0, 1.4921875f, 0}));
        filter17View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5625f, 0, 0, 0, 0, 0, 1.565625f, 0, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 0, 1.5234375f, 0}));
        filter18View.setColorFilter(new ColorMatrixColorFilter(new float[]{0.9609375f, 0, 0, 0, 0, 0, 1.6171875f, 0, 0, 0, 0, 0, 1.40625f, 0, 0, 0, 0, 0, 1.2f, 0}));
        filter19View.setColorFilter(new ColorMatrixColorFilter(new float[]{0.7109375f, 0, 0, 0, 0, 0, 1.34375f, 0, 0, 0, 0, 0, 1.35625f, 0, 0, 0, 0, 0, 1.9921875f, 0}));
        filter20View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0703125f, 0, 0, 0, 0, 0, 1.25f, 0, 0, 0, 0, 0, 1.140625f, 0, 0, 0, 0, 0, 1.4140625f, 0}));
        filter21View.setColorFilter(new ColorMatrixColorFilter(new float[]{0.1953125f, 0, 0, 0, 0, 0, 0.671875f, 0, 0, 0, 0, 0, 0.3984375f, 0, 0, 0, 0, 0, 1.0f, 0}));
        filter22View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.1953125f, 0, 0, 0, 0, 0, 0.671875f, 0, 0, 0, 0, 0, 0.3984375f, 0, 0, 0, 0, 0, 1.8671875f, 0}));

    }
    @Override
    public void onClick(View v) {
        // Each array is a 4x5 colour matrix read row by row as red, green, blue and alpha outputs;
        // in each row the first four numbers weight the input R, G, B and A, and the fifth adds a
        // constant. Results are clamped to 0..255. A filter replaces the previous one rather than
        // stacking on it.
        switch (v.getId()) {
            case R.id.ef_original:
                // The identity matrix: each channel maps to itself, so this undoes any earlier
                // filter.
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}));
                break;
            case R.id.ef1:
                // All three colour rows share the same weights, so R, G and B come out equal and
                // the photo turns grey. The weights sum to 1.0, so white (255,255,255) stays 255.
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0, 0, 0, 1, 0}));
                break;
            case R.id.ef2:
                // Routes to the same helper used for the sepia thumbnail.
                EditorUtils.applySepia(collageView);
                break;
            case R.id.ef3:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.5f, 0, 0, 0, 0, 0, 0.2f, 0, 0, 0, 0, 0, -1.8f, 0, 0, -1, 0, 0, 1, 0}));
                break;
            case R.id.ef4:
                // Each channel becomes 3.2 times the input minus 280.5: inputs up to about 87.7
                // clamp to 0 and inputs from about 167.3 clamp to 255, giving a strong contrast
                // boost.
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{3.2f, 0, 0, 0, -280.5f, 0, 3.2f, 0, 0, -280.5f, 0, 0, 3.2f, 0, -280.5f, 0, 0, 0, 1, 0}));
                break;
            case R.id.ef5:
                // Each channel becomes 1.5 times the input minus 63.75: an input of 42.5 gives 0,
                // an input of 212.5 gives 255, and 128 gives 128.25.
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5f, 0, 0, 0, -63.75f, 0, 1.5f, 0, 0, -63.75f, 0, 0, 1.5f, 0, -63.75f, 0, 0, 0, 1, 0}));
                break;
            case R.id.ef6:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.7f, 0, 0, 0, 0, 0, 1.8f, 0, 0, 0, 0, 0, 1.7f, 0, 0, 0, 0, 0, 1, 0}));
                break;
            case R.id.ef7:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 1, 0, -0.1f, -0.1f, -0.1f, 0, 1}));
                break;
            case R.id.ef8:
                // Colour becomes the constant (60, 60, 90), and alpha becomes 255 minus a weighted
                // sum of R, G and B: a white pixel gets alpha 0 and turns fully transparent, while
                // a black pixel stays fully opaque.
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0, 0, 0, 0, 60, 0, 0, 0, 0, 60, 0, 0, 0, 0, 90, -0.213f, -0.715f, -0.072f, 0, 255}));
                break;
            case R.id.ef9:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 1, 0, 0, -30, 0, 1, 0, 0, -60, 0, 0, 1, 0, -90, 0, 0, 0, 1, 0}));
                break;
            case R.id.ef10:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, -60, 0, 1, 0, 0, -60, 0, 0, 1, 0, -90, 0.213f, 0.715f, 0.072f, 0, 255}));
                break;

            case R.id.ef11:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, -60, 0, 1, 0, 0, -60, 0, 0, 1, 0, -90, -0.213f, -0.715f, -0.072f, 0, 255}));
                break;
            case R.id.ef12:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 90, 0.213f, 0.715f, 0.072f, 0, 255}));
                break;
            case R.id.ef13:
                // Every colour output is 0 and alpha takes the input red value, so the result is
                // black whose opacity follows the red channel; a pixel with red 0 vanishes.
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0}));
                break;
            case R.id.ef14:
                // Filters 14 to 22 only scale each channel. For example, red 200 times 1.375 gives
                // 275, which clamps to 255, and an alpha factor above 1 leaves opaque pixels at
                // 255.
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.375f, 0, 0, 0, 0, 0, 1.390625f, 0, 0, 0, 0, 0, 1.1640625f, 0, 0, 0, 0, 0, 1.6796875f, 0}));
                break;
            case R.id.ef15:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5234375f, 0, 0, 0, 0, 0, 1.203125f, 0, 0, 0, 0, 0, 1.015625f, 0, 0, 0, 0, 0, 1.28125f, 0}));
                break;
            case R.id.ef16:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0390625f, 0, 0, 0, 0, 0, 1.3671875f, 0, 0, 0, 0, 0, 1.5f, 0, 0, 0, 0, 0, 1.4921875f, 0}));
                break;
            case R.id.ef17:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5625f, 0, 0, 0, 0, 0, 1.565625f, 0, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 0, 1.5234375f, 0}));
                break;
            case R.id.ef18:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.9609375f, 0, 0, 0, 0, 0, 1.6171875f, 0, 0, 0, 0, 0, 1.40625f, 0, 0, 0, 0, 0, 1.2f, 0}));
                break;
            case R.id.ef19:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.7109375f, 0, 0, 0, 0, 0, 1.34375f, 0, 0, 0, 0, 0, 1.35625f, 0, 0, 0, 0, 0, 1.9921875f, 0}));
                break;
            case R.id.ef20:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0703125f, 0, 0, 0, 0, 0, 1.25f, 0, 0, 0, 0, 0, 1.140625f, 0, 0, 0, 0, 0, 1.4140625f, 0}));
                break;
            case R.id.ef21:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.1953125f, 0, 0, 0, 0, 0, 0.671875f, 0, 0, 0, 0, 0, 0.3984375f, 0, 0, 0, 0, 0, 1.0f, 0}));
                break;
            case R.id.ef22:
                collageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.1953125f, 0, 0, 0, 0, 0, 0.671875f, 0, 0, 0, 0, 0, 0.3984375f, 0, 0, 0, 0, 0, 1.8671875f, 0}));
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Only the gallery request sent with code 200 swaps the photo; any other request reloads
        // the current imageUri.
        if (requestCode == 200) {
            if(resultCode==RESULT_OK){
                // The old image is cleared before Glide loads the new uri.
                collageView.setImageURI(null);
                pickedImageUri = resolveImageUri(intent);
                imageUri = pickedImageUri;
                AppState.photoUri = imageUri;
               Glide.with(this).load(imageUri).into(collageView);
                // On Android 6.0 and later, read permission is requested only when it is not
                // granted and opening the picked uri fails with a system error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED &&
                        isUriInaccessible(pickedImageUri)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            }
            // A cancelled pick reloads the last photo recorded in AppState.
            if(resultCode==RESULT_CANCELED){
               Glide.with(this).load(AppState.photoUri).into(collageView);
            }
        } else {
           Glide.with(this).load(imageUri).into(collageView);
        }

    }
    public Uri resolveImageUri(Intent intent) {
        // Starts true so that a null intent, or one without data, falls through to the capture uri
        // without touching intent.getData().
        boolean isCamera = true;
        if (intent != null && intent.getData() != null) {
            String action = intent.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // Trace: a gallery pick returns a content uri with no IMAGE_CAPTURE action, so isCamera is
        // false and the intent's data is returned. With no intent, the cache-file uri is returned.
        return isCamera ? getCaptureImageOutputUri() : intent.getData();
    }
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        // getExternalCacheDir can return null when external storage is unavailable; the method
        // then returns null.
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
        }
        return outputFileUri;
    }
    // True when opening the uri fails with a system error, i.e. read permission is still missing.
    @SuppressLint("NewApi")
    public boolean isUriInaccessible(Uri uri) {
        try {
            // If openInputStream returns null, calling close throws a NullPointerException, which
            // the general catch swallows, so the method reports false.
            getContentResolver().openInputStream(uri).close();
            return false;
        } catch (FileNotFoundException e) {
            // Only a FileNotFoundException caused by an ErrnoException counts as inaccessible; any
            // other failure returns false and no permission is requested.
            if (e.getCause() instanceof ErrnoException) {
                return true;
            }
        } catch (Exception e2) {
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // The back key reopens MainActivity and finishes this activity, so it does not return to
        // whatever activity was below it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
