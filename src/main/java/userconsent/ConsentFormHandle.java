/*
 * A loaded consent form; show takes the listener that is called when the form is dismissed.
 */
package userconsent;

public interface ConsentFormHandle {
  void show(FormDismissListener listener);
}
