/*
 * Declares the cancel and failure hooks that a result listener implements.
 */
package app.account.callback;

public interface ResultCallback {
    void onCancel();

    void onFailure();
}
