/*
 * Sign-in handling that recognizes a structured server error (type, message, code) and records
 * outcomes in token and error.
 */
package login

import android.os.Bundle
import exceptions.AuthFailure

class SignInHelperV2 {
    /** The outcome: the token, or the error's type, message and code. */
    var token: String? = null
    var error: List<String?>? = null

    /** As [SignInHelper.handleResponse], but an error code in the Bundle throws AuthFailure. */
    fun processResponse(request: SignInRequest, response: Bundle?): String {
        // error_code is checked before tokenOf, so such a Bundle never reaches the plain error
        // check; {error_code: 7, error: "bad"} throws AuthFailure with message bad, type null and
        // code 7.
        if (response != null && response.containsKey("error_code")) {
            throw AuthFailure(AuthFailure.RequestError(response.getString("error_type"), response.getString("error"), response.getInt("error_code")))
        }
        return tokenOf(response)
    }

    fun handleSuccess(request: SignInRequest, response: Bundle?) {
        token = response?.getString("token")
    }

    fun handleError(request: SignInRequest, type: String?, message: String?, code: String?) {
        // The three parts are kept as strings, in that order.
        error = listOf(type, message, code)
    }
}
