/*
 * Closes the menu dialog, then passes option number 4 to MenuActivity.selectOption, so the dialog
 * is gone before the selection runs.
 */
package com.alvovia.offline;

import android.app.Dialog;
import android.view.View;

class MenuOption4Listener implements View.OnClickListener {
    final MenuActivity menu;
    private final Dialog dialog;

    MenuOption4Listener(MenuActivity menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    this.dialog.dismiss();
    this.menu.selectOption(4);
    }
}
