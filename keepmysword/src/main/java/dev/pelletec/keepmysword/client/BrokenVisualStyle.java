/*
 * Holds one ARGB-packed colour constant for a slot overlay; cannot be instantiated.
 */
package dev.pelletec.keepmysword.client;

public final class BrokenVisualStyle {
    public static final int SLOT_OVERLAY_ARGB = 0x33FF6B6B;

    private BrokenVisualStyle() {}
}
