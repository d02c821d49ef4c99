// Stand-in for the emoji loader's thread factory: names each thread it makes.
package androidx.emoji2.text

import java.util.concurrent.ThreadFactory

class a_2(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
