// Stand-in for the Google Mobile Ads Consent SDK (not served by any registry here): the consent
// form, as a plain dialog. load() answers on the main looper: onConsentFormLoaded, or
// onConsentFormError when the privacy URL is not http(s) or no choice was offered. show() of a
// loaded form posts onConsentFormOpened and opens an AlertDialog with one button per offered choice
// (personalized / non-personalized); the user's tap keeps the choice in ConsentInformation and
// calls onConsentFormClosed(choice, false). When a test set a choice with setUserChoiceForTest, no
// dialog opens: that choice is the user's answer, posted after onConsentFormOpened.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public final class ConsentForm {
    private static final String TAG = "ConsentStandIn";
    private static ConsentStatus userChoiceForTest;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private boolean loaded;

    private ConsentForm(Builder b) {
        this.context = b.context;
        this.privacyUrl = b.privacyUrl;
        this.listener = b.listener != null ? b.listener : new ConsentFormListener() {
        };
        this.personalizedOption = b.personalizedOption;
        this.nonPersonalizedOption = b.nonPersonalizedOption;
    }

    public void load() {
        String protocol = privacyUrl == null ? "" : privacyUrl.getProtocol();
        final String error;
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            error = "Invalid privacy policy url: " + privacyUrl;
        } else if (!personalizedOption && !nonPersonalizedOption) {
            error = "No consent choice offered";
        } else {
            error = null;
        }
        main.post(() -> {
            if (error != null) {
                listener.onConsentFormError(error);
            } else {
                loaded = true;
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            main.post(() -> listener.onConsentFormError("Consent form is not loaded"));
            return;
        }
        loaded = false;
        final ConsentStatus preset = takeUserChoiceForTest();
        if (preset != null) {
            main.post(listener::onConsentFormOpened);
            main.post(() -> choose(preset));
            return;
        }
        try {
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setTitle("Ads and your data")
                    .setMessage("Choose how ads in this app may use your data. Privacy policy: " + privacyUrl)
                    .setCancelable(false);
            if (personalizedOption) {
                b.setPositiveButton("Personalized ads", (d, w) -> choose(ConsentStatus.PERSONALIZED));
            }
            if (nonPersonalizedOption) {
                b.setNegativeButton("Non-personalized ads", (d, w) -> choose(ConsentStatus.NON_PERSONALIZED));
            }
            b.show();
            main.post(listener::onConsentFormOpened);
        } catch (RuntimeException e) {
            Log.w(TAG, "consent form could not be shown", e);
            main.post(() -> listener.onConsentFormError("Consent form could not be shown: " + e));
        }
    }

    private void choose(ConsentStatus choice) {
        Log.d(TAG, "consent form choice " + choice);
        ConsentInformation.storeStatus(choice);
        // userPrefersAdFree is always false, because this form has no ad-free choice, while the
        // SDK builder can add one with withAdFreeOption.
        listener.onConsentFormClosed(choice, Boolean.FALSE);
    }

    private static synchronized ConsentStatus takeUserChoiceForTest() {
        ConsentStatus c = userChoiceForTest;
        userChoiceForTest = null;
        return c;
    }

    /**
     * Test hook: the user of the next form shown picks this choice (no dialog opens); null: the
     * dialog opens and waits for a tap.
     */
    public static synchronized void setUserChoiceForTest(ConsentStatus choice) {
        userChoiceForTest = choice;
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
