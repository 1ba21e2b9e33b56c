package app.core;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * Holds its owner so callbacks can reach it.
 */
public final class LayoutListener implements ContentFrameLayout.OooO00o_2 {
    public final LayoutHost owner;

    public LayoutListener(LayoutHost receiver) {
        owner = receiver;
    }
}
