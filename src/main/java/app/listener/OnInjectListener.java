/*
 * One callback with no arguments or result, named injectActivity.
 */
package app.listener;

/** Runs an activity's member injection. */
public interface OnInjectListener {
  void injectActivity();
}
