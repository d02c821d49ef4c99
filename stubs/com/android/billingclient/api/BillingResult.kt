// Stand-in for Play Billing's BillingResult: a response code (0 is OK) and a message.
package com.android.billingclient.api

data class BillingResult(val responseCode: Int, val debugMessage: String)
