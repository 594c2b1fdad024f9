/*
 * Scrolls the given ScrollView to its end with fullScroll(FOCUS_DOWN), and is wrapped as a
 * Runnable so it can be posted to run later.
 */
package com.alvovia.offline;

import android.view.View;
import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final CardTableView game;
    private final ScrollView scrollView;

    ScrollToBottomRunnable(CardTableView game, ScrollView scrollView) {
        this.game = game;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
