/*
 * Lets a flow collector serve as a suspend chunk callback, emitting each chunk as it arrives.
 */
package app.download

import app.model.Chunk
import kotlinx.coroutines.flow.FlowCollector

class ProgressLambda(
    private val scope: FlowCollector<Chunk>,
) : suspend (Chunk) -> Unit {

    override suspend fun invoke(chunk: Chunk) {
        scope.emit(chunk)
    }
}
