/*
 * Plain mutable holder for an application context and an initialization flag.
 */
package app.concurrent;

import android.content.Context;

public final class ServiceConfig {
    public Context appContext;
    public boolean initialized;
}
