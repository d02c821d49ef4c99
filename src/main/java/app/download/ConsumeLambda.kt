package app.download

import app.flow.Scope
import app.model.Chunk

/**
 * Emits each chunk to the scope; FetchTask uses it for readResponse.
 */
class ConsumeLambda(
    private val scope: Scope,
) : suspend (Chunk) -> Unit {

    override suspend fun invoke(chunk: Chunk) {
        scope.emit(chunk)
    }
}
