/*
 * Drives GameWrapper and MenuActivity under Robolectric with the main looper paused, so the deal
 * and the one-second opponent turns run only when a test advances the clock. Helpers press buttons
 * on the latest dialog, send single touch-downs to the table and overwrite hands or the board.
 * That lets a test set up an exact position before it calls the turn methods directly.
 */
package com.alvovia.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private GameWrapper game;
    private CardTableView table;

    /**
     * 30 seconds is long enough for any deal to finish.
     */
    private void start(int players, int seconds) {
        game = Robolectric.buildActivity(GameWrapper.class, new Intent().putExtra("players", players)).setup().get();
        table = game.table;
        idle(seconds);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Idling zero seconds runs whatever the click posted without moving the clock.
        idle(0);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    private void tap(float x, float y) {
        // onTouchEvent only reads ACTION_DOWN, so one event stands for a tap.
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void set(List<Integer> list, Integer... tiles) {
        list.clear();
        list.addAll(Arrays.asList(tiles));
    }

    @Test
    public void menuStartsAGameForItsPlayersAndExits() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        click(R.id.option3);
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(3, Robolectric.buildActivity(GameWrapper.class, intent).setup().get().table.playerCount);
        menu.pause().resume();
        click(R.id.option5);
        assertTrue(menu.get().isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // With no idle time the deal is still unfinished, so the later drop of stockCount below 14
        // shows it carried on while the cancelled dialog was open.
        start(2, 0);
        game.onBackPressed();
        click(R.id.no);
        idle(2);
        assertFalse(game.isFinishing());
        assertTrue(table.stockCount < 14);
        game.onBackPressed();
        click(R.id.yes);
        assertTrue(game.isFinishing());
        assertFalse(table.handler.hasCallbacks(table.dealRunnable));
    }

    @Test
    public void dealGivesEachPlayerSevenTiles() {
        start(3, 30);
        assertEquals(7, table.playerHand.size());
        assertEquals(7, table.opponentHand1.size());
        assertEquals(7, table.opponentHand2.size());
        assertEquals(7, table.stockCount);
        // With an empty board every tile fits, so all seven flags are 1.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1, 1), table.playerTileFlags);
    }

    @Test
    public void playedTileGoesOnTheLineAndOpponentsTakeTheirTurns() {
        start(3, 30);
        shadowOf(table.soundPool).clearPlayed();
        // One pixel above the bottom-left corner lies in the hand row on its first tile.
        tap(1, table.getHeight() - 1);
        click(R.id.yes);
        assertEquals(1, table.board.size());
        assertTrue(shadowOf(table.soundPool).wasResourcePlayed(R.raw.click));
        assertTrue(shadowOf(table.soundPool).wasResourcePlayed(R.raw.tile));
        idle(15);
        assertEquals(0, table.currentPlayer);
        // With three seats, every tile is on the line, in a hand or still in the stock, so the
        // total stays 28.
        int tiles = table.board.size() + table.playerHand.size() + table.opponentHand1.size()
                + table.opponentHand2.size() + table.stockCount;
        assertEquals(28, tiles);
    }

    @Test
    public void withNoFittingTileThePersonDrawsOrPasses() {
        start(2, 30);
        set(table.board, 66);
        set(table.playerHand, 0);
        set(table.playerTileFlags, 2);
        table.startPlayerTurn();
        click(R.id.yes);
        // 11/16 of the height is the middle of row 5, the stock row, and x = 1 picks its first
        // slot.
        tap(1, table.getHeight() * 11 / 16f);
        assertEquals(2, table.playerHand.size());
        assertEquals(13, table.stockCount);
        assertFalse(table.showStock);
        // With the stock empty the only button is Pass, which hands the turn to seat 1.
        table.stockCount = 0;
        set(table.playerHand, 0);
        table.startPlayerTurn();
        click(R.id.yes);
        assertEquals(1, table.passCount);
        assertEquals(1, table.currentPlayer);
    }

    @Test
    public void tileTurnsToFitEitherEndAndAnEmptyHandEndsTheRound() {
        start(2, 30);
        set(table.board, 12, 23);
        set(table.playerHand, 14, 53);
        // 14 goes on the left flipped as 41, and 53 is appended flipped as 35; currentPlayer is
        // reset because the first play moved the turn on.
        table.selectedMove = 0;
        table.playSelectedMove();
        table.currentPlayer = 0;
        table.selectedMove = 0;
        table.playSelectedMove();
        assertEquals(Arrays.asList(41, 12, 23, 35), table.board);
        assertEquals("Round 1: You wins\n", message());
    }

    @Test
    public void blockedRoundGoesToFewestPipsAndNextRoundDealsAgain() {
        start(3, 30);
        set(table.board, 22);
        set(table.playerHand, 66);
        set(table.playerTileFlags, 2);
        set(table.opponentHand1, 1);
        set(table.opponentHand2, 33);
        table.stockCount = 0;
        table.startPlayerTurn();
        click(R.id.yes);
        idle(5);
        assertEquals("Round 1: Player 2 wins\n", message());
        click(R.id.yes);
        idle(30);
        assertEquals(7, table.opponentHand1.size());
        // Forcing passCount ends round 2 on the next turn, and its dialog keeps round 1's line
        // above the new one.
        table.passCount = 3;
        table.startPlayerTurn();
        assertTrue(message().startsWith("Round 1: Player 2 wins\nRound 2: "));
        click(R.id.no);
        assertTrue(game.isFinishing());
    }
}
