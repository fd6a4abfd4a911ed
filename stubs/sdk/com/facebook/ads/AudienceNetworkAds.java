// Stand-in for the Facebook Audience Network SDK (not served by any registry here): no network.
// Every load (banner, interstitial, rewarded video, native) is answered on the main looper: it
// succeeds with a placeholder ad, unless the placement id is empty (error 1011, "Invalid placement
// id") or a test's own call to one of the static hooks below made it fail.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AudienceNetworkAds {
    static final String TAG = "AudienceNetworkStandIn";
    /** Error code of a load without a placement id (a code of this stand-in). */
    static final int ERROR_INVALID_PLACEMENT = 1011;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AdError nextLoadError;
    private static int nextLoadErrorCount;
    private static final Map<String, AdError> placementErrors = new HashMap<>();
    private static final List<String> loadedPlacementIds = new ArrayList<>();
    private static boolean clickOnNextShow;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Only logs; the SDK's initialize actually sets the SDK up.
        Log.d(TAG, "initialize");
    }

    // ---- used by the ad classes of this stand-in ----

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Records one load and answers null when it succeeds, else the error it fails with. */
    static synchronized AdError takeLoadResult(String placementId) {
        loadedPlacementIds.add(placementId);
        AdError error = null;
        if (placementId == null || placementId.isEmpty()) {
            error = new AdError(ERROR_INVALID_PLACEMENT, "Invalid placement id");
        } else if (placementErrors.containsKey(placementId)) {
            error = placementErrors.get(placementId);
        } else if (nextLoadErrorCount > 0) {
            nextLoadErrorCount--;
            error = nextLoadError;
        }
        Log.d(TAG, "load placement=" + placementId + (error == null ? " -> loaded"
                : " -> error " + error.getErrorCode() + " " + error.getErrorMessage()));
        return error;
    }

    static synchronized boolean takeClickOnNextShow() {
        boolean c = clickOnNextShow;
        clickOnNextShow = false;
        return c;
    }

    // ---- test hooks (nothing in the project calls these) ----

    /** The next {@code count} loads of any format fail with this error (e.g. 1001, "No fill"). */
    public static synchronized void setNextLoadError(int errorCode, String errorMessage, int count) {
        // None of these hooks exist in the SDK, so code calling them builds only against this
        // stub.
        nextLoadError = new AdError(errorCode, errorMessage);
        nextLoadErrorCount = Math.max(0, count);
    }

    /** Every load of this placement fails with this error until called again with code 0. */
    public static synchronized void setPlacementLoadError(String placementId, int errorCode, String errorMessage) {
        if (errorCode == 0) {
            placementErrors.remove(placementId);
        } else {
            placementErrors.put(placementId, new AdError(errorCode, errorMessage));
        }
    }

    /** The user taps the next interstitial or rewarded video shown (onAdClicked before it closes). */
    public static synchronized void setClickOnNextShow(boolean click) {
        clickOnNextShow = click;
    }

    /** Placement ids of all loads asked for so far, in order, all formats together. */
    public static synchronized List<String> getLoadedPlacementIds() {
        return Collections.unmodifiableList(new ArrayList<>(loadedPlacementIds));
    }

    /** Forgets every hook setting and record above. */
    public static synchronized void resetForTest() {
        nextLoadError = null;
        nextLoadErrorCount = 0;
        placementErrors.clear();
        loadedPlacementIds.clear();
        clickOnNextShow = false;
    }
}
