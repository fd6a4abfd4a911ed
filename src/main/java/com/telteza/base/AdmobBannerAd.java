/*
 * Shows an AdMob anchored adaptive banner inside the bannerView held by the BannerAd base class.
 * Each markNotReady tears down the current AdView and builds a new one with the next unit id and a
 * size computed from the display. It then starts loading the new view with the adapter's request,
 * and AdmobBannerListener receives the load events.
 */
package com.telteza.base;

import android.util.DisplayMetrics;
import android.view.Display;

import com.telteza.BELog;
import com.telteza.ads.BannerAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

final class AdmobBannerAd extends BannerAd {
    private AdView adView;
    final AdmobAdapter adapter;

    AdmobBannerAd(AdmobAdapter adapter, String idsKey, String unitIdKey) {
        super(adapter, idsKey, unitIdKey);
        this.adapter = adapter;
    }

    /**
     * In portrait the width is the full screen width in dp: 1080x2400 at density 2.5 gives 432 dp.
     * In landscape it is 45% of the smaller of the width and 1.77 times the height. For 2400x1080
     * at density 2.5, min(1911.6, 2400) is 1911.6, times 0.45 is 860.22 px, which gives 344 dp.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = App.getInstance().getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // in landscape the banner is limited to 45% of a 16:9 width
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            double min = Math.min(displayMetrics.heightPixels * 1.77d, (float) displayMetrics.widthPixels);
            min *= 0.45d;
            widthDp = (int) (min / displayMetrics.density);
        }
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(App.getInstance().getActivity(), widthDp);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getPlacementName());
        stringBuilder.append(" getAdSize ");
        stringBuilder.append(displayMetrics.widthPixels);
        stringBuilder.append("x");
        stringBuilder.append(displayMetrics.heightPixels);
        stringBuilder.append(" / ");
        stringBuilder.append(displayMetrics.density);
        stringBuilder.append(" = ");
        stringBuilder.append(widthDp);
        stringBuilder.append(" -> ");
        stringBuilder.append(adSize.toString());
        BELog.d(stringBuilder.toString());
        return adSize;
    }

    @Override
    public final void load() {
        // createBanner runs before markNotReady, which clears bannerView and adds the new AdView
        // to it.
        createBanner();
        markNotReady();
    }

    @Override
    public final void markNotReady() {
        super.markNotReady();
        this.bannerView.removeAllViews();
        // The previous AdView is destroyed before it is replaced, so the old view is released
        // rather than left loading.
        if (this.adView != null)
            this.adView.destroy();
        this.adView = new AdView(App.getInstance().getActivity());
        this.adView.setAdUnitId(nextUnitId());
        this.adView.setAdSize(getAdSize());
        this.adView.setAdListener(new AdmobBannerListener(this));
        this.bannerView.addView(this.adView);
        this.adView.loadAd(this.adapter.buildAdRequest());
    }
}
