/*
 * A LinkedHashMap presized to expectedSize backs put, so entries keep the order in which they were
 * first inserted; the other two constructor arguments are ignored.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects named entries in insertion order; contents is read once all are put. */
public final class PacketType {
  public final Map<String, Object> contents;

  public PacketType(int expectedSize, int loadPercentUnused, int flagsUnused) {
    this.contents = new LinkedHashMap<>(expectedSize);
  }

  public void put(String key, Object value) {
    contents.put(key, value);
  }
}
