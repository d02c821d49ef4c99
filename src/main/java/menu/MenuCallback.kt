package menu

import android.view.Menu
import android.view.MenuItem

/** The menu handed on to the window. */
typealias MenuModel = Menu

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean
    fun onMenuModeChange(menu: MenuModel)
}
