/*
 * Exception types that keep a cause; the subclass tells callers whether the failure was a missing
 * file, I/O, the network or unknown.
 */
package app.error

/** A failure handed back across the bridge, wrapping its cause. */
open class BridgeException(cause: Throwable) : Exception(cause)

class FileNotFoundWrapper(cause: Throwable) : BridgeException(cause)

class IoErrorWrapper(cause: Throwable) : BridgeException(cause)

class NetworkErrorWrapper(cause: Throwable) : BridgeException(cause)

class UnknownErrorWrapper(cause: Throwable) : BridgeException(cause)
