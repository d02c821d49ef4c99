// Stand-in for Play Billing's immutable-list helper.
package com.google.android.gms.internal.play_billing

import java.util.Collections

object zzbw {
    /** A read-only copy of list. */
    fun <T> zzj(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))
}
