/*
 * Handles an exit click through a GameWrapper and reaches the game through the wrapper's table
 * field. It plays sound 2 if enabled, closes the dialog, and then calls exitGame.
 */
package com.alvovia.offline;

import android.app.Dialog;
import android.view.View;

class NestedExitClickListener implements View.OnClickListener {
    final GameWrapper owner;
    private final Dialog dialog;

    NestedExitClickListener(GameWrapper gameWrapper, Dialog dialog) {
        this.owner = gameWrapper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.table.soundEnabled) {
            this.owner.table.playSound(2);
        }
        this.dialog.dismiss();
        this.owner.table.exitGame();
    }
}
