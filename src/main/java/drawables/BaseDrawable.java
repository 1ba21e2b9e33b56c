/*
 * Abstract Drawable subclass with no members of its own, extended by SimpleDrawable.
 */
package drawables;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {}
