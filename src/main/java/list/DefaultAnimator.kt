/*
 * Batches item animations for list holders: three pending lists fill up, and runPendingAnimations
 * starts every queued animation at once. resetAnimation cancels a holder's running animation and
 * takes the holder out of every list, and animateMove calls it first so that a moved holder is
 * queued only once.
 */
package list

/** Queues item animations; [runPendingAnimations] plays them. */
class DefaultAnimator {
    val pendingAdditions = ArrayList<ListViewHolder>()
    val pendingRemovals = ArrayList<ListViewHolder>()
    val pendingMoves = ArrayList<ListViewHolder>()

    fun resetAnimation(holder: ListViewHolder) {
        holder.itemView.animate().cancel()
        pendingAdditions.remove(holder)
        pendingRemovals.remove(holder)
        pendingMoves.remove(holder)
    }

    /** Shows the view back at the old place, to slide to the new one; false when it did not move. */
    fun animateMove(holder: ListViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // dx is computed before the cancel and counts any translation already applied: moving from
        // x 100 to 160 with translationX 10 gives dx 50.
        val dx = toX - fromX - view.translationX
        val dy = toY - fromY - view.translationY
        resetAnimation(holder)
        // A holder that did not move has still been taken out of all pending lists.
        if (dx == 0f && dy == 0f) return false
        // Layout has already placed the view at its new spot, so offsetting it by -dx shows it at
        // the old spot.
        view.translationX = -dx
        view.translationY = -dy
        pendingMoves.add(holder)
        return true
    }

    /** Removals fade out, moves slide to place, additions fade in. */
    fun runPendingAnimations() {
        for (h in pendingRemovals) h.itemView.animate().alpha(0f).start()
        for (h in pendingMoves) h.itemView.animate().translationX(0f).translationY(0f).start()
        for (h in pendingAdditions) h.itemView.animate().alpha(1f).start()
        // The lists are cleared after the animations start; the started animations keep running.
        pendingRemovals.clear()
        pendingMoves.clear()
        pendingAdditions.clear()
    }
}
