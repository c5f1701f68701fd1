/*
 * Drives StartGameActivity2 under Robolectric to check the grid game. It expects a 2x2 grid with
 * exactly one logo_right cell on a shared background color. A right pick advances the level and
 * grows the grid by a row and a column, and a wrong pick toasts and plays the error sound. A
 * sixty-second countdown opens AwardActivity with the count of cleared levels, and back presses
 * are handled. Each test starts from a freshly set-up activity, and time moves only when a test
 * idles the main looper for a given span, so countdown ticks fire at known points.
 */
package com.example.kantudemo.findgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kantudemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartGameActivity2Test {

    private ActivityController<StartGameActivity2> controller;
    private StartGameActivity2 activity;
    private GridView grid;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(StartGameActivity2.class).setup();
        activity = controller.get();
        // Runs the work already due; a tick scheduled a second or more ahead stays pending until a
        // test advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.gridview_gv);
    }

    static void back(Activity activity) {
        // Sends a down event and then an up event, so the back key arrives as one complete press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ImageView cell(int position) {
        return grid.getChildAt(position).findViewById(R.id.gridpic);
    }

    private int cellColor(int position) {
        return ((ColorDrawable) cell(position).getBackground()).getColor();
    }

    /** The one cell on screen that shows logo_right; fails unless there is exactly one. */
    private int answerCell() {
        int answer = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The cell is identified by the drawable resource it was created from, so no pixel
            // comparison is needed.
            if (shadowOf(cell(i).getDrawable()).getCreatedFromResId() == R.drawable.logo_right) {
                assertEquals("a second answer cell", -1, answer);
                answer = i;
            }
        }
        assertNotEquals("no answer cell", -1, answer);
        return answer;
    }

    private void click(int position) {
        // Passes the position as both the position and the row id, then idles so the work the
        // click posted runs before the assertions.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTwoByTwoGridWithOneAnswerCell() {
        assertEquals("当前关卡为：1", label(R.id.pass_tv));
        assertEquals("剩余时间：60s", label(R.id.lasttime_tv));
        assertEquals(2, grid.getNumColumns());
        assertEquals(4, grid.getChildCount());
        answerCell();
        for (int i = 1; i < 4; i++) {
            assertEquals(cellColor(0), cellColor(i));
        }
    }

    @Test
    public void rightPickClearsTheLevel() {
        // The level-1 color is saved before the click so that it can be compared with the color of
        // the next level.
        int color = cellColor(0);
        click(answerCell());
        assertEquals("当前关卡为：2", label(R.id.pass_tv));
        assertEquals(3, grid.getNumColumns());
        assertEquals(9, grid.getChildCount());
        answerCell();
        assertNotEquals(color, cellColor(0));
    }

    @Test
    public void wrongPickToastsAndPlaysTheErrorSound() {
        // Picks cell 1 when the answer is cell 0 and cell 0 otherwise, so the click always lands
        // on a wrong cell.
        click(answerCell() == 0 ? 1 : 0);
        assertEquals("很抱歉，你选错了", ShadowToast.getTextOfLatestToast());
        // Reads the private soundPool field by reflection so its shadow can report which raw
        // resource was played.
        SoundPool soundPool = ReflectionHelpers.getField(activity, "soundPool");
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.error));
        assertEquals("当前关卡为：1", label(R.id.pass_tv));
        assertEquals(4, grid.getChildCount());
    }

    @Test
    public void countdownEndsInTheAwardScreen() {
        // One right pick comes first, so the award screen should report one cleared level.
        click(answerCell());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("剩余时间：57s", label(R.id.lasttime_tv));
        // After 3 seconds the label reads 57s. Another 56 seconds bring it to 1s, one tick before
        // the end, so no activity has started yet.
        ShadowLooper.idleMainLooper(56, TimeUnit.SECONDS);
        assertEquals("剩余时间：1s", label(R.id.lasttime_tv));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The sixtieth second is the last tick: 60 minus 60 leaves 0, where the game ends instead
        // of counting on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("剩余时间：0s", label(R.id.lasttime_tv));
        assertEquals("时间到", ShadowToast.getTextOfLatestToast());
        Intent award = shadowOf(activity).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals(1, award.getIntExtra("passnum", -1));
        assertTrue(activity.isFinishing());
        // gameOver comes once, then the countdown stops
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recreatedScreenLeavesNoCountdownBehind() {
        // Lets 10 of the 60 seconds pass, recreates the screen, and then runs past the old
        // deadline. The activity field still refers to the destroyed instance, so no started
        // AwardActivity shows that its countdown was stopped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        controller.recreate();
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void secondBackWithinTwoSecondsEndsTheProcess() {
        back(activity);
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        // ShadowProcess records the kill instead of ending the test JVM, so the test can observe
        // the second press.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        back(activity);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void answerStaysInsideTheGridAndColumnsFollowRowsOverLevels() {
        // Four right picks in a row take the grid from 3x3 to 6x6. Each step checks that the
        // columns equal the rows and that exactly one answer sits among the rows² cells.
        for (int rows = 3; rows <= 6; rows++) {
            click(answerCell());
            assertEquals(rows, grid.getNumColumns());
            assertEquals(rows * rows, grid.getChildCount());
            answerCell();
        }
    }

    @Test
    public void firstBackIsForgottenAfterTwoSeconds() {
        back(activity);
        // Waiting the full two seconds makes the next press count as a first press again. It shows
        // a second toast instead of ending the process.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        back(activity);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
