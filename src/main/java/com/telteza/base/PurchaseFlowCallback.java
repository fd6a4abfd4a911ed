/*
 * Finishes an in-app order after its consume attempt: success completes the order, and any failure
 * ends it with code 203.
 */
package com.telteza.base;

final class PurchaseFlowCallback implements ConsumeCallback {
    final GooglePlayIab iab;

    PurchaseFlowCallback(GooglePlayIab iab) {
        this.iab = iab;
    }

    @Override
    public final void onComplete(boolean consumed) {
        if (consumed) {
            iab.completeOrder();
        } else {
            iab.failOrder("203", "Purchase failed, restart the purchase may solve it.");
        }
    }
}
