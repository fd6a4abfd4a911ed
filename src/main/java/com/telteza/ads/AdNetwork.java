/*
 * Contract each ad network implements, keyed by a display type per call: lifecycle hooks,
 * initialization, availability, readiness, show and hide.
 */
package com.telteza.ads;

import com.telteza.BEActivity;
import com.telteza.BEApplication;

public interface AdNetwork {
    void hideAd(int displayType);

    void initialize();

    boolean isAvailable(int displayType);

    boolean isReady(int displayType);

    void onCreate(BEActivity activity);

    boolean onCreate(BEApplication app);

    void showAd(int displayType, int style, String position);
}
