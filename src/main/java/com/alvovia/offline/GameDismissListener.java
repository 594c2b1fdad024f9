/*
 * When the dialog it is attached to is dismissed, it tells the game that no dialog is open by
 * calling setDialogOpen(false).
 */
package com.alvovia.offline;

import android.content.DialogInterface;

class GameDismissListener implements DialogInterface.OnDismissListener {
    final CardTableView game;

    GameDismissListener(CardTableView game) {
        this.game = game;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.game.setDialogOpen(false);
    }
}
