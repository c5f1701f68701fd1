/*
 * Checks AwardActivity when it is opened with a passnum extra. The label shows the count. The
 * award button opens a non-cancelable dialog that refuses at 11 passes and shows a drawn award at
 * 12. OK on the refusal starts StartGameActivity2 and finishes the screen, cancel only dismisses
 * the dialog, and two back presses in a row finish the activity.
 */
package com.example.kantudemo.findgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.kantudemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AwardActivityTest {

    /**
     * This is the message shown when passes are too few. The award case is told apart by not
     * matching it while still sharing its suffix.
     */
    private static final String REFUSAL = "很抱歉，您未达到抽奖的资格。,是否重新开始游戏";

    /**
     * Builds the activity through its whole startup with only the passnum extra set.
     */
    private AwardActivity open(int passnum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class).putExtra("passnum", passnum);
        return Robolectric.buildActivity(AwardActivity.class, intent).setup().get();
    }

    private AlertDialog clickAward(AwardActivity activity) {
        activity.findViewById(R.id.getAward_bt).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the main looper after the click so any work the click posted has run before the
     * assertions.
     */
    private void clickButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void belowTwelveRefusesAndOkStartsANewGame() {
        AwardActivity activity = open(11);
        assertEquals("通过关卡次数为：11", ((TextView) activity.findViewById(R.id.passnum_tv)).getText().toString());
        AlertDialog dialog = clickAward(activity);
        assertEquals("温馨提示", shadowOf(dialog).getTitle());
        assertEquals(REFUSAL, shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());

        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartGameActivity2.class.getName(), game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelOnlyClosesTheDialog() {
        AwardActivity activity = open(11);
        AlertDialog dialog = clickAward(activity);
        clickButton(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsFinishes() {
        AwardActivity activity = open(0);
        // Reuses the back-key helper from StartGameActivity2Test, which sends a down event and
        // then an up event.
        StartGameActivity2Test.back(activity);
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        StartGameActivity2Test.back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twelvePassesShowTheDrawnAward() {
        // The test does not fix the award text itself, so it checks only the suffix shared with
        // the refusal.
        String message = shadowOf(clickAward(open(12))).getMessage().toString();
        assertNotEquals(REFUSAL, message);
        assertTrue(message.endsWith(",是否重新开始游戏"));
    }
}
