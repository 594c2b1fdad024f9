/*
 * Runs a dominoes game for the person against up to three automatic seats, all on one view, with
 * every step scheduled on the main-thread handler. finishRound refills the 28-tile set and posts
 * dealRunnable. Once dealing ends, startRoundRunnable sets the stock count and hands seat 0 to
 * startPlayerTurn. The person moves by tapping in onTouchEvent, and opponent seats move through
 * nextTurn and a delayed autoDealRunnable; both paths place tiles through playSelectedMove, which
 * passes the turn on in seat order. endRound scores the hands when one empties or when every seat
 * has passed in a row, and taps are ignored while a dialog from showDialog is open.
 */
package com.alvovia.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The table: holds the game, draws it and takes the person's taps. A tile is left * 10 + right.
 */
class CardTableView extends View {
    /**
     * Display names indexed by seat, where seat 0 is the person; endRound uses the winner's seat
     * to pick one.
     */
    static final String[] NAMES = {"You", "Player 2", "Player 3", "Player 4"};
    final Context context;
    /**
     * All scheduling in the class goes through this main-looper handler, so exitGame can clear
     * every pending step at once.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The full set in a fixed order. A drawn slot is overwritten with -1 rather than removed, so
     * slot indexes stay stable for undrawnSlots and stock taps.
     */
    final List<Integer> stockTiles = new ArrayList<>();
    final List<Integer> playerHand = new ArrayList<>();
    /**
     * Holds one entry per tile in playerHand: 1 when the tile fits an end, 0 when it does not, and
     * 2 for a just-drawn tile until the flags are recomputed. startPlayerTurn calls set(i), so the
     * two lists must keep the same length.
     */
    final List<Integer> playerTileFlags = new ArrayList<>();
    final List<Integer> opponentHand1 = new ArrayList<>();
    final List<Integer> opponentHand2 = new ArrayList<>();
    final List<Integer> opponentHand3 = new ArrayList<>();
    final List<Integer> board = new ArrayList<>();
    int playerCount;
    final int visibleHandSize = 7;
    final int turnDelay = 1000;
    /**
     * Holds 7 * playerCount while dealing; startRoundRunnable then sets it to the tiles left over,
     * e.g. 28 - 21 = 7 with three players. Each draw lowers it by one.
     */
    int stockCount;
    int currentPlayer;
    /**
     * Counts consecutive turns without a play; playSelectedMove resets it, and reaching
     * playerCount ends the round as blocked.
     */
    int passCount;
    /**
     * Index into the current seat's hand of the tile to play, or -1 when no tile is chosen.
     */
    int selectedMove = -1;
    /**
     * Equals playerHand.size() - 7, which goes negative for short hands, so every reader clamps it
     * with Math.max(..., 0).
     */
    int hiddenHandCount;
    int round;
    String history = "";
    /**
     * Name colours for the opponent seats, parsed in onDraw; nextTurn turns the seat that is
     * moving yellow.
     */
    String opponentColor1 = "#ffffff";
    String opponentColor2 = "#ffffff";
    String opponentColor3 = "#ffffff";
    boolean showStock;
    boolean dealingDone;
    /**
     * While this is true, onTouchEvent ignores taps, so the table cannot change under an open
     * dialog.
     */
    boolean dialogOpen;
    boolean soundEnabled = true;
    boolean drawFromStockEnabled = true;
    final Runnable dealRunnable = new DealNextTileRunnable(this);
    final Runnable autoDealRunnable = new AutoDealRunnable(this);
    /**
     * Runs once dealing finishes. From then on stockCount counts undealt tiles, and the person
     * always moves first.
     */
    final Runnable startRoundRunnable = () -> {
        this.stockCount = 28 - 7 * this.playerCount;
        this.currentPlayer = 0;
        startPlayerTurn();
    };
    final SoundPool soundPool = new SoundPool.Builder().build();
    final int clickSound;
    final int tileSound;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CardTableView(Context context, int playerCount) {
        super(context);
        this.context = context;
        this.playerCount = playerCount;
        this.clickSound = this.soundPool.load(context, R.raw.click, 1);
        this.tileSound = this.soundPool.load(context, R.raw.tile, 1);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Deals the first round right away, so the view is playable without an outside start call.
        finishRound();
    }

