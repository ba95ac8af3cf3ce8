/*
 * The main screen: a tab host over the home, run, device and mine fragments, switched through
 * BaseActivity's initFragments/showAndHide. It asks for the runtime permissions the band and the
 * workouts need, opens the device selection and asks before dropping a connected band.
 */
package com.belnono.zhimi.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.ui.device.SelectDeviceActivity;
import com.belnono.zhimi.ui.home.DeviceFragment;
import com.belnono.zhimi.ui.home.HomeFragment2;
import com.belnono.zhimi.ui.home.MineFragment;
import com.belnono.zhimi.ui.run.RunFragment2;
import com.belnono.zhimi.util.CommDialogUtils;

public class MainActivity extends BaseActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Passed when the device selection is started for a result, so its reply can be told apart
     * from other results.
     */
    private static final int SELECT_DEVICE_REQUEST_CODE = 2;

    /**
     * 1 when this screen was restarted by the language setting (extra "language"), else 0.
     */
    public static int language;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout and fragments are built; a plain launch without the extra gives
        // 0. Because the field is static, the value stays until the next onCreate replaces it.
        language = getIntent().getIntExtra("language", 0);
        setContentView(R.layout.activity_main);
        // Called before the home tab is checked below, and that check makes the first showAndHide
        // call.
        initFragments();
        RadioGroup rg_main_tab = findViewById(R.id.rg_main_tab);
        // Each tab id maps to one fragment class shown in fl_main_content; any other id changes
        // nothing.
        rg_main_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        showAndHide(R.id.fl_main_content, HomeFragment2.class);
                        break;
                    case R.id.rb_run:
                        showAndHide(R.id.fl_main_content, RunFragment2.class);
                        break;
                    case R.id.rb_device:
                        showAndHide(R.id.fl_main_content, DeviceFragment.class);
                        break;
                    case R.id.rb_mine:
                        showAndHide(R.id.fl_main_content, MineFragment.class);
                        break;
                    default:
                        break;
                }
            }
        });
        // The listener is set first, so checking home lets it show the home fragment. RadioGroup
        // calls the listener only when the checked id actually changes.
        rg_main_tab.check(R.id.rb_home);
        // Runs on every creation, including a restart for a language change; the system prompts
        // only for permissions not yet granted.
        requestPermissions();
    }

    private void requestPermissions() {
        // All nine permissions are asked together under PERMISSION_REQUEST_CODE. The user may
        // grant some and refuse others, so code using any of them must still check it.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Opens the device selection; ScanDeviceActivity returns to it once the band connects.
     */
    public void startSelectDeviceActivity() {
        Intent intent = new Intent(this, SelectDeviceActivity.class);
        // Tells SelectDeviceActivity which screen opened it, using the simple class name
        // "MainActivity".
        intent.putExtra("source", MainActivity.class.getSimpleName());
        // Started for a result under SELECT_DEVICE_REQUEST_CODE, so the reply comes back to this
        // activity.
        startActivityForResult(intent, SELECT_DEVICE_REQUEST_CODE);
    }

    /**
     * Asks before the connected band is dropped; type 2 then goes on to add another device.
     */
    public void showConnectDialog(final int type) {
        // The listener below runs in order: it disconnects the band, closes the dialog and, for
        // type 2, opens the selection.
        CommDialogUtils.showCommDialog(this, getString(R.string.reminder), getString(R.string.ble_reconnect_tip),
                getString(R.string.sure), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The service can be null. Then nothing is disconnected, but the dialog
                        // still closes and, for type 2, the selection still opens.
                        BleService bleService = AppApplication.getInstance().getBleService();
                        if (bleService != null) {
                            bleService.disconnect(false);
                        }
                        dialog.dismiss();
                        // Any type other than 2 only drops the band; type 2 also opens the device
                        // selection so another device can be added.
                        if (type == 2) {
                            startSelectDeviceActivity();
                        }
                    }
                });
    }
}
