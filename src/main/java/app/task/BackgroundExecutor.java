package app.task;

public class BackgroundExecutor extends app.concurrent.BackgroundExecutor {
}
