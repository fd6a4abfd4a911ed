/*
 * Base for ad networks that hold up to five AdSlot objects, one per display type 1 to 5. Each
 * AdNetwork call is routed to the matching slot through getSlot. Unknown types and unset slots
 * yield null, so calls on them do nothing or return false. initialize defers loading to InitTask
 * on the UI thread, and showAd and hideAd log and swallow any exception a slot throws.
 */
package com.telteza.ads;

import com.telteza.BELog;
import com.telteza.base.AbstractLifecycleListener;
import com.telteza.base.App;

public abstract class AdProvider extends AbstractLifecycleListener implements AdNetwork {
    /**
     * Left at 0 unless a subclass assigns it; feeds getProviderName and every slot's placement
     * name.
     */
    protected int providerId = 0;
    protected AdSlot slot1;
    protected AdSlot slot2;
    protected AdSlot slot3;
    protected AdSlot slot4;
    protected AdSlot slot5;

    public final String getProviderName() {
        return Ads.providerName(this.providerId);
    }

    /**
     * True as soon as any of the five slots has at least one unit id.
     */
    protected final boolean hasAnyUnit() {
        for(int i = 1; i <= 5; ++i) {
            AdSlot slot = this.getSlot(i);
            if(slot != null && slot.hasUnits()) {
                return true;
            }
        }
        return false;
    }

    public void hideAd(int type) {
        try {
            AdSlot slot = getSlot(type);
            if(slot != null) {
                slot.hide();
            }
        } catch(Exception ex) {
            BELog.e("", ex);
        }

    }

    /**
     * Needs the app's current activity; slot loading happens later on its UI thread, not in this
     * call.
     */
    public void initialize() {
        App.getInstance().getActivity().runOnUiThread(new InitTask(this));
    }

    public boolean isAvailable(int type) {
        AdSlot slot = getSlot(type);
        return slot != null ? slot.hasUnits() : false;
    }

    public boolean isReady(int slotNumber) {
        AdSlot slot = getSlot(slotNumber);
        if(slot != null) {
            return slot.isReady();
        } else {
            return false;
        }
    }

    final AdSlot getSlot(int type) {
        AdSlot slot;
        switch (type) {
            case 1:
                slot = slot1;
                break;
            case 2:
                slot = slot2;
                break;
            case 3:
                slot = slot3;
                break;
            case 4:
                slot = slot4;
                break;
            case 5:
                slot = slot5;
                break;
            default:
                slot = null;
        }

        return slot;
    }

    public void showAd(int type, int style, String position) {
        try {
            AdSlot slot = getSlot(type);
            if(slot != null) {
                slot.show(style, position);
            }
        } catch(Exception ex) {
            BELog.e("", ex);
        }

    }
}
