// Stand-in for Play Billing's ProxyBillingActivityV2: the activity showing a billing dialog, and who gets its result.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivityV2 : Activity() {
    var e: ResultReceiver? = null
}
