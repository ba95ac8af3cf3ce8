/*
 * The policy screen opened from the privacy dialog and the about screen: PrivacyPolicyActivity2's
 * layout, filled with the user agreement for the int extra "type" 0 and the privacy policy for 1.
 */
package com.belnono.zhimi.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;

public class PrivacyPolicyActivity extends PrivacyPolicyActivity2 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean agreement = getIntent().getIntExtra("type", 0) == 0;
        ((TextView) findViewById(R.id.title_text)).setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
        ((TextView) findViewById(R.id.text)).setText(agreement ? R.string.user_agreement_text : R.string.privacy_policy_text);
    }
}
