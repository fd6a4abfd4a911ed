/*
 * Implements the AdNetwork contract on top of the AppLovin SDK. In showAd, type 1 is the banner, 2
 * the interstitial, 3 the incentivized video and 5 the native ad. onCreate(BEApplication) checks
 * that the SDK class and key are present, onCreate(BEActivity) initializes the SDK, and initialize
 * posts AppLovinInitTask to the UI thread to build the views and start every first load. Listener
 * classes report results back by setting the package-private ready flags and the nativeAd field,
 * which isReady reads and the show methods check before displaying anything. Banner and native
 * failures are retried after 30 seconds through the shared handler.
 */
package com.telteza.base;

import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.telteza.ads.AdNetwork;

public class AppLovinAdsAdapter implements AdNetwork {
    /**
     * Bound to the looper of the thread that constructs the adapter; the banner and native
     * listeners post their 30-second retries here, so those retries run on that thread.
     */
    Handler handler = new Handler();

    private AppLovinAdView bannerView;
    private RelativeLayout.LayoutParams bannerLayoutParams;
    private ViewGroup bannerContainer;
    /**
     * Set to true by BannerLoadListener when an ad is received, and returned by isReady(1).
     */
    boolean bannerReady = false;
    /**
     * Current vertical anchor of the banner: 1 means top, any other value means bottom. It starts
     * at 2 to match the bottom rule that initBanner applies, so a first show at a bottom position
     * keeps the existing layout params.
     */
    private int bannerPosition = 2;

    /**
     * The ad handed to showAndRender; loadInterstitial clears it, together with the ready flag,
     * before each request.
     */
    AppLovinAd interstitialAd;
    boolean interstitialReady = false;

    private AppLovinIncentivizedInterstitial incentivizedAd;
    boolean incentivizedReady = false;

    private FrameLayout nativeContainer;
    private ViewGroup nativeView;
    /**
     * Precached ad waiting to be shown, set by NativeAdPrecacheListener and cleared by
     * removeNativeAd; together with nativeView it decides whether type 5 is ready.
     */
    AppLovinNativeAd nativeAd;

