/*
 * Has two outcomes: onLoaded on success, or onFailed with a cause that may be null.
 */
package loading

/**
 * Hears how loading ended.
 */
interface InitCallback {
    fun onLoaded()

    fun onFailed(throwable: Throwable?)
}
