/*
 * Posted with a delay by ResultListener; when run, it passes the listener's forceCheck flag to the
 * dialog's checkConfig.
 */
package app.startup.dialog;

public class DismissTask implements Runnable {
    public final ResultListener listener;

    public DismissTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.dialog.checkConfig(this.listener.forceCheck);
    }
}
