/*
 * Chunk callback that hands every chunk on to a CollectLambda.
 */
package app.download

import app.model.Chunk

class ReadLambda(
    private val collect: CollectLambda,
) : suspend (Chunk) -> Unit {

    override suspend fun invoke(chunk: Chunk) {
        collect(chunk)
    }
}
