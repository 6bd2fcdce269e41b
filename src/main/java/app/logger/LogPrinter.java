/*
 * Contract for a log output receiving level, tag, message and optional throwable per call.
 */
package app.logger;

/**
 * Log printer
 */
public interface LogPrinter {

    void println(int priority, String tag, String msg, Throwable tr);

}
