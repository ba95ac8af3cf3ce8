/*
 * Base activity for the app's screens. Each time a layout is set, it binds views, paints a white
 * status bar and calls a top-bar hook. It also offers helpers for the camera permission, for
 * starting activities and for switching fragments. Fragment switching only works after
 * initFragments has run, because showAndHide relies on mFragmentManager and keeps the visible
 * fragment in mCurrentFragment. Before creation, the base context is wrapped with a language read
 * from preferences, and the configuration override keeps that context's configuration except for
 * uiMode.
 */
package com.belnono.zhimi.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.SpUtil;
import com.belnono.zhimi.util.StatusBarUtils2;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    //判断是否有权限使用摄像头的自定义请求码
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;

    /**
     * The fragment showAndHide last made visible; it stays null until the first switch.
     */
    public Fragment mCurrentFragment;//保存当前的frgamengt
    public List<BaseFragment> mFragmentList;
    /**
     * mFragmentList and mFragmentManager are both set by initFragments, and showAndHide fails
     * without mFragmentManager.
     */
    public FragmentManager mFragmentManager;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Binding must follow inflation because it looks views up in the new content, and
        // initTopBar runs last so overrides can use bound fields.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        setStatusBarColor();
        initTopBar();
    }

    /**
     * 检测是否有使用摄像头权限，没有则请求
     */

    public boolean checkPermissionAndCamera(){
        // Returns true only if the permission is already granted. Otherwise it starts the request,
        // which finishes later, and returns false, so the caller has to retry after the user
        // answers.
        int hasCameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED){
            //已有权限
            return true;
        }else{
            //没有权限，申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_REQUEST_CODE);
        }
        return false;
    }

    public void setStatusBarColor() {
        // Dark status bar icons are turned on for a white background; subclasses override this
        // method to change the look.
        StatusBarUtils2.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtils2.setLightStatusBar(this, true);
    }

    /**
     * Empty hook, called after every setContentView, for subclasses to set up their title bar.
     */
    public void initTopBar() {
    }

    /**
     * 跳转Activity
     *
     * @param cla :目标Activity
     */
    public void startAct(Class cla) {
        Intent intent = new Intent(this, cla);
        startActivity(intent);
    }
    /**
     * 跳转带参数Activity
     *
     * @param Cl :目标Activity
     */
    public void startAct(Class Cl, String val) {
        Intent intent = new Intent(this, Cl);
        // The target reads the value back under the extra key "flag".
        intent.putExtra("flag", val);
        startActivity(intent);
    }




    /**
     * 初始化Fragments
     *
     */
    public void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentList = new ArrayList<>();
    }

    /**
     * 实现Fragment的切换显示（hide和show的方法）
     *
     * @param clsFragment:目的Fragment
     */
    public void showAndHide(int id, Class<? extends Fragment> clsFragment) {
        if (clsFragment == null) {
            return;
        }
        // Fragments are matched by simple class name, so asking for the fragment already shown
        // does nothing.
        if (mCurrentFragment != null && mCurrentFragment.getClass().getSimpleName().equals(clsFragment.getSimpleName())) {
            return;
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        try {
            // Each added fragment is tagged with its class's simple name, so a fragment added
            // earlier is found here and shown again rather than recreated.
            Fragment fragment = mFragmentManager.findFragmentByTag(clsFragment.getSimpleName());
            if (fragment != null) {
                fragmentTransaction.show(fragment);
                if (mCurrentFragment != null) {
                    fragmentTransaction.hide(mCurrentFragment);
                }
                mCurrentFragment = fragment;
            } else {
                // Needs a public no-argument constructor. If creation throws, the catch below
                // skips the commit and mCurrentFragment stays as it was.
                fragment = clsFragment.newInstance();
                if (fragment != null) {
                    fragmentTransaction.add(id, fragment, clsFragment.getSimpleName());
                    if (mCurrentFragment != null) {
                        fragmentTransaction.hide(mCurrentFragment);
                    }
                }
                mCurrentFragment = fragment;
            }

            // commit is applied later, but mCurrentFragment has already been updated, so a
            // repeated call right away is still ignored.
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        String str = SPUtils.getString(AppApplication.getInstance(), "LANGUAGE2", "");
        Log.d("语言222", "attachBaseContext: "+str);
        // An empty value or "xitong" falls back to the system language, and only the empty case
        // saves it. If the country is TW, str becomes "rTW" in either case, while the saved value
        // remains the plain system language.
        if (str==null||str.equals("")||str.equals("xitong")){
            if (str.equals("xitong")){
                str=SettingUtils.systemLanguage(AppApplication.getInstance());
            }else {
                str=SettingUtils.systemLanguage(AppApplication.getInstance());
                SPUtils.putString(AppApplication.getInstance(),"LANGUAGE2",str);
            }
            String s = SettingUtils.systemLanguageCountry(AppApplication.getInstance());
            if (s.equals("TW")){
                str="rTW";
            }
        }

        // The wrapped context carries the chosen language into this activity's resources.
        super.attachBaseContext(SpUtil.attachBaseContext(newBase, str));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base resources' configuration, which includes the language applied in
        // attachBaseContext, but keeps the incoming uiMode so the night-mode setting still
        // applies.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // The skin delegate replaces AppCompat's default, so skinned views are inflated for every
        // subclass.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

}
