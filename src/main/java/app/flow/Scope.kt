package app.flow

import app.model.Chunk
import kotlinx.coroutines.flow.FlowCollector

/** Where a transfer emits its progress and its Response. */
typealias Scope = FlowCollector<Chunk>
