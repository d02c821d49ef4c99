/*
 * An abstract Runnable with no members; subclasses supply run.
 */
package service;

public abstract class ServiceTask implements Runnable {}
