/*
 * Draws a spinning loading indicator: one cached, capsule-shaped spoke path is drawn twelve times
 * around the center, and the whole ring is turned by an angle the animator updates. start hooks
 * this drawable into the animator; each update snaps the angle and invalidates, and draw reads
 * that angle.
 */
package ui.refresh.header;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public final class LoadingSpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int angle;
    public ValueAnimator animator;
    public int lastHeight;
    public int lastWidth;
    public Path spokePath;

    public LoadingSpinnerDrawable() {
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.angle = 0;
        this.spokePath = new Path();
        // Runs from 30 to 3600 over 10 s, linear and repeating from the start forever, which is
        // ten turns at one per second.
        this.animator = ValueAnimator.ofInt(new int[]{30, 3600});
        this.animator.setDuration(10000);
        this.animator.setInterpolator(null);
        this.animator.setRepeatCount(-1);
        this.animator.setRepeatMode(1);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Spoke radius, at least 1 px. Width 44 gives 2, so the capsule runs from x 32 to 44 along
        // the horizontal center line.
        float max = Math.max(1.0f, ((float) width) / 22.0f);
        if (this.lastWidth != width || this.lastHeight != height) {
            this.spokePath.reset();
            this.spokePath.addCircle(((float) width) - max, ((float) height) / 2.0f, max, Path.Direction.CW);
            Path path = this.spokePath;
            float f = ((float) width) - (max * 5.0f);
            float f2 = ((float) height) / 2.0f;
            path.addRect(f, f2 - max, ((float) width) - max, f2 + max, Path.Direction.CW);
            this.spokePath.addCircle(f, ((float) height) / 2.0f, max, Path.Direction.CW);
            this.lastWidth = width;
            this.lastHeight = height;
        }
        canvas.save();
        canvas.rotate((float) this.angle, ((float) width) / 2.0f, ((float) height) / 2.0f);
        // Twelve spokes, each one more opaque than the last
        for (int i = 0; i < 12; i++) {
            // Alpha rises by 17 per spoke, starting at 85 for the first.
            this.paint.setAlpha((i + 5) * 17);
            // Rotating before each draw advances 30° per spoke, which makes 360° over twelve
            // spokes.
            canvas.rotate(30.0f, ((float) width) / 2.0f, ((float) height) / 2.0f);
            canvas.drawPath(this.spokePath, this.paint);
        }
        canvas.restore();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Snap the rotation to 30 degree steps
        this.angle = (((Integer) valueAnimator.getAnimatedValue()).intValue() / 30) * 30;
        // Requests a redraw so draw applies the new angle; for example, an animated value of 47 is
        // snapped to 30.
        invalidateSelf();
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void start() {
        // The listener is added only when the animator is not running, and stop removes all
        // listeners, so a restart never registers it twice.
        if (!this.animator.isRunning()) {
            this.animator.addUpdateListener(this);
            this.animator.start();
        }
    }

    @Override
    public final void stop() {
        if (this.animator.isRunning()) {
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
    }
}
