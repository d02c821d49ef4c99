/*
 * Turns a flow collector into a chunk callback that emits every chunk it is given.
 */
package app.download

import app.model.Chunk
import kotlinx.coroutines.flow.FlowCollector

class PrefetchLambda(
    private val scope: FlowCollector<Chunk>,
) : suspend (Chunk) -> Unit {

    override suspend fun invoke(chunk: Chunk) {
        scope.emit(chunk)
    }
}
