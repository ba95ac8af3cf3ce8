/*
 * Feedback screen: it sets its layout, and initTopBar gives the top bar a title and up navigation.
 * The top bar field and the commit button's click handler are wired by
 * SuggestionFeedbackActivity_ViewBinding.
 */
package com.belnono.zhimi.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;

/**
 * 意见反馈界面
 */

public class SuggestionFeedbackActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
    }

    /**
     * Dereferences commonTopBar, so it must run only after the binding has filled that field, or
     * it throws NullPointerException.
     */
    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("意见反馈");
        commonTopBar.setUpNavigateMode();
    }

    /**
     * The binding class calls this through a debouncing listener, and tv_commit is the only id
     * that reaches it.
     */
    @OnClick({R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                //提交意见按钮
                break;
            default:
                break;
        }
    }


}
