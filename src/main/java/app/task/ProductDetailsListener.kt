/*
 * Receives a billing result together with a product details list that may be null.
 */
package app.task

import com.android.billingclient.api.BillingResult

fun interface ProductDetailsListener {
    fun onProductDetailsResult(result: BillingResult, details: List<Any>?)
}
