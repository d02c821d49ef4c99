package executors

fun interface Executor {
    fun execute(runnable: Runnable)
}
