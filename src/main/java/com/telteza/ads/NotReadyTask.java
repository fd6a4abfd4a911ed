/*
 * Runnable that clears a slot's loaded flag on whichever thread runs it.
 */
package com.telteza.ads;

final class NotReadyTask implements Runnable {
    final AdSlot slot;

    NotReadyTask(AdSlot slot)
    {
        this.slot = slot;
    }

    public final void run()
    {
        this.slot.markNotReady();
    }
}
