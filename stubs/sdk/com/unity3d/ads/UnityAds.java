// Stand-in for the Unity Ads SDK (not served by any registry here), with no network.
// initialize(activity, gameId, listener) with a non-empty game id makes the default placements of
// a Unity Ads project, "video" and "rewardedVideo", ready (onUnityAdsReady for each, main looper).
// show(activity, placement) of a ready placement opens a full-screen placeholder window and plays
// the player: onUnityAdsStart, then the player watches to the end: onUnityAdsFinish COMPLETED
// (a test can choose SKIPPED or ERROR for the next show with setNextFinishState), the window
// closes, and the placement is ready again (onUnityAdsReady). Each step is its own main-looper
// post. Showing an unready placement, or while another ad shows, answers onUnityAdsError.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsError {
        NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR, VIDEO_PLAYER_ERROR
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    private static final String TAG = "UnityAdsStandIn";
    private static final String[] DEFAULT_PLACEMENTS = {"video", "rewardedVideo"};

    private static String gameId;
    private static IUnityAdsListener listener;
    private static boolean debugMode;
    private static boolean showing;
    private static final Set<String> ready = new LinkedHashSet<>();
    private static FinishState nextFinishState;

    private UnityAds() {
    }

    /**
     * Test hook: how the next show ends (COMPLETED: watched to the end, the default; SKIPPED:
     * the player skips; ERROR: the video player fails). One use only.
     */
    public static synchronized void setNextFinishState(FinishState state) {
        nextFinishState = state;
    }

    /** Test hook: forgets the game id, listener, ready placements and hooks (between tests). */
    public static synchronized void resetForTest() {
        gameId = null;
        listener = null;
        debugMode = false;
        showing = false;
        ready.clear();
        nextFinishState = null;
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.i(TAG, "debug mode " + debug);
    }

    public static synchronized void initialize(Activity activity, String id,
            IUnityAdsListener adsListener) {
        listener = adsListener;
        if (id == null || id.length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    error(UnityAdsError.INVALID_ARGUMENT, "empty game id");
                }
            });
            return;
        }
        gameId = id;
        Log.i(TAG, "initialized game " + id);
        for (final String placement : DEFAULT_PLACEMENTS) {
            post(new Runnable() {
                @Override
                public void run() {
                    markReady(placement);
                }
            });
        }
    }

    public static synchronized boolean isReady(String placementId) {
        return gameId != null && ready.contains(placementId);
    }

    public static void show(final Activity activity, final String placementId) {
        final FinishState state;
        synchronized (UnityAds.class) {
            if (gameId == null) {
                postError(UnityAdsError.NOT_INITIALIZED, "show before initialize");
                return;
            }
            if (showing || !ready.contains(placementId)) {
                postError(UnityAdsError.SHOW_ERROR, "placement " + placementId + " not ready");
                return;
            }
            showing = true;
            ready.remove(placementId);
            state = nextFinishState != null ? nextFinishState : FinishState.COMPLETED;
            nextFinishState = null;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                final Dialog window = open(activity, placementId);
                IUnityAdsListener l = currentListener();
                if (l != null) {
                    l.onUnityAdsStart(placementId);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == FinishState.ERROR) {
                            error(UnityAdsError.VIDEO_PLAYER_ERROR, "video player failed");
                        }
                        if (window != null) {
                            window.dismiss();
                        }
                        synchronized (UnityAds.class) {
                            showing = false;
                        }
                        log("finish " + placementId + " " + state);
                        IUnityAdsListener l = currentListener();
                        if (l != null) {
                            l.onUnityAdsFinish(placementId, state);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                markReady(placementId);
                            }
                        });
                    }
                });
            }
        });
    }

    private static Dialog open(Activity activity, String placementId) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        try {
            // This opens a dialog over the caller's activity, so that activity is not paused,
            // unlike the Unity Ads SDK, which shows ads in an activity of its own.
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView placeholder = new TextView(activity);
            placeholder.setText(placementId);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.DKGRAY);
            dialog.setContentView(placeholder);
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open the ad window: " + e);
            return null;
        }
    }

    private static void markReady(String placementId) {
        IUnityAdsListener l;
        synchronized (UnityAds.class) {
            if (gameId == null || !ready.add(placementId)) {
                return;
            }
            l = listener;
        }
        log("ready " + placementId);
        if (l != null) {
            l.onUnityAdsReady(placementId);
        }
    }

    private static synchronized IUnityAdsListener currentListener() {
        return listener;
    }

    private static void postError(final UnityAdsError error, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                error(error, message);
            }
        });
    }

    private static void error(UnityAdsError error, String message) {
        Log.w(TAG, error + ": " + message);
        IUnityAdsListener l = currentListener();
        if (l != null) {
            l.onUnityAdsError(error, message);
        }
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
