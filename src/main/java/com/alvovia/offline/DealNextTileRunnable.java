/*
 * Deals the opening hands one tile at a time. Each run moves a random stock tile to the next seat
 * and reposts dealRunnable after 400 ms, and this repeats until stockCount reaches 0. Then it
 * marks dealing done, sets the three opponent colours to white and schedules startRoundRunnable
 * after twice turnDelay.
 */
package com.alvovia.offline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DealNextTileRunnable implements Runnable {
    final CardTableView game;

    DealNextTileRunnable(CardTableView game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.stockCount > 0) {
            if (this.game.soundEnabled) {
                this.game.playSound(3);
            }
            // pick a random tile still left in the stock
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < this.game.stockTiles.size(); i++) {
                if (this.game.stockTiles.get(i) != -1) {
                    list.add(i);
                }
            }
            Collections.shuffle(list);
            // The tile goes to seat currentPlayer + 1, and a seat equal to playerCount falls
            // through to playerHand. With playerCount 3 and currentPlayer 2, the sum is 3, both
            // checks fail, and the player gets the tile.
            if (this.game.currentPlayer + 1 == 1) {
                this.game.opponentHand1.add(this.game.stockTiles.get(list.get(0)));
            } else if ((this.game.currentPlayer + 1 < this.game.playerCount) && (this.game.currentPlayer + 1 == 2)) {
                this.game.opponentHand2.add(this.game.stockTiles.get(list.get(0)));
            }
            else if ((this.game.currentPlayer + 1 < this.game.playerCount) && (this.game.currentPlayer + 1 == 3)) {
                this.game.opponentHand3.add(this.game.stockTiles.get(list.get(0)));
            }
            else {
                this.game.playerHand.add(this.game.stockTiles.get(list.get(0)));
                // Each player tile gets a flag of 2 added with it, so the two lists keep the same
                // length.
                this.game.playerTileFlags.add(2);
                // With 9 tiles and visibleHandSize 7, hiddenHandCount becomes 2.
                this.game.hiddenHandCount = this.game.playerHand.size() - this.game.visibleHandSize;
            }
            this.game.stockTiles.set(list.get(0), -1);
            this.game.stockCount -= 1;
            // The modulo wraps the seat, so with playerCount 3, seat 2 becomes 0.
            this.game.currentPlayer = (this.game.currentPlayer + 1) % this.game.playerCount;
            this.game.invalidate();
            this.game.handler.postDelayed(this.game.dealRunnable, 400);
        } else {
            this.game.dealingDone = true;
            this.game.opponentColor1 = "#ffffff";
            this.game.opponentColor2 = "#ffffff";
            this.game.opponentColor3 = "#ffffff";
            this.game.invalidate();
            this.game.handler.postDelayed(this.game.startRoundRunnable, this.game.turnDelay * 2);
        }
    }
}
