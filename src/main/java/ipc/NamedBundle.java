/*
 * Parcelable pair of a name and a Bundle, written and read in the same order so it can cross
 * binder calls.
 */
package ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class NamedBundle implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<NamedBundle> CREATOR = new NamedBundleCreator();

    public String name;
    public Bundle bundle;

    public NamedBundle(Bundle bundle, String name) {
        this.name = name;
        this.bundle = bundle;
    }

    public NamedBundle(Parcel parcel) {
        this.name = parcel.readString();
        this.bundle = parcel.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match the Parcel constructor, name first and then bundle, or the fields
        // are read back swapped.
        out.writeString(this.name);
        out.writeBundle(this.bundle);
    }
}
