// Stand-in for the browser's custom tabs service (a host app): keeps each uri it is told.
package androidx.browser.customtabs

import android.net.Uri
import android.os.Bundle
import app.service.ServiceStub

class CustomTabsService : ServiceStub {
    val uris = mutableListOf<Uri>()

    override fun notifyUri(token: Any, uri: Uri, extras: Bundle) {
        uris += uri
    }
}
