// Stand-in for Play Billing's BillingClient: a store that sells nothing, so no product is known.
package com.android.billingclient.api

import billing.ResultCallback

class BillingClient {
    /** Answers OK with no product details; the message names each queried product as unknown. */
    fun queryProductDetailsAsync(query: ResultCallback, reply: ResultCallback) {
        val unknown = query.params!!.productList!!.joinToString { it.productId }
        reply.listener!!.onProductDetailsResult(BillingResult(0, "Unknown products: $unknown"), emptyList())
    }
}
