/*
 * Reports whether consuming a purchase succeeded; the value is true only for an OK billing
 * response.
 */
package com.telteza.base;

public interface ConsumeCallback {
    void onComplete(boolean consumed);
}