    /** Deals a new round. */
    void finishRound() {
        // Builds each pair a ≤ b once, giving 7 + 6 + … + 1 = 28 tiles; for example 3|6 becomes 36
        // and 0|0 becomes 0.
        this.stockTiles.clear();
        for (int a = 0; a <= 6; a++) {
            for (int b = a; b <= 6; b++) {
                this.stockTiles.add(a * 10 + b);
            }
        }
        // Clears all four hands even when fewer seats play, so the unused seats stay empty.
        for (int seat = 0; seat < 4; seat++) {
            hand(seat).clear();
        }
        this.playerTileFlags.clear();
        this.board.clear();
        this.stockCount = 7 * this.playerCount;
        this.currentPlayer = 0;
        this.passCount = 0;
        this.dealingDone = false;
        // Posting instead of dealing inline lets the deal run step by step on the looper after the
        // constructor returns.
        this.handler.post(this.dealRunnable);
    }

    /**
     * Any seat other than 0, 1 or 2 maps to opponentHand3.
     */
    List<Integer> hand(int seat) {
        return seat == 0 ? this.playerHand : seat == 1 ? this.opponentHand1 : seat == 2 ? this.opponentHand2 : this.opponentHand3;
    }

    /**
     * The left end is the top number of the first board tile and the right end is the bottom
     * number of the last. Board [12, 23] has ends 1 and 3, so 14 fits and 55 does not; any tile
     * fits an empty board.
     */
    boolean fits(int tile) {
        if (this.board.isEmpty()) {
            return true;
        }
        int left = this.board.get(0) / 10;
        int right = this.board.get(this.board.size() - 1) % 10;
        return tile / 10 == left || tile % 10 == left || tile / 10 == right || tile % 10 == right;
    }

