/*
 * The base sign-in exception, carrying a message that may be null; it is open for AuthFailure.
 */
package exceptions

open class AuthException(message: String?) : Exception(message)
