/*
 * Shows the activity_register_back layout titled with register_invite. The back icon and the
 * single button both just finish the activity.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;

public class RegisterBackActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.btn_register_success_back)
    Button btnRegisterSuccessBack;
    @BindView(R.id.layout_register_success)
    LinearLayout layoutRegisterSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_back);
        ButterKnife.bind(this);
        // Uses the overload that takes the title view, which is only set once ButterKnife.bind has
        // run on the line above.
        setActionBarTitle(R.string.register_invite, txtActionBar);
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_register_success_back})
    public void onViewClicked(View view) {
        // Both ids fall through to the same finish call; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
            case R.id.btn_register_success_back:
                finish();
                break;
        }
    }
}
