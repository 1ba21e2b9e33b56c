package common

/** The string resource with this id, read outside composition. */
fun Int.getStringById(): String = ResourceHelper.getString(this, null)
