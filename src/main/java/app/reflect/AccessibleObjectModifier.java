package app.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleObjectModifier {
    // Before Java 9 plain setAccessible is enough; from Java 9 on, Unsafe is tried first.
    public static final AccessibleObjectModifier INSTANCE = JavaVersion.getMajorJavaVersion() < 9 ? new SetAccessibleModifier() : new UnsafeAccessibilityModifier();

    /**
     * Implementations either make the object accessible or throw; they never return with it left
     * inaccessible.
     */
    public abstract void makeAccessible(AccessibleObject object);
}
