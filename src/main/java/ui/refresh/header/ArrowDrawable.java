/*
 * Draws a filled, down-pointing arrow with the base drawable's paint, caching the outline Path and
 * rebuilding it only when the bounds' size changes.
 */
package ui.refresh.header;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public final class ArrowDrawable extends BasePaintDrawable {
    public Path arrowPath;
    /**
     * Size the path was last built for; the initial 0 makes the first draw with non-empty bounds
     * build it.
     */
    public int lastHeight;
    public int lastWidth;

    public ArrowDrawable() {
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.arrowPath = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (this.lastWidth != width || this.lastHeight != height) {
            // Downward arrow: head spans the full width, shaft is i wide
            int i = (width * 30) / 225;
            this.arrowPath.reset();
            // sqrt is i/√2 and sqrt2 is i·√2. For width 225, i = 30 gives about 21.2 and 42.4, so
            // each barb edge is offset by i at right angles to its 45° slope.
            float d = (float) i;
            float sqrt = d * 0.70710677f;
            float sqrt2 = d / 0.70710677f;
            this.arrowPath.moveTo(((float) width) / 2.0f, (float) height);
            this.arrowPath.lineTo(0.0f, ((float) height) / 2.0f);
            this.arrowPath.lineTo(sqrt, (((float) height) / 2.0f) - sqrt);
            // The inner barb edges meet the shaft sides at height - sqrt2 - i/2. For a 225x225
            // bound the shaft spans x 97.5 to 127.5 and joins the head near y 167.6.
            this.arrowPath.lineTo((((float) width) / 2.0f) - (((float) i) / 2.0f), (((float) height) - sqrt2) - (((float) i) / 2.0f));
            this.arrowPath.lineTo((((float) width) / 2.0f) - (((float) i) / 2.0f), 0.0f);
            this.arrowPath.lineTo((((float) width) / 2.0f) + (((float) i) / 2.0f), 0.0f);
            this.arrowPath.lineTo((((float) width) / 2.0f) + (((float) i) / 2.0f), (((float) height) - sqrt2) - (((float) i) / 2.0f));
            this.arrowPath.lineTo(((float) width) - sqrt, (((float) height) / 2.0f) - sqrt);
            this.arrowPath.lineTo((float) width, ((float) height) / 2.0f);
            this.arrowPath.close();
            this.lastWidth = width;
            this.lastHeight = height;
        }
        canvas.drawPath(this.arrowPath, this.paint);
    }
}
