/*
 * Receives the status request started by AdmobAdapter.initConsent. A known status sets
 * AdmobAdapter.personalizedAds directly. An UNKNOWN status opens the consent form only when the
 * request location is in the EEA or unknown; otherwise nothing changes and ads stay personalized.
 */
package com.telteza.base;

import com.telteza.BEActivity;
import com.telteza.BELog;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    final BEActivity activity;
    final AdmobAdapter adapter;

    ConsentUpdateListener(AdmobAdapter adapter, BEActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Set before branching, so the flag records every received status, including UNKNOWN.
        AdmobAdapter.consentRequested = true;
        StringBuilder stringBuilder = new StringBuilder("admob PAC onConsentInfoUpdated consentStatus=");
        stringBuilder.append(consentStatus);
        stringBuilder.append(" inEea=");
        stringBuilder.append(ConsentInformation.getInstance(this.activity).isRequestLocationInEeaOrUnknown());
        stringBuilder.append(" adProviders=");
        stringBuilder.append(ConsentInformation.getInstance(this.activity).getAdProviders().size());
        BELog.d(stringBuilder.toString());
        if (consentStatus != ConsentStatus.UNKNOWN) {
            AdmobAdapter.personalizedAds = consentStatus == ConsentStatus.PERSONALIZED;
        } else if (ConsentInformation.getInstance(this.activity).isRequestLocationInEeaOrUnknown()) {
            AdmobAdapter.requestConsentForm();
        }
    }

    @Override
    public final void onFailedToUpdateConsentInfo(String reason) {
        StringBuilder stringBuilder = new StringBuilder("admob PAC onFailedToUpdateConsentInfo ");
        stringBuilder.append(reason);
        BELog.d(stringBuilder.toString());
    }
}
