package loader

import loading.InitCallback

/**
 * The callback a loader reports to; the same callback as InitCallback under the loader's name.
 */
interface LoadCallback : InitCallback
