// Stand-in for the Google Mobile Ads Consent SDK (not served by any registry here): no network.
// The consent status is kept for the process: UNKNOWN until the user picks a choice in a
// ConsentForm (or a test sets it). "In the EEA or unknown" is decided from the country of the
// context's locale (an EEA country, or no country at all, answers true), unless a test set it.
// requestConsentInfoUpdate answers on the main looper: onFailedToUpdateConsentInfo when a publisher
// id is not of the form "pub-<digits>", else
// onConsentInfoUpdated(status). getAdProviders() lists the publisher ids of the last successful
// update (the stand-in knows no other ad technology providers).
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.LocaleList;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ConsentInformation {
    private static final String TAG = "ConsentStandIn";
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO"));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static ConsentInformation instance;
    private static ConsentStatus status = ConsentStatus.UNKNOWN;
    private static Boolean inEeaForTest;

    private final Context context;
    private List<String> adProviders = Collections.emptyList();

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final String error = checkUpdate(publisherIds);
        final ConsentStatus answer = getStatus();
        if (error == null) {
            adProviders = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(publisherIds)));
        }
        Log.d(TAG, "requestConsentInfoUpdate " + Arrays.toString(publisherIds) + " -> "
                + (error == null ? answer : "error: " + error));
        MAIN.post(() -> {
            if (error != null) {
                listener.onFailedToUpdateConsentInfo(error);
            } else {
                listener.onConsentInfoUpdated(answer);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        synchronized (ConsentInformation.class) {
            if (inEeaForTest != null) {
                return inEeaForTest;
            }
        }
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        String country = locales.isEmpty() ? "" : locales.get(0).getCountry();
        return country.isEmpty() || EEA_COUNTRIES.contains(country.toUpperCase(java.util.Locale.ROOT));
    }

    /**
     * Gives plain publisher id strings, while the SDK returns AdProvider objects from its server
     * answer.
     */
    public List<String> getAdProviders() {
        return adProviders;
    }

    private static synchronized String checkUpdate(String[] publisherIds) {
        if (publisherIds == null || publisherIds.length == 0) {
            return "No publisher ids given";
        }
        for (String id : publisherIds) {
            if (id == null || !id.matches("pub-\\d+")) {
                return "Invalid publisher id: '" + id + "'";
            }
        }
        return null;
    }

    /** Kept for the process; set by ConsentForm when the user picks a choice. */
    static synchronized void storeStatus(ConsentStatus consentStatus) {
        // Held only in memory, so a new process starts again at UNKNOWN, while the SDK keeps the
        // status in shared preferences across launches.
        status = consentStatus;
    }

    private static synchronized ConsentStatus getStatus() {
        return status;
    }

    // ---- test hooks (nothing in the project calls these) ----

    /**
     * Sets the status the next updates answer and, when inEea is not null, the EEA answer (null:
     * back to deciding from the locale).
     */
    public static synchronized void setConsentAnswerForTest(ConsentStatus consentStatus, Boolean inEea) {
        status = consentStatus;
        inEeaForTest = inEea;
    }

    /** Back to the start: UNKNOWN, EEA from the locale, a new instance. */
    public static synchronized void resetForTest() {
        status = ConsentStatus.UNKNOWN;
        inEeaForTest = null;
        instance = null;
        ConsentForm.setUserChoiceForTest(null);
    }
}
