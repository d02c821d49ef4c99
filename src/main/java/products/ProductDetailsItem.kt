/*
 * Identifies one product by id and type for a details query.
 */
package products

data class ProductDetailsItem(val productId: String, val productType: String)
