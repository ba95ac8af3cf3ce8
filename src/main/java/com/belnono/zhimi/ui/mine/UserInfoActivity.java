/*
 * Lets the user view and edit one stored profile (nickname, sex, birth year and month, height,
 * weight and avatar) and writes it back through UserInfoDao. onCreate runs initDatas, which reads
 * the unit preferences, builds the picker value lists and loads the stored row, and then initView,
 * which fills the rows from those fields and builds the pickers, so that order must hold. Picker,
 * dialog and image callbacks only change the activity's fields and row texts. Nothing is stored
 * until the top bar's save action copies the fields into a UserInfo, converts imperial picks back
 * to metric, inserts or updates the row, hands it to CommandManager, posts an UPDATE_USER_INFO
 * event and closes the screen.
 */
package com.belnono.zhimi.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.dialog.CommDialog;
import com.belnono.zhimi.widget.dialog.InputNameDialog;
import com.belnono.zhimi.widget.dialog.ModifyHeadPortraitDialog;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.NumberPickerBuilder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state lives in fields shared by the click handlers, picker callbacks and the save
 * listener. The option and time pickers are built once in initView and reused on every tap.
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_nickname)
    ItemRelativeLayout ir_nickname;
    @BindView(R.id.ir_sex)
    ItemRelativeLayout ir_sex;
    @BindView(R.id.ir_age)
    ItemRelativeLayout ir_age;
    @BindView(R.id.ir_height)
    ItemRelativeLayout ir_height;
    @BindView(R.id.ir_weight)
    ItemRelativeLayout ir_weight;
    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;

    private String mName;
    /**
     * Sex code as stored: "1" for male, "0" for female. When it was never set it is null or empty
     * and the row is left blank.
     */
    private String mSex;
    /**
     * Age in whole years, computed as the current year minus the birth year when a date is picked;
     * 0 means unset.
     */
    private int mAge;
    /**
     * Height as last chosen. Loaded from storage it is in centimetres, but after a pick in inch
     * mode it holds inches until save converts it.
     */
    private float mHeight;
    /**
     * Scratch value for the centimetre conversion done at save time.
     */
    private float mHeight2;
    /**
     * Height always in centimetres, used to preselect the picker. After an inch pick it is the
     * inch value times 2.54.
     */
    private float mHeight3;
    /**
     * mWeight, mWeight2 and mWeight3 mirror the three height fields for kilograms and pounds.
     */
    private float mWeight;
    private float mWeight2;
    private float mWeight3;
    /**
     * True for centimetres and false for inches, read from SPUtils.LENGTH_UNIT with true as the
     * default; weightUnit does the same for kilograms versus pounds.
     */
    private boolean lengthUnit;
    private boolean weightUnit;
    private List<String> sexs = new ArrayList<>();
    /**
     * Values the number picker offers in the current display unit. The picker reports an index
     * into this list, not the number itself.
     */
    private List<Integer> heights = new ArrayList<>();
    private List<Integer> weights = new ArrayList<>();
    /**
     * Set once a height is picked in this session, telling save that mHeight is in display units
     * and may need converting; chang2 does the same for weight.
     */
    private boolean chang;
    private boolean chang2;
    /**
     * Factor from display unit to metric: 1 in metric mode, otherwise 2.54 cm per inch or
     * 0.45359236 kg per pound, fixed in initDatas.
     */
    private float lengthScale = 1.0f;
    private float weightScale = 1.0f;

    private UserInfoDao userInfoDao;

    //0: height, 1:weight
    private int numberType;
    /**
     * 16 dp converted to pixels, used as the left, right and bottom margin of every picker dialog.
     */
    private int magin;
    private OptionsPickerView<String> pvOptions;
    /**
     * Kept as a builder rather than a built view because height and weight share it. Each tap sets
     * the label, title, data and selection, then builds a fresh picker.
     */
    private NumberPickerBuilder numberPickerBuilder;
    private TimePickerView pvTime;
    //图片路径
    private String imagePath;
    /**
     * Avatar URI read from the stored row and used only for the first display; a newly chosen
     * image goes to imagePath instead.
     */
    private String profile_image_url;
    /**
     * ARGB colours offered for skin colour. selectedSkinIndex points into this array and skinColor
     * holds the chosen value, which is saved with the profile.
     */
    private int[] skinColors = new int[]{0xffffffff, 0xfff3e2c9, 0xffdeb597, 0xffb68b67, 0xff855e33, 0xff4a2f11};
    private int skinColor = 0xffffffff;
    private int selectedSkinIndex = 0;
    private UserInfo userInfo;
    private CommandManager mManager;
    /**
     * Birth date parts. Month is 1-based, and 0 means unset, which initView shows as 1.
     */
    private int year;
    private int month = 0;
    private int day;
    /**
     * 拍照的请求码
     */
    private static final int TAKE_PHOTO_CODE = 1;
    /**
     * 本地图片的请求码
     */
    private static final int LOCAL_PICTURE_CODE = 2;
    /**
     * ucrop的请求码
     */
    private static final int UCROP_CODE = 3;

    /**
     * Directory where camera bitmaps are written as JPEG files before they are registered with the
     * media store.
     */
    private String albumPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mManager = CommandManager.getInstance(this);
        // Public Pictures directory; if its path comes back empty, a fixed primary-storage path is
        // used instead.
        albumPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
        if (TextUtils.isEmpty(albumPath))
            albumPath = "/storage/self/primary";
        // initDatas must run first, because initView reads the loaded fields and unit lists to
        // fill the rows and pickers.
        initDatas();
        initView();
    }

    /**
     * Sets up the title, back navigation and the save action. The save action is the only place
     * where edited fields reach storage.
     */
    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.user_info));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A profile loaded in initDatas is updated in place. Otherwise a new UserInfo is
                // filled the same way and inserted.
                if (userInfo != null) {
                    userInfo.setName(mName);
                    userInfo.setSex(mSex);
                    // Storage is metric. A fresh pick in inch mode is multiplied by lengthScale,
                    // so 70 in becomes 177.8 cm. Without a pick, mHeight still holds the stored
                    // centimetres and is written back unchanged.
                    if (chang) {
                        if (lengthUnit) {
                            userInfo.setHeight(mHeight);
                        } else {
                            mHeight2 = mHeight * lengthScale;
                            userInfo.setHeight(mHeight2);
                        }
                    } else {
                        userInfo.setHeight(mHeight);
                    }
                    // Weight follows the same rule: a pick of 150 lbs is stored as about 68.04 kg
                    // (150 × 0.45359236).
                    if (chang2) {
                        if (weightUnit) {
                            userInfo.setWeight(mWeight);
                        } else {
                            mWeight2 = mWeight * weightScale;
                            userInfo.setWeight(mWeight2);
                        }
                    } else {
                        userInfo.setWeight(mWeight);
                    }
                    userInfo.setSkinColor(skinColor);
                    userInfo.setAge(mAge);
                    userInfo.setYear(year);
                    userInfo.setMonth(month);
                    userInfo.setDay(day);
                    // Only a newly chosen image replaces the stored avatar; an empty imagePath
                    // keeps the old one.
                    if (!TextUtils.isEmpty(imagePath))
                        userInfo.setImg_url(imagePath);
                    userInfoDao.update(userInfo);
                } else {
                    userInfo = new UserInfo();
                    userInfo.setName(mName);
                    userInfo.setSex(mSex);
                    if (chang) {
                        if (lengthUnit) {
                            userInfo.setHeight(mHeight);
                        } else {
                            mHeight2 = mHeight * lengthScale;
                            userInfo.setHeight(mHeight2);
                        }
                    } else {
                        userInfo.setHeight(mHeight);
                    }
                    if (chang2) {
                        if (weightUnit) {
                            userInfo.setWeight(mWeight);
                        } else {
                            mWeight2 = mWeight * weightScale;
                            userInfo.setWeight(mWeight2);
                        }
                    } else {
                        userInfo.setWeight(mWeight);
                    }
                    userInfo.setSkinColor(skinColor);
                    userInfo.setAge(mAge);
                    userInfo.setYear(year);
                    userInfo.setMonth(month);
                    userInfo.setDay(day);
                    if (!TextUtils.isEmpty(imagePath))
                        userInfo.setImg_url(imagePath);
                    userInfoDao.insert(userInfo);
                }
                // Hands the saved profile to CommandManager and posts it as an UPDATE_USER_INFO
                // event for subscribers, then closes the screen without asking.
                mManager.setUserInfo(userInfo);
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_USER_INFO);
                baseEvent.setmObject(userInfo);
                EventBus.getDefault().post(baseEvent);
                ToastUtils.showSingleToast(UserInfoActivity.this,getString(R.string.save_succeed));
                finish();
            }
        });
    }

    /**
     * Reads the unit preferences, fills the sex, height and weight choice lists in the display
     * unit, then loads the stored profile into the fields.
     */
    private void initDatas() {
        magin = ConvertUtils.dp2px(this, 16);

        lengthUnit = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        weightUnit = SPUtils.getBoolean(this, SPUtils.WEIGHT_UNIT, true);

        sexs.add(getString(R.string.male));
        sexs.add(getString(R.string.female));

        // Metric mode offers 50–250 cm. Inch mode starts at 19 and stops below (int)(251 / 2.54) =
        // 98, so it offers 19–97 in.
        if (lengthUnit) {
            lengthScale = 1f;
            for (int i = 50; i < 251; i++) {
                heights.add(i);
            }
        } else {
            lengthScale = 2.54f;
            for (int i = 19; i < (int) (251 / lengthScale); i++) {
                heights.add(i);
            }
        }

        // Metric mode offers 10–250 kg. Pound mode runs from (int)(10 / 0.45359236) = 22 up to
        // below (int)(251 / 0.45359236) = 553, so it offers 22–552 lbs.
        if (weightUnit) {
            weightScale = 1f;
            for (int i = 10; i < 251; i++) {
                weights.add(i);
            }
        } else {
            weightScale = 0.45359236f;
            for (int i = (int) (10 / weightScale); i < (int) (251 / weightScale); i++) {
                weights.add(i);
            }
        }
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        // A profile is loaded only when exactly one row exists, and it is read by row id 1. With
        // no rows the fields keep their defaults, and save will insert a new row.
        if (userInfoDao.count() == 1) {
            userInfo = userInfoDao.loadByRowId(1);
            mName = userInfo.getName();
            profile_image_url = userInfo.getImg_url();
            mSex = userInfo.getSex();
            mAge = userInfo.getAge();
            year = userInfo.getYear();
            month = userInfo.getMonth();
            day = userInfo.getDay();
            mHeight = userInfo.getHeight();
            // Both height copies start from the stored centimetres, and both weight copies start
            // from the stored kilograms.
            mHeight3 = userInfo.getHeight();
            mWeight = userInfo.getWeight();
            mWeight3 = userInfo.getWeight();
            skinColor = userInfo.getSkinColor();
            // Finds the stored colour in skinColors; if none matches, selectedSkinIndex stays 0.
            for (int i = 0; i < skinColors.length; i++) {
                if (skinColor == skinColors[i]) {
                    selectedSkinIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Fills each row from the loaded fields, converting metric values for imperial display, then
     * builds the three pickers.
     */
    private void initView() {
        if (TextUtils.isEmpty(profile_image_url)) {
            iv_head_portrait.setImageResource(R.drawable.icon_head_portrait);
        } else {
            Glide.with(this).load(profile_image_url)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                    .into(iv_head_portrait);
        }
        ir_nickname.setRightText(mName);
        if (TextUtils.isEmpty(mSex)) {
            ir_sex.setRightText("");
        } else {
            // "0" shows female, and any other non-empty code shows male.
            ir_sex.setRightText(getString("0".equals(mSex) ? R.string.female : R.string.male));
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Shows the birth year as the current year minus mAge, so an age of 0 shows the current
        // year; an unset month shows as 1.
        ir_age.setRightText(mAge == 0 ? year + "/" + (month == 0 ? 1 : month) : (year - mAge) + "/" + (month == 0 ? 1 : month));

        // A height of zero means none is stored, and the row is left blank. In inch mode the
        // stored centimetres are divided by 2.54 and truncated, so 177.8 cm shows as 70 in.
        if (mHeight == 0) {
            ir_height.setRightText("");
        } else {
            if (lengthUnit) {
                ir_height.setRightText(String.format("%d cm", (int) mHeight));
            } else {
                ir_height.setRightText(String.format("%d in", (int) (mHeight / lengthScale)));
            }
        }

        // Sets the same factor as initDatas before the pound display divides by it.
        if (weightUnit)
            weightScale = 1f;
        else
            weightScale = 0.45359236f;

        // In pound mode the stored kilograms are divided and truncated, so 68.04 kg / 0.45359236 ≈
        // 150.0 shows as 150 lbs.
        if (mWeight == 0) {
            ir_weight.setRightText("");
        } else {
            if (weightUnit) {
                ir_weight.setRightText(String.format("%d kg", (int) mWeight));
            } else {
                ir_weight.setRightText(String.format("%d lbs", (int) (mWeight / weightScale)));
            }
        }

        initOptionsPicker();
        initNumberPicker();
        initTimePicker();
    }

    /**
     * Routes each row tap to its editor; the avatar image and its edit label share one handler.
     */
    @OnClick({R.id.ir_nickname, R.id.ir_sex, R.id.ir_age, R.id.ir_height, R.id.ir_weight, R.id.iv_head_portrait
        ,R.id.tv_edit_head_portrait})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir_nickname:
                showEditNameDialog();
                break;
            case R.id.ir_sex:
                // Picker index 0 is male and 1 is female, the reverse of the stored codes, so "0"
                // selects index 1.
                pvOptions.setSelectOptions("0".equals(mSex) ? 1 : 0);
                pvOptions.show();
                break;
            case R.id.ir_age:
                Calendar calendar = Calendar.getInstance();
                // Opens on the stored birth date, falling back to fixed defaults when year, month
                // or day is 0. Month is stored 1-based, hence the -1 for Calendar's 0-based month.
                calendar.set(year == 0 ? 1992 : year,
                        month == 0 ? 0 : month - 1,
                        day == 0 ? 15 : day);
                pvTime.setDate(calendar);
                pvTime.show();
                break;
            case R.id.ir_height:
                // numberType tells the shared number-picker listener which field the chosen index
                // belongs to, so it must be set before the picker is shown.
                numberType = 0;
                int height;
                if (lengthUnit) {
                    // Preselects the stored height, or 170 when none is stored. In inch mode
                    // mHeight3 is converted from centimetres to inches, and the value is then
                    // looked up by position in heights.
                    height = (int) (mHeight == 0 ? 170 : mHeight3);
                } else {
                    height = (int) (mHeight == 0 ? 170 / lengthScale : mHeight3 / lengthScale);
                }
                // The builder is reconfigured and built anew each time, since height and weight
                // use different labels and lists.
                numberPickerBuilder.setLabel(lengthUnit ? "cm" : "in")
                        .setTitleText(getString(R.string.height))
                        .setDatas(heights)
                        .setSelectedItem(heights.indexOf(height))
                        .build()
                        .show();
                break;
            case R.id.ir_weight:
                numberType = 1;
                int weight;
                if (weightUnit) {
                    // Weight is preselected the same way, with 65 as the fallback.
                    weight = (int) (mWeight3 == 0 ? 65 : mWeight3);
                } else {
                    weight = (int) (mWeight3 == 0 ? 65 : mWeight3 / weightScale);
                }
                numberPickerBuilder.setLabel(weightUnit ? "kg" : "lbs")
                        .setTitleText(getString(R.string.weight))
                        .setDatas(weights)
                        .setSelectedItem(weights.indexOf(weight))
                        .build()
                        .show();
                break;
            case R.id.iv_head_portrait:
            case R.id.tv_edit_head_portrait:
                showEditHeadPortraitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void showEditNameDialog() {
        // Prefills the dialog with the row's current text. Confirming only updates mName and the
        // row, not storage.
        InputNameDialog inputNameDialog = new InputNameDialog(this);
        inputNameDialog.setText(ir_nickname.getRightText());
        Dialog dialog = inputNameDialog.setOnSureListener(new InputNameDialog.OnSureListener() {
            @Override
            public void onSure(String inputName) {
                mName = inputName;
                ir_nickname.setRightText(inputName);
            }
        }).creat();
        dialog.show();
    }

    /**
     * 性别选择器
     */
    private void initOptionsPicker() {
        pvOptions = new OptionsPickerBuilder(this, 5)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Index 0 (male) is stored as "1" and index 1 (female) as "0"; the row
                        // shows the chosen label from sexs.
                        mSex = options1 == 0 ? "1" : "0";
                        ir_sex.setRightText(sexs.get(options1));
                    }
                })
                .setTitleText(getString(R.string.sex))
                .setItemsVisible(7)
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .build();
        // The list is attached after build, and its order defines the index mapping above.
        pvOptions.setPicker(sexs);
    }

    /**
     * 身高体重选择器
     */
    private void initNumberPicker() {
        numberPickerBuilder = new NumberPickerBuilder(this, 6)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setNumberSelectListener(new OnNumberSelectListener() {

                    @Override
                    public void onNumberSelect(int value, View view) {
                        // value is an index into heights or weights, which hold numbers in the
                        // display unit.
                        if (numberType == 0) {//height
                            // In metric mode mHeight and mHeight3 both get the centimetre value.
                            // In inch mode mHeight keeps inches for save to convert, while
                            // mHeight3 is converted to centimetres, so picking 70 gives mHeight 70
                            // and mHeight3 177.8.
                            mHeight = heights.get(value);
                            mHeight3 = heights.get(value);
                            chang = true;
                            if (lengthUnit) {
                                ir_height.setRightText(String.format("%d cm", (int) mHeight));
                            } else {
                                ir_height.setRightText(String.format("%d in", (int) mHeight));
                                mHeight3 = heights.get(value) * lengthScale;
                            }
                        } else {//weight
                            // Weight follows the same pattern: in pound mode mWeight keeps pounds
                            // and mWeight3 becomes kilograms, so 150 gives about 68.04.
                            mWeight = weights.get(value);
                            mWeight3 = weights.get(value);
                            chang2 = true;
                            if (weightUnit) {
                                ir_weight.setRightText(String.format("%d kg", (int) mWeight));
                            } else {
                                ir_weight.setRightText(String.format("%d lbs", (int) mWeight));
                                mWeight3 = weights.get(value) * weightScale;
                            }
                        }
                    }
                })
                .setItemsVisible(7)
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM);
    }

    /**
     * 出生日期选择器
     */
    private void initTimePicker() {
        // The selectable range runs from the fixed lower bound set here up to today's date as
        // given by TimeUtils.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        pvTime = new TimePickerBuilder(this, 4)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Rejects a future date with a toast and keeps the previous values.
                        if (date.getTime() > System.currentTimeMillis()){
                            ToastUtils.showSingleToast(UserInfoActivity.this,getString(R.string.birthday_limit));
                            return;
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        year = calendar.get(Calendar.YEAR);
                        // Calendar months are 0-based, so one is added to store a 1-based month.
                        // mAge counts only the difference in years and ignores the month.
                        month = calendar.get(Calendar.MONTH) + 1;
                        mAge = TimeUtils.getCurrentYear() - year;
                        ir_age.setRightText(TimeUtils.getYYYYMM(getString(R.string.time_format_yyyymm), calendar.getTimeInMillis()));
                    }
                })
                .setTitleText(getString(R.string.birthday))
                .setItemsVisible(7)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .setRangDate(selectedDate, endDate)
                .build();
    }

    /**
     * 编辑用户头像 对话框
     */
    private void showEditHeadPortraitDialog() {
        // Offers the camera or the album. Either path ends in onActivityResult, which sets
        // imagePath and shows the new avatar.
        ModifyHeadPortraitDialog modifyHeadPortraitDialog = new ModifyHeadPortraitDialog(this);
        modifyHeadPortraitDialog.show();
        modifyHeadPortraitDialog.setOnSelectedListener(new ModifyHeadPortraitDialog.OnSelectedListener() {
            @Override
            public void onSelected(int type) {
                // Type 1 is the camera, and any other value opens the album picker.
                if (type == 1) {
                    // If the camera permission is already granted, the capture intent starts at
                    // once. Otherwise it starts from the grant callback, which PermissionUtils
                    // calls after onRequestPermissionsResult forwards the result.
                    if (PermissionUtils.checkPermission(UserInfoActivity.this, "android.permission.CAMERA")) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //确保有可处理该意图的相机应用
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            // Launch failures are printed and otherwise ignored, leaving the
                            // avatar unchanged.
                            try {
                                startActivityForResult(intent, TAKE_PHOTO_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String[] permissions = {"android.permission.CAMERA"};
                        PermissionUtils.requestPermissions(UserInfoActivity.this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                //确保有可处理该意图的相机应用
                                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    try {
                                        startActivityForResult(intent, TAKE_PHOTO_CODE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions) {

                            }
                        });
                    }
                } else {
                    // ACTION_PICK on external images; the chosen item's content URI comes back as
                    // the result data.
                    Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
                    getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    if (getPackageManager().resolveActivity(getAlbum, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivityForResult(getAlbum, LOCAL_PICTURE_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 选择我的肤色对话框
     */
    private void showSkinColorDialog(Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_skin_color, null);
        final CommDialog commDialog = new CommDialog.Builder(context)
                .setContentView(contentView)
                .setDialogGravity(Gravity.CENTER)
                .create();
        final RadioGroup rg_skin_color = contentView.findViewById(R.id.rg_skip);
        final TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        final TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        //通过代码设置默认选中
        rg_skin_color.check(rg_skin_color.getChildAt(selectedSkinIndex).getId());
        //给RadioGroup设置监听事件
        rg_skin_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取已选按钮的ID
                View rb = group.findViewById(checkedId);
                //获取已选按钮的索引
                int radioButtonId = group.indexOfChild(rb);
                //设置已选情况到记录变量
                selectedSkinIndex = radioButtonId;
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        commDialog.dismiss();
                        break;
                    case R.id.tv_sure:
                        skinColor = skinColors[selectedSkinIndex];
                        commDialog.dismiss();
                        break;
                }
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        tv_sure.setOnClickListener(onClickListener);
        commDialog.show();
    }

    /**
     * 处理拍照、相册选图的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra. Each null
        // check along the way quietly drops the result.
        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            //"data"是一个Bitmap
            LogUtils.i("lq", "data:" + data);
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    if (bitmap != null) {
                        // saveImageToGallery's returned content URI string becomes imagePath.
                        imagePath = saveImageToGallery(this, bitmap);
                        LogUtils.i("lq", "imagePath:" + imagePath);
                        // Shows the new avatar right away, although it is stored only when the
                        // user saves.
                        Glide.with(this).load(imagePath)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(iv_head_portrait);
                    }
                }
            }
        } else if (requestCode == LOCAL_PICTURE_CODE && resultCode == RESULT_OK) {
            //相应的返回值已经被通过意图携带
            if (data != null) {
                //获取返回值
                Uri uri = data.getData();
                if (uri != null) {
                    // The picked image's content URI is kept as a string, which Glide loads here
                    // and save stores as the avatar.
                    imagePath = uri.toString();
                    Glide.with(this).load(imagePath)
                            .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                            .into(iv_head_portrait);
                }
            }
        } else if (requestCode == UCROP_CODE && resultCode == RESULT_OK) {
            LogUtils.i("lq", "UCROP_CODE");
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG, named by the current millisecond time, under
     * albumPath. It then registers that file with the media store and returns the content URI
     * string that insertImage gives back.
     */
    public String saveImageToGallery(Context context, Bitmap bitmap) {
        String imageUri = "";
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(albumPath, fileName);
        // Write failures are logged, and the bitmap is then handed to the media store directly.
        boolean written = false;
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("手环拍照", "saveImageToGallery: " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!written) {
            imageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, fileName, null);
            if (imageUri == null)
                return "";
            ToastUtils.showSingleToast(this, getString(R.string.saved_to_gallery));
            return imageUri;
        }
        try {
            // insertImage copies the file into the media store, and the returned URI is resolved
            // to a file path and passed to the media scanner. If insertImage throws
            // FileNotFoundException, the initial empty string is returned.
            imageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            updatePhotoMedia(new File(getRealPathFromURI(Uri.parse(imageUri), context)), context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The toast is shown whatever happened above.
        ToastUtils.showSingleToast(this, getString(R.string.saved_to_gallery));
        return imageUri;
    }

    /**
     * 更新图片到系统相册
     */
    private static void updatePhotoMedia(File file, Context context) {
        // Broadcasts the scan-file intent with a file URI so the media scanner indexes that file.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 根据uri返回图片绝对路径
     *
     * @param contentUri
     * @param mContext
     * @return
     */
    private static String getRealPathFromURI(Uri contentUri, Context mContext) {
        // Queries the DATA column for the given content URI and reads the first row, so the URI
        // must match a media-store entry.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding to PermissionUtils delivers the grant or denial to the listener registered in
        // showEditHeadPortraitDialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
