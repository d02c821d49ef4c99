/*
 * A remote service interface: notifyUri sends a token, a URI and extras, and throws
 * RemoteException when the remote call fails.
 */
package app.service

import android.net.Uri
import android.os.Bundle
import android.os.RemoteException

/** The browser service's calls. */
interface ServiceStub {
    @Throws(RemoteException::class)
    fun notifyUri(token: Any, uri: Uri, extras: Bundle)
}
