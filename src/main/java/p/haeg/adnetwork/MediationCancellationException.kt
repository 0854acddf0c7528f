/*
 * A CancellationException subtype with no message or state of its own.
 */
package p.haeg.adnetwork

import java.util.concurrent.CancellationException

internal class MediationCancellationException : CancellationException()
