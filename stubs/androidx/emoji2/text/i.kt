// Stand-in for the emoji font loader interface: starts a load that reports to the callback.
package androidx.emoji2.text

import loader.LoadCallback

interface i {
    fun d(callback: LoadCallback)
}
