/*
 * Grants reflective access by calling setAccessible(true) directly, with no fallback.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

public final class SetAccessibleModifier extends AccessibleObjectModifier {
    @Override
    public final void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
