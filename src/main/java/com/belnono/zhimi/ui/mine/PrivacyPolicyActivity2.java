/*
 * Shows a policy text layout and closes when the back icon is tapped. It extends Activity directly
 * rather than BaseActivity, so it finds its views with findViewById.
 */
package com.belnono.zhimi.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;

public class PrivacyPolicyActivity2 extends Activity {
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy2);
        TextView textView = (TextView) findViewById(R.id.text);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        getIntent();
        // finish() closes this screen and returns to whichever screen started it.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
