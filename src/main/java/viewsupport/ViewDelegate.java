/*
 * A concrete class with no members, instantiable as it is.
 */
package viewsupport;

public class ViewDelegate {}
