/*
 * Callback for a RangeSeekBar that passes the bar and its current minimum and maximum when the
 * values change and when a touch drag starts and stops.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget;

public interface RangeSeekBarListener {
    void onValuesChanged(RangeSeekBar bar, int minValue, int maxValue);
    void onStartTrackingTouch(RangeSeekBar bar, int minValue, int maxValue);
    void onStopTrackingTouch(RangeSeekBar bar, int minValue, int maxValue);
}
