/*
 * Sets each listed route's selectedState to false, writing only flags that are true.
 */
package app.home

fun List<HomeRoute>.resetSelection() {
    forEach { bottomItem ->
        if (bottomItem.selectedState.value) {
            bottomItem.selectedState.value = false
        }
    }
}
