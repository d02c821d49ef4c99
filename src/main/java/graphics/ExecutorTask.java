/*
 * An empty interface; implementing it requires no methods.
 */
package graphics;

public interface ExecutorTask {}
