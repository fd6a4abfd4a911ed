// Stand-in for the Facebook SDK (not served by any registry here): the error of a Graph request.
package com.facebook;

public final class FacebookRequestError {
    private final int httpStatus;
    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    FacebookRequestError(int httpStatus, int errorCode, String errorType, String errorMessage) {
        this.httpStatus = httpStatus;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Unlike the real SDK's string, this one has no subErrorCode entry.
        return "{HttpStatus: " + httpStatus + ", errorCode: " + errorCode + ", errorType: " + errorType
                + ", errorMessage: " + errorMessage + "}";
    }
}
