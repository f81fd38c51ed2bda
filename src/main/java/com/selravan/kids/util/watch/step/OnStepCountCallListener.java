/*
 * Receives a watch's step count and the time the server reports for it.
 */
package com.selravan.kids.util.watch.step;

public interface OnStepCountCallListener {
    void updateStepCount(int stepCount, String gpsTime);
}
