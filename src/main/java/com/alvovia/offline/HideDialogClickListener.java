/*
 * Plays sound 2 when sound is enabled and then dismisses its dialog, leaving all game state as it
 * was.
 */
package com.alvovia.offline;

import android.app.Dialog;
import android.view.View;

class HideDialogClickListener implements View.OnClickListener {
    final CardTableView game;
    private final Dialog dialog;

    HideDialogClickListener(CardTableView game, Dialog dialog) {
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
