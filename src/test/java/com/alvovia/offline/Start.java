/*
 * Runs under native graphics mode, so Canvas drawing produces real pixels and the saved image
 * shows the table as drawn. The menu's started intent is read from its shadow and launched by
 * hand, because Robolectric records an activity start rather than carrying it out.
 */
package com.alvovia.offline;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here: picks -Dplayers (2 to 4) in the menu, lets the
 * deal run and saves the table to target/table.png. Run: mvn -q test -Dtest=Start -Dplayers=3
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        int[] options = {R.id.option2, R.id.option3, R.id.option4};
        // Player counts 2, 3 and 4 map to array indexes 0, 1 and 2; any other value falls outside
        // the array.
        ShadowDialog.getLatestDialog().findViewById(options[Integer.getInteger("players", 2) - 2]).performClick();
        GameWrapper game = Robolectric.buildActivity(GameWrapper.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        View screen = game.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view renders the activity window's whole view tree into the bitmap.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/table.png")) {
            // PNG compression is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
