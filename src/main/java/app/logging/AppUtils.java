/*
 * Static helpers with no shared state. They build log text, treat an int of zero as null, add
 * flags to a composer before building it, read descriptor fields by index, check arguments, and
 * map a TextCard with an index. Several methods map small int codes to names, returning the string
 * "null" for unknown codes.
 */
package app.logging;

import app.compose.ComposerImpl;
import app.compose.RecomposeScope;

import app.core.ComposeNodeHelper;
import app.remote.packet.RelayLog;
import app.viewmodel.TextCard;

import cn.jpush.android.helper.Logger;

import com.huawei.secure.android.common.encrypt.utils.b;

import app.config.ViewConfiguration;

import app.internal.Intrinsics;

import app.mapper.TextCardMapper;

import app.fingerprint.FingerprintAction;

import app.validation.ValidationTarget;

import proto.internal.HostInternal;

public final class AppUtils {
    /**
     * Concatenation uses th's toString, so a null th logs the text "null".
     */
    public static void logWarning(String str, Throwable th, String tag) {
        Logger.w(tag, str + th);
    }

    /**
     * Calls addFlag in parameter order, first through fourth, before build, so swapping the
     * arguments changes what the composer receives.
     */
    public static RecomposeScope buildWithFlags(ComposerImpl composerImpl, boolean first, boolean second, boolean third, boolean fourth) {
        composerImpl.addFlag(first);
        composerImpl.addFlag(second);
        composerImpl.addFlag(third);
        composerImpl.addFlag(fourth);
        return composerImpl.build();
    }

    /**
     * Returns the i-th field of the HostInternal descriptor; an index outside that list throws
     * from List.get.
     */
    public static Object descriptorValueAt(int i) {
        return HostInternal.getDescriptor().getFieldList().get(i);
    }

    /**
     * Reassigning str changes only the local copy. With "fail: " and an exception whose toString
     * is "java.io.IOException: x", it returns "fail: java.io.IOException: x".
     */
    public static String concatMessage(String str, Exception e) {
        str = str + e;
        return str;
    }

    /**
     * The result is the builder's existing text, then the tag's message, then c, then str.
     */
    public static String appendTriple(RelayLog.LogTag logTag, StringBuilder sb, char c, String str) {
        sb.append(logTag.getMessage());
        sb.append(c);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Zero is the null case: the message is objectName followed by " must not be null", reported
     * to Intrinsics.reportError and then thrown.
     */
    public static void checkNotNull(int value, String objectName) {
        if (value == 0) {
            NullPointerException exception = new NullPointerException(ComposeNodeHelper.concat(objectName, " must not be null"));
            Intrinsics.reportError(Intrinsics.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Pairs textCard with index i in a TextCard.Entry and returns what TextCardMapper.map makes of
     * it.
     */
    public static ViewConfiguration wrapWithIndex(TextCard textCard, int i) {
        return TextCardMapper.map(new TextCard.Entry<>(textCard, i));
    }

    /**
     * Appends e's message to the caller's prefix and passes tag and text to b.b.
     */
    public static void logError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        b.b(tag, sb.toString());
    }

    /**
     * Unboxing with intValue throws NullPointerException on a null number before either check
     * runs. After that, fragment is checked under actionName and httpResponseBean under str.
     */
    public static void validateArgs(Number number, FingerprintAction fragment, String actionName, ValidationTarget httpResponseBean, String str) {
        // result is discarded; only the call itself is kept
        number.intValue();
        Intrinsics.checkNotNull(fragment, actionName);
        Intrinsics.checkNotNull(httpResponseBean, str);
    }

    /**
     * Unlike appendTriple, it returns nothing, so the caller reads the result from sb.
     */
    public static void appendAll(StringBuilder sb, String str, char c, String suffix) {
        sb.append(str);
        sb.append(c);
        sb.append(suffix);
    }

    /**
     * Codes 1 to 3 map in order; any other value gives "null".
     */
    public static String getMeasureBlockName(int i) {
        if (i == 1) {
            return "InMeasureBlock";
        }
        if (i == 2) {
            return "InLayoutBlock";
        }
        if (i == 3) {
            return "NotUsed";
        }
        return "null";
    }

    /**
     * Codes 1 to 5 map in order, so 3 gives "SUBTRACT".
     */
    public static String getMergeModeName(int i) {
        if (i == 1) {
            return "MERGE";
        }
        if (i == 2) {
            return "ADD";
        }
        if (i == 3) {
            return "SUBTRACT";
        }
        if (i == 4) {
            return "INTERSECT";
        }
        if (i == 5) {
            return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }

    /**
     * Codes 1 to 3 map in order; any other value gives "null".
     */
    public static String getLoadStepName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (i == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    /**
     * Code 4 returns "NULL" in upper case, which stays distinct from the lowercase "null" returned
     * for unknown codes.
     */
    public static String getLayerTypeName(int i) {
        if (i == 1) {
            return "PRE_COMP";
        }
        if (i == 2) {
            return "SOLID";
        }
        if (i == 3) {
            return "IMAGE";
        }
        if (i == 4) {
            return "NULL";
        }
        if (i == 5) {
            return "SHAPE";
        }
        if (i == 6) {
            return "TEXT";
        }
        if (i == 7) {
            return "UNKNOWN";
        }
        return "null";
    }
}
