package com.belnono.zhimi.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.AddedDeviceModelDao;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.StartPairDeviceActivity;
import com.belnono.zhimi.ui.device.TotalDeviceActivity;
import com.belnono.zhimi.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Pair the band from the device tab, see it saved and listed, unbind it; and pair it through
 * the pairing guide (TotalDeviceActivity → StartPairDeviceActivity), which no screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PairBandTest {

    @Test
    public void theScannedBandIsPairedListedAndUnbound() {
        StandInBand band = BandFlow.installBand();
        MainActivity main = BandFlow.pair(band);
        // Two seconds of band time let the link come up before it is checked.
        band.pump(2000);
        assertTrue(band.isLinked());

        AddedDeviceModelDao dao = AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao();
        List<AddedDeviceModel> saved = dao.loadAll();
        assertEquals(1, saved.size());
        assertEquals(StandInBand.ADDRESS, saved.get(0).getMacAddress());
        assertEquals(StandInBand.NAME, saved.get(0).getDeviceName());
        assertEquals("04:8A:4E", saved.get(0).getDeviceType());

        View devices = BandFlow.fragment(main, "DeviceFragment").getView();
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ll_device_list).getVisibility());
        ListView list = devices.findViewById(R.id.lv_device);
        // A ListView creates its child rows only on layout, so without this getChildAt(0) would be
        // null.
        AppDriver.layOut(list);
        View row = list.getChildAt(0);
        assertEquals(StandInBand.NAME, ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(main.getString(R.string.connected), ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());

        // Unbind: long-press the row and tap the delete item of its menu.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // Robolectric's application shadow keeps the last PopupWindow shown, which here is the
        // row's menu; its first content child is tapped.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        // Pumping lets the unbind reach the band before the store, link and saved address are
        // checked.
        band.pump(2000);
        assertEquals(0, dao.count());
        assertFalse(band.isLinked());
        assertEquals("", SPUtils.getString(main, SPUtils.MAC_ADDRESS));
        // With no band saved, the tab shows its add-device prompt again.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ll_add_device).getVisibility());
    }

    @Test
    public void thePairingGuideListsTheScannedBandAndPairsIt() {
        StandInBand band = BandFlow.installBand();
        TotalDeviceActivity total = Robolectric.buildActivity(TotalDeviceActivity.class).setup().get();
        // The first row of the device-kind list is the one that leads to the pairing guide.
        BandFlow.clickRow(total.findViewById(R.id.recy), 0);
        // AppDriver.open starts the activity that the click asked for.
        StartPairDeviceActivity guide = (StartPairDeviceActivity) AppDriver.open(total);
        AppDriver.click(guide.findViewById(R.id.tv_start_pair));
        // 500 ms lets the scan run far enough for its dialog to show.
        band.pump(500);
        Dialog scan = ShadowDialog.getLatestDialog();
        assertTrue(scan.isShowing());
        BandFlow.clickRow(scan.findViewById(R.id.recy), 0);
        band.pump(1000);
        assertFalse(scan.isShowing());
        assertTrue(band.isLinked());
        // Both texts are compared as literal strings rather than through getString.
        assertEquals("配对成功!", ((TextView) guide.findViewById(R.id.tv_pair_status)).getText().toString());
        assertEquals("完成", ((TextView) guide.findViewById(R.id.tv_start_pair)).getText().toString());
    }
}
