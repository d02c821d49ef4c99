// Stand-in for the purchase plugin: its billing connection's result and its BillingClient.
package cc.fovea

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

class PurchasePlugin(val g: BillingResult, val b: BillingClient) {
    companion object {
        /** Describes a result for the log. */
        fun h(result: BillingResult) = "(" + result.responseCode + ") " + result.debugMessage
    }
}
