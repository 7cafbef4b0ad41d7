/*
 * Custom dialog with either a positive and negative button pair or a single confirm button, plus
 * an optional title, message, divider lines and background. The constructor inflates the layout
 * and wires all three buttons to onClick, which forwards each click by view id to
 * ButtonClickListener or ButtonConfirmClickListener. The setters only change view text and
 * visibility; DialogUtil calls them before show.
 */
package com.zalvolin.enterprise.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.enterprise.R;

public class MyDialog extends Dialog implements View.OnClickListener {
	private ButtonClickListener clickListener;
	private ButtonConfirmClickListener confirmClickListener;
	private Button positiveButton, negativeButton,confirmButton;
	private TextView titleView, messageView;
	private View viewLine;
	private View buttonLineView;
	private LinearLayout dialogLayout;
	private LinearLayout buttonLayout;
	private Context context;

	public MyDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// The content view must be set before the findViewById calls, or every lookup returns
		// null.
		setContentView(R.layout.dialog_layout);
		titleView = (TextView) this.findViewById(R.id.dialog_title);
		messageView = (TextView) this.findViewById(R.id.dialog_message);
		positiveButton = (Button) this.findViewById(R.id.positive_button);
		negativeButton = (Button) this.findViewById(R.id.negative_button);
		confirmButton = (Button) this.findViewById(R.id.confirm_button);
		viewLine = this.findViewById(R.id.dialog_view_line);
		buttonLineView = this.findViewById(R.id.dialog_btn_line);
		dialogLayout = (LinearLayout) this.findViewById(R.id.dialog_layout);
		buttonLayout = (LinearLayout) this.findViewById(R.id.dialog_buttonLayout);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	public void hideTitle(){
		titleView.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	public void setDialogBackground(Drawable drawable){
		dialogLayout.setBackground(drawable);
	}
	
	/**
	 * A null listener is ignored and keeps any earlier one; a non-null listener also makes the
	 * dialog non-cancelable, so back presses and outside touches no longer close it.
	 */
	public void setButtonClickListener(ButtonClickListener l) {
		if (l != null) {
			clickListener = l;
			this.setCancelable(false);
		}
	}

	public void setButtonConfirmClickListener(ButtonConfirmClickListener l) {
		if (l != null) {
			confirmClickListener = l;
			this.setCancelable(false);
		}
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
		titleView.setVisibility(View.VISIBLE);
	}


	/**
	 * 有标题时显示标题，否则隐藏
	 */
	public void setTitleText(String title) {
		// An empty string is treated like null and hides the title.
		if (title == null || title.equals("")) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据参数设置是否只显示确定按钮
	 */
	public void setConfirmOnly(boolean isOnly) {
		// Switches between the two button styles; the hidden one is GONE so it takes no space.
		if(isOnly){
			buttonLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			buttonLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
		}
	}

	public void hideViewLine() {
		viewLine.setVisibility(View.GONE);
	}

	public void setMessage(String msg) {
		messageView.setText(msg);
	}

	public void hideButtonLine(){
		buttonLineView.setVisibility(View.GONE);
	}
	
	public void setPositiveButtonText(String text) {
		// A null text hides the button instead of showing it empty.
		if (text == null) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(text);
		}
	}

	public void setNegativeButtonText(String text) {
		if (text == null) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from all three buttons arrive here; the dialog itself is not dismissed, so each
		// listener must do that if needed.
		switch (v.getId()) {
		case R.id.positive_button:
			if (clickListener != null) {
				clickListener.onPositiveClick();
			}
			break;
		case R.id.negative_button:
			if (clickListener != null) {
				clickListener.onNegativeClick();
			}
			break;
		case R.id.confirm_button:
			if (confirmClickListener != null) {
				confirmClickListener.onConfirmClick();
			}
			break;
		}
		
	}

	// the button click listener
	public interface ButtonClickListener {
		public void onPositiveClick();

		public void onNegativeClick();
	}

	/**
	 * Called only from the single confirm button shown in confirm-only mode.
	 */
	public interface ButtonConfirmClickListener{
		public void onConfirmClick();
	}
}
