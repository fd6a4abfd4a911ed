/*
 * Posted by AdSlot.scheduleReload; when run, it calls markNotReady on the slot.
 */
package com.telteza.ads;

final class RetryTask implements Runnable {
    final AdSlot slot;

    RetryTask(AdSlot slot) {
        this.slot = slot;
    }

    public final void run() {
        this.slot.markNotReady();
    }
}
