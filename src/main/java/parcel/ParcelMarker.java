/*
 * Declares an empty interface with no methods or constants.
 */
package parcel;

public interface ParcelMarker {}