    /**
     * Lists, in order, the stockTiles indexes that still hold a tile; the stock row both draws and
     * hit-tests against this list, so the positions line up.
     */
    List<Integer> undrawnSlots() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < this.stockTiles.size(); i++) {
            if (this.stockTiles.get(i) != -1) {
                list.add(i);
            }
        }
        return list;
    }

    /** The person's turn. */
    void startPlayerTurn() {
        // If every seat has passed in a row, no one can move, so the round is scored instead.
        if (this.passCount >= this.playerCount) {
            endRound();
            return;
        }
        this.opponentColor1 = this.opponentColor2 = this.opponentColor3 = "#ffffff";
        boolean any = false;
        // Recomputes the fit flag of every hand tile; onTouchEvent only accepts tiles flagged 1,
        // and onDraw colours those green.
        for (int i = 0; i < this.playerHand.size(); i++) {
            boolean fit = fits(this.playerHand.get(i));
            this.playerTileFlags.set(i, fit ? 1 : 0);
            any |= fit;
        }
        invalidate();
        if (!any) {
            // With nothing playable, the dialog offers Draw while drawing is enabled and the stock
            // is not empty, and Pass otherwise.
            boolean draw = this.drawFromStockEnabled && this.stockCount > 0;
            showDialog("No tile fits.", draw ? "Draw" : "Pass", d -> new StartTurnClickListener(this, d), null, null);
        }
    }

    /** An opponent's turn, seat currentPlayer. */
    void nextTurn() {
        if (this.passCount >= this.playerCount) {
            endRound();
            return;
        }
        this.opponentColor1 = this.currentPlayer == 1 ? "#ffff00" : "#ffffff";
        this.opponentColor2 = this.currentPlayer == 2 ? "#ffff00" : "#ffffff";
        this.opponentColor3 = this.currentPlayer == 3 ? "#ffff00" : "#ffffff";
        // Picks the first fitting tile in hand order; selectedMove stays -1 when nothing fits.
        List<Integer> hand = hand(this.currentPlayer);
        this.selectedMove = -1;
        for (int i = 0; i < hand.size() && this.selectedMove < 0; i++) {
            if (fits(hand.get(i))) {
                this.selectedMove = i;
            }
        }
        invalidate();
        // The move is left to autoDealRunnable after turnDelay milliseconds, so each automatic
        // turn takes one second.
        this.handler.postDelayed(this.autoDealRunnable, this.turnDelay);
    }

    void endTurn() {
        playSelectedMove();
    }

    /**
     * selectedMove must be a valid index into the current seat's hand.
     */
    void playSelectedMove() {
        List<Integer> hand = hand(this.currentPlayer);
        int tile = hand.remove(this.selectedMove);
        if (this.currentPlayer == 0) {
            // Keeps the flag list aligned with playerHand for the person's seat.
            this.playerTileFlags.remove(this.selectedMove);
            this.hiddenHandCount = this.playerHand.size() - this.visibleHandSize;
        }
        int a = tile / 10;
        int b = tile % 10;
        int last = this.board.size() - 1;
        // Tries the ends in this order: a tile whose bottom matches the left end goes on as it is;
        // a tile whose top matches the left end goes on flipped; a tile whose top matches the
        // right end is appended; anything else is appended flipped. With board [41, 12, 23], tile
        // 53 misses left end 4 and its top 5 misses right end 3, so it is appended as 35.
        if (this.board.isEmpty() || b == this.board.get(0) / 10) {
            this.board.add(0, tile);
        } else if (a == this.board.get(0) / 10) {
            this.board.add(0, b * 10 + a);
        } else if (a == this.board.get(last) % 10) {
            this.board.add(tile);
        } else {
            this.board.add(b * 10 + a);
        }
        this.passCount = 0;
        this.selectedMove = -1;
        if (this.soundEnabled) {
            playSound(3);
        }
        invalidate();
        // An emptied hand ends the round at once. Otherwise the turn advances through seats 1 to
        // playerCount - 1 and then wraps back to the person.
        if (hand.isEmpty()) {
            endRound();
        } else if (this.currentPlayer < this.playerCount - 1) {
            this.currentPlayer += 1;
            nextTurn();
        } else {
            this.currentPlayer = 0;
            startPlayerTurn();
        }
    }

    /** Round over: the seat with the fewest pips left wins. */
    void endRound() {
        // Sums the pips left in each active seat, and the strict comparison gives ties to the
        // lower seat. Hands 66, 01 and 33 score 12, 1 and 6, so seat 1 wins.
        int winner = 0;
        int fewest = Integer.MAX_VALUE;
        for (int seat = 0; seat < this.playerCount; seat++) {
            int pips = 0;
            for (int tile : hand(seat)) {
                pips += tile / 10 + tile % 10;
            }
            if (pips < fewest) {
                fewest = pips;
                winner = seat;
            }
        }
        this.round += 1;
        this.history += "Round " + this.round + ": " + NAMES[winner] + " wins\n";
        Dialog dialog = showDialog(this.history, "Next round", d -> new DismissAndFinishRoundListener(this, d),
                "Exit", d -> new FinishActivityClickListener(this, d));
        // The scroll is posted so it runs after the dialog lays out, which brings the newest round
        // line into view.
        this.handler.post(new ScrollToBottomRunnable(this, dialog.findViewById(R.id.scroll)));
    }

    /** Shows the game's dialog: a message and one or two buttons. */
    Dialog showDialog(String message, String yes, Function<Dialog, OnClickListener> onYes, String no,
            Function<Dialog, OnClickListener> onNo) {
        // Each listener factory receives the dialog itself, so its button can act on it. A null no
        // hides the second button, and onNo is then never applied.
        Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        Button button = dialog.findViewById(R.id.yes);
        button.setText(yes);
        button.setOnClickListener(onYes.apply(dialog));
        button = dialog.findViewById(R.id.no);
        if (no == null) {
            button.setVisibility(GONE);
        } else {
            button.setText(no);
            button.setOnClickListener(onNo.apply(dialog));
        }
        dialog.setOnDismissListener(new GameDismissListener(this));
        // The dialog is marked open before it shows, which blocks taps at once.
        setDialogOpen(true);
        dialog.show();
        return dialog;
    }

    void setDialogOpen(boolean open) {
        this.dialogOpen = open;
    }

    void playSound(int sound) {
        // Sound 2 plays the click; any other value plays the tile sound.
        this.soundPool.play(sound == 2 ? this.clickSound : this.tileSound, 1, 1, 0, 0, 1);
    }

    void exitGame() {
        // Removing every pending callback stops dealing and opponent turns from firing once the
        // activity is finishing.
        this.handler.removeCallbacksAndMessages(null);
        ((Activity) this.context).finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture counts, and only on the person's turn after dealing
        // with no dialog open; every event is still consumed.
        if (event.getAction() != MotionEvent.ACTION_DOWN || this.dialogOpen || !this.dealingDone || this.currentPlayer != 0) {
            return true;
        }
        // The view is split into eight equal rows: names in row 0, the line in row 3, the
        // face-down stock in row 5 and the hand in row 7.
        float row = getHeight() / 8f;
        if (this.showStock && event.getY() >= 5 * row && event.getY() < 6 * row) {
            List<Integer> slots = undrawnSlots();
            // Maps x to an undrawn slot in proportion. With 14 slots across 700 pixels, a tap at x
            // = 100 gives 100 * 14 / 700 = 2, the third slot.
            int slot = slots.get((int) (event.getX() * slots.size() / getWidth()));
            this.playerHand.add(this.stockTiles.get(slot));
            this.playerTileFlags.add(2);
            this.stockTiles.set(slot, -1);
            this.stockCount -= 1;
            this.hiddenHandCount = this.playerHand.size() - this.visibleHandSize;
            this.showStock = false;
            if (this.soundEnabled) {
                playSound(3);
            }
            // Recomputing here replaces the drawn tile's flag 2 with its real fit.
            startPlayerTurn();
        } else if (event.getY() >= 7 * row) {
            // Divides x by the current tile width; with 9 tiles across 700 pixels, x = 350 gives
            // tile 4. An index past the end of a short hand is rejected by the next check.
            int i = (int) (event.getX() * (this.visibleHandSize + Math.max(this.hiddenHandCount, 0)) / getWidth());
            if (i < this.playerHand.size() && this.playerTileFlags.get(i) == 1) {
                this.selectedMove = i;
                showDialog("Play this tile?", "Play", d -> new DismissAndEndTurnListener(this, d), "Cancel",
                        d -> new HideDialogClickListener(this, d));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float row = getHeight() / 8f;
        canvas.drawColor(0xff006400);
        this.paint.setTextSize(row / 3);
        String[] colors = {null, this.opponentColor1, this.opponentColor2, this.opponentColor3};
        for (int seat = 1; seat < this.playerCount; seat++) {
            this.paint.setColor(Color.parseColor(colors[seat]));
            // Opponent counts are centred in thirds of the top row, with seat 1 at width / 6.
            canvas.drawText(NAMES[seat] + ": " + hand(seat).size(), (seat - 0.5f) * width / 3, row / 2, this.paint);
        }
        this.paint.setColor(Color.WHITE);
        canvas.drawText("Stock: " + this.stockCount, width / 2, 4.7f * row, this.paint);
        // Tiles on the line keep width / 8 each until there are more than 8 of them, and then they
        // share the width.
        float size = width / Math.max(this.board.size(), 8);
        for (int i = 0; i < this.board.size(); i++) {
            drawTile(canvas, i * size, 3 * row, size, row, this.board.get(i), Color.WHITE);
        }
        if (this.showStock) {
            List<Integer> slots = undrawnSlots();
            for (int i = 0; i < slots.size(); i++) {
                drawTile(canvas, i * width / slots.size(), 5 * row, width / slots.size(), row, -1, 0xff8b4513);
            }
        }
        // Uses the same width formula as the tap in onTouchEvent, so drawn tiles and hit areas
        // match.
        size = width / (this.visibleHandSize + Math.max(this.hiddenHandCount, 0));
        for (int i = 0; i < this.playerHand.size(); i++) {
            int color = this.playerTileFlags.get(i) == 1 ? 0xff90ee90 : Color.WHITE;
            drawTile(canvas, i * size, 7 * row, size, row, this.playerHand.get(i), color);
        }
    }

    /** A tile standing upright, its left pips on top; face down when tile is -1. */
    private void drawTile(Canvas canvas, float x, float y, float width, float height, int tile, int color) {
        this.paint.setColor(color);
        // The 2-pixel inset leaves a gap between neighbouring tiles.
        canvas.drawRect(x + 2, y + 2, x + width - 2, y + height - 2, this.paint);
        if (tile >= 0) {
            this.paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(tile / 10), x + width / 2, y + height * 0.4f, this.paint);
            canvas.drawText(String.valueOf(tile % 10), x + width / 2, y + height * 0.85f, this.paint);
        }
    }
}
