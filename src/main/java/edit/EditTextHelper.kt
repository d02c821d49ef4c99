/*
 * Holds a reference to one EditText, fixed at construction.
 */
package edit

import android.widget.EditText

class EditTextHelper(val editText: EditText)
