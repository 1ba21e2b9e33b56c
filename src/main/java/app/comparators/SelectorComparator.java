/*
 * Orders two objects in one of two ways chosen by kind: kinds 0 to 5 pass both to the two-argument
 * function in arg and use its numeric result, while any other kind compares selector results from
 * the array in arg, left to right.
 */
package app.comparators;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Comparator that either delegates to a two-argument function or compares
 * by a list of selectors, left to right, until one differs.
 */
public final class SelectorComparator implements Comparator {

    public final int kind;

    /**
     * Must match kind, a Function2 for 0 to 5 and a Function1 array otherwise, or compare throws
     * ClassCastException.
     */
    public final Object arg;

    public SelectorComparator(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                var tmp0 = (Function2) arg;
                return ((Number) tmp0.invoke(a, b)).intValue();
            }
            case 1: {
                var tmp0 = (Function2) arg;
                return ((Number) tmp0.invoke(a, b)).intValue();
            }
            case 2: {
                var tmp0 = (Function2) arg;
                return ((Number) tmp0.invoke(a, b)).intValue();
            }
            case 3: {
                var tmp0 = (Function2) arg;
                return ((Number) tmp0.invoke(a, b)).intValue();
            }
            case 4: {
                var tmp0 = (Function2) arg;
                return ((Number) tmp0.invoke(a, b)).intValue();
            }
            case 5: {
                var tmp0 = (Function2) arg;
                return ((Number) tmp0.invoke(a, b)).intValue();
            }
            default: {
                var selectors = (Function1[]) arg;
                int result = 0;
                for (var selector : selectors) {
                    // compareValues ranks null below any non-null value, and both selector results
                    // must be Comparable.
                    int cmp = ComparisonsKt.compareValues(
                            (Comparable) selector.invoke(a),
                            (Comparable) selector.invoke(b)
                    );
                    if (cmp != 0) {
                        result = cmp;
                        break;
                    }
                }
                // Stays 0 when the array is empty or every selector ties.
                return result;
            }
        }
    }

}
