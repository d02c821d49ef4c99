/*
 * Wraps another chunk callback and passes each chunk directly to it.
 */
package app.download

import app.model.Chunk

class ForwardLambda(
    private val delegate: suspend (Chunk) -> Unit,
) : suspend (Chunk) -> Unit {

    override suspend fun invoke(chunk: Chunk) {
        delegate(chunk)
    }
}
