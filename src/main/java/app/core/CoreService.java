package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class CoreService extends Service {

    public static final int NO_FLAGS = 0;

    public static final class Defaults {
        /**
         * Gives 512, unlike NO_FLAGS, which is 0.
         */
        public static int defaultFlags() {
            return 512;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused, so this service can only be started and never bound.
        throw new UnsupportedOperationException();
    }
}
