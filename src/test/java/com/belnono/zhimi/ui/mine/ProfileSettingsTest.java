/*
 * Drives the profile, units, step-goal, language and basic-info screens and checks what they store
 * (user row 1, the DAO tables, shared preferences) and the frames they send, either to the paired
 * test band or to a recorder of outgoing frames. Pickers are answered by row index, so each value
 * is written as an offset from the wheel's first row (height from 50 cm or 19 in, weight from 10
 * kg or 22 lbs, year from 1900). In the opcode 0x02 frame the tests read height at byte 2, weight
 * at byte 3, a unit flag at byte 4 and also byte 16, and the step goal in bytes 13 to 15.
 */
package com.belnono.zhimi.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.PickerDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.band.BandFlow;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.home.HomeFragment2;
import com.belnono.zhimi.ui.mine.setting.LanguageSettingActivity;
import com.belnono.zhimi.ui.setting.SettingActivity;
import com.belnono.zhimi.ui.setting.UnitSettingActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

/** Profile, units, language and step goal, each saved and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Test
    public void profileUnitsStepGoalAndLanguageReachTheBand() throws Exception {
        StandInBand band = BandFlow.installBand();
        MainActivity main = BandFlow.pair(band);
        // Lets the band run for a while after pairing so that frames from the connection are
        // handled before the screens are driven.
        band.pump(3000);
        AppDriver.click(main.findViewById(R.id.rb_mine));

        // profile: portrait, sex, height, weight, then save
        AppDriver.click(main.findViewById(R.id.rl_user_info));
        Activity info = AppDriver.open(main);
        Uri photo = pickFromAlbum(info);
        AppDriver.click(info.findViewById(R.id.ir_sex));
        // Row 1 of the sex wheel is stored as "0" below, so the wheel row and the stored code are
        // not the same number.
        PickerDriver.pick(1);
        AppDriver.click(info.findViewById(R.id.ir_height));
        // Row 130 on a wheel starting at 50 gives 180 cm; the same offset rule gives 72 kg from
        // row 62 on a wheel starting at 10.
        PickerDriver.pick(180 - 50);
        AppDriver.click(info.findViewById(R.id.ir_weight));
        PickerDriver.pick(72 - 10);
        AppDriver.click(info.findViewById(R.id.tv_right));
        // Lets the frame sent on save reach the band before band.frame(0x02) reads the last one
        // with that opcode.
        band.pump(200);
        UserInfo saved = AppApplication.getInstance().getDaoSession().getUserInfoDao().loadByRowId(1);
        assertEquals(photo.toString(), saved.getImg_url());
        assertEquals("0", saved.getSex());
        assertEquals(180f, saved.getHeight(), 0f);
        byte[] user = band.frame(0x02);
        // Bytes are signed in Java: 180 arrives as -76, and the mask turns it back into 180.
        assertEquals(180, user[2] & 0xFF);
        assertEquals(72, user[3] & 0xFF);
        // The unit flag is 0 while metric is chosen; the units step below expects it to become 1.
        assertEquals(0, user[4]);

        // units: imperial, sent on leaving
        AppDriver.click(main.findViewById(R.id.rl_unit_setting));
        Activity units = AppDriver.open(main);
        AppDriver.click(units.findViewById(R.id.rb_mile));
        // Units are sent when the screen is left, so the back button has to be clicked before the
        // frame is read.
        AppDriver.click(units.findViewById(R.id.iv_back));
        band.pump(200);
        assertEquals(1, band.frame(0x02)[4]);
        assertEquals(1, band.frame(0x02)[16]);

        // step goal: home → steps → edit goal → 10000
        AppDriver.click(main.findViewById(R.id.rb_home));
        AppDriver.click(main.findViewById(R.id.ll_target));
        Activity steps = AppDriver.open(main);
        AppDriver.click(steps.findViewById(R.id.iv_edit));
        Activity goal = AppDriver.open(steps);
        WheelView wheel = goal.findViewById(R.id.wheelView);
        // setCurrentItem only moves the wheel; the tap lets it settle on row 6, which is read on
        // save as 10000 steps.
        wheel.setCurrentItem(6);
        tap(wheel);
        AppDriver.click(goal.findViewById(R.id.tv_save));
        band.pump(200);
        byte[] target = band.frame(0x02);
        // The goal is a big-endian 24-bit value: 10000 is 0x002710, sent as 00 27 10 in bytes 13,
        // 14 and 15.
        assertEquals(10000, ((target[13] & 0xFF) << 16) | ((target[14] & 0xFF) << 8) | (target[15] & 0xFF));

        // language: German, the main screen restarts and the band is told on the first refresh
        AppDriver.click(main.findViewById(R.id.rb_mine));
        AppDriver.click(main.findViewById(R.id.rl_language_setting));
        Activity language = AppDriver.open(main);
        // Row 6 is German, which the band receives as language index 4 in the 0x1A frame.
        AppDriver.click(language.findViewById(R.id.rl_item6));
        AppDriver.click(language.findViewById(R.id.tv_save));
        // Saving restarts the main screen, so the activity opened from the language screen is a
        // new MainActivity and not the old main.
        MainActivity restarted = (MainActivity) AppDriver.open(language);
        band.pump(1500);
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(4, band.frame(0x1A)[1]);
    }

    /** SettingActivity, which no screen opens: the map choice is kept and "clear" empties the tables. */
    @Test
    public void theSettingScreenKeepsTheMapChoiceAndClearsThePhoneData() {
        // One step row is inserted so that clearing has something to remove; the count then goes
        // from 1 to 0.
        StepAndSleepModel step = new StepAndSleepModel();
        step.setMacAddress("AA:BB:CC:DD:EE:01");
        step.setStep(500);
        AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao().insert(step);
        // SettingActivity is built directly, because no screen opens it.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppDriver.click(setting.findViewById(R.id.ir_map_setting));
        // Row 1 of the map picker stores MAP_TYPE 1, which the row shows as "Google".
        PickerDriver.pick(1);
        assertEquals(1, SPUtils.getInt(setting, SPUtils.MAP_TYPE, 0));
        assertEquals("Google", ((ItemRelativeLayout) setting.findViewById(R.id.ir_map_setting)).getRightText());
        AppDriver.click(setting.findViewById(R.id.ir_clear_cache));
        // Clearing runs only after the positive button of the confirmation dialog is clicked.
        AppDriver.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao().count());
        AppDriver.click(setting.findViewById(R.id.ir_unit_setting));
        assertEquals(UnitSettingActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imperialPicksAreStoredInMetricAndShownBackInImperial() {
        Context context = RuntimeEnvironment.getApplication();
        // false for both keys selects inches and pounds, as the texts checked at the end show.
        SPUtils.putBoolean(context, SPUtils.LENGTH_UNIT, false);
        SPUtils.putBoolean(context, SPUtils.WEIGHT_UNIT, false);
        // With isConnected set and no paired band, the save still sends its frame, and
        // recordFrames collects it.
        AppApplication.getInstance().isConnected = true;
        List<byte[]> frames = AppDriver.recordFrames();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppDriver.click(info.findViewById(R.id.ir_height));
        // Row 51 on an inch wheel starting at 19 is 70 in; row 128 on a pound wheel starting at 22
        // is 150 lbs.
        PickerDriver.pick(70 - 19);
        AppDriver.click(info.findViewById(R.id.ir_weight));
        PickerDriver.pick(150 - 22);
        AppDriver.click(info.findViewById(R.id.tv_right));

        UserInfo saved = AppApplication.getInstance().getDaoSession().getUserInfoDao().loadByRowId(1);
        // Stored in metric: 70 in × 2.54 = 177.8 cm, and 150 lbs at about 0.4536 kg each ≈ 68.039
        // kg.
        assertEquals(177.8f, saved.getHeight(), 0.001f);
        assertEquals(68.039f, saved.getWeight(), 0.001f);
        byte[] user = AppDriver.framesWithOpcode(frames, 0x02).get(0);
        // The band gets whole numbers with the fraction dropped, 177 and 68, and the unit flag 1
        // for imperial.
        assertEquals(177, user[2] & 0xFF);
        assertEquals(68, user[3] & 0xFF);
        assertEquals(1, user[4]);

        // A fresh screen turns the metric row back: 177.8 / 2.54 = 70 in, and 68.039 kg back to
        // 150 lbs.
        Activity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("70 in", ((ItemRelativeLayout) again.findViewById(R.id.ir_height)).getRightText());
        assertEquals("150 lbs", ((ItemRelativeLayout) again.findViewById(R.id.ir_weight)).getRightText());
    }

    @Test
    public void aLanguageRowChoosesItsCodeAndTheBandsLanguageIndex() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment2 home = (HomeFragment2) main.getSupportFragmentManager().findFragmentByTag("HomeFragment2");
        AppApplication.getInstance().isConnected = true;
        List<byte[]> frames = AppDriver.recordFrames();
        // Each entry holds the row number, the row's view, its check mark and the language index
        // the band should get; codes[i] is the code stored for entry i.
        int[][] rowCodeBand = {{2, R.id.rl_item2, R.id.iv_check_hook2, 1}, {12, R.id.rl_item12, R.id.iv_check_hook12, 10},
                {30, R.id.rl_item30, R.id.iv_check_hook30, 28}};
        String[] codes = {"zh", "rTW", "in"};
        for (int i = 0; i < codes.length; i++) {
            Activity language = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
            AppDriver.click(language.findViewById(rowCodeBand[i][1]));
            AppDriver.click(language.findViewById(R.id.tv_save));
            // The chosen code is stored under the "LANGUAGE2" key.
            assertEquals(codes[i], SPUtils.getString(context, "LANGUAGE2"));
            Activity reopened = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
            // A reopened screen must mark the saved row, which shows that the choice is read back
            // from storage.
            assertEquals(View.VISIBLE, reopened.findViewById(rowCodeBand[i][2]).getVisibility());
            // language() sends the 0x1A frame, and idling runs what it posts; rows 2, 12 and 30
            // map to band indexes 1, 10 and 28.
            home.language();
            ShadowLooper.idleMainLooper();
            List<byte[]> sent = AppDriver.framesWithOpcode(frames, 0x1A);
            assertEquals(rowCodeBand[i][3], sent.get(sent.size() - 1)[1]);
        }
    }

    @Test
    public void basicInfoFlagsTheFirstMissingFieldThenSavesTheAge() {
        // Start is clicked once per field: the first empty field (sex, height, weight, then age)
        // turns red and no activity starts, and the field is then filled before the next round.
        Activity basic = Robolectric.buildActivity(BasicUserInfoActivity.class).setup().get();
        int red = basic.getResources().getColor(R.color.red);
        int[] fields = {R.id.tv_sex, R.id.tv_height, R.id.tv_weight, R.id.tv_age};
        // Rows picked in turn: sex row 0, height row 125 (175 cm), weight row 70 (80 kg), and for
        // the age the year row 90 (1990), month row 5 and day row 9.
        int[][] rows = {{0}, {175 - 50}, {80 - 10}, {1990 - 1900, 5, 9}};
        for (int i = 0; i < fields.length; i++) {
            AppDriver.click(basic.findViewById(R.id.tv_start));
            assertEquals(red, ((TextView) basic.findViewById(fields[i])).getCurrentTextColor());
            assertNull(shadowOf(basic).getNextStartedActivity());
            AppDriver.click(basic.findViewById(fields[i]));
            PickerDriver.pickIn(basic.getWindow().getDecorView(), rows[i]);
        }
        AppDriver.click(basic.findViewById(R.id.tv_start));
        UserInfo saved = AppApplication.getInstance().getDaoSession().getUserInfoDao().loadByRowId(1);
        assertEquals("1", saved.getSex());
        assertEquals(175f, saved.getHeight(), 0f);
        assertEquals(80f, saved.getWeight(), 0f);
        // The age is the current year minus 1990; the month is stored as its row number 5 and the
        // day as row 9 plus 1.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, saved.getAge());
        assertEquals(5, saved.getMonth());
        assertEquals(10, saved.getDay());
        assertEquals(MainActivity.class.getName(), shadowOf(basic).getNextStartedActivity().getComponent().getClassName());
    }

    /** Portrait → "select from album" → the gallery answers with a picture. */
    private static Uri pickFromAlbum(Activity info) throws Exception {
        ComponentName gallery = new ComponentName("gallery", "gallery.Gallery");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(info.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(info.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        AppDriver.click(info.findViewById(R.id.iv_head_portrait));
        AppDriver.click(BandSettingsDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                info.getString(R.string.select_from_album)));
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The returned Uri is the one compared with the saved img_url after save.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, new Intent().setData(photo));
        return photo;
    }

    /** Taps the wheel's middle row: the wheel settles on the row it shows. */
    static void tap(WheelView wheel) {
        // DOWN and UP share one time and point, so the wheel sees a tap with no drag or fling, at
        // its middle where the shown row sits.
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
