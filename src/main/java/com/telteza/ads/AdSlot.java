/*
 * One ad placement of a provider, holding the ordered, de-duplicated unit ids read from two
 * configuration properties, a cursor into them and a loaded flag. Subclasses override load, show
 * and hide. nextUnitId rotates through the ids, and onLoaded marks success and resets the retry
 * count. scheduleNextLoad posts a delayed RetryTask on the shared Ads handler: one second while
 * ids remain, and a growing delay after the last one.
 */
package com.telteza.ads;

import com.telteza.BELog;

import java.util.ArrayList;
import java.util.List;

public abstract class AdSlot {
    protected AdProvider provider;
    protected int adType;
    protected String[] unitIds;
    protected int unitIndex;
    protected boolean loaded;
    protected int retryCount;

    protected AdSlot(AdProvider provider, int adType, String idsKey, String unitIdKey) {
        // Defaults are set before loadUnitIds, so a slot with no configured ids keeps an empty
        // array and hasUnits returns false.
        unitIds = new String[0];
        unitIndex = -1;
        loaded = false;

        this.provider = provider;
        this.adType = adType;
        loadUnitIds(idsKey, unitIdKey);
    }

    public static String buildPlacementName(int providerId, int adType) {
        return Ads.providerName(providerId) + "-" + adType;
    }

    /**
     * Seconds are converted to milliseconds; Ads.onActivityCreate must already have created the
     * handler.
     */
    private void scheduleReload(int retryTime) {
        Ads.getHandler().postDelayed(new RetryTask(this), retryTime * 1000);
    }

    /**
     * Merges both comma lists in order, skipping empty keys, empty entries and duplicates; for
     * example "a,b" and "b,c" give [a, b, c].
     */
    private void loadUnitIds(String idsKey, String unitIdKey) {
        String idsValue = "";
        String unitIdValue = "";

        if (!idsKey.isEmpty()) {
            idsValue = Ads.getProperty(idsKey);
        }

        if (!unitIdKey.isEmpty()) {
            unitIdValue = Ads.getProperty(unitIdKey);
        }

        List<String> objects = new ArrayList<>();

        String[] idUnits = new String[]{idsValue, unitIdValue};

        for (String idUnitsItem : idUnits) {
            if (idUnitsItem.length() <= 0) {
                continue;
            }

            String[] strings = idUnitsItem.split(",");
            for (String string : strings) {
                if (string.length() > 0 && !objects.contains(string)) {
                    objects.add(string);
                }
            }
        }

        if (objects.size() > 0) {
            unitIds = new String[objects.size()];
            objects.toArray(this.unitIds);
        }
    }

    public final String getPlacementName() {
        return buildPlacementName(this.provider.providerId, this.adType);
    }

    public void hide() {
    }

    public final String joinUnitIds() {
        StringBuilder idString = new StringBuilder();

        for (String id : unitIds) {
            if (idString.length() > 0) {
                idString.append(",");
            }

            idString.append(id);
        }

        return idString.toString();
    }

    /**
     * Needs at least one id, otherwise the array access throws. With three ids the index goes from
     * -1 to 0, 1, 2, then wraps to 0; with one id it stays 0.
     */
    protected final String nextUnitId() {
        int count = this.unitIds.length;
        if (count > 1) {
            this.unitIndex = this.unitIndex < this.unitIds.length - 1 ? this.unitIndex + 1 : 0;

            BELog.d(this.getPlacementName() + ".nextUnitId " + this.unitIds[this.unitIndex]);
        } else {
            this.unitIndex = 0;
        }

        return this.unitIds[this.unitIndex];
    }

    public final boolean hasUnits() {
        return this.unitIds.length > 0;
    }

    public void load() {
    }

    public void markNotReady() {
        this.loaded = false;
    }

    /**
     * Defers markNotReady to the Ads handler's thread instead of changing the flag on the caller's
     * thread.
     */
    public final void postMarkNotReady() {
        Ads.getHandler().post(new NotReadyTask(this));
    }

    public final void onLoaded() {
        this.loaded = true;
        this.retryCount = 0;
    }

    /**
     * While ids remain after the current index, the retry comes after 1 second. After the last id
     * the retry count grows, so successive delays are 15, 15, 60, 60, then 300 seconds per
     * getLoadDelayTime.
     */
    public final void scheduleNextLoad() {
        if (this.unitIndex < this.unitIds.length - 1) {
            this.scheduleReload(1);
        } else {
            ++this.retryCount;
            this.scheduleReload(Ads.getLoadDelayTime(this.retryCount));
        }

    }

    public boolean isReady() {
        return this.loaded;
    }

    public void show(int style, String position) {
    }
}
