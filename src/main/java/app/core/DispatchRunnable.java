package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.blankj.utilcode.util.LogUtils;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import o0000O0O.OooOO0_2;

import o000OO0O.OooOOOO_2$OooO00o;
import o000OO0O.OooOOOO_2$OooO0O0;

import app.input.KeyboardHelper;

import app.keyboard.SoftKeyboardPopup;

import app.concurrent.Callback;
import app.concurrent.AppContext;
import app.concurrent.ServiceConfig;
import app.concurrent.PoolTask;
import app.concurrent.ExecutorHolder;
import app.concurrent.PushSession;

import server.connection.SingleThreadSender;

import app.webview.SocketClient;

/**
 * Runs one of several small tasks picked by kind; first and second are cast to the types that kind
 * expects, so a mismatched pair fails with a ClassCastException at run time.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TaskQueue.SequentialExecutor executor = (TaskQueue.SequentialExecutor) first;
                Runnable runnable = (Runnable) second;
                try {
                    runnable.run();
                } finally {
                    // Scheduling the next task in finally keeps the executor moving even when the
                    // task throws; without it one failure would stall every later task.
                    executor.scheduleNext();
                }
                return;
            }
            case 1: {
                InputMethodManager manager = (InputMethodManager) first;
                KeyboardHelper helper = (KeyboardHelper) second;
                // Flag 0 requests the keyboard with no extra show options.
                manager.showSoftInput(helper.view, 0);
                return;
            }
            case 2:
                ((OooOO0_2.OooO_2) first).OooO0OO((Typeface) second);
                return;
            case 3: {
                o000Ooo.OooOOO0_2.OooO0OO_2 policy = (o000Ooo.OooOOO0_2.OooO0OO_2) first;
                o000Ooo.o000oOoO_2 violation = (o000Ooo.o000oOoO_2) second;
                o000Ooo.OooOOO0_2.OooO0OO_2 defaultPolicy = o000Ooo.OooOOO0_2.OooO00o;
                // Always fails with a NullPointerException.
                throw null;
            }
            case 4: {
                String fragmentName = (String) first;
                o000Ooo.o000oOoO_2 violation = (o000Ooo.o000oOoO_2) second;
                o000Ooo.OooOOO0_2.OooO0OO_2 defaultPolicy = o000Ooo.OooOOO0_2.OooO00o;
                // The violation is logged before it is thrown, so the message survives even if the
                // throw ends the process.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            }
            case 5:
                DispatchQueue.OooO00o((DispatchQueue) first, (Runnable) second);
                return;
            case 6: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) first;
                Context context = (Context) second;
                // On API 28 and above the handler comes from a helper on the main looper; older
                // levels use a plain Handler on the same looper.
                Handler handler = Build.VERSION.SDK_INT >= 28
                        ? ProfileInstallerInitializer.OooO0O0_2.OooO00o(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is always 1000, so the delay is 5000 to 5999 ms, for example
                // 5000 + 427 = 5427.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextTask(context, 1), nextInt + 5000);
                return;
            }
            case 7: {
                o000OO0O.OooOOOO_2 client = (o000OO0O.OooOOOO_2) first;
                String[] tables = (String[]) second;
                int unusedFlag = OooOOOO_2$OooO0O0.OooO0OO;
                o000OO0O.OooOO0O_2 tracker = client.OooO0O0;
                // The table names are copied before the lock is taken, so later changes to the
                // caller's array do not reach the observers.
                String[] tableNames = Arrays.copyOf(tables, tables.length);
                // Holding the observer map's lock keeps observers from being added or removed
                // while the loop runs.
                synchronized (tracker.OooOO0) {
                    for (Map.Entry<o000OO0O.OooOO0O_2.OooO0OO_2, o000OO0O.OooOO0O_2.OooO0o_2> entry : tracker.OooOO0) {
                        o000OO0O.OooOO0O_2.OooO0OO_2 observer = entry.getKey();
                        o000OO0O.OooOO0O_2.OooO0o_2 wrapper = entry.getValue();
                        // The client's own observer is not notified.
                        if (!(observer instanceof OooOOOO_2$OooO00o)) {
                            wrapper.OooO0O0(tableNames);
                        }
                    }
                    o0O0OooO.o00oO0o_2 unit = o0O0OooO.o00oO0o_2.OooO00o;
                }
                return;
            }
            case 8: {
                Runnable command = (Runnable) second;
                // Throws ClassCastException for any non-null first, so only a null first reaches
                // the throw below.
                StringHelper.requireNull(first);
                // Always fails with a NullPointerException.
                throw null;
            }
            case 9: {
                View view = (View) first;
                PopupWindow popup = (SoftKeyboardPopup) second;
                // A view with no window token is not attached, and showing a popup anchored to it
                // would fail, so nothing is shown.
                if (view.getWindowToken() != null) {
                    // Gravity 48 is Gravity.TOP, with zero x and y offsets.
                    popup.showAtLocation(view, 48, 0, 0);
                }
                return;
            }
            case 10: {
                SocketClient client = (SocketClient) first;
                byte[] message = (byte[]) second;
                try {
                    OutputStream stream = client.outputStream;
                    if (stream != null) {
                        stream.write(message);
                    }
                    // The stream field is read again before flushing because it may have become
                    // null after the write.
                    OutputStream flushStream = client.outputStream;
                    if (flushStream != null) {
                        flushStream.flush();
                    }
                } catch (Exception e) {
                    LogUtils.d(StringHelper.newBuilderWith("\u53d1\u9001\u6d88\u606f\u5f02\u5e38 == ")
                            .append(e.getMessage()).toString());
                    client.onError.invoke(e);
                }
                return;
            }
            case 11: {
                SingleThreadSender sender = (SingleThreadSender) first;
                byte[] bytes = (byte[]) second;
                // Nothing is sent for these bytes.
                return;
            }
            case 12: {
                AppContext appContext = (AppContext) first;
                ServiceConfig config = (ServiceConfig) second;
                // The initialized flag makes this run only once; later configs are ignored.
                if (!appContext.initialized) {
                    appContext.initialized = true;
                    // The context is held weakly so this object does not keep it alive.
                    appContext.contextRef = new WeakReference<>(config.context);
                    appContext.enabled = config.enabled;
                    appContext.session = new PushSession(config.context);
                    if (appContext.enabled) {
                        PoolTask task = new PoolTask(appContext, null, true);
                        ExecutorHolder.execute(new androidx.emoji2.text.OooOO0O_2(appContext, task, null, 1));
                    }
                }
                return;
            }
            // Every kind above 12 lands here; a null callback drops the result.
            default: {
                Callback callback = (Callback) first;
                Object result = second;
                if (callback != null) {
                    callback.onSuccess(result);
                }
                return;
            }
        }
    }
}
