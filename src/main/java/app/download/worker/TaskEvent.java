/*
 * Plain carrier for one download-task event: the id of the task it belongs to, an event code, a
 * status and a message. TaskScheduler receives these from EventBus, uses taskId to find the
 * callback registered for that task, and then hands it the whole event.
 */
package app.download.worker;

public class TaskEvent {

    /**
     * 任务标识
     */
    public long taskId;
    /**
     * 事件标识
     */
    public int code;
    /**
     * 事件信息
     */
    public String message;
    /**
     * 事件状态
     */
    public int status;

    /**
     * Leaves status at its default of 0.
     */
    public TaskEvent(long id, int code, String message) {
        this.taskId = id;
        this.code = code;
        this.message = message;
    }
    public TaskEvent(long id, int code, int status, String message) {
        this.taskId = id;
        this.code = code;
        this.status = status;
        this.message = message;
    }
    /**
     * Leaves message null, so getMessage returns null for events built this way or with the
     * constructor below.
     */
    public TaskEvent(long id, int code, int status, int max) {
        this.taskId = id;
        this.code = code;
        this.status = status;
    }
    public TaskEvent(long id, int code, int status, long total) {
        this.taskId = id;
        this.code = code;
        this.status = status;
    }
    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }
}
