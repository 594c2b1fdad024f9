/*
 * Starts a turn from a dialog click and plays sound 2 first when sound is on. When drawing is
 * disabled or the stock is empty it passes; otherwise it shows the stock so the player can draw.
 */
package com.alvovia.offline;

import android.app.Dialog;
import android.view.View;

class StartTurnClickListener implements View.OnClickListener {
    final CardTableView game;
    private final Dialog dialog;

    StartTurnClickListener(CardTableView game, Dialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.game.soundEnabled) {
            this.game.playSound(2);
        }
        if (!this.game.drawFromStockEnabled || this.game.stockCount < 1) {
            this.game.passCount += 1;
            // A pass hands the turn to seat 1 with no move selected, and nextTurn then carries
            // play on.
            this.game.currentPlayer = 1;
            this.game.selectedMove = -1;
            this.dialog.dismiss();
            this.game.nextTurn();
            return;
        }
        this.game.showStock = true;
        this.game.invalidate();
        this.dialog.dismiss();
    }
}
