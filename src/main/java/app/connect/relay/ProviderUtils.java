/*
 * Static helpers with no shared state. They build messages by appending to a caller's
 * StringBuilder and pass the text to a logger, treat an int of zero as a null value, post a
 * connection state keyed by uuid, and read fields from a protobuf descriptor by index. They also
 * return iterators over one fixed provider each and map small int codes to names, returning the
 * string "null" for unknown codes.
 */
package app.connect.relay;

import cn.i4.frame.data.model.enums.ConnectStateValue;
import cn.jpush.android.helper.Logger;

import com.huawei.hms.support.log.HMSLog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.event.EventDispatcher;

import app.util.Pair;

import app.internal.Intrinsics;

import app.provider.RelayProvider;

import app.provider.impl.FirstRelayProvider;

import app.provider.impl.OtherRelayProviderImpl;

import app.provider.other.OtherRelayProvider;

import proto.Desktop;

public final class ProviderUtils {
    /**
     * Appends the throwable's message after whatever prefix the caller already put in the builder,
     * so the builder is changed in place as well as logged.
     */
    public static void logWarn(Throwable th, StringBuilder s, String tag) {
        s.append(th.getMessage());
        Logger.ww(tag, s.toString());
    }

    /**
     * Returns the i-th field of the Desktop descriptor's field list; an index outside that list
     * throws from List.get.
     */
    public static Object descriptorValueAt(int i) {
        return Desktop.getDescriptor().getFieldList().get(i);
    }

    /**
     * For example, a builder holding "n=" with value 3 and str ";" returns "n=3;", and the builder
     * keeps that text.
     */
    public static String appendInt(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendChars(StringBuilder sb, String str, char first, char second) {
        sb.append(str);
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Same pattern as logWarn, but it takes an Exception and passes the text to HMSLog.e.
     */
    public static void logHmsError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    /**
     * Zero is the null case: the message is built from objectName, reported to
     * Intrinsics.reportError with the Intrinsics class name, then thrown; any nonzero value passes
     * silently.
     */
    public static void checkNotNull(int value, String objectName) {
        if (value == 0) {
            NullPointerException exception = new NullPointerException(Intrinsics.messageFor(objectName));
            Intrinsics.reportError(Intrinsics.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Wraps uuid and state in a Pair and posts that single object through EventDispatcher.
     */
    public static void postConnectState(String uuid, ConnectStateValue value) {
        EventDispatcher.postEvent(new Pair<>(uuid, value));
    }

    /**
     * String concatenation calls th's toString, so a null th logs the text "null" instead of
     * failing.
     */
    public static void logDebug(String str, Throwable th, String tag) {
        Logger.d(tag, str + th);
    }

    /**
     * Yields exactly one freshly built FirstRelayProvider. Any failure while building it is
     * rethrown as ServiceConfigurationError with the original cause, the same error type that
     * ServiceLoader iteration throws.
     */
    public static Iterator iterateFirstProviders() {
        try {
            return Arrays.asList(new RelayProvider[]{new FirstRelayProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Same contract as iterateFirstProviders, with a single new OtherRelayProviderImpl.
     */
    public static Iterator iterateOtherProviders() {
        try {
            return Arrays.asList(new OtherRelayProvider[]{new OtherRelayProviderImpl()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Codes 1 to 5 map in order. Any other value, including 0 and negatives, returns the string
     * "null", not a null reference.
     */
    public static String getMeasureStateName(int i) {
        if (i == 1) {
            return "Measuring";
        }
        if (i == 2) {
            return "LookaheadMeasuring";
        }
        if (i == 3) {
            return "LayingOut";
        }
        if (i == 4) {
            return "LookaheadLayingOut";
        }
        if (i == 5) {
            return "Idle";
        }
        return "null";
    }

    /**
     * Codes 1 to 10 map in order, so 5 gives "NAME". Note that 9 returns "NULL" in upper case,
     * which differs from the lowercase "null" returned for unknown codes.
     */
    public static String getJsonTokenName(int i) {
        if (i == 1) {
            return "BEGIN_ARRAY";
        }
        if (i == 2) {
            return "END_ARRAY";
        }
        if (i == 3) {
            return "BEGIN_OBJECT";
        }
        if (i == 4) {
            return "END_OBJECT";
        }
        if (i == 5) {
            return "NAME";
        }
        if (i == 6) {
            return "STRING";
        }
        if (i == 7) {
            return "NUMBER";
        }
        if (i == 8) {
            return "BOOLEAN";
        }
        if (i == 9) {
            return "NULL";
        }
        if (i == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Codes 1 to 6 map in order, so 4 gives "SOURCE"; other codes give "null".
     */
    public static String getStageName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        if (i == 6) {
            return "FINISHED";
        }
        return "null";
    }
}
