/*
 * Collects the user's basic profile: avatar, nickname, sex, height, weight and birthday, the last
 * four through picker dialogs created once in initView. Each picker listener writes both a local
 * field and the shared userInfo object. The start button checks those local fields in order, then
 * writes userInfo through UserInfoDao and moves on to MainActivity. Whether it updates or saves
 * depends on the row count read in initDatas. The back key is swallowed, so the start button is
 * the only way off this screen.
 */
package com.belnono.zhimi.ui.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.IntentUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.dialog.ModifyHeadPortraitDialog;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.bigkoo.pickerview.builder.NumberPickerBuilder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BasicUserInfoActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_age)
    TextView tv_age;

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int TAKE_PHOTO_CODE = 1;
    private static final int LOCAL_PICTURE_CODE = 2;
    /**
     * Directory in which the camera is asked to write new photos; set in onCreate.
     */
    private String albumPath;
    /**
     * URI of the last captured or chosen image. For the camera it is set before launching, because
     * the camera branch of onActivityResult never reads the result intent.
     */
    private Uri photoUri;

    private OptionsPickerView<String> pvOptions;
    private List<String> sexs = new ArrayList<>();
    /**
     * Stored sex code: "1" for the first list entry and "0" for the second. It stays null until a
     * choice is made, and null blocks saving.
     */
    private String sex;

    private NumberPickerBuilder numberPickerBuilder;
    private List<Integer> heights = new ArrayList<>();
    private List<Integer> weights = new ArrayList<>();
    /**
     * height, weight and age stay 0 until picked, and 0 means unset to the start button's checks.
     * They are never filled from a loaded row, so every visit needs fresh choices.
     */
    private int height;

    private TimePickerView pvTime;
    private int year;
    private int month;
    /**
     * day starts at 15 so the birthday picker opens mid-month. month starts at 0, which is
     * January, because Calendar months are zero-based.
     */
    private int day = 15;
    private int age;

    private UserInfoDao userInfoDao;
    /**
     * Row count taken once in initDatas. Exactly 1 means row 1 was loaded and is later updated;
     * any other value means a new object that is later saved.
     */
    private long count;
    private UserInfo userInfo;
    private int weight;
    /**
     * Set to 0 when the shared number picker is opened for height and 1 for weight. The single
     * select listener reads it to decide which list and field to use.
     */
    private int numberType;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_user_info);

        File externalPicturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        albumPath = externalPicturesDir.getAbsolutePath();

        // Fallback used when the public pictures path comes back empty.
        if (TextUtils.isEmpty(albumPath)) {
            albumPath = "/storage/self/primary";
        }
        // initDatas must run before initView, because initOptionsPicker hands the already-filled
        // sexs list to its picker.
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("基本信息");
    }

    private void initDatas() {
        sexs.add("男");
        sexs.add("女");

        // Heights run 50 to 250 cm inclusive, 201 entries, so index = height − 50. Weights below
        // run 10 to 250 kg, so index = weight − 10.
        for (int i = 50; i < 251; i++) {
            heights.add(i);
        }

        for (int i = 10; i < 251; i++) {
            weights.add(i);
        }

        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        // count is kept in a field because the start button uses it to choose between update and
        // save.
        count = userInfoDao.count();

        if (count == 1) {
            userInfo = userInfoDao.loadByRowId(1);
        } else {
            userInfo = new UserInfo();
        }
    }

    private void initView() {
        initOptionsPicker();
        initNumberPicker();
        initTimePicker();
    }

    @OnClick({R.id.iv_head_portrait, R.id.tv_sex, R.id.tv_height, R.id.tv_weight, R.id.tv_age, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_portrait:
                showEditHeadPortraitDialog();
                break;
            case R.id.tv_sex:
                // Preselects the current choice: sex "0" maps to index 1, and anything else,
                // including null, maps to index 0.
                pvOptions.setSelectOptions("0".equals(sex) ? 1 : 0);
                pvOptions.show();
                break;
            case R.id.tv_height:
                numberType = 0;
                // The shared builder gets this field's label, list and position, then builds a new
                // dialog on each tap. With no height chosen yet it starts at 180, which is index
                // 130.
                numberPickerBuilder.setLabel("cm").setTitleText("身高").setDatas(heights).setSelectedItem(heights.indexOf(height == 0 ? 180 : height)).build().show();
                break;
            case R.id.tv_weight:
                numberType = 1;
                // The same builder is reconfigured for weight, where the default of 65 kg is index
                // 55. numberType is set first so that the listener stores the choice into weight.
                numberPickerBuilder.setLabel("kg").setTitleText("体重").setDatas(weights).setSelectedItem(weights.indexOf(weight == 0 ? 65 : weight)).build().show();
                break;
            case R.id.tv_age:
                Calendar calendar = Calendar.getInstance();
                // Opens at the chosen birthday. With none chosen, it opens at year 1992, month
                // index 0, day 15.
                calendar.set(year == 0 ? 1992 : year, month, day == 0 ? 15 : day);
                pvTime.setDate(calendar);
                pvTime.show();
                break;
            case R.id.tv_start:
                // The nickname is trimmed and may be empty; it is the only input that is not
                // checked.
                name = et_nickname.getText().toString().trim();

                // Checks run in the order sex, height, weight, age. The first unset one is colored
                // red and the method returns, so only one field is flagged per tap. The picker
                // listeners restore the normal color once a value is chosen.
                if (TextUtils.isEmpty(sex)) {
                    tv_sex.setTextColor(getResources().getColor(R.color.red));
                    return;
                }

                if (height == 0) {
                    tv_height.setTextColor(getResources().getColor(R.color.red));
                    return;
                }

                if (weight == 0) {
                    tv_weight.setTextColor(getResources().getColor(R.color.red));
                    return;
                }

                // age is also 0 when the birth year equals the current year, so such a birthday
                // can never pass this check.
                if (age == 0) {
                    tv_age.setTextColor(getResources().getColor(R.color.red));
                    return;
                }
                userInfo.setName(name);
                // count was read at start-up. With exactly one existing row the loaded entity is
                // updated; otherwise the new one is saved.
                if (count == 1) {
                    userInfoDao.update(userInfo);
                } else {
                    userInfoDao.save(userInfo);
                }
                // finish removes this screen, so going back from MainActivity does not return
                // here.
                startAct(MainActivity.class);
                finish();
                break;
        }
    }

    /**
     * 编辑头像
     */
    private void showEditHeadPortraitDialog() {
        ModifyHeadPortraitDialog headPortraitDialog = new ModifyHeadPortraitDialog(this);
        headPortraitDialog.show();
        headPortraitDialog.setOnSelectedListener(new ModifyHeadPortraitDialog.OnSelectedListener() {
            @Override
            public void onSelected(int type) {
                // Type 1 (the camera) takes a new photo; any other type picks an image from the
                // gallery.
                if (type == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The output target is a file in albumPath named by the current millisecond
                    // time. Its URI is kept in photoUri for onActivityResult.
                    photoUri = IntentUtils.getUriForFile(BasicUserInfoActivity.this, new File(albumPath, System.currentTimeMillis() + ".jpg"));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // The activity is launched only when something resolves the intent, which
                    // avoids ActivityNotFoundException. Any other launch exception is logged and
                    // ignored.
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivityForResult(intent, TAKE_PHOTO_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivityForResult(intent, LOCAL_PICTURE_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void initOptionsPicker() {
        pvOptions = new OptionsPickerBuilder(this)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Index 0 (男) stores "1" and index 1 (女) stores "0". The sex click handler
                        // reverses this mapping when the picker is reopened.
                        sex = options1 == 0 ? "1" : "0";
                        tv_sex.setText(options1 == 0 ? "男" : "女");
                        tv_sex.setTextColor(getResources().getColor(R.color.textColor4));
                        userInfo.setSex(sex);
                    }
                })
                .setTitleText("性别")
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.4f)
                .build();
        pvOptions.setPicker(sexs);
    }

    private void initNumberPicker() {
        numberPickerBuilder = new NumberPickerBuilder(this)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setNumberSelectListener(new OnNumberSelectListener() {
                    @Override
                    public void onNumberSelect(int options, View v) {
                        if (numberType == 0) {
                            // options is an index into the list passed when the dialog was shown.
                            // With heights, index 130 gives 180 cm.
                            height = heights.get(options);
                            tv_height.setText(String.format("%d cm", height));
                            tv_height.setTextColor(getResources().getColor(R.color.textColor4));
                            userInfo.setHeight(height);
                        } else {
                            weight = weights.get(options);
                            tv_weight.setText(String.format("%d kg", weight));
                            tv_weight.setTextColor(getResources().getColor(R.color.textColor4));
                            userInfo.setWeight(weight);
                        }
                    }
                })
                .isCenterLabel(true)
                .isCyclic(true)
                .setLineSpacingMultiplier(2.4f);
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 1 January 1900 to 31 December 2099. Months are
        // zero-based, so 11 is December.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);

        // Built once. The type flags show only the year, month and day columns, and all labels are
        // blank.
        pvTime = new TimePickerBuilder(this)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A date later than now is rejected with a toast, and nothing is stored.
                        if (date.getTime() > System.currentTimeMillis()) {
                            ToastUtils.showSingleToast(BasicUserInfoActivity.this, "生日不能晚于今天");
                        } else {
                            // Date.getYear counts from 1900 and getMonth from 0. That explains the
                            // offset here, and why the raw month fits the Calendar.set call used
                            // to reopen the picker.
                            year = date.getYear() + 1900;
                            month = date.getMonth();
                            day = date.getDate();
                            // Age is only the difference of years. A birth year 30 years before
                            // the current one gives 30, whether or not this year's birthday has
                            // passed.
                            age = TimeUtils.getCurrentYear() - year;
                            tv_age.setText(String.format("%d 岁", age));
                            tv_age.setTextColor(getResources().getColor(R.color.textColor4));
                            userInfo.setDay(day);
                            userInfo.setYear(year);
                            userInfo.setMonth(month);
                            userInfo.setAge(age);
                        }
                    }
                })
                .setTitleText("生日")
                .isCenterLabel(true)
                .setLineSpacingMultiplier(2.4f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are used. A cancelled capture or pick leaves the avatar and
        // img_url unchanged.
        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            if (photoUri == null) return;
            Glide.with(this).load(photoUri).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_head_portrait);
            // Only the URI string goes into userInfo, and it reaches the database only when the
            // start button saves.
            userInfo.setImg_url(photoUri.toString());
        } else if (requestCode == LOCAL_PICTURE_CODE && resultCode == RESULT_OK) {
            // For a gallery pick, the chosen image URI comes from the result intent and replaces
            // photoUri.
            photoUri = data.getData();
            if (photoUri == null) return;
            Glide.with(this).load(photoUri).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_head_portrait);
            userInfo.setImg_url(photoUri.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the start button is the only way off this screen. All other
        // keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
