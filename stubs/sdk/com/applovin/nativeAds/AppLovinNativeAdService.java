// Stand-in for the AppLovin SDK (not served by any registry here): loads placeholder native ads
// and precaches their image with no network, by drawing a small PNG (a solid colour made from the
// ad's number) into <cache dir>/applovin-native/ and giving the ad its file:// URL. Results arrive
// on the main looper. A test makes the next load or image precache fail with the hooks below.
package com.applovin.nativeAds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class AppLovinNativeAdService {
    private static final String TAG = "AppLovinStandIn";
    private static final int UNABLE_TO_PRECACHE_IMAGE_RESOURCES = -201;
    private static Integer nextLoadError;
    private static Integer nextImagePrecacheError;

    private final Context context;

    /** Made by AppLovinSdk, one per application. */
    public AppLovinNativeAdService(Context context) {
        this.context = context;
    }

    /** Test hook: the next loadNativeAds fails with errorCode. One use only. */
    public static synchronized void setNextLoadError(int errorCode) {
        nextLoadError = errorCode;
    }

    /** Test hook: the next precacheResources fails its images with errorCode. One use only. */
    public static synchronized void setNextImagePrecacheError(int errorCode) {
        nextImagePrecacheError = errorCode;
    }

    private static synchronized Integer take(boolean load) {
        Integer error = load ? nextLoadError : nextImagePrecacheError;
        if (load) {
            nextLoadError = null;
        } else {
            nextImagePrecacheError = null;
        }
        return error;
    }

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        final Integer error = take(true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    Log.i(TAG, "native load failed: " + error);
                    listener.onNativeAdsFailedToLoad(error);
                    return;
                }
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new AppLovinNativeAd());
                }
                Log.i(TAG, "native loaded " + ads.size());
                listener.onNativeAdsLoaded(ads);
            }
        });
    }

    /**
     * Only the image callbacks are ever called here. The real SDK also reports the video outcome,
     * through onNativeAdVideoPreceached or onNativeAdVideoPrecachingFailed.
     */
    public void precacheResources(final AppLovinNativeAd ad,
            final AppLovinNativeAdPrecacheListener listener) {
        final Integer error = take(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    Log.i(TAG, "native image precache failed: " + error);
                    listener.onNativeAdImagePrecachingFailed(ad, error);
                    return;
                }
                try {
                    File file = writePlaceholderImage(ad);
                    ad.setImageUrl("file://" + file.getAbsolutePath());
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "native image precache failed: " + e);
                    listener.onNativeAdImagePrecachingFailed(ad,
                            UNABLE_TO_PRECACHE_IMAGE_RESOURCES);
                    return;
                }
                listener.onNativeAdImagesPrecached(ad);
            }
        });
    }

    private File writePlaceholderImage(AppLovinNativeAd ad) throws IOException {
        File dir = new File(context.getCacheDir(), "applovin-native");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, "ad-" + ad.id + ".png");
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[] {(ad.id * 47) % 360, 0.6f, 0.9f}));
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
