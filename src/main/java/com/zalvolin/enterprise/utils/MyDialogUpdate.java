/*
 * Dialog with a message, a confirm button and an optional cancel button, whose views are bound by
 * ButterKnife after the layout is set. Clicks on either button go through onViewClicked to
 * ButtonClickListener.
 */
package com.zalvolin.enterprise.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.enterprise.R;

public class MyDialogUpdate extends Dialog{

	private ButtonClickListener clickListener;
	private Context context;

    /**
     * Bound fields are package-private because the binding class assigns them directly.
     */
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_message)
    TextView dialogMessage;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    @BindView(R.id.cancel_button)
    Button cancelButton;

    @BindView(R.id.dialog_layout)
    LinearLayout dialogLayout;

	public MyDialogUpdate(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		initViews();
	}


	private void initViews() {
		setContentView(R.layout.dialog_layout_update);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
	}

	
	/**
	 * A non-null listener makes the dialog non-cancelable; null is ignored.
	 */
	public void setButtonClickListener(ButtonClickListener l) {
		if (l != null) {
			clickListener = l;
			this.setCancelable(false);
		}
	}

	public void setMessage(String msg) {
        dialogMessage.setText(msg);
	}

	// true 时隐藏取消按钮
	public void setCancelButtonHidden(boolean hide){
        cancelButton.setVisibility(hide? View.GONE:View.VISIBLE);
    }

	@OnClick({R.id.cancel_button, R.id.confirm_button})
	public void onViewClicked(View view) {
		// Neither branch dismisses the dialog; that is left to the listener.
		switch (view.getId()) {
			case R.id.cancel_button:
				if (clickListener != null) {
					clickListener.onCancelClick();
				}
				break;
			case R.id.confirm_button:
				if (clickListener != null) {
					clickListener.onConfirmClick();
				}
				break;
		}
	}



	// the button click listener
	public interface ButtonClickListener {
        void onConfirmClick();
		void onCancelClick();
	}
}
