/*
 * Resolves a ColorStateList for a resource id, using a shared cache keyed first by Resources plus
 * Theme and then by id. A cached entry is used only if the current configuration and theme hash
 * still match, otherwise it is evicted. On a miss, the resource is inflated from XML unless it
 * resolves to a plain color. A successful inflation is cached, while any other outcome is
 * delegated to the framework and not cached. Both cache accesses synchronize on the same lock, but
 * inflation happens outside it. getDrawable simply forwards to a shared loader instance.
 */
package app.resources.color;

import drawables.DeviceDetailType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

import locks.ResourceLocks;

import res.ColorStateListInflater;

import res.ResourceCache;

@SuppressLint("RestrictedAPI")
public final class ResourceCompatColor{

    public static Drawable getDrawable(Context context,int i) {
        return DeviceDetailType.getInstance().loadDrawable(context, i);
    }

    public static ColorStateList getColorStateList(Context context,int i) {
        Object lock = ResourceLocks.LOCK;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The key pairs the Resources with the current Theme, so two themes over the same
        // Resources use separate per-id arrays.
        ResourceCache.CacheKey key = new ResourceCache.CacheKey(resources, theme);
        Object cacheLock = ResourceCache.CACHE_LOCK;
        ColorStateList inflated;
        ColorStateList colorStateList;
        lookup: {
            synchronized (cacheLock) {
                SparseArray<ResourceCache.CacheEntry> array = ResourceCache.CACHE.get(key);
                inflated = null;
                if (array != null && array.size() > 0) {
                    ResourceCache.CacheEntry entry = array.get(i);
                    if (entry != null) {
                        // A cached entry is only valid for the same configuration and theme
                        if (entry.configuration.equals(resources.getConfiguration()) && (theme == null && entry.themeHash == 0
                                || theme != null && entry.themeHash == theme.hashCode())) {
                            colorStateList = entry.colorStateList;
                            break lookup;
                        }
                        // A stale entry is dropped so that the inflation below replaces it rather
                        // than leaving a mismatched one in place.
                        array.remove(i);
                    }
                }
                colorStateList = null;
            }
        }
        if (colorStateList == null) {
            ThreadLocal<TypedValue> typedValueHolder = ResourceCache.TYPED_VALUE;
            // One TypedValue per thread is reused across calls, avoiding an allocation while
            // keeping threads from sharing it.
            TypedValue value = typedValueHolder.get();
            if (value == null) {
                value = new TypedValue();
                typedValueHolder.set(value);
            }
            // Passing true resolves references, so the type checked below is that of the final
            // value.
            resources.getValue(i, value, true);
            int type = value.type;
            // Plain color values (types 28..31) are left to the framework
            if ((type < 28 || type > 31 ? 0 : 1) == 0) {
                XmlResourceParser xml = resources.getXml(i);
                try {
                    // If inflation throws, the warning is logged and inflated stays null, which
                    // sends this call to the framework path.
                    inflated = ColorStateListInflater.inflate(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            if (inflated != null) {
                synchronized (ResourceCache.CACHE_LOCK) {
                    WeakHashMap<ResourceCache.CacheKey, SparseArray<ResourceCache.CacheEntry>> map = ResourceCache.CACHE;
                    // The array is looked up again under the lock because another thread may have
                    // created it while inflation ran unlocked.
                    SparseArray<ResourceCache.CacheEntry> array = map.get(key);
                    if (array == null) {
                        array = new SparseArray<>();
                        map.put(key, array);
                    }
                    // Stores the configuration and theme current at caching time, which the lookup
                    // above compares on later calls.
                    array.append(i, new ResourceCache.CacheEntry(inflated, key.resources.getConfiguration(), theme));
                    colorStateList = inflated;
                }
            } else {
                // Reached for plain colors, non-XML values and failed inflation. The result is
                // returned uncached, so each such call asks the framework again.
                colorStateList = ResourceCache.Framework.getColorStateList(resources, i, theme);
            }
        }
        return colorStateList;
    }
}
