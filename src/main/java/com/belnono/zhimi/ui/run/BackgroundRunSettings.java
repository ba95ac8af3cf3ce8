/*
 * Shows per-brand guidance images for letting the app keep running in the background, with the
 * brand picked first from the device and then by the user. initPhoneName maps the lowercase device
 * brand to an index from 0 to 9, and initArray uses that index and the system language to load a
 * typed array of drawables into up to nine layout slots. The same index is the position in
 * listName, in the picker's selection and in the saved preference, so all four must keep one
 * order. initView must run before initPhoneName because initArray writes into the views it looks
 * up.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class BackgroundRunSettings extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_phone_name;
    private RecyclerView recycler;
    /**
     * phone_name is the row that opens the picker; iv_icon_1 to iv_icon_9 are the image slots that
     * initArray fills in order.
     */
    private RelativeLayout phone_name, iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5, iv_icon_6, iv_icon_7, iv_icon_8, iv_icon_9;
    private List<String> listName;
    private List<Drawable> listIcon;
    private int nameNumber;
    private String title;
    /**
     * Holds the array loaded by the latest initArray call; it is recycled at the end of that call,
     * so it is read only there.
     */
    private TypedArray getIconBackground;
    private RelativeLayout[] views;
    /**
     * Chooses the Chinese or the "En" resource arrays in initArray.
     */
    private String language;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_run_settings);
        language = SettingUtils.systemLanguage(getApplicationContext());
        initView();
        initListener();
        initPhoneName();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_phone_name = findViewById(R.id.tv_phone_name);
        recycler = findViewById(R.id.recycler);
        phone_name = findViewById(R.id.phone_name);
        iv_icon_1 = findViewById(R.id.iv_icon_1);
        iv_icon_2 = findViewById(R.id.iv_icon_2);
        iv_icon_3 = findViewById(R.id.iv_icon_3);
        iv_icon_4 = findViewById(R.id.iv_icon_4);
        iv_icon_5 = findViewById(R.id.iv_icon_5);
        iv_icon_6 = findViewById(R.id.iv_icon_6);
        iv_icon_7 = findViewById(R.id.iv_icon_7);
        iv_icon_8 = findViewById(R.id.iv_icon_8);
        iv_icon_9 = findViewById(R.id.iv_icon_9);
        nameNumber = SPUtils.getInt(this, SPUtils.PHONE_NAME, 0);
        // The array order sets which slot receives which image: index i of the typed array goes to
        // views[i].
        views = new RelativeLayout[]{iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5, iv_icon_6, iv_icon_7, iv_icon_8, iv_icon_9};
        // Entry positions must match the indices used in initPhoneName and initArray, because a
        // picker selection's position is used directly as the brand index.
        listName = new ArrayList<>();
        listName.add(getString(R.string.huawei));
        listName.add(getString(R.string.vivo));
        listName.add(getString(R.string.oppo));
        listName.add(getString(R.string.xiaomi));
        listName.add(getString(R.string.meizu));
        listName.add(getString(R.string.sanxing));
        listName.add(getString(R.string.leshi));
        listName.add(getString(R.string.chuizi));
        listName.add(getString(R.string.lianxiang));
        listName.add(getString(R.string.yijia));
        listIcon = new ArrayList<>();
    }

    /**
     * Loads the image list for brand index number, shows only as many slots as it has entries,
     * sets each slot's background and then frees the array.
     */
    private void initArray(int number) {
        // Any language other than exactly "zh" gets the arrays whose names end in "En".
        if (language.equals("zh")) {
            switch (number) {
                case 0:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunHuawei);
                    break;
                case 1:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunVivo);
                    break;
                case 2:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunOppo);
                    break;
                case 3:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunXiaomi);
                    break;
                case 4:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunMeizu);
                    break;
                case 5:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunSanxing);
                    break;
                case 6:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunLeshi);
                    break;
                case 7:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunChuizi);
                    break;
                case 8:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunLianxiang);
                    break;
                case 9:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunYijia);
                    break;
            }
        } else {
            switch (number) {
                case 0:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunHuaweiEn);
                    break;
                case 1:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunVivoEn);
                    break;
                case 2:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunOppoEn);
                    break;
                case 3:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunXiaomiEn);
                    break;
                case 4:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunMeizuEn);
                    break;
                case 5:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunSanxingEn);
                    break;
                case 6:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunLeshiEn);
                    break;
                case 7:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunChuiziEn);
                    break;
                case 8:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunLianxiangEn);
                    break;
                case 9:
                    getIconBackground = getResources().obtainTypedArray(R.array.backgroundRunYijiaEn);
                    break;
            }
        }

        // Slots 1 to 4 are never changed here, so only slots 5 to 9 are toggled; for example, a
        // length of 6 shows slots 1 to 6 and hides 7 to 9. A length outside 4 to 9 leaves every
        // slot as it already was.
        switch (getIconBackground.length()) {
            case 4:
                iv_icon_5.setVisibility(View.GONE);
                iv_icon_6.setVisibility(View.GONE);
                iv_icon_7.setVisibility(View.GONE);
                iv_icon_8.setVisibility(View.GONE);
                iv_icon_9.setVisibility(View.GONE);
                break;
            case 5:
                iv_icon_5.setVisibility(View.VISIBLE);
                iv_icon_6.setVisibility(View.GONE);
                iv_icon_7.setVisibility(View.GONE);
                iv_icon_8.setVisibility(View.GONE);
                iv_icon_9.setVisibility(View.GONE);
                break;
            case 6:
                iv_icon_5.setVisibility(View.VISIBLE);
                iv_icon_6.setVisibility(View.VISIBLE);
                iv_icon_7.setVisibility(View.GONE);
                iv_icon_8.setVisibility(View.GONE);
                iv_icon_9.setVisibility(View.GONE);
                break;
            case 7:
                iv_icon_5.setVisibility(View.VISIBLE);
                iv_icon_6.setVisibility(View.VISIBLE);
                iv_icon_7.setVisibility(View.VISIBLE);
                iv_icon_8.setVisibility(View.GONE);
                iv_icon_9.setVisibility(View.GONE);
                break;
            case 8:
                iv_icon_5.setVisibility(View.VISIBLE);
                iv_icon_6.setVisibility(View.VISIBLE);
                iv_icon_7.setVisibility(View.VISIBLE);
                iv_icon_8.setVisibility(View.VISIBLE);
                iv_icon_9.setVisibility(View.GONE);
                break;
            case 9:
                iv_icon_5.setVisibility(View.VISIBLE);
                iv_icon_6.setVisibility(View.VISIBLE);
                iv_icon_7.setVisibility(View.VISIBLE);
                iv_icon_8.setVisibility(View.VISIBLE);
                iv_icon_9.setVisibility(View.VISIBLE);
                break;
        }

        // The typed array must hold no more than nine entries, as views has nine slots;
        // getResourceId returns 0 for an entry that is not a resource reference.
        for (int i = 0; i < getIconBackground.length(); i++) {
            views[i].setBackground(getResources().getDrawable(getIconBackground.getResourceId(i, 0)));
        }
        // A TypedArray must be recycled once read, so it cannot be used after this point; each
        // call obtains a fresh one.
        getIconBackground.recycle();

    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        phone_name.setOnClickListener(this);
    }

    /**
     * Picks the brand index from the saved choice, or else from Build.BRAND, shows the matching
     * name and loads its images.
     */
    private void initPhoneName() {
        // Lowercasing makes the match case-insensitive; some indices accept two brand strings.
        String brand = Build.BRAND.toLowerCase();
        Log.d("手机品牌", "initPhoneName: " + brand + "--" + language);
        if ("huawei".equals(brand) || "honor".equals(brand)) {
            tv_phone_name.setText(getString(R.string.huawei));
            nameNumber = 0;
        } else if ("vivo".equals(brand)) {
            tv_phone_name.setText(getString(R.string.vivo));
            nameNumber = 1;
        } else if ("oppo".equals(brand)) {
            tv_phone_name.setText(getString(R.string.oppo));
            nameNumber = 2;
        } else if ("xiaomi".equals(brand)) {
            tv_phone_name.setText(getString(R.string.xiaomi));
            nameNumber = 3;
        } else if ("meizu".equals(brand)) {
            tv_phone_name.setText(getString(R.string.meizu));
            nameNumber = 4;
        } else if ("sanxing".equals(brand) || "samsung".equals(brand)) {
            tv_phone_name.setText(getString(R.string.sanxing));
            nameNumber = 5;
        } else if ("leshi".equals(brand) || "le".equals(brand)) {
            tv_phone_name.setText(getString(R.string.leshi));
            nameNumber = 6;
        } else if ("smartisan".equals(brand)) {
            tv_phone_name.setText(getString(R.string.chuizi));
            nameNumber = 7;
        } else if ("lenovo".equals(brand)) {
            tv_phone_name.setText(getString(R.string.lianxiang));
            nameNumber = 8;
        } else if ("oneplus".equals(brand)) {
            tv_phone_name.setText(getString(R.string.yijia));
            nameNumber = 9;
        } else {
            tv_phone_name.setText(getString(R.string.huawei));
            nameNumber = 0;
        }
        int saved = SPUtils.getInt(this, SPUtils.PHONE_NAME, -1);
        if (saved >= 0) {
            tv_phone_name.setText(listName.get(saved));
            nameNumber = saved;
        }
        // The shown name becomes the picker's title the next time it opens.
        title = tv_phone_name.getText().toString();
        initArray(nameNumber);
    }

    /**
     * The back icon closes the screen; the brand row opens the brand picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.phone_name:
                initOptionsPicker(this);
                break;
        }
    }

    /**
     * Builds and shows a bottom dialog with a single wheel over listName, starting on the current
     * brand index.
     */
    private void initOptionsPicker(Context context) {

        // 16dp is converted to pixels and used as left, right and bottom margin of the dialog.
        int margin = ConvertUtils.dp2px(context, 16.0f);
        OptionsPickerView pv = new OptionsPickerBuilder(context, 5)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the chosen position in listName, which is also the brand
                        // index that initArray expects.
                        tv_phone_name.setText(listName.get(options1));
                        nameNumber = options1;
                        // The choice is saved as an int under SPUtils.PHONE_NAME and the images are
                        // reloaded at once for the new index.
                        SPUtils.putInt(BackgroundRunSettings.this, SPUtils.PHONE_NAME, options1);
                        initArray(nameNumber);
                        title = listName.get(options1);
                    }
                })
                .setTitleText(title)//标题
                .setItemsVisible(7)
                .setMagin(margin, 0, margin, margin)
                .setTitleColor(getResources().getColor(R.color.textColor3_night))//标题文字颜色
                .setCancelColor(getResources().getColor(R.color.textColor_70_night))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.theme_color))//设置选中项文字颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮布局颜色
                .setDividerColor(getResources().getColor(R.color.dividerColor))//设置分割线的颜色
                .setLineSpacingMultiplier(2.4f)//设置两横线之间的间隔倍数
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .setSelectOptions(nameNumber)
                .build();
        // Only one list is passed, so the picker shows one wheel and options2 and options3 are not
        // read.
        pv.setPicker(listName);
        pv.show();
    }
}
