// Stand-in for the AppLovin SDK (not served by any registry here): the full-screen window in
// which the stand-in plays an interstitial or incentivized ad. Each step runs in its own post on
// the main looper: the window opens (a full-screen dialog with a placeholder view, when the
// context is a live activity), then each step in order, then it closes before the last step.
package com.applovin.adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

final class FullscreenAdWindow {
    private FullscreenAdWindow() {
    }

    static void play(final Context context, final AppLovinAd ad,
            final AppLovinAdClickListener clickListener, final Runnable... steps) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = open(context, ad, clickListener);
                for (int i = 0; i < steps.length; i++) {
                    final int index = i;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (index == steps.length - 1 && dialog != null) {
                                dialog.dismiss();
                            }
                            steps[index].run();
                        }
                    });
                }
            }
        });
    }

    private static Dialog open(Context context, final AppLovinAd ad,
            final AppLovinAdClickListener clickListener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Log.i("AppLovinStandIn", "playing " + ad + " without a window");
            return null;
        }
        try {
            Dialog dialog = new Dialog(context,
                    android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView placeholder = new TextView(context);
            placeholder.setText(ad.toString());
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.adClicked(ad);
                    }
                }
            });
            dialog.setContentView(placeholder);
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        } catch (RuntimeException e) {
            Log.w("AppLovinStandIn", "cannot open the ad window: " + e);
            return null;
        }
    }
}
