/*
 * Pairs one notice read from the database with whether its row shows an arrow; both are fixed at
 * construction and only read afterwards.
 */
package com.selravan.kids.bean;

/**
 * A notice row of a watch page.
 */
public class WatchMessageInfo implements WatchItem {
    private CustomData customData;
    private boolean haveArrow;

    public WatchMessageInfo(CustomData customData, boolean haveArrow) {
        this.customData = customData;
        this.haveArrow = haveArrow;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public boolean isHaveArrow() {
        return haveArrow;
    }
}
