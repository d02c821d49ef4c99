/*
 * Implementations turn text into a zxing BitMatrix, taking an optional EnumMap of encoding hints.
 */
package barcode

import com.google.zxing.common.BitMatrix
import java.util.EnumMap

/** Encodes contents as the barcode format numbered [format] (zxing's BarcodeFormat counted from 1). */
interface BarcodeWriter {
    fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix
}
