/*
 * Hosts the table full screen, with the player count from the players extra (2 when the extra is
 * missing); back opens the table's own confirm dialog instead of closing straight away.
 */
package com.alvovia.offline;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game screen: the table for the number of players that the menu sent. Back asks before leaving.
 */
public class GameWrapper extends Activity {
    CardTableView table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.table = new CardTableView(this, getIntent().getIntExtra("players", 2));
        setContentView(this.table);
    }

    @Override
    public void onBackPressed() {
        this.table.showDialog("Leave this game?", "Exit", d -> new NestedExitClickListener(this, d), "Cancel",
                d -> new CancelDialogClickListener(this.table, d));
    }
}
