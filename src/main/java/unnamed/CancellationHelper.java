/*
 * Builds a CancellationException with the given message and attaches the given throwable as its
 * cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CancellationHelper {
	public static final CancellationException createCancellation(String message, Throwable throwable) {
		CancellationException cancellationException = new CancellationException(message);
		cancellationException.initCause(throwable);
		return cancellationException;
	}
}
