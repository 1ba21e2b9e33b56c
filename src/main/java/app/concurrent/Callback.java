/*
 * Receives a result: the response on success, else status code and error text.
 */
package app.concurrent;

public interface Callback<T> {
    void onSuccess(T response);
    void onFailure(int statusCode, String error);
}
