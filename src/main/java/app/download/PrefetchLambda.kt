package app.download

import app.flow.Scope
import app.model.Chunk

/**
 * Passes each chunk straight to the scope it was built with.
 */
class PrefetchLambda(
    private val state: Scope,
) : suspend (Chunk) -> Unit {

    override suspend fun invoke(data: Chunk) {
        state.emit(data)
    }
}
