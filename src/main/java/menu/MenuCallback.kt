/*
 * Item selection returns whether the item was handled, and mode changes receive the menu.
 */
package menu

import android.view.Menu
import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(menu: Menu?, item: MenuItem?): Boolean
    fun onMenuModeChange(menu: Menu)
}
