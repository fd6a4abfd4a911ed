/*
 * UI-thread job that calls load on every slot 1 to 5 that has unit ids, logging the ids first.
 * Each slot's exception is caught separately, so the remaining slots still load.
 */
package com.telteza.ads;

import com.telteza.BELog;

final class InitTask implements Runnable {
    final AdProvider provider;


    InitTask(AdProvider provider) {
        this.provider = provider;
    }

    public final void run() {
        for (int type = 1; type <= 5; ++type) {
            try {
                AdSlot slot = provider.getSlot(type);
                if (slot != null && slot.hasUnits()) {
                    BELog.d(slot.getPlacementName() + " initialize " + slot.joinUnitIds());
                    slot.load();
                }
            } catch (Exception ex) {
                BELog.e("", ex);
            }
        }

    }
}
