/*
 * Parcelable.Creator that rebuilds a NamedBundle through its Parcel constructor and allocates
 * arrays of the requested size; NamedBundle.CREATOR holds an instance.
 */
package ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedBundleCreator implements Parcelable.Creator {

    @Override
    public NamedBundle createFromParcel(Parcel parcel) {
        NamedBundle namedBundle = new NamedBundle(parcel);
        return namedBundle;
    }

    @Override
    public NamedBundle[] newArray(int size) {
        NamedBundle[] namedBundles = new NamedBundle[size];
        return namedBundles;
    }
}
