/*
 * Makes every instance of the same runtime class equal, so such keys collapse into one map or set
 * entry.
 */
package app.view

class StateKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateKey) return false

        // Instances that pass the type check but have a different runtime class are unequal.
        if (javaClass != other.javaClass) return false
        if (javaClass != other.javaClass) return false
        if (javaClass != other.javaClass) return false

        return true
    }

    // Depends only on the runtime class, matching equals.
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

}
