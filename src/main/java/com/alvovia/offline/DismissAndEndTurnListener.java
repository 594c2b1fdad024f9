/*
 * Plays sound 2 when sound is enabled, calls the game's endTurn, and only after that dismisses the
 * dialog it was built with.
 */
package com.alvovia.offline;

import android.app.Dialog;
import android.view.View;

class DismissAndEndTurnListener implements View.OnClickListener {
    final CardTableView game;
    private final Dialog dialog;

    DismissAndEndTurnListener(CardTableView game, Dialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.game.soundEnabled) {
            this.game.playSound(2);
        }
        this.game.endTurn();
        this.dialog.dismiss();
    }
}
