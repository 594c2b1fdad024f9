package com.alvovia.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

/**
 * The launcher: a menu dialog that starts a game for 2, 3 or 4 players, or exits. It shows again
 * whenever the person comes back from a game.
 */
public class MenuActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.menu);
        dialog.findViewById(R.id.option2).setOnClickListener(new MenuOption2Listener(this, dialog));
        dialog.findViewById(R.id.option3).setOnClickListener(new MenuOption3Listener(this, dialog));
        dialog.findViewById(R.id.option4).setOnClickListener(new MenuOption4Listener(this, dialog));
        dialog.findViewById(R.id.option5).setOnClickListener(new MenuOption5Listener(this, dialog));
        dialog.show();
    }

    void selectOption(int option) {
        if (option == 5) {
            finish();
        } else {
            startActivity(new Intent(this, GameWrapper.class).putExtra("players", option));
        }
    }
}
