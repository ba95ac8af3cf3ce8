/*
 * Runs a photo session started from the band against a paired band from BandFlow. The test plays
 * the band's camera sub-commands of opcode 0x06, pumps the band between steps and checks the
 * camera screen's replies. ShakeCameraActivity is built from the intent the app starts, and it
 * saves the photo on its mBackgroundHandler thread. The test checks the file, the media row, the
 * toast and the 0x07 frames. Native graphics mode lets BitmapFactory read the real size of the
 * saved JPEG.
 */
package com.belnono.zhimi.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.MediaStoreStandIn;
import com.belnono.zhimi.R;
import com.belnono.zhimi.band.BandFlow;
import com.belnono.zhimi.host.band.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The band opens the remote camera, takes a photo with it and closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteCameraTest {

    @Test
    public void theBandOpensTheCameraTakesAPhotoAndClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting camera and storage permissions up front keeps the activity from stopping to ask
        // for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers a provider under MediaStore.AUTHORITY, so gallery inserts land in media.rows,
        // where they can be counted.
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        StandInBand band = BandFlow.installBand();
        BandFlow.pair(band);
        band.pump(2000);

        // Sub-command 4 makes the app start the camera screen; the test then builds it from that
        // intent.
        band.send(0x06, 0x04);
        band.pump(100);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ShakeCameraActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ShakeCameraActivity> controller = Robolectric.buildActivity(ShakeCameraActivity.class, open).setup();
        ShakeCameraActivity camera = controller.get();
        band.pump(100);
        // Once open, the screen tells the band it is in photo mode with 0x07 and 1.
        assertEquals(1, band.frame(0x07)[1]);
        AppDriver.click(camera.findViewById(R.id.iv_switch_flash));
        AppDriver.click(camera.findViewById(R.id.iv_switch_camera));
        // After switching cameras, the flash button is hidden.
        assertEquals(View.GONE, camera.findViewById(R.id.iv_switch_flash).getVisibility());

        band.send(0x06, 0x02);
        band.pump(100);
        Handler saver = ReflectionHelpers.getField(camera, "mBackgroundHandler");
        // The photo is written on the activity's background handler, so that handler's looper is
        // idled before the directory is read.
        shadowOf(saver.getLooper()).idle();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the width and height, without decoding the pixels.
        BitmapFactory.decodeByteArray(read(saved[0]), 0, (int) saved[0].length(), size);
        assertEquals(480, size.outWidth);
        assertEquals(640, size.outHeight);
        // One saved photo gives one gallery row and the saved-to-gallery toast.
        assertEquals(1, media.rows.size());
        assertEquals(camera.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());

        band.send(0x06, 0x03);
        band.pump(100);
        assertTrue(camera.isFinishing());
        // Running the lifecycle to destroy gives the closing path its chance to send frames before
        // the check below.
        controller.pause().stop().destroy();
        band.pump(100);
        // closed by the band: the band is not told to leave photo mode
        assertEquals(1, band.frame(0x07)[1]);
    }

    /**
     * Wraps the checked IOException in an AssertionError, so a read failure fails the test without
     * a throws clause.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
