// Stand-in for Play services' Task: a finished task holding a result or an exception.
package com.google.android.gms.tasks;

public class Task {
  private final Object result;
  private final Exception exception;

  public Task(Object result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public boolean isSuccessful() {
    return exception == null;
  }

  public Object getResult() {
    // Gives the result even when the task failed, unlike Play services, whose getResult throws
    // then.
    return result;
  }

  public Exception getException() {
    return exception;
  }
}
