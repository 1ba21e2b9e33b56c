/*
 * Holds one public LinkedHashMap that callers read and change directly.
 */
package app.view

import java.util.LinkedHashMap

/**
 * An insertion-ordered map.
 */
public class LinkedEntryMap {

    public val entries: LinkedHashMap<Any, Any> = LinkedHashMap<Any, Any>()

}
