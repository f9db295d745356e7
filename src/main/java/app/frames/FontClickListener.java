/*
 * Applies the tapped font from the editor's font list to the text input and records its index in
 * AppState.selectedFont.
 */
package app.frames;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.callarex.republicdayphotoframes.ImageEdit;

public class FontClickListener implements View.OnClickListener {
    public final ImageEdit.FontAdapter adapter;
    public final int position;

    public FontClickListener(ImageEdit.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)  {
        // Empty input is first filled with "Sample String", so the new font has visible text.
        // Either way the typeface is loaded from the asset path fontFiles[position].
        if (adapter.textInput.getText().toString().equals("")) {
            adapter.textInput.setText("Sample String");
            adapter.textInput.setTypeface(Typeface.createFromAsset(adapter.editor.getAssets(), adapter.fontFiles[position]));
        } else {
            adapter.textInput.setTypeface(Typeface.createFromAsset(adapter.editor.getAssets(), adapter.fontFiles[position]));
        }

        AppState.selectedFont = position;
        Log.i("defalut11", adapter.textInput.getText().toString());
    }
}
