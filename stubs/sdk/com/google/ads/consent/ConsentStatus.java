// Stand-in for the Google Mobile Ads Consent SDK (not served by any registry here): a user's ad
// consent.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
