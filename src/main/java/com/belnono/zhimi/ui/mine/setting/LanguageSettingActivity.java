/*
 * Lets the user pick the app language from thirty fixed rows and applies the choice by restarting
 * the main screen. Each row has a check-mark image and a label. On open, initView reads the value
 * stored under LANGUAGE2, finds its position in the language2 string array and checks that row.
 * Tapping a row goes through onClick to setVisibleOrGone, which moves the check and copies that
 * row's label into language. Save compares language with the value stored under LANGUAGE, looks up
 * the matching language2 entry by position, stores both and relaunches MainActivity in a fresh
 * task; Cancel only closes.
 */
package com.belnono.zhimi.ui.mine.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.LanguageUtil;
import com.belnono.zhimi.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Row n of the layout is tracked by rl_itemn, iv_check_hooknand tv_languagen, and the code ties
 * them together only through the numeric suffix. Adding a row therefore means a new trio of
 * fields, an entry in both arrays, a listener line and a case in onClick.
 */
public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.rl_item1)
    RelativeLayout rl_item1;
    @BindView(R.id.rl_item2)
    RelativeLayout rl_item2;
    @BindView(R.id.rl_item3)
    RelativeLayout rl_item3;
    @BindView(R.id.rl_item4)
    RelativeLayout rl_item4;
    @BindView(R.id.rl_item5)
    RelativeLayout rl_item5;
    @BindView(R.id.rl_item6)
    RelativeLayout rl_item6;
    @BindView(R.id.rl_item7)
    RelativeLayout rl_item7;
    @BindView(R.id.rl_item8)
    RelativeLayout rl_item8;
    @BindView(R.id.rl_item9)
    RelativeLayout rl_item9;
    @BindView(R.id.rl_item10)
    RelativeLayout rl_item10;
    @BindView(R.id.rl_item11)
    RelativeLayout rl_item11;
    @BindView(R.id.rl_item12)
    RelativeLayout rl_item12;
    @BindView(R.id.rl_item13)
    RelativeLayout rl_item13;
    @BindView(R.id.rl_item14)
    RelativeLayout rl_item14;
    @BindView(R.id.rl_item15)
    RelativeLayout rl_item15;

    @BindView(R.id.rl_item16)
    RelativeLayout rl_item16;
    @BindView(R.id.rl_item17)
    RelativeLayout rl_item17;
    @BindView(R.id.rl_item18)
    RelativeLayout rl_item18;
    @BindView(R.id.rl_item19)
    RelativeLayout rl_item19;
    @BindView(R.id.rl_item20)
    RelativeLayout rl_item20;
    @BindView(R.id.rl_item21)
    RelativeLayout rl_item21;
    @BindView(R.id.rl_item22)
    RelativeLayout rl_item22;
    @BindView(R.id.rl_item23)
    RelativeLayout rl_item23;
    @BindView(R.id.rl_item24)
    RelativeLayout rl_item24;
    @BindView(R.id.rl_item25)
    RelativeLayout rl_item25;
    @BindView(R.id.rl_item26)
    RelativeLayout rl_item26;
    @BindView(R.id.rl_item27)
    RelativeLayout rl_item27;
    @BindView(R.id.rl_item28)
    RelativeLayout rl_item28;
    @BindView(R.id.rl_item29)
    RelativeLayout rl_item29;
    @BindView(R.id.rl_item30)
    RelativeLayout rl_item30;

    @BindView(R.id.iv_check_hook1)
    ImageView iv_check_hook1;
    @BindView(R.id.iv_check_hook2)
    ImageView iv_check_hook2;
    @BindView(R.id.iv_check_hook3)
    ImageView iv_check_hook3;
    @BindView(R.id.iv_check_hook4)
    ImageView iv_check_hook4;
    @BindView(R.id.iv_check_hook5)
    ImageView iv_check_hook5;
    @BindView(R.id.iv_check_hook6)
    ImageView iv_check_hook6;
    @BindView(R.id.iv_check_hook7)
    ImageView iv_check_hook7;
    @BindView(R.id.iv_check_hook8)
    ImageView iv_check_hook8;
    @BindView(R.id.iv_check_hook9)
    ImageView iv_check_hook9;
    @BindView(R.id.iv_check_hook10)
    ImageView iv_check_hook10;
    @BindView(R.id.iv_check_hook11)
    ImageView iv_check_hook11;
    @BindView(R.id.iv_check_hook12)
    ImageView iv_check_hook12;
    @BindView(R.id.iv_check_hook13)
    ImageView iv_check_hook13;
    @BindView(R.id.iv_check_hook14)
    ImageView iv_check_hook14;
    @BindView(R.id.iv_check_hook15)
    ImageView iv_check_hook15;

    @BindView(R.id.iv_check_hook16)
    ImageView iv_check_hook16;
    @BindView(R.id.iv_check_hook17)
    ImageView iv_check_hook17;
    @BindView(R.id.iv_check_hook18)
    ImageView iv_check_hook18;
    @BindView(R.id.iv_check_hook19)
    ImageView iv_check_hook19;
    @BindView(R.id.iv_check_hook20)
    ImageView iv_check_hook20;
    @BindView(R.id.iv_check_hook21)
    ImageView iv_check_hook21;
    @BindView(R.id.iv_check_hook22)
    ImageView iv_check_hook22;
    @BindView(R.id.iv_check_hook23)
    ImageView iv_check_hook23;
    @BindView(R.id.iv_check_hook24)
    ImageView iv_check_hook24;
    @BindView(R.id.iv_check_hook25)
    ImageView iv_check_hook25;
    @BindView(R.id.iv_check_hook26)
    ImageView iv_check_hook26;
    @BindView(R.id.iv_check_hook27)
    ImageView iv_check_hook27;
    @BindView(R.id.iv_check_hook28)
    ImageView iv_check_hook28;
    @BindView(R.id.iv_check_hook29)
    ImageView iv_check_hook29;
    @BindView(R.id.iv_check_hook30)
    ImageView iv_check_hook30;

    @BindView(R.id.tv_language1)
    TextView tv_language1;
    @BindView(R.id.tv_language2)
    TextView tv_language2;
    @BindView(R.id.tv_language3)
    TextView tv_language3;
    @BindView(R.id.tv_language4)
    TextView tv_language4;
    @BindView(R.id.tv_language5)
    TextView tv_language5;
    @BindView(R.id.tv_language6)
    TextView tv_language6;
    @BindView(R.id.tv_language7)
    TextView tv_language7;
    @BindView(R.id.tv_language8)
    TextView tv_language8;
    @BindView(R.id.tv_language9)
    TextView tv_language9;
    @BindView(R.id.tv_language10)
    TextView tv_language10;
    @BindView(R.id.tv_language11)
    TextView tv_language11;
    @BindView(R.id.tv_language12)
    TextView tv_language12;
    @BindView(R.id.tv_language13)
    TextView tv_language13;
    @BindView(R.id.tv_language14)
    TextView tv_language14;
    @BindView(R.id.tv_language15)
    TextView tv_language15;

    @BindView(R.id.tv_language16)
    TextView tv_language16;
    @BindView(R.id.tv_language17)
    TextView tv_language17;
    @BindView(R.id.tv_language18)
    TextView tv_language18;
    @BindView(R.id.tv_language19)
    TextView tv_language19;
    @BindView(R.id.tv_language20)
    TextView tv_language20;
    @BindView(R.id.tv_language21)
    TextView tv_language21;
    @BindView(R.id.tv_language22)
    TextView tv_language22;
    @BindView(R.id.tv_language23)
    TextView tv_language23;
    @BindView(R.id.tv_language24)
    TextView tv_language24;
    @BindView(R.id.tv_language25)
    TextView tv_language25;
    @BindView(R.id.tv_language26)
    TextView tv_language26;
    @BindView(R.id.tv_language27)
    TextView tv_language27;
    @BindView(R.id.tv_language28)
    TextView tv_language28;
    @BindView(R.id.tv_language29)
    TextView tv_language29;
    @BindView(R.id.tv_language30)
    TextView tv_language30;

    /**
     * Zero-based position of the checked row. It starts at 0, so if the stored LANGUAGE2 value
     * matches no entry, the first row is checked.
     */
    private int index;
    private int cheNum;
    /**
     * Check marks and labels in row order, so element i belongs to row i+1 and to position i of
     * the language and language2 resource arrays.
     */
    private ImageView[] imageViews;
    private TextView[] textViews;
    /**
     * Label text of the row last tapped. It stays null until a row is tapped, and while it is null
     * the save handler only closes the screen.
     */
    private String language;
    /**
     * The language2 entry found at save time. It is reset to an empty string before the lookup and
     * stays empty if no label matches.
     */
    private String languageNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        // Registration is undone in onDestroy. EventBus also refuses to register a class that has
        // no @Subscribe method, and onEventMainThread provides one.
        EventBus.getDefault().register(this);
        // The arrays capture the field values at this moment, so they are built after
        // setContentView and before initView, which indexes into them.
        imageViews = new ImageView[]{iv_check_hook1, iv_check_hook2, iv_check_hook3, iv_check_hook4, iv_check_hook5, iv_check_hook6, iv_check_hook7, iv_check_hook8,
                iv_check_hook9, iv_check_hook10, iv_check_hook11, iv_check_hook12, iv_check_hook13, iv_check_hook14, iv_check_hook15,
                iv_check_hook16, iv_check_hook17, iv_check_hook18, iv_check_hook19, iv_check_hook20, iv_check_hook21, iv_check_hook22, iv_check_hook23, iv_check_hook24, iv_check_hook25,
                iv_check_hook26, iv_check_hook27, iv_check_hook28, iv_check_hook29, iv_check_hook30};

        textViews = new TextView[]{tv_language1, tv_language2, tv_language3, tv_language4, tv_language5, tv_language6, tv_language7, tv_language8,
                tv_language9, tv_language10, tv_language11, tv_language12, tv_language13, tv_language14, tv_language15,
                tv_language16, tv_language17, tv_language18, tv_language19, tv_language20, tv_language21, tv_language22, tv_language23, tv_language24, tv_language25,
                tv_language26, tv_language27, tv_language28, tv_language29, tv_language30};
        initView();
        initListener();
    }

    private void initView() {

        // The two arrays are read in parallel. Entry i of language is a label that matches row
        // text, and entry i of language2 is the value stored under LANGUAGE2 and handed to
        // LanguageUtil.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.language);
        TypedArray typedArray2 = getResources().obtainTypedArray(R.array.language2);
        String language2 = SPUtils.getString(this, "LANGUAGE2");
        List<String> mDataListsLanguage = new ArrayList();
        for (int i = 0; i < typedArray.length(); i++) {
            int resourceId2 = typedArray2.getResourceId(i, R.string.language_yingwen2);
            // A null or unknown stored value matches nothing and leaves index unchanged. If
            // several entries match, the last one wins because the loop never stops early.
            if (getString(resourceId2).equals(language2)) {
                index = i;
            }
            // An entry that is not a resource reference falls back to the given default string.
            int resourceId = typedArray.getResourceId(i, R.string.language_yingwen);
            mDataListsLanguage.add(getString(resourceId));
        }
        // Only this one check is made visible here; the other rows keep whatever visibility the
        // layout gives them.
        imageViews[index].setVisibility(View.VISIBLE);
        // TypedArray instances are pooled and must be recycled once they have been read.
        typedArray.recycle();
        typedArray2.recycle();


    }

    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel writes nothing to SPUtils, so any row tapped on this screen is discarded.
                finish();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Stored label of the current language, compared with the tapped label to decide
                // whether anything changed.
                String language1 = SPUtils.getString(LanguageSettingActivity.this, "LANGUAGE", "");
                Log.d("语言333", "onClick: " + language1 + " --- " + language);
                // Nothing is saved when no row was tapped or when the tapped label equals the stored
                // one; each of these only closes the screen. Before the first save LANGUAGE reads
                // as "", so any tapped row is saved. For example, with "A" stored and a row
                // labelled "B" tapped, the save goes ahead, while tapping row "A" again does not.
                if (language1 != null && language != null && !language1.equals(language)) {
                    TypedArray typedArray = getResources().obtainTypedArray(R.array.language);
                    TypedArray typedArray2 = getResources().obtainTypedArray(R.array.language2);
                    languageNew = "";
                    // The loop runs to the length of language2 but reads language at the same
                    // position, so language needs at least as many entries. When the row label
                    // equals language[i], the paired language2[i] becomes languageNew and is
                    // stored under LANGUAGE2. Without a match, LANGUAGE2 keeps its old value.
                    for (int i = 0; i < typedArray2.length(); i++) {
                        if (getString(typedArray.getResourceId(i, R.string.language_yingwen)).equals(language)) {
                            languageNew = getString(typedArray2.getResourceId(i, R.string.language_yingwen2));
                            SPUtils.putString(LanguageSettingActivity.this, "LANGUAGE2", getString(typedArray2.getResourceId(i, R.string.language_yingwen2)));
                        }
                    }
                    typedArray.recycle();
                    typedArray2.recycle();

                    // LANGUAGE is written even when no language2 entry matched, so the next save
                    // compares against this new label.
                    SPUtils.putString(LanguageSettingActivity.this, "LANGUAGE", language);
                    // The click already runs on the main thread, so runOnUiThread executes the
                    // Runnable immediately rather than posting it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Below Android N, the locale is switched here on the application
                            // object. From N on, this screen applies no locale itself and only
                            // restarts MainActivity with the extra language set to 1.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                LanguageUtil.changeAppLanguage(AppApplication.getInstance(), languageNew);
                                Log.d("getLocaleByLanguage", "run: " + languageNew);
                            }

                            Intent intent2 = new Intent(LanguageSettingActivity.this, MainActivity.class);
                            // NEW_TASK combined with CLEAR_TASK finishes every activity already in
                            // the task, so MainActivity starts as the only one and no older screen
                            // survives with its old text.
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent2.putExtra("language", 1);
                            startActivity(intent2);
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });

        // All thirty rows share this activity as their listener, and onClick tells them apart by
        // view id.
        rl_item1.setOnClickListener(this);
        rl_item2.setOnClickListener(this);
        rl_item3.setOnClickListener(this);
        rl_item4.setOnClickListener(this);
        rl_item5.setOnClickListener(this);
        rl_item6.setOnClickListener(this);
        rl_item7.setOnClickListener(this);
        rl_item8.setOnClickListener(this);
        rl_item9.setOnClickListener(this);
        rl_item10.setOnClickListener(this);
        rl_item11.setOnClickListener(this);
        rl_item12.setOnClickListener(this);
        rl_item13.setOnClickListener(this);
        rl_item14.setOnClickListener(this);
        rl_item15.setOnClickListener(this);

        rl_item16.setOnClickListener(this);
        rl_item17.setOnClickListener(this);
        rl_item18.setOnClickListener(this);
        rl_item19.setOnClickListener(this);
        rl_item20.setOnClickListener(this);
        rl_item21.setOnClickListener(this);
        rl_item22.setOnClickListener(this);
        rl_item23.setOnClickListener(this);
        rl_item24.setOnClickListener(this);
        rl_item25.setOnClickListener(this);
        rl_item26.setOnClickListener(this);
        rl_item27.setOnClickListener(this);
        rl_item28.setOnClickListener(this);
        rl_item29.setOnClickListener(this);
        rl_item30.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent baseEvent) {
        // No event type is handled; every event falls to default and is ignored.
        switch (baseEvent.getEventType()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to its zero-based index. The index records the checked row, but the
        // save handler reads language, not index. A view with any other id changes nothing.
        switch (view.getId()) {
            case R.id.rl_item1:
                index = 0;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item2:
                index = 1;
                setVisibleOrGone(index);
                break;
            // For example, tapping rl_item3 sets index 2, which shows iv_check_hook3, hides the
            // other 29 checks and sets language to the text of tv_language3.
            case R.id.rl_item3:
                index = 2;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item4:
                index = 3;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item5:
                index = 4;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item6:
                index = 5;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item7:
                index = 6;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item8:
                index = 7;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item9:
                index = 8;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item10:
                index = 9;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item11:
                index = 10;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item12:
                index = 11;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item13:
                index = 12;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item14:
                index = 13;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item15:
                index = 14;
                setVisibleOrGone(index);
                break;


            case R.id.rl_item16:
                index = 15;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item17:
                index = 16;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item18:
                index = 17;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item19:
                index = 18;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item20:
                index = 19;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item21:
                index = 20;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item22:
                index = 21;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item23:
                index = 22;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item24:
                index = 23;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item25:
                index = 24;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item26:
                index = 25;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item27:
                index = 26;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item28:
                index = 27;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item29:
                index = 28;
                setVisibleOrGone(index);
                break;
            case R.id.rl_item30:
                index = 29;
                setVisibleOrGone(index);
                break;
        }
    }

    /**
     * 只显示选中项的勾，并记录所选语言
     */
    public void setVisibleOrGone(int i) {
        // An i outside 0..29 hides every check and leaves language as it was.
        for (int j = 0; j < imageViews.length; j++) {
            if (j == i) {
                imageViews[j].setVisibility(View.VISIBLE);
                // language takes the visible label, not a code; the save handler turns it into the
                // language2 entry by matching this text against the language array.
                language = textViews[j].getText().toString();
            } else {
                imageViews[j].setVisibility(View.GONE);
            }
        }
        Log.d("语言111", "setVisibleOrGone: " + language);
    }
}
