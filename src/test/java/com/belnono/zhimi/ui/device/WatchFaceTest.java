package com.belnono.zhimi.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.band.BandFlow;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.model.DialModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The dial center lists the band's dials and the catalogue and changes a dial; a picked
 * picture is cut to the band's screen and sent in packets. The stand-in band accepts the start,
 * counts the packets and reports the changed dial after the end frame.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceTest {

    private StandInBand band;

    /** Paired band → device tab → the band's settings → dial center. */
    private Activity openDialCenter() {
        band = BandFlow.installBand();
        MainActivity main = BandFlow.pair(band);
        band.pump(2000);
        Activity manager = BandSettingsDriver.openDeviceManager(main);
        AppDriver.click(manager.findViewById(R.id.ir_dial_center));
        return AppDriver.open(manager);
    }

    /** Where the band got the last start command (25 01); it answers at once and the packets follow. */
    private int start() {
        int i = band.received().size() - 1;
        while (band.received().get(i)[0] != 0x25 || band.received().get(i)[1] != 1) {
            i--;
        }
        return i;
    }

    /** The band takes the packets after the start command until the transfer ends. */
    private List<byte[]> transfer() {
        band.pump(100000);
        List<byte[]> packets = new ArrayList<>();
        for (byte[] frame : band.received().subList(start(), band.received().size())) {
            if (frame[0] == 0x25 && frame[1] == 2) {
                packets.add(frame);
            }
        }
        return packets;
    }

    @Test
    public void theChosenDialGoesToTheChosenSlot() {
        Activity center = openDialCenter();
        RecyclerView mine = center.findViewById(R.id.recycler_my_dial);
        assertEquals(1, mine.getAdapter().getItemCount());
        RecyclerView catalogue = center.findViewById(R.id.recycler);
        RecyclerView firstRow = catalogue.getChildAt(0).findViewById(R.id.recycler_my_dial);
        AppDriver.click(firstRow.getChildAt(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.click(dialog.findViewById(R.id.tv_send));
        // start: time position 1, white, band type 4, dial 134, slot 1 (index 0)
        assertEquals("250101FFFFFF0104860000", ConvertUtils.bytes2HexString(band.received().get(start())).substring(0, 22));

        List<byte[]> packets = transfer();
        assertEquals(240 * 240 * 2 / 16, packets.size());
        assertEquals(134, AppApplication.getInstance().bandDialModels.get(0).getNumber());
        assertEquals(0, band.frame(0x25)[1]);
        assertEquals(center.getString(R.string.change_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(center.getString(R.string.send_completed), ((TextView) dialog.findViewById(R.id.tv_send)).getText().toString());
    }

    @Test
    public void aPickedPictureIsCutToTheScreenAndSentInPackets() throws Exception {
        Activity center = openDialCenter();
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
        assertEquals("250100FFFFFF0104000000", ConvertUtils.bytes2HexString(band.received().get(start())).substring(0, 22));
        List<byte[]> packets = transfer();
        // 240 x 240 RGB565 pixels, 16 bytes a packet, the index big-endian in bytes 2 and 3
        assertEquals(7200, packets.size());
        assertEquals("2502000" + "0F800F800", ConvertUtils.bytes2HexString(packets.get(0)).substring(0, 16));
        assertEquals("25021C1F001F001F", ConvertUtils.bytes2HexString(packets.get(7199)).substring(0, 16));
        assertEquals(custom.getString(R.string.send_completed), ((TextView) custom.findViewById(R.id.tv_send_to_device)).getText().toString());
        DialModel placeholder = AppApplication.getInstance().bandDialModels.get(0);
        assertEquals(0, placeholder.getNumber());
    }
}
