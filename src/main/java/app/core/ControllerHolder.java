/*
 * Maps a small set of numbered view states onto Android visibility, in both directions, and names
 * those states along with other numbered constants. The rest is glue: string and StringBuilder
 * concatenation, hash mixing of the form (hash + m) * f, logging through several logger classes,
 * and forwarding calls into a composer. The state numbering is the same throughout: 1 removed, 2
 * visible, 3 gone, 4 invisible. getViewState, visibilityToState, applyVisibility and stateName all
 * use it, so a change to it has to be made in every one of them.
 */
package app.core;

import helper.ComposeHelper;

import enums.EnumEntries;

import runtime.ComposeContent;
import runtime.ComposeNodeMarker;
import runtime.ComposeProvider;
import runtime.ComposeScope;
import runtime.ComposeSlot;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.UnitRef;

import lambdas.ComposableLambda;

import graphics.AlphaKt;

import checks.Intrinsics;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;

import cn.jiguang.bl.d;
import cn.jiguang.v.a;
import cn.jpush.android.helper.Logger;

import com.huawei.hms.support.log.HMSLog;
import com.meizu.cloud.pushinternal.DebugLogger;

import java.util.List;

public final class ControllerHolder {

    // States: 1 = removed from parent, 2 = visible, 3 = gone, 4 = invisible
    public static final void applyVisibility(int i, View view) {
        if (i == 0) {
            throw null;
        }
        // Shifting to zero-based makes state 1 the remove branch, 2 VISIBLE, 3 GONE and 4
        // INVISIBLE. Any other nonzero state falls through to the early return and changes
        // nothing.
        int i2 = i - 1;
        if (i2 == 0) {
            ViewParent parent = view.getParent();
            // The parent is cast to ViewGroup before the null check. A view with no parent
            // therefore skips removal without error.
            final ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("SpecialEffectsController: Removing view ");
                sb.append(view);
                sb.append(" from container ");
                sb.append(viewGroup);
                // Level 2 is Log.VERBOSE. The message is built every time, but it is printed only
                // when FragmentManager verbose logging is on.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", sb.toString());
                }
                viewGroup.removeView(view);
            }
        } else if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    return;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("SpecialEffectsController: Setting view ");
                sb2.append(view);
                sb2.append(" to INVISIBLE");
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", sb2.toString());
                }
                view.setVisibility(4);
                return;
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append("SpecialEffectsController: Setting view ");
            sb3.append(view);
            sb3.append(" to GONE");
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", sb3.toString());
            }
            view.setVisibility(8);
        } else {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("SpecialEffectsController: Setting view ");
            sb4.append(view);
            sb4.append(" to VISIBLE");
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", sb4.toString());
            }
            view.setVisibility(0);
        }
    }

    public static int getViewState(View view) {
        // A fully transparent view that is still VISIBLE counts as state 4 (invisible), so it
        // reports the same state as View.INVISIBLE. Any other view is classified by its visibility
        // flag alone.
        return (view.getAlpha() == 0.0f && view.getVisibility() == 0) ? 4 : visibilityToState(view.getVisibility());
    }

    /**
     * Converts View visibility to a state: 0 gives 2, 4 gives 4, and 8 gives 3. Any other value,
     * such as 5, throws with the message "Unknown visibility 5".
     */
    public static int visibilityToState(int i) {
        if (i == 0) {
            return 2;
        }
        if (i == 4) {
            return 4;
        }
        if (i == 8) {
            return 3;
        }
        throw new IllegalArgumentException(concat("Unknown visibility ", i));
    }

    public static String concat(String str, int number) {
        return str + number;
    }

    /**
     * Example: Integer.hashCode(3) is 3, so result 3 with multiplier 1 and factor 31 gives (3 + 1)
     * * 31 = 124. Overflow wraps silently, as int arithmetic does.
     */
    public static int hashCombineInt(int result, int multiplier, int factor) {
        int hash = Integer.hashCode(result);
        return (hash + multiplier) * factor;
    }

    /**
     * The float is hashed through Float.hashCode, which uses its bit pattern, so 0.0f and -0.0f
     * hash differently.
     */
    public static int hashCombineFloat(float result, int multiplier, int factor) {
        int hash = Float.hashCode(result);
        return (hash + multiplier) * factor;
    }

    /**
     * Relies on List.hashCode, which depends on element order and contents. A null list throws
     * NullPointerException.
     */
    public static int hashCombineList(List<?> result, int multiplier, int factor) {
        int hash = result.hashCode();
        return (hash + multiplier) * factor;
    }

    public static UnitRef createWithDuration(long duration, ComposeContent content) {
        // The duration is wrapped in an AlphaKt object that serves as the key, so content given a
        // different duration is keyed separately.
        AlphaKt key = new AlphaKt(duration);
        return ComposeHelper.withKey(key, content);
    }

    public static String concatWithInt(String str, int number, String str2) {
        return str + number + str2;
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * The builder keeps the appended text after the call. Callers reusing it see the accumulated
     * contents.
     */
    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendFloatChar(StringBuilder sb, float f, char c) {
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendBooleanChar(StringBuilder sb, boolean b, char c) {
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static StringBuilder buildMixedString(String str, int num, String str2, int i, String str3) {
        return new StringBuilder().append(str).append(num).append(str2).append(i).append(str3);
    }

    /**
     * The exception message is appended to the caller's prefix. A null message appends the text
     * "null". The last argument is the log tag.
     */
    public static void logDebugError(Exception e, StringBuilder sb, String str) {
        sb.append(e.getMessage());
        DebugLogger.e(str, sb.toString());
    }

    public static void runAndReportStep(int step, ComposableLambda composableLambda, ComposeScope composeScope, ComposerImpl composerImpl, int reportSize) {
        // The lambda runs before report is called with reportSize. This variant takes the concrete
        // ComposerImpl, while runAndReport takes the Composer interface.
        composableLambda.run(composeScope, composerImpl, step);
        composerImpl.report(reportSize);
    }

    public static void checkNotNulls(ComposeNodeMarker component1, String str, ComposeSlot component2, String str2, ComposeProvider component3, String str3) {
        // Each value is checked with its paired message in argument order. The first null one
        // stops the call before the later checks.
        Intrinsics.checkNotNull(component1, str);
        Intrinsics.checkNotNull(component2, str2);
        Intrinsics.checkNotNull(component3, str3);
    }

    public static void runAndReport(int step, ComposableLambda composableLambda, ComposeScope composeScope, Composer composer, int reportSize) {
        composableLambda.run(composeScope, composer, step);
        composer.report(reportSize);
    }

    public static void logInfo(String level, int size, String tag) {
        // Argument order differs from the message order: the tag comes last, and the message is
        // level followed by size.
        HMSLog.i(tag, level + size);
    }

    public static void logWarnThrowable(String str, Throwable th, String str2) {
        // Tag is the last argument. The throwable is appended through its toString, not its
        // message.
        Logger.ww(str2, str + th);
    }

    public static void logVerboseBuilder(Throwable th, StringBuilder sb, String str) {
        // Appends only the throwable's message, not its type, to the caller's builder before
        // logging with tag str.
        sb.append(th.getMessage());
        a.f(str, sb.toString());
    }

    public static void logInfoBuilder(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        d.i(str, sb.toString());
    }

    public static void logDebug(String str, String str2, String str3) {
        // Tag is the third argument, and the message is str followed by str2.
        Logger.d(str3, str + str2);
    }
    public static void logInfoThrowable(String str, Throwable th, String str2) {
        cn.jiguang.bl.d.i(str2, str + th);
    }

    public static void setFlags(ComposerImpl composerImpl, boolean b1, boolean b2, boolean b3, boolean b4) {
        // Flags are pushed in argument order b1 to b4, so a consumer popping them sees b4 first if
        // it works as a stack.
        composerImpl.pushFlag(b1);
        composerImpl.pushFlag(b2);
        composerImpl.pushFlag(b3);
        composerImpl.pushFlag(b4);
    }

    public static String stateName(int state) {
        // Uses the same 1 to 4 numbering as applyVisibility. An unknown state returns the
        // four-letter string "null", not a null reference.
        if (state == 1) return "REMOVED";
        else if (state == 2) return "VISIBLE";
        else if (state == 3) return "GONE";
        else if (state == 4) return "INVISIBLE";
        else return "null";
    }

    public static int hashCombineFive(int a, int b, int c, int d, int e) {
        // Computes ((a + b) * c + d) * e. Example: 1, 2, 31, 4, 31 gives (3 * 31 + 4) * 31 = 3007.
        int sum = a + b;
        int product = sum * c;
        return (product + d) * e;
    }

    public static String sizeModeName(int sizeMode) {
        // Unmatched values return the string "null", so callers cannot tell a bad size mode apart
        // by a null check.
        if (sizeMode == 1) return "FIXED";
        else if (sizeMode == 2) return "WRAP_CONTENT";
        else if (sizeMode == 3) return "MATCH_CONSTRAINT";
        else if (sizeMode == 4) return "MATCH_PARENT";
        else return "null";
    }

    public static int[] allValues() {
       // Returns whatever EnumEntries builds for the argument 18. No array is cached here, so each
       // call builds a new one.
       return EnumEntries.createValues(18);
    }

    /**
     * Maps anchor codes 1 to 8 to names. Codes outside that range return the string "null".
     */
    public static String anchorName(int anchorType) {
        if (anchorType == 1) return "UNKNOWN";
        else if (anchorType == 2) return "HORIZONTAL_DIMENSION";
        else if (anchorType == 3) return "VERTICAL_DIMENSION";
        else if (anchorType == 4) return "LEFT";
        else if (anchorType == 5) return "RIGHT";
        else if (anchorType == 6) return "TOP";
        else if (anchorType == 7) return "BOTTOM";
        else if (anchorType == 8) return "BASELINE";
        else return "null";
    }

}
