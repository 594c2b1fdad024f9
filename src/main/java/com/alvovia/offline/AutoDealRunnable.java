/*
 * Runs one automatic turn step on the shared CardTableView: it plays the chosen move if one is
 * set, and otherwise either passes or draws a random stock tile for the current seat. A pass
 * raises the pass count and moves to the next seat, while a draw hands control back through
 * nextTurn.
 */
package com.alvovia.offline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AutoDealRunnable implements Runnable {
    final CardTableView game;

    AutoDealRunnable(CardTableView game) {
        this.game = game;
    }

    @Override
    public void run() {
        // A selectedMove below 0 means no move is chosen for this turn.
        if (this.game.selectedMove >= 0) {
            this.game.playSelectedMove();
        } else if (!this.game.drawFromStockEnabled || this.game.stockCount < 1) {
            // no move and nothing to draw: the current player passes
            this.game.passCount += 1;
            // With playerCount 4, seat 2 moves on to seat 3 through nextTurn, but seat 3 wraps to
            // 0 and calls startPlayerTurn instead.
            if (this.game.currentPlayer < this.game.playerCount - 1) {
                this.game.currentPlayer += 1;
                this.game.nextTurn();
                return;
            }
            this.game.currentPlayer = 0;
            this.game.startPlayerTurn();
        } else {
            if (this.game.soundEnabled) {
                this.game.playSound(3);
            }
            // pick a random tile still left in the stock
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < this.game.stockTiles.size(); i++) {
                // Slots holding -1 were already drawn, so only live indices are collected, and
                // shuffling them picks one of those at random.
                if (this.game.stockTiles.get(i) != -1) {
                    list.add(i);
                }
            }
            Collections.shuffle(list);
            // Only seats 1 to 3 have a branch here, and each one keeps its own hand list.
            if (this.game.currentPlayer == 1) {
                this.game.opponentHand1.add(this.game.stockTiles.get(list.get(0)));
            } else if (this.game.currentPlayer == 2) {
                this.game.opponentHand2.add(this.game.stockTiles.get(list.get(0)));
            } else if (this.game.currentPlayer == 3) {
                this.game.opponentHand3.add(this.game.stockTiles.get(list.get(0)));
            }
            // Marking the slot -1 instead of removing it keeps every other stock index stable.
            this.game.stockTiles.set(list.get(0), -1);
            this.game.stockCount -= 1;
            this.game.nextTurn();
        }
    }
}
