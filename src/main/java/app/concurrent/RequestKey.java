/*
 * Value key for requests, always built from the token action string, with its hash computed once
 * at construction.
 */
package app.concurrent;

import android.text.TextUtils;

import java.util.Arrays;

public final class RequestKey {
    public final int hash;
    public final String key;

    public RequestKey() {
        String str = "up_msg_request_push_token";
        this.key = str;
        this.hash = Arrays.hashCode(new Object[]{str});
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and objects of other classes before comparing key strings.
        if (obj == null || RequestKey.class != obj.getClass()) {
            return false;
        }
        return TextUtils.equals(this.key, ((RequestKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
