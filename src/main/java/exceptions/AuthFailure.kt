/*
 * The exception's message is the request error's message, so getMessage returns the server's text,
 * which may be null.
 */
package exceptions

/** A sign-in error the server described with a type, a message and a code. */
class AuthFailure(val requestError: RequestError) : AuthException(requestError.errorMessage()) {
    class RequestError(val errorType: String?, private val message: String?, val errorCode: Int) {
        fun errorMessage() = message
    }
}
