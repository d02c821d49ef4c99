/*
 * Two empty interfaces, usable as callback and listener types.
 */
package widget

interface WidgetCallback

interface WidgetListener
