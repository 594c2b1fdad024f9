package com.alvovia.offline;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the menu dialog, then hands option 3 to selectOption. No sound is played.
 */
class MenuOption3Listener implements View.OnClickListener {
    final MenuActivity menu;
    private final Dialog dialog;

    MenuOption3Listener(MenuActivity menuactivity, Dialog dialog) {
        this.menu = menuactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.menu.selectOption(3);
    }
}
