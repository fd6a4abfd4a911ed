/*
 * Outline provider that gives a rounded rectangle of fixed size starting at the origin, used with
 * clipToOutline to round a view's corners; the radius is in pixels.
 */
package com.telteza.ads;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.telteza.base.WindowSize;

final class RoundRectOutline extends ViewOutlineProvider {
    final WindowSize size;
    final int radius;

    RoundRectOutline(WindowSize size, int radius) {
        this.size = size;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, this.size.width, this.size.height, this.radius);
    }
}
