/*
 * Runs account registration by phone number or by email. A toggle switches between the two modes,
 * changing the title, the hints and whether the country row shows; the country dialog sets the
 * dialing prefix that is put in front of phone numbers. The get-code button checks the account and
 * asks the server for an SMS or email code, starting a 60-second countdown on success. The
 * register button checks every field and calls the register API, then stores the returned user id
 * and login type. Finally it posts a message so the handler opens BasicUserInfoActivity and closes
 * this screen.
 */
package com.belnono.zhimi.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.CountryListAdapter;
import com.belnono.zhimi.adapter.DividerDecoration;
import com.belnono.zhimi.model.BaseReponse;
import com.belnono.zhimi.model.LoginReponse;
import com.belnono.zhimi.network.ApiHelper;
import com.belnono.zhimi.network.MyObserver;
import com.belnono.zhimi.network.ObserverOnNextListener;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.ui.mine.BasicUserInfoActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.PhoneUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.dialog.CommDialog;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.rl_country)
    RelativeLayout rl_country;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.et_account)
    EditText et_account;//手机号或者邮箱
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;//验证码
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password2)
    EditText et_password2;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_register_type)
    TextView tv_register_type;

    /**
     * Entries of R.array.countrys. The adapter is given this same array, so a clicked adapter
     * position indexes directly into it.
     */
    private String[] countrys;
    private CommDialog dialog;
    /**
     * Kept as fields, like dialog, because the item click listener uses both after
     * showCountryListDialog has returned.
     */
    private RecyclerView recyclerView;
    /**
     * Created once in onCreate and started again after each successful code request.
     */
    private MyCountDownTimer timer;
    /**
     * Dialing prefix without the plus sign. It starts as "86" and is replaced by the text after
     * '+' in the chosen country entry.
     */
    private String prefixTel = "86";
    /**
     * false means phone mode; only the tv_register_type click flips it.
     */
    private boolean isEmailRegister;
    /**
     * Account as last built by onClick; in phone mode it already carries the prefix.
     */
    private String account;
    /**
     * Value of msg.what that the handler treats as a finished registration.
     */
    private static final int REGIST_SUCCESSED = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // 60000 ms in total with a tick every 1000 ms gives the roughly 60-second wait shown on
        // tv_get_code before the code can be requested again.
        timer = new MyCountDownTimer(60000, 1000);
        // Loaded here so the array exists before any country dialog can be opened.
        countrys = getResources().getStringArray(R.array.countrys);
    }

    @Override
    public void initTopBar() {
        // The title matches the starting phone mode; the tv_register_type case changes it later.
        commonTopBar.setTvTitle("手机号注册");
        commonTopBar.setUpNavigateMode();
    }

    @OnClick({R.id.tv_country, R.id.tv_get_code, R.id.tv_register, R.id.tv_register_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country:
                showCountryListDialog();
                break;

            case R.id.tv_get_code:
                // Trimmed so that surrounding spaces neither fail the checks nor reach the server.
                account = et_account.getText().toString().trim();
                if (isEmailRegister) {
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.showSingleToast(this, "请输入您的邮箱");
                        return;
                    }
                    if (!PhoneUtils.checkEmaile(account)) {
                        ToastUtils.showSingleToast(this, "您输入的邮箱有误");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.showSingleToast(this, "请输入您的手机号");
                        return;
                    }
                    if (!PhoneUtils.isPhoneNumber(account)) {
                        ToastUtils.showSingleToast(this, "您输入的手机号有误");
                        return;
                    } else {
                        // The prefix is joined with no separator: prefix "86" and input "1234"
                        // give "861234". Email addresses are sent unchanged.
                        account = prefixTel + account;
                    }
                }
                // Each tap reads and checks the field again; the button is disabled only while the
                // countdown ticks.
                get_verify_code(account);//获取验证码
                break;

            case R.id.tv_register:
                // The field is read again instead of reusing the get-code account, so an edit made
                // after requesting the code is what gets registered.
                account = et_account.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showSingleToast(this, "请输入手机号或邮箱");
                    return;
                }
                // The format must match the current mode; the mode also decides below whether the
                // prefix is added.
                if (!(isEmailRegister ? PhoneUtils.checkEmaile(account) : PhoneUtils.isPhoneNumber(account))) {
                    ToastUtils.showSingleToast(this, "请输入正确的手机号或邮箱");
                    return;
                }
                String verify_code = et_verify_code.getText().toString().trim();
                if (TextUtils.isEmpty(verify_code)) {
                    ToastUtils.showSingleToast(this, "请输入验证码");
                    return;
                }
                String password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showSingleToast(this, "请输入密码");
                    return;
                }
                String password_confirm = et_password2.getText().toString().trim();
                if (TextUtils.isEmpty(password_confirm)) {
                    ToastUtils.showSingleToast(this, "请再次输入密码");
                    return;
                }
                // Both values were trimmed, so entries that differ only in outer spaces count as
                // equal.
                if (!password.equals(password_confirm)) {
                    ToastUtils.showSingleToast(this, "两次输入的密码不一致");
                    return;
                }
                // Phone mode adds the same prefix as the get-code step, so both requests name the
                // same account.
                if (!isEmailRegister)
                    account = prefixTel + account;
                doRegister(account,verify_code,password,password_confirm);
                break;

            case R.id.tv_register_type:
                // All five views change together so that the title, hints, country row and toggle
                // text always match the mode; the country row is hidden in email mode because no
                // prefix is used there.
                isEmailRegister = !isEmailRegister;
                commonTopBar.setTvTitle(isEmailRegister ? "邮箱注册" : "手机号注册");
                rl_country.setVisibility(isEmailRegister ? View.GONE : View.VISIBLE);
                et_account.setHint(isEmailRegister ? "邮箱地址" : "手机号");
                tv_register_type.setText(isEmailRegister ? "手机号注册" : "邮箱注册");
                et_verify_code.setHint(isEmailRegister ? "邮件验证码" : "短信验证码");
                break;
        }
    }

    /**
     * Builds a new content view, adapter and dialog on every call; the dialog field is then
     * pointed at the new one.
     */
    private void showCountryListDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_country_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        CountryListAdapter countryListAdapter = new CountryListAdapter();
        recyclerView.setAdapter(countryListAdapter);
        countryListAdapter.setDatas(countrys);
        countryListAdapter.setOnItemClickListener(new CountryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // The position taken from the item view maps into countrys because the adapter was
                // filled from that array.
                int childAdapterPosition = recyclerView.getChildAdapterPosition(itemView);
                String country = countrys[childAdapterPosition];
                tv_country.setText(country);
                if (!TextUtils.isEmpty(country)) {
                    // Pattern.quote is needed because split takes a regex and a bare "+" is a
                    // quantifier. For example "Name+44" gives ["Name", "44"], so the prefix
                    // becomes "44". An entry with no '+' gives one element and leaves the old
                    // prefix in place.
                    String[] split = country.split(Pattern.quote("+"));
                    if (split != null && split.length > 1)
                        prefixTel = split[1];
                }
                // dialog is assigned and shown before any item can be tapped, so it is set when
                // this runs.
                dialog.dismiss();
            }
        });
        dialog = new CommDialog.Builder(this)
                .setContentView(view)
                .setDialogGravity(Gravity.BOTTOM)
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Calling onFinish directly enables tv_get_code again and restores its label.
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        // Removing pending messages stops a late REGIST_SUCCESSED from starting the next screen
        // after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Takes the prefixed phone number or the email address from onClick; isEmailRegister picks the
     * email or SMS API. Only code 200 starts the countdown and shows the sent notice. A null
     * response or any other code shows nothing, and a failed request shows the network-unavailable
     * message.
     */
    private void get_verify_code(String country_tel_email) {
        if (isEmailRegister) {
            ApiHelper.doSendEmailCode(new MyObserver<BaseReponse>(new ObserverOnNextListener<BaseReponse>() {
                @Override
                public void onNext(BaseReponse reponse) {
                    if (reponse != null) {
                        LogUtils.i("lq", "reponse:" + reponse.toString());
                        if (reponse.getCode() == 200) {
                            if (timer != null) timer.start();
                            ToastUtils.showSafeToast(RegistActivity.this, "邮件已发送，请注意查收");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("lq", "onError:" + e.getMessage());
                    ToastUtils.showSafeToast(RegistActivity.this, getString(R.string.network_no_available));
                }
            }), country_tel_email);
        } else {
            ApiHelper.doSendSmsCode(new MyObserver<BaseReponse>(new ObserverOnNextListener<BaseReponse>() {
                @Override
                public void onNext(BaseReponse reponse) {
                    if (reponse != null) {
                        LogUtils.i("lq", "reponse:" + reponse.toString());
                        if (reponse.getCode() == 200) {
                            if (timer != null) timer.start();
                            ToastUtils.showSafeToast(RegistActivity.this, "短信验证码发送成功，请注意查收");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("lq", "onError:" + e.getMessage());
                    ToastUtils.showSafeToast(RegistActivity.this, getString(R.string.network_no_available));
                }
            }), country_tel_email);
        }
    }

    /**
     * Sends the account, code and both password fields. Success needs code 200 and non-null data;
     * any other response leaves the screen as it is without a message.
     */
    private void doRegister(String countrytel_email,String verify_code,String password,String password_confirm){
        ApiHelper.doRegister(new MyObserver<BaseReponse<LoginReponse>> (new ObserverOnNextListener<BaseReponse<LoginReponse>>() {
            @Override
            public void onNext(BaseReponse<LoginReponse> reponse) {
                if (reponse != null) {
                    LogUtils.i("lq", "reponse:" + reponse.toString());
                    if (reponse.getCode() == 200) {
                        LoginReponse data = reponse.getData();
                        if (data != null) {
                            String userId = data.user_id;
                            // USER_ID and LOGIN_TYPE 0 are written before the message is posted,
                            // so they are already stored when the next screen opens.
                            SPUtils.putString(RegistActivity.this,SPUtils.USER_ID,userId);//存储user_id
                            SPUtils.putInt(RegistActivity.this,SPUtils.LOGIN_TYPE,0);//存储登录类型
                            // Navigation goes through handler, so handleMessage starts the next
                            // screen on the handler's looper.
                            handler.sendEmptyMessage(REGIST_SUCCESSED);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("lq", "onError:" + e.getMessage());
                ToastUtils.showSafeToast(RegistActivity.this, getString(R.string.network_no_available));
            }
        }),countrytel_email,verify_code,password,password_confirm);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens the basic profile screen, then finish takes this screen off the back
                // stack.
                case REGIST_SUCCESSED:
                    //注册成功后填写基础个人信息（个人资料界面）
                    startAct(BasicUserInfoActivity.class);
                    finish();
                    break;
            }
        }
    };

    /**
     * Inner class so its callbacks can reach tv_get_code on the activity.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setEnabled(false);
            // Integer division drops the fraction: 42500 ms left shows 42.
            tv_get_code.setText(("还剩" + millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the button works again and its text offers a new
            // request.
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新获取");
        }
    }
}
