/*
 * Screen size in pixels, filled from the display metrics by the first screen. Layouts are sized
 * as fractions of these (width * N / 640), so the defaults keep them usable until then.
 */
package com.zalletor.rf.constat;

public class ScreenPixel {
    public static int SCREEN_WIDTH = 720;
    public static int SCREEN_HEIGHT = 1280;
}
