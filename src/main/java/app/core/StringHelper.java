package app.core;

import Oooo00o.o0O00000_2;

import OoooO0O.oO00o0;

import OoooOOO.v2;

import OoooOOo.t3;

import OooooOo.l5;

import android.text.TextUtils;
import android.util.Log;

import androidx.compose.ui.platform.o0O000Oo_2;
import androidx.fragment.app.Fragment;

import cn.jpush.android.helper.Logger;

import com.vivo.push.util.p;

import o00000.OooO0OO_2;

import o00O0O.OooOO0O_2$OooO00o_2$OooO;
import o00O0O.OooOO0O_2$OooO00o_2$OooO00o;
import o00O0O.OooOO0O_2$OooO00o_2$OooO0O0;
import o00O0O.OooOO0O_2$OooO00o_2$OooO0OO;

public final class StringHelper {
    public static boolean isEmptyAfterReplace(String str, String oldValue, String newValue) {
        // Trimming happens before the replace, so inner whitespace counts unless the replacement
        // removes it.
        String replace = str.trim().replace(oldValue, newValue);
        // True when nothing remains, for example "  --  " with "-" replaced by "" gives an empty
        // string.
        return TextUtils.isEmpty(replace);
    }

    public static String appendThree(StringBuilder builder, String first, String middle, String last) {
        builder.append(first).append(middle).append(last);
        return builder.toString();
    }

    public static String appendIntChar(StringBuilder builder, int first, char middle) {
        builder.append(first).append(middle);
        return builder.toString();
    }

    /**
     * The returned builder is not given back; the caller keeps its own reference.
     */
    public static void appendLongValue(long base, StringBuilder builder, String tail) {
        builder.append((Object) t3.OooO(base)).append(tail);
    }

    public static StringBuilder newBuilderWith(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder newBuilderMixed(String prefix, int middle, String tail) {
        return new StringBuilder().append(prefix).append(middle).append(tail);
    }

    public static StringBuilder newBuilderFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void logErrorTo(Exception e, StringBuilder builder, String tag) {
        p.a(tag, builder.append(e.getMessage()).toString());
    }

    public static void logDebug(String message, int code, String tag) {
        Log.d(tag, message + code);
    }

    public static void logWarning(Throwable e, StringBuilder builder, String tag) {
        Logger.w(tag, builder.append(e.getMessage()).toString());
    }

    public static void refreshState(Oooo00o.Oooo0_2 composer) {
        composer.Oooo000();
        composer.Oooo00O();
        composer.Oooo000();
        composer.Oooo000();
    }

    public static void dispatchLong(long position, app.functions2.OooOo_2 callback) {
        callback.invoke(new v2(position));
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Adds result to the long's hash and then multiplies, for example seed 0, result 3, prime 31
     * gives 93; overflow wraps silently.
     */
    public static int hashLong(long seed, int result, int prime) {
        return (Long.hashCode(seed) + result) * prime;
    }

    public static StringBuilder newBuilderWithChar(char prefix) {
        return new StringBuilder().append(prefix);
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatMixed(String prefix, int middle, String suffix, int tail) {
        return prefix + middle + suffix + tail;
    }

    public static o0O00000_2 wrapWithScope(Oooo00o.o000oOoO_2 composer, o0O000Oo_2 view, OooOO0O_2$OooO00o_2$OooO block, Oooo00o.o000oOoO_2 nextComposer) {
        l5.o000oOoO(composer, view, block);
        composer.OooO0oo();
        return new o0O00000_2(nextComposer);
    }

    public static String concatFloat(String prefix, float middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String boundStateName(int state) {
        // Any state other than 1 or 2 returns the text "null", not a null reference.
        return state == 1 ? "BoundReached" : state == 2 ? "Finished" : "null";
    }

    /**
     * Throws NullPointerException on a null value; overflow wraps as with int arithmetic.
     */
    public static int hashString(String value, int seed, int prime) {
        return (value.hashCode() + seed) * prime;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static void applyNumberSetting(Number value, oO00o0 modifier, String key, Oooo00o.Oooo0_2 composer, int param) {
        // The intValue result is discarded; only a null value would show an effect here, by
        // throwing.
        value.intValue();
        o0O0o0oO.o00Ooo_2.OooO0o(modifier, key);
        composer.OooO0o0(param);
    }

    /**
     * Accepts only null, so a caller can assert an argument is absent.
     */
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static int mulAddMul(int multiplier, int offset, int param, int seed) {
        // For example (2 * 3 + 1) * 5 = 35.
        return (multiplier * offset + param) * seed;
    }

    public static float interpolate(float start, float end, float factor, float offset) {
        // The difference start minus end is scaled and then shifted, for example (10 - 4) * 0.5 +
        // 1 = 4.
        return (start - end) * factor + offset;
    }

    public static String changeTypeName(int type) {
        // Types outside 1 to 3 give the text "null".
        return type == 1 ? "NONE" : type == 2 ? "ADDING" : type == 3 ? "REMOVING" : "null";
    }

    public static o0O00000_2 wrapWithScopeOf(Oooo00o.Oooo0_2 composer, o0O000Oo_2 view, OooOO0O_2$OooO00o_2$OooO block, Oooo00o.Oooo0_2 nextComposer) {
        l5.o000oOoO(composer, view, block);
        composer.OooO0oo();
        return new o0O00000_2(nextComposer);
    }

    /**
     * The four calls run in order on the composers given, and the result wraps only the last one.
     */
    public static o0O00000_2 wrapWithFourScopes(Oooo00o.o000oOoO_2 composer, o0OoOo0.o000000_2 textModifier, OooOO0O_2$OooO00o_2$OooO0OO block1, Oooo00o.o000oOoO_2 nextComposer1, OooO0OO_2 paragraphTransform, OooOO0O_2$OooO00o_2$OooO00o block2, Oooo00o.o000oOoO_2 nextComposer2, o00000.OooOo_2 topPadding, OooOO0O_2$OooO00o_2$OooO0O0 block3, Oooo00o.o000oOoO_2 nextComposer3, o0O000Oo_2 androidComposeView, OooOO0O_2$OooO00o_2$OooO blocks, Oooo00o.o000oOoO_2 nextComposer4) {
        l5.o000oOoO(composer, textModifier, block1);
        l5.o000oOoO(nextComposer1, paragraphTransform, block2);
        l5.o000oOoO(nextComposer2, topPadding, block3);
        l5.o000oOoO(nextComposer3, androidComposeView, blocks);
        composer.OooO0oo();
        return new o0O00000_2(nextComposer4);
    }
}
