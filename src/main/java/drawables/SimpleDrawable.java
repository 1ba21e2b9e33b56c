/*
 * Final concrete BaseDrawable that overrides the four abstract Drawable methods (draw, getOpacity,
 * setAlpha and setColorFilter), leaving no abstract member to implement.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;

public final class SimpleDrawable extends BaseDrawable {
    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        throw null;
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        throw null;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        throw null;
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        throw null;
    }
}
