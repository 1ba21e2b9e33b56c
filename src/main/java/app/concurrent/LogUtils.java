/*
 * Walks the current stack trace from the caller's caller, then splits long messages into pieces of
 * 4000 characters.
 */
package app.concurrent;

public class LogUtils {
    public static void logWithCaller(String message) {
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.fillInStackTrace().getStackTrace();

        // After logWithCaller call by X method, stackTrace[0] is logWithCaller method, stackTrace[1] is the X method
        // caller is caller of X method
        for (int i = 2; i < stackTrace.length; i++) {
            Class<?> callerClass = stackTrace[i].getClass();
            if (!callerClass.equals(LogUtils.class)) {
                String caller = stackTrace[i].getClassName();
                // Keeps only the simple class name, e.g. a.b.Foo becomes Foo; with no dot,
                // lastIndexOf gives -1 and the whole name is kept.
                caller = caller.substring(caller.lastIndexOf('.') + 1);
                break;
            }
        }

        logChunked(message);
    }

    public static void logChunked(String message) {
        int maxLogSize = 4000;
        // Messages of 4000 characters or fewer skip the split; a 9000-character one yields pieces
        // [0,4000), [4000,8000) and [8000,9000).
        if (message.length() > maxLogSize) {
            for (int i = 0; i < message.length(); i += maxLogSize) {
                int end = i + maxLogSize;
                if (end < message.length()) {
                    message.substring(i, end);
                } else {
                    message.substring(i);
                }
            }
        }
    }
}
