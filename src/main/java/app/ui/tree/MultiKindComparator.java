/*
 * Orders three kinds of values with one Comparator, choosing the branch by the int fixed at
 * construction and casting both arguments to that branch's type.
 */
package app.ui.tree;

import java.util.Comparator;

import tuple.Pair;

import runtime.Intrinsics;

public final class MultiKindComparator implements Comparator {

    /**
     * Any value other than 0 or 1 selects the byte-array branch.
     */
    public final int kind;

    public MultiKindComparator(int i) {
        this.kind = i;
    }

    // kind 0: factories by weight then order; kind 1: pairs by first minus second; otherwise byte arrays
    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        if (i == 0) {
            ComposeNodeFactory factory = (ComposeNodeFactory) obj;
            ComposeNodeFactory factory2 = (ComposeNodeFactory) obj2;
            float f = factory.weight;
            float f2 = factory2.weight;
            // Weight decides first; only equal weights reach the order tie-break.
            if (!(f == f2)) {
                return Float.compare(f, f2);
            }
            return Intrinsics.compare(factory.order, factory2.order);
        } else if (i != 1) {
            byte[] bArr = (byte[]) obj;
            byte[] bArr2 = (byte[]) obj2;
            // Shorter arrays sort first; arrays of equal length compare as signed bytes, so -128
            // sorts before 1.
            if (bArr.length != bArr2.length) {
                return bArr.length - bArr2.length;
            }
            for (int i2 = 0; i2 < bArr.length; i2++) {
                byte b = bArr[i2];
                byte b2 = bArr2[i2];
                if (b != b2) {
                    return b - b2;
                }
            }
            return 0;
        } else {
            Pair pair = (Pair) obj;
            Pair pair2 = (Pair) obj2;
            // Compares the two differences: pair (5,2) gives 3 and pair (4,4) gives 0, so the
            // first pair sorts after the second.
            return (((Number) pair.getFirst()).intValue() - ((Number) pair.getSecond()).intValue()) - (((Number) pair2.getFirst()).intValue() - ((Number) pair2.getSecond()).intValue());
        }
    }
}
