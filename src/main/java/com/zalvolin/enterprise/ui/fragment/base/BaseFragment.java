/*
 * Base fragment that adds small UI helpers and page analytics. showProgress creates a
 * ProgressDialog and keeps it in one field, which dismissProgress closes if it is showing.
 * stopPresenters destroys each non-null presenter it is given. onResume and onPause report page
 * start and page end to TCAgent under the page name taken from the host activity.
 */
package com.zalvolin.enterprise.ui.fragment.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.presenter.Presenter;

/**
 * fragment的基类
 */
public class BaseFragment<T> extends Fragment {

    /**
     * Holds only the most recently created dialog, since each showProgress call replaces it.
     */
    private ProgressDialog progressDialog;

    protected void stopPresenter(Presenter presenter) {
        if (null != presenter) {
            presenter.destroy();
        }
    }

    protected void showProgress(String msg) {
    	showProgress(msg,true);
	}
    
    protected void showProgress(String msg,boolean cancelable) {
        // Needs an attached activity, because getActivity() supplies the dialog's context.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }
    
    protected void stopPresenters(Presenter... presenters) {
        for (Presenter presenter : presenters) {
            stopPresenter(presenter);
        }
    }

    protected void dismissProgress() {
        // This is safe to call when no dialog was ever shown or when it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is paired with the page start in onResume under the same page name, so the two
        // calls bracket the time the page is visible.
        TCAgent.onPageEnd(getActivity(),
            com.zalvolin.enterprise.utils.Utils.getPageName(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(),
            com.zalvolin.enterprise.utils.Utils.getPageName(getActivity()));
    }
}
