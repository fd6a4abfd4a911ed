// Stand-in for the Facebook Audience Network SDK (not served by any registry here): why a load
// failed.
package com.facebook.ads;

/**
 * Unlike the SDK, this has no constants such as NO_FILL.
 */
public final class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
