/*
 * Makes reflective members accessible by writing true straight into AccessibleObject's override
 * flag through sun.misc.Unsafe, falling back to setAccessible when that route is missing or fails.
 * The constructor looks up the Unsafe singleton and the override field once, leaving either null
 * if its lookup fails; makeAccessible uses the Unsafe route only when both were found.
 */
package app.reflect;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class UnsafeAccessibilityModifier extends AccessibleObjectModifier {
    /**
     * Static but set by each constructor; it is read only when unsafeInstance is non-null, which
     * means the class lookup succeeded.
     */
    public static Class unsafeClass;
    public final Object unsafeInstance;
    public final Field overrideField;

    public UnsafeAccessibilityModifier() {
        Object instance = null;
        try {
            unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            instance = unsafeField.get(null);
        } catch (Exception ignored) {}
        this.unsafeInstance = instance;

        Field field = null;
        try {
            field = AccessibleObject.class.getDeclaredField("override");
        } catch (NoSuchFieldException ignored) {}
        this.overrideField = field;
    }

    @Override
    public final void makeAccessible(AccessibleObject object) {
        boolean success = false;
        if (unsafeInstance != null && overrideField != null) {
            try {
                Method objectFieldOffsetMethod = unsafeClass.getMethod("objectFieldOffset", Field.class);
                // The field's offset lets putBoolean set the flag on any AccessibleObject instance
                // without going through setAccessible.
                long overrideOffset = (long) objectFieldOffsetMethod.invoke(unsafeInstance, overrideField);

                Method putBooleanMethod = unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class);
                putBooleanMethod.invoke(unsafeInstance, object, overrideOffset, true);

                success = true;
            } catch (Exception ignored) {}
        }

        // Any exception in the Unsafe path lands here; a SecurityException from the fallback
        // becomes a JsonIOException.
        if (!success) {
            try {
                object.setAccessible(true);
            } catch (SecurityException e) {
                throw new JsonIOException(
                        "Gson couldn't modify fields for " + object + "\n"
                                + "and sun.misc.Unsafe not found.\n"
                                + "Either write a custom type adapter, or make fields accessible, or include sun.misc.Unsafe.",
                        e);
            }
        }
    }
}
