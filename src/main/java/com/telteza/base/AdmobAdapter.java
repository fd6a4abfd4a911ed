/*
 * Connects the AdMob SDK to the shared ad framework. onCreate(BEApplication) reads the app id,
 * content rating and unit keys from Ads properties and builds four slots, onCreate(BEActivity)
 * initializes MobileAds, and initialize runs the consent check before the base class
 * initialization. The consent check asks ConsentInformation for the status of the publisher id,
 * and ConsentUpdateListener and ConsentFormCallback write the outcome into the static
 * personalizedAds flag. buildAdRequest reads that flag each time a request is built, so a consent
 * change only affects requests built afterwards.
 */
package com.telteza.base;

import android.os.Bundle;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.telteza.ads.AdProvider;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.net.URL;

public class AdmobAdapter extends AdProvider {
    /**
     * Privacy policy address read from the PAC_URL app property in initConsent; requestConsentForm
     * turns it into a URL, so a malformed value makes building the form throw, and the exception
     * is only logged.
     */
    private static String privacyUrl = "";
    /**
     * Set to true by ConsentUpdateListener as soon as any consent status update arrives.
     */
    static boolean consentRequested = false;
    /**
     * Held statically so ConsentFormCallback.onConsentFormLoaded can show the form once loading
     * finishes.
     */
    static ConsentForm consentForm = null;
    /**
     * Starts true, so requests stay personalized until a consent callback reports a known status
     * other than PERSONALIZED.
     */
    static boolean personalizedAds = true;
    private static String testDeviceId = null;
    private String appId;
    private String contentRating;

