/*
 * Intro screen that shows three pages in an auto-playing banner and reveals an enter button only
 * on the last page; tapping it opens MainActivity and closes this screen. At creation it opens a
 * privacy dialog that cannot be cancelled. Refusing leads to a second dialog that either ends the
 * activity or reopens the first, so the two can loop until the user agrees or leaves. It also
 * writes a default height and weight into the stored user info. Auto play runs between onStart and
 * onStop.
 */
package com.belnono.zhimi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.mine.PrivacyPolicyActivity;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.widget.dialog.CommDialog;

import java.util.ArrayList;
import java.util.List;

public class GuiderActivity extends BaseActivity implements BGABanner.Adapter {

    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.iv_com_in)
    ImageView iv_com_in;

    /**
     * Taken from the application's DaoSession in initViews and used only there.
     */
    private UserInfoDao userInfoDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        // The inherited setContentView binds banner and iv_com_in, so initViews must come after
        // it.
        setContentView(R.layout.activity_guider);
        initViews();
    }

    private void initViews() {
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        List<View> imageViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent so the banner can add each page itself; the order in the list is
        // the page order.
        View guiderView1 = inflater.inflate(R.layout.guider_1_layout, null, false);
        View guiderView2 = inflater.inflate(R.layout.guider_2_layout, null, false);
        View guiderView3 = inflater.inflate(R.layout.guider_3_layout, null, false);
        imageViewList.add(guiderView1);
        imageViewList.add(guiderView2);
        imageViewList.add(guiderView3);
        banner.setAutoPlayAble(true);
        // This activity serves as the adapter, but fillBannerItem does nothing because the pages
        // are already complete views.
        banner.setAdapter(this);
        banner.setData(imageViewList);
        banner.setCurrentItem(0);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third and last page. Until the first page change, the button's
                // visibility comes from the layout.
                if (position == 2) {
                    iv_com_in.setVisibility(View.VISIBLE);
                } else {
                    iv_com_in.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Shown on every creation of this screen; nothing here records that the user agreed.
        showPrivacyPolicyDialog(this);
        // With exactly one row, row id 1 is updated to 170 and 65. With zero rows, or with two or
        // more, a new row with those values is inserted instead.
        if (userInfoDao.count() == 1) {
            UserInfo userInfo = userInfoDao.loadByRowId(1);
            userInfo.setHeight(170);
            userInfo.setWeight(65);
            userInfoDao.update(userInfo);
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setHeight(170);
            userInfo.setWeight(65);
            userInfoDao.insert(userInfo);
        }
    }

    private void showPrivacyPolicyDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);
        CommDialog commDialog = new CommDialog.Builder(context)
                .setContentView(dialogView)
                .setCancelable(false)
                .setDialogGravity(Gravity.CENTER)
                .create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_agree:
                        commDialog.dismiss();
                        break;
                    case R.id.tv_disagree:
                        commDialog.dismiss();
                        // Declining closes this dialog and opens the confirmation dialog.
                        showDisagreeDialog(context);
                        break;
                    case R.id.tv_user_agreement:
                        Intent intent = new Intent(GuiderActivity.this, PrivacyPolicyActivity.class);
                        // Type 0 opens the user agreement and type 1 the privacy policy; the
                        // dialog stays open behind the new screen.
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case R.id.tv_privacy_policy:
                        Intent intent2 = new Intent(GuiderActivity.this, PrivacyPolicyActivity.class);
                        intent2.putExtra("type", 1);
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        };
        dialogView.findViewById(R.id.tv_user_agreement).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.tv_privacy_policy).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.tv_disagree).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.tv_agree).setOnClickListener(onClickListener);

        commDialog.show();
    }

    private void showDisagreeDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_disagree_privacy_policy, null);
        CommDialog commDialog = new CommDialog.Builder(context)
                .setContentView(dialogView)
                .setCancelable(false)
                .setDialogGravity(Gravity.CENTER)
                .create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_disagree:
                        commDialog.dismiss();
                        // Refusing a second time ends the activity without going further.
                        finish();
                        break;
                    case R.id.tv_view_privacy:
                        commDialog.dismiss();
                        // Reopens the first dialog so the user can still agree.
                        showPrivacyPolicyDialog(context);
                        break;
                    default:
                        break;
                }
            }
        };
        dialogView.findViewById(R.id.tv_disagree).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.tv_view_privacy).setOnClickListener(onClickListener);

        commDialog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {

    }

    @OnClick({R.id.iv_com_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_com_in:
                // finish follows the start so Back from the main screen does not return here.
                startAct(MainActivity.class);
                finish();
                break;
        }
    }

}
