package app.compat

import android.util.LongSparseArray

object ArrayCleaner {
    fun clear(array: LongSparseArray<*>) = array.clear()
}
