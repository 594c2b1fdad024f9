package com.alvovia.offline;

import android.app.Dialog;
import android.view.View;

/**
 * Click sound when enabled, then dismiss. No game state is changed.
 */
class CancelDialogClickListener implements View.OnClickListener {
    final CardTableView game;
    private final Dialog dialog;

    CancelDialogClickListener(CardTableView game, Dialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.game.soundEnabled) {
            this.game.playSound(2);
        }
        this.dialog.dismiss();
    }
}
