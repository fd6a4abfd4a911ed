/*
 * Callback interface that delivers a single boolean result when an operation completes.
 */
package com.telteza.base;

interface BooleanCallback {
    void onCompleted(boolean result);
}
