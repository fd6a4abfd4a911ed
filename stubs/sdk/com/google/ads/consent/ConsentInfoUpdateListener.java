// Stand-in for the Google Mobile Ads Consent SDK (not served by any registry here): the answer to
// ConsentInformation.requestConsentInfoUpdate, delivered on the main looper.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
