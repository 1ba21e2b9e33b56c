/*
 * Wraps the "push" SharedPreferences file kept in device-protected storage, migrating it there
 * once from the given context's storage. Writes use commit, so they are synchronous and report
 * success.
 */
package app.concurrent;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushPreferences {
    public SharedPreferences prefs;

    public PushPreferences(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        // Device-protected storage stays readable before the user unlocks the device.
        Context contextCreateDeviceProtectedStorageContext = context.createDeviceProtectedStorageContext();
        // A separate records file notes which preference files have already been moved.
        SharedPreferences sharedPreferences = contextCreateDeviceProtectedStorageContext.getSharedPreferences("move_to_de_records", 0);
        String str = "push";
        // Move the "push" preferences to device-protected storage once and record the move
        if (!sharedPreferences.getBoolean(str, false) && contextCreateDeviceProtectedStorageContext.moveSharedPreferencesFrom(context, str)) {
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            editorEdit.putBoolean(str, true);
            // If the move fails the flag stays false, so the next construction tries again.
            editorEdit.apply();
        }
        this.prefs = contextCreateDeviceProtectedStorageContext.getSharedPreferences("push", 0);
    }

    public final void remove(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        // Missing keys and a null prefs are ignored without writing.
        if (sharedPreferences == null || !sharedPreferences.contains(str)) {
            return;
        }
        SharedPreferences.Editor editorEdit = this.prefs.edit();
        if (editorEdit != null) {
            editorEdit.remove(str).commit();
        }
    }

    public final boolean putString(String str, String str2) {
        SharedPreferences sharedPreferences = this.prefs;

        if (sharedPreferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return false;
        }
        // Returns false when prefs or its editor is null, otherwise the result of commit.
        return editor.putString(str, str2).commit();
    }
}
