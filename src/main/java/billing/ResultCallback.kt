/*
 * Holds either a query or a listener: each public constructor sets exactly one of params and
 * listener and leaves the other null.
 */
package billing

import app.task.ProductDetailsListener
import queries.QueryParams

/** Either the query handed to BillingClient (params) or the reply that hands its answer to listener. */
class ResultCallback private constructor(val params: QueryParams?, val listener: ProductDetailsListener?) {
    constructor(params: QueryParams) : this(params, null)

    constructor(listener: ProductDetailsListener, kind: Int) : this(null, listener)
}
