/*
 * Launches the app's launcher activity under Robolectric and prints its simple name, the level and
 * remaining-time labels, and the grid as rows of drawable entry names. The launch intent comes
 * from the package manager, so the test follows whichever activity is registered as the launcher.
 * It asserts nothing and only writes to standard output.
 */
package com.example.kantudemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.kantudemo");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work already due on the main looper before the screen is read; delayed tasks
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(launcher.getSimpleName());
        System.out.println(((TextView) activity.findViewById(R.id.pass_tv)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.lasttime_tv)).getText());
        GridView grid = activity.findViewById(R.id.gridview_gv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.gridpic);
            int image = shadowOf(cell.getDrawable()).getCreatedFromResId();
            // Breaks the line after every getNumColumns cells, for example after the second and
            // fourth cell of a two-column grid, so the printed text mirrors the grid.
            System.out.print(activity.getResources().getResourceEntryName(image)
                    + ((i + 1) % grid.getNumColumns() == 0 ? "\n" : " "));
        }
    }
}
