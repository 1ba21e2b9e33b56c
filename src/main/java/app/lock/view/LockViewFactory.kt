/*
 * Produces the indicator views that PatternLockView places in each grid cell.
 */
package app.lock.view

interface LockViewFactory {
    fun createIndicator(): DotIndicatorView
}
