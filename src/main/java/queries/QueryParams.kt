/*
 * productList starts null and is set after construction to the products to query.
 */
package queries

import products.ProductDetailsItem

/** A product details query; the constructor's values are not read back. */
class QueryParams(kind: Int, flag: Boolean) {
    var productList: List<ProductDetailsItem>? = null
}
