/*
 * Turns a 1-based number into a zxing format name; 0 or a number past the last format throws.
 */
package format

import com.google.zxing.BarcodeFormat

object FormatNames {
    /** The name of zxing's BarcodeFormat numbered [id], counting from 1. */
    fun nameOf(id: Int) = BarcodeFormat.entries[id - 1].name
}
