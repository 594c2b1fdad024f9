/*
 * Plays sound 2 if enabled, dismisses the dialog, then closes the host screen by casting the
 * game's context to Activity and calling finish. A context that is not an Activity makes the cast
 * throw.
 */
package com.alvovia.offline;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final CardTableView game;
    private final Dialog dialog;

    FinishActivityClickListener(CardTableView game, Dialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.game.soundEnabled) {
            this.game.playSound(2);
        }
        this.dialog.dismiss();
        ((Activity) this.game.context).finish();
    }
}
