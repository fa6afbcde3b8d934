/*
 * Stand-in for the IndicatorSeekBar library's SeekParams: what a seek bar reports while it moves.
 */
package com.warkiz.widget;

public class SeekParams {
    /**
     * The library's SeekParams also carries progressFloat, fromUser and tickText.
     */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
