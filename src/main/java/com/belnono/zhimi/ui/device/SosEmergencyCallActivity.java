/*
 * Lets the user edit one SOS emergency contact for the band. On create, it reads the stored name
 * and number through SPUtils and prefills the two fields. On save, it checks the number, stores
 * both values again, and sends them to the device as two commands: index 0 for the name and index
 * 1 for the number. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 * In between, a contact-setting success event shows a confirmation toast.
 */
package com.belnono.zhimi.ui.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.PhoneUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SosEmergencyCallActivity extends BaseActivity {


    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_telphone_number)
    EditText et_telphone_number;
    /**
     * Shared command sender used by the save handler.
     */
    private CommandManager mManager;
    private String contactName;
    private String contactNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_emergency_call);
        // Registration must come before any command is sent so the success event can reach
        // onEventMainThread. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mManager = CommandManager.getInstance(this);
        contactName = SPUtils.getString(SosEmergencyCallActivity.this, SPUtils.SOS_CONTACT_NAME);
        contactNumber = SPUtils.getString(SosEmergencyCallActivity.this, SPUtils.SOS_CONTACT_NUMBER);

        // Empty stored values leave the fields untouched. setSelection puts the cursor after the
        // prefilled text.
        if (!TextUtils.isEmpty(contactName)) {
            et_name.setText(contactName);
            et_name.setSelection(contactName.length());
        }
        if (!TextUtils.isEmpty(contactNumber)) {
            et_telphone_number.setText(contactNumber);
            et_telphone_number.setSelection(contactNumber.length());
        }

    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sos_emergency_contact));
        commonTopBar.setUpNavigateMode();
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Trimming means a number made only of spaces counts as empty. It shows a toast
                // and returns, so nothing is stored or sent.
                String telNumber = et_telphone_number.getText().toString().trim();
                if (TextUtils.isEmpty(telNumber)) {
                    ToastUtils.showSingleToast(SosEmergencyCallActivity.this, "请设置紧急联系人电话");
                    return;
                }
                // Only the number is validated, by PhoneUtils.isPhoneNumber. The name may be empty
                // and is still saved and sent.
                if (!PhoneUtils.isPhoneNumber(telNumber)) {
                    ToastUtils.showSingleToast(SosEmergencyCallActivity.this, "请输入正确的手机号码");
                    return;
                }

                String name = et_name.getText().toString().trim();
                // Values are stored locally before anything is sent. They stay saved even if the
                // device never confirms.
                SPUtils.putString(SosEmergencyCallActivity.this, SPUtils.SOS_CONTACT_NAME, name);
                SPUtils.putString(SosEmergencyCallActivity.this, SPUtils.SOS_CONTACT_NUMBER, telNumber);

                // Name and number go out as two separate commands, told apart by the first
                // argument: 0 for the name, 1 for the number.
                mManager.sendSosEmergencyContactCommand(0, name);
                mManager.sendSosEmergencyContactCommand(1, telNumber);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        // Only the contact-setting success event has an effect. Every other event type falls
        // through to default and is ignored.
        switch (baseEvent.getEventType()) {
            case BAND_SOS_CONTACT_SETTING_SUCCESSED:
                ToastUtils.showSingleToast(SosEmergencyCallActivity.this, "发送成功");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
