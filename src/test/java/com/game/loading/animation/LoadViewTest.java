/*
 * Robolectric tests for LoadView's static showLoading and stopLoading calls. They read the shown
 * dialog through ShadowDialog and move the main looper's clock by hand to reach delayed
 * dismissals.
 */
package com.game.loading.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.example.osadmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadViewTest {

    @Test
    public void showLoadingShowsTheSpinnerAndStopLoadingClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadView.showLoading(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.progress_bar));

        LoadView.stopLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stopLoadingWithAnEndStateFinishesTheSpinnerThenClosesAfterADelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadView.showLoading(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        final boolean[] dismissed = {false};

        // With an end state the dialog stays up until the main looper advances; 600 ms covers the
        // delay, after which the callback has run.
        LoadView.stopLoading(3, () -> dismissed[0] = true);
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }

    @Test
    public void aStopHandlesOnlyTheSpinnersShownSinceTheLastStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A stop with nothing shown, so the sequence below starts without a spinner.
        LoadView.stopLoading();
        final int[] heard = {0, 0};
        // a second request ends while the first one's finished spinner is still on screen
        LoadView.showLoading(activity);
        LoadView.stopLoading(3, () -> heard[0]++);
        LoadView.showLoading(activity);
        LoadView.stopLoading(2, () -> heard[1]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Each callback runs exactly once. The second stop does not also fire the first request's
        // callback, and the first stop's delayed close still fires its own.
        assertEquals(1, heard[0]);
        assertEquals(1, heard[1]);
    }
}
