package com.belnono.zhimi.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DiaListAdapter2;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.ble.DrawablePacketParser;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.model.DialModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Job 17: the dial center lists the band's dials and the catalogue, and changes a dial. */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceTest {

    static final String MAC = "04:8A:4E:12:34:56";

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A frame from the band, delivered as BleService delivers it. */
    static void band(int... bytes) {
        byte[] frame = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(BleService.ACTION_DATA_AVAILABLE).putExtra("value", frame));
        ShadowLooper.idleMainLooper();
    }

    /** A paired band (as the scan stores it), connected, that reports its screen and dials. */
    static MainActivity startWithBand(int screenSize) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, SPUtils.MAC_ADDRESS, MAC);
        SPUtils.putString(context, SPUtils.DEVICE_NAME, "Band");
        AddedDeviceModel device = new AddedDeviceModel();
        device.setMacAddress(MAC);
        device.setDeviceName("Band");
        AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao().save(device);
        MainActivity main = AppDriver.startMain();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BleService.ACTION_GATT_CONNECTED));
        ShadowLooper.idleMainLooper();
        band(0x0B, 80);
        band(0x0C, 1, 0, 0, 0, 0, 0, 0, 0, 0, 4, 1, screenSize, 0, 0, 0, 1, 0, 0);
        band(0x25, 3, 1, 255, 255, 255, 0, 4, 130, 0, 0);
        band(0x25, 3, 2, 255, 255, 255, 0, 4, 100, 0, 1);
        band(0x25, 3, 3, 255, 255, 255, 0, 4, 103, 0, 2);
        return main;
    }

    @Test
    public void theChosenDialGoesToTheChosenSlot() {
        MainActivity main = startWithBand(2);
        List<byte[]> frames = AppDriver.recordFrames();

        AppDriver.click(main.findViewById(R.id.rb_device));
        ListView devices = main.findViewById(R.id.lv_device);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        Activity manager = AppDriver.open(main);
        AppDriver.click(manager.findViewById(R.id.ir_dial_center));
        Activity center = AppDriver.open(manager);
        RecyclerView mine = center.findViewById(R.id.recycler_my_dial);
        assertEquals(3, mine.getAdapter().getItemCount());
        RecyclerView catalogue = center.findViewById(R.id.recycler);
        RecyclerView firstRow = catalogue.getChildAt(0).findViewById(R.id.recycler_my_dial);
        AppDriver.click(firstRow.getChildAt(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.click(dialog.findViewById(R.id.rb_position_2));
        AppDriver.click(dialog.findViewById(R.id.tv_send));
        byte[] start = AppDriver.framesWithOpcode(frames, 0x25).get(0);
        // start: time position 1, white, band type 4, dial 134, slot 2 (index 1)
        assertEquals("250101FFFFFF0104860001", ConvertUtils.bytes2HexString(start).substring(0, 22));

        band(0x25, 1, 0, 0, 0, 0, 1);
        byte[] picture = AppDriver.framesWithOpcode(frames, 0x25).get(1);
        assertEquals(2, picture[1]);
        assertEquals(4 + 240 * 240 * 2, picture.length);
        List<byte[]> packets = transmit(picture, (BleService.DrawableTransmitListener) center);
        assertEquals(240 * 240 * 2 / 16, packets.size());
        assertEquals(130, AppApplication.getInstance().bandDialModels.get(0).getNumber());
        assertEquals(134, AppApplication.getInstance().bandDialModels.get(1).getNumber());
        assertEquals(3, ((RecyclerView) center.findViewById(R.id.recycler_my_dial)).getAdapter().getItemCount());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        List<byte[]> dialFrames = AppDriver.framesWithOpcode(frames, 0x25);
        assertEquals(0, dialFrames.get(dialFrames.size() - 1)[1]);
        band(0x18);
        assertEquals(center.getString(R.string.change_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(center.getString(R.string.send_completed), ((TextView) dialog.findViewById(R.id.tv_send)).getText().toString());
    }

    @Test
    public void aPickedPictureIsCutToTheScreenAndSentInPackets() throws Exception {
        MainActivity main = startWithBand(2);
        List<byte[]> frames = AppDriver.recordFrames();
        AppDriver.click(main.findViewById(R.id.rb_device));
        ListView devices = main.findViewById(R.id.lv_device);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        Activity manager = AppDriver.open(main);
        AppDriver.click(manager.findViewById(R.id.ir_dial_center));
        Activity center = AppDriver.open(manager);
        AppDriver.click(center.findViewById(R.id.iv_custom_picture));
        Activity custom = AppDriver.open(center);

        shadowOf(custom.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.click(custom.findViewById(R.id.tv_local_picture));
        Intent picker = shadowOf(custom).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // the picker hands back its cut picture: a 160 x 160 PNG, red above and blue below
        BufferedImage cut = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                cut.setRGB(x, y, y < 80 ? 0xFF0000 : 0x0000FF);
            }
        }
        File png = new File(custom.getCacheDir(), "cut.png");
        ImageIO.write(cut, "png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCut(true);
        media.setCutPath(png.getPath());
        shadowOf(custom).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        AppDriver.click(custom.findViewById(R.id.tv_send_to_device));
        byte[] start = AppDriver.framesWithOpcode(frames, 0x25).get(0);
        assertEquals("250100FFFFFF0104000000", ConvertUtils.bytes2HexString(start).substring(0, 22));
        band(0x25, 1, 0, 0, 0, 0, 1);
        byte[] picture = AppDriver.framesWithOpcode(frames, 0x25).get(1);
        assertEquals(4 + 240 * 240 * 2, picture.length);
        assertEquals(0xF800, ((picture[4] & 0xFF) << 8) | (picture[5] & 0xFF));
        int lastPixel = picture.length - 2;
        assertEquals(0x001F, ((picture[lastPixel] & 0xFF) << 8) | (picture[lastPixel + 1] & 0xFF));

        List<byte[]> packets = transmit(picture, (BleService.DrawableTransmitListener) custom);
        assertEquals(7200, packets.size());
        assertEquals(custom.getString(R.string.send_completed), ((TextView) custom.findViewById(R.id.tv_send_to_device)).getText().toString());
        DialModel placeholder = AppApplication.getInstance().bandDialModels.get(0);
        assertEquals(0, placeholder.getNumber());
    }

    /** Splits the picture as BleService does and reports each acknowledged packet to the screen. */
    static List<byte[]> transmit(byte[] picture, BleService.DrawableTransmitListener screen) {
        DrawablePacketParser parser = new DrawablePacketParser();
        parser.set(picture, 4);
        List<byte[]> packets = new ArrayList<>();
        while (parser.hasNextPacket()) {
            packets.add(parser.getNextPacket());
            screen.sendDrawableProgress(parser.getProgress());
        }
        ShadowLooper.idleMainLooper();
        return packets;
    }
}
