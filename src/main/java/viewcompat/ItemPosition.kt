package viewcompat

/** Where a list item was laid out. */
class ItemPosition(val left: Int, val top: Int)
