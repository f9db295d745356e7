package app.frames;

import com.callarex.republicdayphotoframes.ImageEdit;

/**
 * The scan listener of a save made while the interstitial ad loads; it logs the same way.
 */
public class InterstitialSaveScanListener extends SaveScanListener {
    /**
     * Adds nothing, so both kinds of save log the same scan line.
     */
    public InterstitialSaveScanListener(ImageEdit editor) {
        super(editor);
    }
}
