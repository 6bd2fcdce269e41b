package app.startup.dialog;

public class DismissTask implements Runnable {
    public final ResultListener this$1;

    public DismissTask(ResultListener this$1) {
        this.this$1 = this$1;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.checkConfig(this.this$1.val$forceCheck);
    }
}
