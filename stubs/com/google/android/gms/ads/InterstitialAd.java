// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. It
// serves no ad: every load answers "no fill" later on the main looper, and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored, unlike the SDK, which throws when set twice.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Answered after the caller returns, as the real SDK does, so a listener set after
        // loadAd still hears it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
    }
}
