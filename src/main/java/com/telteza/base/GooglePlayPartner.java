/*
 * Partner for the Google Play store. It owns a GooglePlayIab billing object created in
 * onApplicationCreate, and runs purchases and subscription checks on the UI thread through
 * PayResultTask and StatusRefresher. It opens the store app or a browser for reviews. Every
 * billing call needs onApplicationCreate to have run first.
 */
package com.telteza.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;

import java.util.Properties;

public class GooglePlayPartner extends Partner {
    /**
     * Assigned in onApplicationCreate; PayResultTask and StatusRefresher read it as well as this
     * class.
     */
    GooglePlayIab billing;

    private static void addFacebookPartner(Context context, Partner partner) {
        // Calls getPartner on the given partner with the fixed code 47 and discards the result.
        partner.getPartner(context, 47);
    }

    private void evaluateAppIntro() {
        App.getInstance().evaluateAppIntro(this);
    }

    private void openStore() {
        boolean installed = false;

        try {
            // getPackageInfo throws when the store package is absent, which leaves installed
            // false.
            App.getInstance().getApplication().getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_SIGNATURES);
            installed = true;
        } catch (Exception e) {
            // ignored
        }

        if (installed) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getStoreUrl()));
            // Naming the store's activity makes the intent explicit, so no app chooser appears.
            intent.setClassName("com.android.vending",
                    "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().getActivity().startActivity(intent);
        } else {
            App.openWebBrowser(getStoreUrl(), 0);
        }
    }

    @Override
    public final String getPayCode(Properties properties) {
        // Example: package com.example.game with c27_code gem10 gives com.example.game_gem10. A
        // missing property appends the text null.
        return App.getInstance().getActivity().getPackageName() + "_" + properties.getProperty("c27_code");
    }

    @Override
    public final void pay(long requestId, int goodsId, String orderId, int price, int count, String extra, Properties props) {
        String sku = getPayCode(props);
        // PayResultTask takes the pay code, as its sku, first and the request id last.
        BEApplication.getApp().getActivity().runOnUiThread(new PayResultTask(this, sku, goodsId, orderId, price, count, extra, requestId));
    }

    @Override
    public final void onActivity(BEActivity activity) {
        billing.onActivityCreate(activity);
    }

    @Override
    public final void setFocus(boolean hasFocus) {
        // Posts a StatusRefresher, which calls billing.checkSubscription on the UI thread.
        BEApplication.getApp().getActivity().runOnUiThread(new StatusRefresher(this, hasFocus));
    }

    @Override
    public final boolean evaluateApp(boolean intro) {
        if (intro) {
            evaluateAppIntro();
        } else {
            openStore();
        }
        // Always reports the review handled, whichever branch ran.
        return true;
    }

    @Override
    public final void initAll(Context context) {
        super.initAll(context);
        addFacebookPartner(context, this);
    }

    @Override
    public final void initChild(Context context) {
        super.initChild(context);
        // Children add it under the host partner instead of this one.
        addFacebookPartner(context, host);
    }

    @Override
    public final void onApplicationCreate() {
        BELog.d("Partner_GooglePlay onApplicationCreate");
        billing = new GooglePlayIab(this);
    }

    @Override
    public final void onActivityDestroy() {
        billing.onActivityDestroy();
    }

    @Override
    public final void onActivityResult() {
    }

    @Override
    public final String getStoreUrl() {
        // Appends the app's package name to the store details address, so openStore and shareApp
        // point at this app's listing.
        return "https://play.google.com/store/apps/details?id=" + App.getAppPackageName();
    }

    @Override
    public final boolean shareApp() {
        App.shareApp(getStoreUrl());
        return true;
    }

    public static final int[] types = new int[] {
            45, 64, 72
    };
    {
        // Instance initializer: sets the inherited code to types[0] * 1000, that is 45 * 1000 =
        // 45000.
        code = types[0] * 1000;
    }
}
