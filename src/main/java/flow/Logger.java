/*
 * Declares a sink that takes one log message string.
 */
package flow;

public interface Logger {
    void log(String message);
}
