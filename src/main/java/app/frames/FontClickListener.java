package app.frames;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.callarex.republicdayphotoframes.ImageEdit;

/**
 * Applies the chosen font asset to the text input and records its index.
 */
public class FontClickListener implements View.OnClickListener {
    public final ImageEdit.FontAdapter holder;
    public final int position;

    public FontClickListener(ImageEdit.FontAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v)  {
        // Empty input gets sample text first so the font can be seen.
        if (holder.textInput.getText().toString().equals("")) {
            holder.textInput.setText("Sample String");
            // Loads the font from assets on every tap; a missing file throws.
            holder.textInput.setTypeface(Typeface.createFromAsset(holder.editor.getAssets(), holder.fontFiles[position]));
        } else {
            holder.textInput.setTypeface(Typeface.createFromAsset(holder.editor.getAssets(), holder.fontFiles[position]));
        }

        // The font index is stored in the same field used as the selected frame.
        AppState.selectedFrame = position;
        Log.i("defalut11", holder.textInput.getText().toString());
    }
}
