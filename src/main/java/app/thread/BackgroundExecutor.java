package app.thread;

public class BackgroundExecutor extends app.concurrent.BackgroundExecutor {
}
