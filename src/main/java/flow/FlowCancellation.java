/*
 * Keeps one shared CancellationException with the message "canceled" and returns that same
 * instance to every caller.
 */
package flow;

import java.util.concurrent.CancellationException;

public abstract class FlowCancellation {
  private static final CancellationException cancellationException = new CancellationException(
      "canceled");

  public static final CancellationException getCancellationException() {
    return cancellationException;
  }
}
