/*
 * Delegates to zxing's EAN13Writer, using size as both width and height. The 1-based format number
 * must name EAN_13, which EAN13Writer requires, and the hints are cast without checking their key
 * type.
 */
package linear

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.common.BitMatrix

/** Writes EAN-13 codes through zxing, at least [size] wide and high (0: natural size). */
class EanWriter(private val size: Int) {
    @Suppress("UNCHECKED_CAST")
    fun encode(contents: String, format: Int, hints: Map<*, *>?): BitMatrix =
        EAN13Writer().encode(contents, BarcodeFormat.entries[format - 1], size, size, hints as Map<EncodeHintType, *>?)
}
