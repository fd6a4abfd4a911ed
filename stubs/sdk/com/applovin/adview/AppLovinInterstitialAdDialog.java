// Stand-in for the AppLovin SDK (not served by any registry here): shows a loaded interstitial
// and plays the user's part: adDisplayed, then the user closes it: adHidden (main looper).
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        if (ad == null) {
            Log.e("AppLovinStandIn", "showAndRender without an ad");
            return;
        }
        final AppLovinAdDisplayListener display = displayListener;
        // Unlike the SDK, where adHidden waits for the user to close the ad, this stub fires it in
        // the next post after adDisplayed.
        FullscreenAdWindow.play(context, ad, clickListener, new Runnable() {
            @Override
            public void run() {
                if (display != null) {
                    display.adDisplayed(ad);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (display != null) {
                    display.adHidden(ad);
                }
            }
        });
    }
}