    /**
     * Places the banner in its own full-screen RelativeLayout overlay on top of the activity
     * content, so moving it only needs new rules on bannerLayoutParams. The container starts
     * invisible and the first load begins at once; showing it is left to setBannerVisible.
     * Creating views requires the UI thread, which initialize provides by posting AppLovinInitTask
     * there.
     */
    final void initBanner() {
        bannerView = new AppLovinAdView(AppLovinAdSize.BANNER, App.getInstance().getActivity());
        bannerView.setAdLoadListener(new BannerLoadListener(this));
        bannerView.setAdDisplayListener(new BannerDisplayListener(this));
        bannerView.setAdClickListener(new BannerClickListener(this));
        bannerView.setAdViewEventListener(new BannerViewEventListener(this));

        WindowSize size = Ads.getBannerSize();
        RelativeLayout root = new RelativeLayout(App.getInstance().getActivity());
        App.getInstance().getActivity().addContentView(root, new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The box size comes from Ads.getBannerSize rather than from the AppLovin size constant,
        // and the banner view fills that box, centred.
        bannerLayoutParams = new RelativeLayout.LayoutParams(size.width, size.height);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bannerContainer = new FrameLayout(App.getInstance().getActivity());
        root.addView(bannerContainer, bannerLayoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        bannerContainer.addView(bannerView, params);
        // INVISIBLE rather than GONE, so the container keeps its place in the layout while it is
        // hidden.
        bannerContainer.setVisibility(View.INVISIBLE);
        loadBanner();
    }

    /**
     * Also used for retries: BannerRetryTask calls this 30 seconds after each failed banner load.
     */
    final void loadBanner() {
        bannerView.loadNextAd();
    }

    final void initInterstitial() {
        loadInterstitial();
    }

    final void loadInterstitial() {
        // Clearing first means isReady(2) reports false until onInterstitialLoaded runs for this
        // new request.
        interstitialAd = null;
        interstitialReady = false;
        AppLovinSdk.getInstance(App.getInstance().getActivity()).getAdService().loadNextAd
                (AppLovinAdSize.INTERSTITIAL, new InterstitialLoadListener(this));
    }

    private void showInterstitial() {
        // Calls made before a load completes are silently ignored, and the ready flag is not
        // cleared here.
        if (!interstitialReady) {
            return;
        }
        AppLovinSdk sdk = AppLovinSdk.getInstance(App.getInstance().getActivity());
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, App.getInstance
                ().getActivity());
        dialog.setAdDisplayListener(new InterstitialDisplayListener(this));
        dialog.setAdClickListener(new InterstitialClickListener(this));
        dialog.showAndRender(interstitialAd);
    }

    final void initIncentivized() {
        loadIncentivized();
    }

    final void loadIncentivized() {
        incentivizedReady = false;
        // A new incentivized object is created on every load; AppLovinDisplayListener.adHidden
        // calls back here after each viewing, so every show uses a fresh preload.
        incentivizedAd = AppLovinIncentivizedInterstitial.create(App.getInstance().getActivity());
        incentivizedAd.preload(new VideoLoadListener(this));
    }

    private void showIncentivized() {
        // Returns quietly until onVideoLoaded has set the flag.
        if (!incentivizedReady) {
            return;
        }
        // Of these four listeners, only the reward and display listeners forward anything to Ads;
        // the playback and click listeners only log.
        AppLovinRewardListener rewardListener = new AppLovinRewardListener(this);
        AppLovinPlaybackListener playbackListener = new AppLovinPlaybackListener(this);
        AppLovinDisplayListener displayListener = new AppLovinDisplayListener(this);
        AppLovinClickListener clickListener = new AppLovinClickListener(this);
        incentivizedAd.show(App.getInstance().getActivity(), rewardListener, playbackListener,
                displayListener, clickListener);
    }

    final void initNative() {
        // Full-screen overlay that holds at most the one native view built in showNativeAd;
        // removeNativeAd empties it.
        nativeContainer = new FrameLayout(App.getInstance().getActivity());
        App.getInstance().getActivity().addContentView(nativeContainer, new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        loadNativeAds();
    }

    final void loadNativeAds() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(App.getInstance().getActivity());
        AppLovinNativeAdService service = sdk.getNativeAdService();
        // Requests a single ad. NativeAdLoadListener precaches the first result, and
        // NativeAdPrecacheListener stores it in nativeAd once its images are cached.
        service.loadNativeAds(1, new NativeAdLoadListener(this, service));
    }

    private void addNativeAdToLayout(AppLovinNativeAd ad, LinearLayout layout) {
        layout.setOnClickListener(new NativeAdClickListener(this, ad));

        ImageView imageView = new ImageView(App.getInstance().getActivity());
        AppLovinSdkUtils.safePopulateImageView(imageView, Uri.parse(ad.getImageUrl()), 320);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The impression is tracked as soon as the view content is built, before
        // Ads.setNativeViewFrame positions the view.
        ad.trackImpression();
    }

    private void showNativeAd(String place) {
        // Builds a view only when none is on screen and a precached ad exists, which is the same
        // test isReady(5) uses, so repeated calls while an ad is shown do nothing.
        if (nativeView == null && nativeAd != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            App.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics
                    (metrics);
            nativeView = new FrameLayout(App.getInstance().getActivity());
            // The frame is 320 by 180 density-independent pixels converted to pixels: at density
            // 2.0 that is 640 by 360, and at 1.5 it is 480 by 270.
            nativeContainer.addView(nativeView, new ViewGroup.LayoutParams((int) (metrics.density
                    * 320), (int) (metrics.density * 180)));
            nativeView.setBackgroundResource(android.R.color.white);

            LinearLayout layout = new LinearLayout(App.getInstance().getActivity());
            addNativeAdToLayout(nativeAd, layout);
            nativeView.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                    .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            KeyValueConfig kv = new KeyValueConfig(place);
            // Final placement is delegated to Ads.setNativeViewFrame, using a KeyValueConfig built
            // from the place string and an empty int array.
            Ads.setNativeViewFrame(nativeView, kv, new int[0]);
        }
    }

    private void removeNativeAd() {
        // Dropping both references makes isReady(5) false until the reload below delivers and
        // precaches a new ad.
        if (nativeView != null) {
            nativeContainer.removeAllViews();
            nativeView = null;
            nativeAd = null;
            loadNativeAds();
        }
    }

    /**
     * The type argument is the requested banner position, not an ad type.
     */
    private void setBannerVisible(boolean visible, int type) {
        if (visible) {
            bannerContainer.setVisibility(View.VISIBLE);

            // Layout params are rebuilt only when the position changes. Starting from 2, showAd(1,
            // 1, ...) rebuilds them with ALIGN_PARENT_TOP, and a later showAd(1, 2, ...) rebuilds
            // them with ALIGN_PARENT_BOTTOM. The hide branch never reaches this point, so the 0
            // passed by hideAd leaves the stored position unchanged.
            if (bannerPosition != type) {
                bannerPosition = type;
                WindowSize size = Ads.getBannerSize();
                bannerLayoutParams = new RelativeLayout.LayoutParams(size.width, size.height);
                bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Position 1 puts the banner at the top, anything else at the bottom
                if (bannerPosition == 1) {
                    bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                bannerContainer.setLayoutParams(bannerLayoutParams);
            }
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
        bannerContainer.requestLayout();
    }

    /**
     * Static setters that raise the interstitial and incentivized ready flags read by isReady and
     * by the show methods.
     */
    static void onInterstitialLoaded(AppLovinAdsAdapter adapter) {
        adapter.interstitialReady = true;
    }

    static void onVideoLoaded(AppLovinAdsAdapter adapter) {
        adapter.incentivizedReady = true;
    }

    // Appends the symbolic AppLovin error name to known error codes
    static String describeErrorCode(final int errorCode) {
        // Example: 204 yields "204(NO_FILL)", while an unlisted code such as 42 falls to the
        // default branch and yields just "42".
        StringBuilder s = new StringBuilder();
        switch (errorCode) {
            case -1:
                return s.append(errorCode).append("(UNSPECIFIED_ERROR)").toString();

            case -103:
                return s.append(errorCode).append("(NO_NETWORK)").toString();

            case -102:
                return s.append(errorCode).append("(FETCH_AD_TIMEOUT)").toString();

            case 204:
                return s.append(errorCode).append("(NO_FILL)").toString();

            case -6:
                return s.append(errorCode).append("(UNABLE_TO_RENDER_AD)").toString();

            case -22:
                return s.append(errorCode).append("(SDK_DISABLED)").toString();

            case -7:
                return s.append(errorCode).append("(INVALID_ZONE)").toString();

            case -8:
                return s.append(errorCode).append("(INVALID_AD_TOKEN)").toString();

            case -900:
                return s.append(errorCode).append("(INVALID_URL)").toString();

            case -800:
                return s.append(errorCode).append("(INVALID_RESPONSE)").toString();

            case -5001:
                return s.append(errorCode).append("(MEDIATION_ADAPTER_LOAD_FAILED)").toString();

            case -5002:
                return s.append(errorCode).append("(MEDIATION_ADAPTER_LOAD_FAILED_ON_RENDER)")
                        .toString();

            case -5003:
                return s.append(errorCode).append("(MEDIATION_ADAPTER_RENDER_NOT_READY_AD)")
                        .toString();

            case -5101:
                return s.append(errorCode).append("(MEDIATION_ADAPTER_TIMEOUT)").toString();

            case -5102:
                return s.append(errorCode).append("(MEDIATION_ADAPTER_IMMEDIATE_TIMEOUT)")
                        .toString();

            case -5103:
                return s.append(errorCode).append("(MEDIATION_ADAPTER_DISABLED)").toString();

            case -5104:
                return s.append(errorCode).append("(MEDIATION_ADAPTER_READY_AD)").toString();

            case -200:
                return s.append(errorCode).append("(UNABLE_TO_PRECACHE_RESOURCES)").toString();

            case -201:
                return s.append(errorCode).append("(UNABLE_TO_PRECACHE_IMAGE_RESOURCES)")
                        .toString();

            case -202:
                return s.append(errorCode).append("(UNABLE_TO_PRECACHE_VIDEO_RESOURCES)")
                        .toString();

            case -500:
                return s.append(errorCode).append("(INCENTIVIZED_SERVER_TIMEOUT)").toString();

            case -400:
                return s.append(errorCode).append("(INCENTIVIZED_UNKNOWN_SERVER_ERROR)").toString();

            case -300:
                return s.append(errorCode).append("(INCENTIVIZED_NO_AD_PRELOADED)").toString();

            case -700:
                return s.append(errorCode).append("(UNABLE_TO_PREPARE_NATIVE_AD)").toString();

            case -702:
                return s.append(errorCode).append("(NATIVE_AD_IMPRESSION_ALREADY_TRACKED)")
                        .toString();

            case -600:
                return s.append(errorCode).append("(INCENTIVIZED_USER_CLOSED_VIDEO)").toString();

            default:
                return String.valueOf(errorCode);
        }
    }


    @Override
    public void initialize() {
        BELog.d("AdsAdapter_AppLovin init");
        // View creation in initBanner and initNative must happen on the UI thread, so the whole
        // init sequence is posted there instead of running on the caller's thread.
        App.getInstance().getActivity().runOnUiThread(new AppLovinInitTask(this));
    }

    @Override
    public boolean onCreate(BEApplication app) {
        try {
            // Throws ClassNotFoundException when the AppLovin SDK is not on the classpath, and the
            // catch below turns that into a false return.
            Class.forName("com.applovin.sdk.AppLovinSdk");
            String sdkKey = Ads.getProperty("applovin.sdk.key");
            // An empty key is treated as a configuration error. A null property would throw on
            // length() and also end in false.
            if (sdkKey.length() == 0) {
                throw new Exception("wrong config");
            }
            BELog.d("AdsAdapter_AppLovin create sdkKey=" + sdkKey);
        } catch (Exception e) {
            BELog.w("AdsAdapter_AppLovin create err: " + e.toString());
            return false;
        }
        return true;
    }

    @Override
    public boolean isAvailable(int adType) {
        // Type 4 is not handled here; only the types that showAd dispatches count as available.
        switch (adType) {
            case 1:
            case 2:
            case 3:
            case 5:
                return true;
        }
        return false;
    }

    @Override
    public boolean isReady(int adType) {
        switch (adType) {
            case 1:
                return bannerReady;

            case 2:
                return interstitialReady;

            case 3:
                return incentivizedReady;

            case 5:
                // Native is ready only while an ad is cached and not already on screen.
                return nativeView == null && nativeAd != null;
        }
        return false;
    }

    @Override
    public void onCreate(BEActivity activity) {
        // Failures during SDK setup are logged and swallowed, so activity creation continues
        // without AppLovin.
        try {
            AppLovinSdk.initializeSdk(activity);
            AppLovinSdk.getInstance(activity);
        } catch (Exception e) {
            BELog.w("AdsAdapter_AppLovin create err: " + e.toString());
            return;
        }
    }

    @Override
    public void showAd(int adType, int pos, String place) {
        // Any exception from the show paths is logged and swallowed. Types not listed in the
        // switch do nothing.
        try {
            switch (adType) {
                case 1:
                    // For the banner, pos selects the top (1) or the bottom (any other value).
                    setBannerVisible(true, pos);
                    break;

                case 2:
                    showInterstitial();
                    break;

                case 3:
                    showIncentivized();
                    break;

                case 5:
                    showNativeAd(place);
                    break;
            }
        } catch (Exception e) {
            BELog.e("", e);
        }
    }

    @Override
    public void hideAd(int adType) {
        try {
            // Only the banner and native ads can be hidden; types 2 and 3 fall through with no
            // effect.
            switch (adType) {
                case 1:
                    setBannerVisible(false, 0);
                    break;

                case 5:
                    removeNativeAd();
                    break;
            }
        } catch (Exception e) {
            BELog.e("", e);
        }
    }
}
