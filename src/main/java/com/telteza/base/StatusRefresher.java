package com.telteza.base;

final class StatusRefresher implements Runnable {
    final GooglePlayPartner partner;
    final boolean enabled;

    StatusRefresher(GooglePlayPartner partner, boolean enabled) {
        this.partner = partner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Subscription is checked on every focus change, gained or lost.
        partner.billing.checkSubscription();
    }
}
