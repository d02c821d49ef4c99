/*
 * Extracts the token from a sign-in Bundle, while SignInHelper keeps the last outcome.
 */
package login

import android.os.Bundle
import exceptions.AuthException

/** The token of a sign-in response Bundle; AuthException when it carries an error or no token. */
internal fun tokenOf(response: Bundle?): String {
    // The error key wins: a Bundle that holds both an error and a token throws.
    response?.getString("error")?.let { throw AuthException(it) }
    // A null Bundle, or one without a token, throws the same way.
    return response?.getString("token") ?: throw AuthException("No token in the sign-in response")
}

class SignInHelper {
    /** The outcome: the token, or the error. */
    var token: String? = null
    var error: AuthException? = null

    fun handleResponse(request: SignInRequest, response: Bundle?) = tokenOf(response)

    fun onComplete(request: SignInRequest, response: Bundle?, e: AuthException?) {
        // The token is read from the Bundle itself, so a null response leaves token null.
        token = response?.getString("token")
        error = e
    }
}