    /**
     * Builds the request that every slot loads with. The AdMob extras bundle gets "npa" set to "1"
     * when personalizedAds is false, and max_ad_content_rating when gadRating is non-empty.
     * contentRating must have been assigned by onCreate(BEApplication) before this runs, because
     * its length is read directly.
     */
    final AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (testDeviceId != null) {
            builder.addTestDevice(testDeviceId);
        }
        Bundle extras = new Bundle();
        if (!personalizedAds) {
            extras.putString("npa", "1");
        }
        if (this.contentRating.length() > 0) {
            extras.putString("max_ad_content_rating", this.contentRating);
        }
        // With neither extra set, no bundle is attached and the request carries only the builder
        // defaults.
        if (extras.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("admob buildAdRequest ");
            stringBuilder.append(extras.toString());
            BELog.d(stringBuilder.toString());
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Builds a form offering both personalized and non-personalized options against privacyUrl and
     * starts loading it. ConsentFormCallback shows the form when loading completes and stores the
     * user's choice.
     */
    public static void requestConsentForm() {
        try {
            consentForm = new ConsentForm.Builder(App.getInstance().getActivity(), new URL(privacyUrl)).withListener(new ConsentFormCallback()).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
            consentForm.load();
        } catch (Exception e) {
            BELog.e("admob PAC", e);
        }
    }

    /**
     * The check starts only when PAC_CLOSED is 0 or less. That property defaults to 1, so leaving
     * it unset skips consent. A PAC_URL must be configured, and a publisher id must be cut from
     * appId. Each failed condition logs and returns, leaving personalizedAds true.
     */
    private void initConsent() {
        if (Ads.getPropertyAsInt("PAC_CLOSED", 1) > 0) {
            BELog.d("admob PAC closed");
            return;
        }
        final BEActivity activity = App.getInstance().getActivity();
        privacyUrl = AppInfo.getStringProperty("PAC_URL", "");
        if (privacyUrl.length() == 0) {
            BELog.d("admob PAC failed to init without privacy url");
            return;
        }
        String pubId = "";
        // the publisher id is the part of the app id from "pub-" up to '~'
        int pubIndex = this.appId.indexOf("pub-");
        // For an app id like "ca-app-pub-123~456", pubIndex is 7 and pubId becomes "pub-123". Without
        // a later '~', pubId stays empty.
        if (pubIndex > 0) {
            int separatorIndex = this.appId.indexOf('~');
            if (separatorIndex > pubIndex) {
                pubId = this.appId.substring(pubIndex, separatorIndex);
            }
        }
        StringBuilder stringBuilder = new StringBuilder("admob pac pubId: ");
        stringBuilder.append(pubId);
        BELog.d(stringBuilder.toString());
        if (pubId.length() == 0) {
            BELog.d("admob PAC failed to init with empty pubId");
            return;
        }
        // The status arrives asynchronously in ConsentUpdateListener, which may in turn call
        // requestConsentForm.
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(new String[]{pubId}, new ConsentUpdateListener(this, activity));
    }

    @Override
    public void initialize() {
        initConsent();
        super.initialize();
    }

    @Override
    public void onActivityDestroy(BEActivity activity) {
        // slot3 is the AdmobRewardedAd created in onCreate(BEApplication). Its rewardedAd stays
        // null until that slot's load has run, hence the null guard.
        if (((AdmobRewardedAd) this.slot3).rewardedAd != null) {
            ((AdmobRewardedAd) this.slot3).rewardedAd.destroy(activity);
        }
    }

    @Override
    public void onActivityPause(BEActivity activity) {
        // Forwards pause to the rewarded video object, with the same null guard as
        // onActivityDestroy.
        if (((AdmobRewardedAd) this.slot3).rewardedAd != null) {
            ((AdmobRewardedAd) this.slot3).rewardedAd.pause(activity);
        }
    }

    @Override
    public void onActivityResume(BEActivity activity) {
        if (((AdmobRewardedAd) this.slot3).rewardedAd != null) {
            ((AdmobRewardedAd) this.slot3).rewardedAd.resume(activity);
        }
    }

    @Override
    public void onCreate(BEActivity activity) {
        // Initializes MobileAds with the app id read in onCreate(BEApplication). A failure is
        // logged as a warning and not rethrown, so activity creation carries on.
        try {
            MobileAds.initialize(activity, this.appId);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getProviderName());
            stringBuilder.append(" AdsAdapter_Admob.onCreate appId=");
            stringBuilder.append(this.appId);
            BELog.d(stringBuilder.toString());
            App.setAssetManager();
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getProviderName());
            stringBuilder.append(" AdsAdapter_Admob.onCreate err: ");
            stringBuilder.append(e.toString());
            BELog.w(stringBuilder.toString());
        }
    }

    @Override
    public boolean onCreate(BEApplication application) {
        try {
            this.providerId = 1;
            // Loading a class from the Google ads library throws ClassNotFoundException when that
            // library is absent, so the adapter reports failure here rather than later.
            Class.forName("com.google.android.gms.ads.AdListener");
            this.appId = Ads.getProperty("gadAppId");
            this.contentRating = Ads.getProperty("gadRating");
            if (this.appId.isEmpty()) {
                throw new Exception("wrong config");
            }
            // Slots 1, 2, 3 and 5 receive the banner, interstitial, rewarded and native ads, and
            // each slot is given its own pair of property keys.
            this.slot1 = new AdmobBannerAd(this, "gadBNIds", "gadBanUnitId");
            this.slot2 = new AdmobInterstitialAd(this, "gadISIds", "gadInsUnitId");
            this.slot3 = new AdmobRewardedAd(this, "gadRVIds", "gadRevUnitId");
            this.slot5 = new AdmobNativeAd(this, "gadNAIds", "gadNavUnitId");
            if (!hasAnyUnit()) {
                throw new Exception("wrong config");
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getProviderName());
            stringBuilder.append(" AdsAdapter_Admob.onCreate appId=");
            stringBuilder.append(this.appId);
            BELog.d(stringBuilder.toString());
            return true;
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getProviderName());
            stringBuilder.append(" AdsAdapter_Admob.onCreate err: ");
            stringBuilder.append(e.toString());
            BELog.w(stringBuilder.toString());
            return false;
        }
    }
}
