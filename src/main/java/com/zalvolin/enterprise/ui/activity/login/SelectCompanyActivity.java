/*
 * Lists the enterprises passed in by the caller. When one is tapped, it asks
 * SelectCompanyPresenter to switch to it. On success it saves the login flag and company name.
 * When opened from login, it continues to MainActivity with the chosen ids and any push payload.
 * Other callers get RESULT_OK back and refresh themselves.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.model.login.EnterpriseBean;
import com.zalvolin.enterprise.model.login.UserInfoBean;
import com.zalvolin.enterprise.presenter.login.SelectCompanyPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业：登录后有多个企业时进入，或从"我的"切换企业
 */
public class SelectCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Comes from the "enterprise" extra and must be present. The rows follow its order, so a
     * tapped position indexes straight into it.
     */
    private List<EnterpriseBean> enterprises;
    private boolean fromLogin;
    private Bundle jpushBundle;
    /**
     * Set on each tap and read again in handleSelected, which saves the enterprise of the latest
     * tap.
     */
    private EnterpriseBean selected;
    private SelectCompanyPresenter selectCompanyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        setActionBarTitle(R.string.select_company);
        findViewById(R.id.iv_back_action_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        enterprises = (List<EnterpriseBean>) getIntent().getSerializableExtra("enterprise");
        fromLogin = getIntent().getBooleanExtra("from_login", false);
        // The push bundle is forwarded only on the login path.
        jpushBundle = getIntent().getBundleExtra("jpush");

        // Rows show only the enterprise name, in the same order as the list.
        List<String> names = new ArrayList<>();
        for (EnterpriseBean enterprise : enterprises) {
            names.add(enterprise.getEnterprise_name());
        }
        ListView listView = (ListView) findViewById(R.id.lv_select_company);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_company, names));
        listView.setOnItemClickListener(this);

        selectCompanyPresenter = new SelectCompanyPresenter(this);
        selectCompanyPresenter.init();
        selectCompanyPresenter.attachView(new HttpResponseView<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfo) {
                dimissProgressDialog();
                handleSelected(userInfo);
            }

            @Override
            public void onError(String error) {
                dimissProgressDialog();
                toast(error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the request is sent, because the success callback needs the name and id.
        selected = enterprises.get(position);
        showProgressDialog("正在切换企业...");
        //app_type与登录一致
        selectCompanyPresenter.selectCompany(selected.getEnterprise_id(), selected.getEnterprise_name(), "1");
    }

    private void handleSelected(UserInfoBean userInfo) {
        // Saving is_login here means a later notification tap opens MainActivity instead of
        // LoginActivity.
        SPUtil.putValue("is_login", true);
        SPUtil.putValue("company", selected.getEnterprise_name());
        if (fromLogin) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("enterprise_id", selected.getEnterprise_id());
            intent.putExtra("staff_id", userInfo.getId());
            intent.putExtra("account_id", userInfo.getAccount_id());
            intent.putExtra("from_login", true);
            // The push payload is passed on only if one arrived, so MainActivity can open the
            // message after login.
            if (jpushBundle != null) {
                intent.putExtra("jpush", jpushBundle);
            }
            startActivity(intent);
            // Ends this screen so going back from MainActivity does not return to the company
            // list.
            finishBySelf();
        } else {
            //返回"我的"，在onActivityResult中刷新
            setResult(RESULT_OK);
            // The caller reloads in onActivityResult when it sees RESULT_OK.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPresenter(selectCompanyPresenter);
    }
}
