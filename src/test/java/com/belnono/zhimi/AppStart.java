package com.belnono.zhimi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.zhimi.band.BandFlow;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.host.gps.StandInGps;
import com.belnono.zhimi.host.server.StandInServer;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.run.RunMapActivity2;
import com.belnono.zhimi.ui.run.WorkoutFlow;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its users do, under Robolectric: AppApplication, then the launcher activity
 * that the manifest declares. It prints the texts of the screen that shows and saves a screenshot
 * to target/screen.png. With -Dapp.agree=true it accepts the privacy dialog, enters the main screen
 * and shows it instead. With -Dapp.band=true it pairs the stand-in band (stubs/host/.../band) from
 * the device tab, lets it link and sync, and shows the home screen with the band's day. The
 * stand-in server answers the app's requests meanwhile. With -Dapp.workout=true it runs from the
 * run tab on a short track of fixes from the stand-in GPS (stubs/host/.../gps), one a second, ends
 * the run and shows its record.
 * Run: mvn -q test-compile exec:java@run-app
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {

        @Test
        public void start() throws Exception {
            StandInServer server = StandInServer.start();
            try {
                show();
            } finally {
                server.stop();
            }
        }

        private void show() throws Exception {
            Activity activity;
            Dialog dialog = null;
            if (Boolean.getBoolean("app.band")) {
                // The stand-in band: pair it from the device tab, let it link and sync, show home.
                StandInBand band = BandFlow.installBand();
                activity = BandFlow.pair(band);
                System.out.println("Paired " + StandInBand.NAME + " " + StandInBand.ADDRESS);
                band.pump(12000);
                activity.findViewById(R.id.rb_home).performClick();
                band.pump(500);
            } else if (Boolean.getBoolean("app.workout")) {
                // A 60 m run from the run tab, a fix every second as the workout's clock goes on.
                double[][] track = WorkoutFlow.track(21, 3);
                MainActivity main = WorkoutFlow.startMain();
                RunMapActivity2 map = WorkoutFlow.go(main, WorkoutFlow.runTab(main, 0, track[0]));
                for (double[] fix : track) {
                    StandInGps.fix(fix[0], fix[1], StandInGps.GOOD_ACCURACY, 1000, map);
                    Thread.sleep(1000);
                }
                activity = WorkoutFlow.end(map);
            } else if (Boolean.getBoolean("app.agree")) {
                activity = AppDriver.startMain();
            } else {
                android.content.Context context = RuntimeEnvironment.getApplication();
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(launcher, launch).setup().get();
                ShadowLooper.idleMainLooper();
                dialog = ShadowDialog.getLatestDialog();
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                canvas.drawColor(0x66000000);
                canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
