/*
 * Builds its menu dialog once in onCreate and shows it again in every onResume, so it reappears
 * whenever a started game finishes. selectOption finishes the activity for option 5 and otherwise
 * passes the option number to GameWrapper as the players extra.
 */
package com.alvovia.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: a menu dialog that starts a game for 2, 3 or 4 players, or exits. It shows again
 * whenever the person comes back from a game.
 */
public class MenuActivity extends Activity {
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dialog = new Dialog(this);
        this.dialog.setContentView(R.layout.menu);
        this.dialog.findViewById(R.id.option2).setOnClickListener(new MenuOption2Listener(this, this.dialog));
        this.dialog.findViewById(R.id.option3).setOnClickListener(new MenuOption3Listener(this, this.dialog));
        this.dialog.findViewById(R.id.option4).setOnClickListener(new MenuOption4Listener(this, this.dialog));
        this.dialog.findViewById(R.id.option5).setOnClickListener(new MenuOption5Listener(this, this.dialog));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Showing the dialog here, not in onCreate, is what brings the menu back after a game.
        this.dialog.show();
    }

    void selectOption(int option) {
        if (option == 5) {
            finish();
        } else {
            startActivity(new Intent(this, GameWrapper.class).putExtra("players", option));
        }
    }
}
