/*
 * Starts the app as the launcher would and follows the privacy dialog. Agreeing and tapping the
 * enter button opens MainActivity, whose four radio tabs each show a fragment found by its class's
 * simple name. Refusing twice finishes GuiderActivity without starting anything. Both tests share
 * the launch helper, which leaves the first dialog showing.
 */
package com.belnono.zhimi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.home.DeviceFragment;
import com.belnono.zhimi.ui.home.HomeFragment2;
import com.belnono.zhimi.ui.home.MineFragment;
import com.belnono.zhimi.ui.run.RunFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start through the privacy dialog to the main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private GuiderActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the manifest's launcher entry must point
        // at GuiderActivity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GuiderActivity.class.getName(), launcher.getComponent().getClassName());
        GuiderActivity guider = Robolectric.buildActivity(GuiderActivity.class, launcher).setup().get();
        // Idles the main looper so work posted during setup, such as showing the privacy dialog,
        // has run before a test looks for it.
        ShadowLooper.idleMainLooper();
        return guider;
    }

    @Test
    public void acceptingThePrivacyDialogReachesTheFourTabs() {
        GuiderActivity guider = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        assertFalse(privacy.isShowing());

        // After agreeing, the enter button starts MainActivity and finishes the guide screen.
        guider.findViewById(R.id.iv_com_in).performClick();
        Intent next = shadowOf(guider).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guider.isFinishing());

        // MainActivity is built from the very intent the guide screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.rb_home, R.id.rb_run, R.id.rb_device, R.id.rb_mine};
        Class<?>[] fragments = {HomeFragment2.class, RunFragment2.class, DeviceFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Fragment transactions commit later, so the looper is idled before the tab's fragment
            // is looked up.
            ShadowLooper.idleMainLooper();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(fragments[i].getSimpleName());
            assertNotNull(fragments[i].getSimpleName(), shown);
            assertTrue(shown.isVisible());
            assertNotNull(shown.getView());
        }
    }

    @Test
    public void refusingTwiceEndsTheApp() {
        GuiderActivity guider = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // The first refusal opens a second dialog, recognised by its view-privacy link. Refusing
        // there as well ends the app.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm.findViewById(R.id.tv_view_privacy));
        confirm.findViewById(R.id.tv_disagree).performClick();
        assertTrue(guider.isFinishing());
        assertEquals(null, shadowOf(guider).getNextStartedActivity());
    }
}
