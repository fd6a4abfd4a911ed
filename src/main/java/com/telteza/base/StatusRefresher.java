/*
 * Runnable that GooglePlayPartner.setFocus posts to the UI thread so that billing rechecks
 * subscriptions.
 */
package com.telteza.base;

final class StatusRefresher implements Runnable {
    final GooglePlayPartner partner;
    final boolean focused;

    StatusRefresher(GooglePlayPartner partner, boolean focused) {
        this.partner = partner;
        this.focused = focused;
    }

    @Override
    public final void run() {
        partner.billing.checkSubscription();
    }
}
