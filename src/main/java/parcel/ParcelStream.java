/*
 * Reads and writes a Parcel as keyed entries, each framed by an int total length and an int key.
 * Writers call beginEntry before each entry, which closes the previous one, and endEntry
 * back-fills the length. Readers call contains with keys in ascending string order; it skips whole
 * entries by their lengths, staying below endPosition. copy opens a nested stream that shares the
 * method and class caches.
 */
package parcel;

import app.core.ComposeNodeHelper;
import collection.CacheMap;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class ParcelStream extends ParcelBase {
    public final String prefix;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Maps each key to the parcel offset of its length field, which endEntry uses to back-fill the
     * length.
     */
    public final SparseIntArray positions = new SparseIntArray();
    /**
     * A value of -1 means no entry is open, so endEntry does nothing.
     */
    public int activeKey = -1;
    public int position;
    public int currentKey = -1;

    public ParcelStream(Parcel parcel) {
        // Spans from the current read position to the end of the data, with an empty prefix and
        // fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<>(), new CacheMap<>(), new CacheMap<>());
    }

    public ParcelStream(Parcel parcel, int startPosition, int endPosition, String prefix, CacheMap<String, Method> readMethods, CacheMap<String, Method> writeMethods, CacheMap<String, Class> classes) {
        super(readMethods, writeMethods, classes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public ParcelStream copy() {
        // If no entry has been scanned yet, position still equals startPosition and the child
        // keeps this end; otherwise the child ends where the current entry ends.
        return new ParcelStream(parcel, parcel.dataPosition(), position == startPosition ? endPosition : position, ComposeNodeHelper.appendTwoStrings(new StringBuilder(), prefix, "  "), readMethods, writeMethods, classes);
    }

    @Override
    public byte[] readByteArray() {
        // The leading int is the array length; -1, which writeByteArray writes for null, yields
        // null.
        int position = parcel.readInt();
        if (position < 0) {
            return null;
        }
        byte[] bytes = new byte[position];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    // Walks forward over length-prefixed entries until the key is reached or passed.
    @Override
    public boolean contains(int key) {
        while (position < endPosition) {
            if (currentKey == key) {
                return true;
            }
            // Keys are compared as decimal strings: with currentKey 2 and key 10, "2" sorts after
            // "10", so the scan stops and returns false.
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            parcel.setDataPosition(position);
            int size = parcel.readInt();
            currentKey = parcel.readInt();
            // The stored size counts its own 8 header bytes, so position lands on the next entry's
            // length field while the parcel sits just past this key.
            position += size;
        }
        return currentKey == key;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void beginEntry(int key) {
        endEntry();
        this.activeKey = key;
        positions.put(key, parcel.dataPosition());
        writeInt(0);
        writeInt(key);
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeCharSequence(CharSequence str) {
        TextUtils.writeToParcel(str, parcel, 0);
    }

    @Override
    public void writeString(String str) {
        parcel.writeString(str);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    // Back-fills the length field of the currently open entry.
    public void endEntry() {
        if (activeKey >= 0) {
            final int startPosition = positions.get(activeKey);
            final int end = parcel.dataPosition();
            // For example, a length field at 100 with data ending at 140 writes 40 at 100, then
            // returns to 140 so that writing continues after the entry.
            parcel.setDataPosition(startPosition);
            parcel.writeInt(end - startPosition);
            parcel.setDataPosition(end);
        }
    }
}
