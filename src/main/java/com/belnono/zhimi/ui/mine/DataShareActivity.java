/*
 * Shows the data-sharing screen under a titled top bar with up navigation. The top bar is the only
 * bound field, and initTopBar configures it.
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

public class DataShareActivity extends BaseActivity {

    /**
     * initTopBar dereferences this field, so it must be bound before that method is called.
     */
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_share);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.data_share));
        commonTopBar.setUpNavigateMode();
    }

    @OnClick({2131296682, 2131296687})
    public void onClick(View view) {
        view.getId();
    }
}
