/*
 * Feeds frames to the app as if the band had sent them, through bandSends, and checks how the
 * phone reacts. The phone vibrates to ring, sends media keys, changes the music volume, sends the
 * SOS contact and places the call. The ringing and media checks run with MainActivity started. The
 * SOS part records the frames the contact screen sends and then plays back the band's replies.
 */
package com.belnono.zhimi.ui.device;

import static com.belnono.zhimi.AppDriver.click;
import static com.belnono.zhimi.AppDriver.framesWithOpcode;
import static com.belnono.zhimi.BandSettingsDriver.frame;
import static com.belnono.zhimi.BandSettingsDriver.bandSends;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the band asks of the phone, handled by AppApplication from the band's frames. */
@RunWith(RobolectricTestRunner.class)
public class BandActionsTest {

    @Test
    public void theBandRingsThePhoneDrivesMusicAndPlacesTheSosCall() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        AppDriver.startMain();
        Application app = RuntimeEnvironment.getApplication();
        Vibrator vibrator = app.getSystemService(Vibrator.class);

        // Opcode 0x06 with sub-command 1: a last byte of 1 starts the phone ringing (vibrating),
        // and 0 stops it.
        bandSends(0x06, 0x01, 0x01);
        assertTrue(shadowOf(vibrator).isVibrating());
        bandSends(0x06, 0x01, 0x00);
        assertFalse(shadowOf(vibrator).isVibrating());
        // Unanswered, the ringing stops by itself after 15 s.
        bandSends(0x06, 0x01, 0x01);
        // Advancing the looper clock by 15 s runs the timed stop without any stop frame.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(shadowOf(vibrator).isVibrating());

        AudioManager audio = app.getSystemService(AudioManager.class);
        ShadowAudioManager audioShadow = shadowOf(audio);
        bandSends(0x33, 0);
        // Value 0 plays and value 3 skips to the next track; each goes out as a press and a
        // release.
        bandSends(0x33, 3);
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent key : audioShadow.getDispatchedMediaKeyEvents()) {
            // Presses are stored as the key code and releases as its negative, so the list shows
            // each down-up pair in order.
            keys.add(key.getAction() == KeyEvent.ACTION_DOWN ? key.getKeyCode() : -key.getKeyCode());
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY, -KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_NEXT, -KeyEvent.KEYCODE_MEDIA_NEXT), keys);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Value 4 raises the music volume by one step, from 5 to 6.
        bandSends(0x33, 4);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The SOS contact: a missing number is refused, a full one is sent (name in UTF-16).
        List<byte[]> frames = AppDriver.recordFrames();
        SosEmergencyCallActivity sos = Robolectric.buildActivity(SosEmergencyCallActivity.class).setup().get();
        ((EditText) sos.findViewById(R.id.et_name)).setText("Mom");
        click(sos.findViewById(R.id.tv_save));
        // The toast asks for the contact's phone number; no 0x28 frame is sent and no number is
        // saved.
        assertEquals("请设置紧急联系人电话", ShadowToast.getTextOfLatestToast());
        assertTrue(framesWithOpcode(frames, 0x28).isEmpty());
        assertNull(SPUtils.getString(sos, SPUtils.SOS_CONTACT_NUMBER));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) sos.findViewById(R.id.et_telphone_number)).setText("13800138000");
        click(sos.findViewById(R.id.tv_save));
        // Sub-command 0 carries the name at two bytes per character, and sub-command 1 carries the
        // number as ASCII digits.
        assertArrayEquals(frame(0x28, 0, 0, 'M', 0, 'o', 0, 'm'), framesWithOpcode(frames, 0x28).get(0));
        assertArrayEquals(frame(0x28, 1, '1', '3', '8', '0', '0', '1', '3', '8', '0', '0', '0'),
                framesWithOpcode(frames, 0x28).get(1));
        // The band's acknowledgement, with 1, shows the success toast.
        bandSends(0x28, 1);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // A long press on the band: it sends the number back and the phone dials it.
        bandSends(0x28, 2, '1', '3', '8', '0', '0', '1', '3', '8', '0', '0', '0');
        // The number sent back with sub-command 2 starts an ACTION_CALL intent, which dials
        // without the user confirming.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());
    }
}
