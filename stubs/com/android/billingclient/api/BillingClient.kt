// Stand-in for Play Billing's BillingClient: a store that sells nothing, so no product is known.
package com.android.billingclient.api

import billing.ResultCallback
import products.ProductDetailsItem

class BillingClient {
    /** The product list of each query, in order. */
    val queries = ArrayList<List<ProductDetailsItem>>()

    /** Answers OK with the details of the products it knows: none. */
    fun queryProductDetailsAsync(query: ResultCallback, reply: ResultCallback) {
        queries.add(query.params!!.productList!!)
        reply.listener!!.onProductDetailsResult(BillingResult(0, ""), emptyList())
    }
}
