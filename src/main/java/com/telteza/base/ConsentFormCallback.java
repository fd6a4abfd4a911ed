/*
 * Reacts to consent form events. It shows AdmobAdapter.consentForm as soon as the form has loaded,
 * and on close stores whether the user chose personalized ads. Errors and opening are only logged.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

final class ConsentFormCallback extends ConsentFormListener {
    ConsentFormCallback() {
    }

    @Override
    public final void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        StringBuilder stringBuilder = new StringBuilder("admob PAC onConsentFormClosed consentStatus=");
        stringBuilder.append(consentStatus);
        BELog.d(stringBuilder.toString());
        // An UNKNOWN status keeps the previous personalizedAds value, which starts out true.
        if (consentStatus != ConsentStatus.UNKNOWN) {
            AdmobAdapter.personalizedAds = consentStatus == ConsentStatus.PERSONALIZED;
        }
    }

    @Override
    public final void onConsentFormError(String reason) {
        StringBuilder stringBuilder = new StringBuilder("admob PAC onConsentFormError ");
        stringBuilder.append(reason);
        BELog.d(stringBuilder.toString());
    }

    @Override
    public final void onConsentFormLoaded() {
        BELog.d("admob PAC onConsentFormLoaded");
        // requestConsentForm assigns consentForm before calling load, so the field is set by the
        // time this runs.
        AdmobAdapter.consentForm.show();
    }

    @Override
    public final void onConsentFormOpened() {
        BELog.d("admob PAC onConsentFormOpened");
    }
}
