/*
 * Handles editor actions on a text field: the search action hides the soft keyboard from the
 * field's window, clears its focus and consumes the event, while any other action is left
 * unhandled.
 */
package app.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import se.sytania.dcostream.MainActivity

class HideKeyboardOnDone(private val activity: MainActivity, private val editText: EditText)
	: TextView.OnEditorActionListener {
	override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			val inputManager: InputMethodManager =
				activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0)
			editText.clearFocus()
			return true
		}
		// Returning false lets the system's default handling run for every other action.
		return false
	}
}
