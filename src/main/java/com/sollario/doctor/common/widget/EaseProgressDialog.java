/*
 * ProgressDialog subclass with protected constructors, so callers get one through the nested
 * Builder. The Builder collects a message, two cancel flags and a cancel listener, then build
 * applies them to a dialog themed with R.style.Dialog_Light.
 */
package com.sollario.doctor.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.sollario.doctor.R;

public class EaseProgressDialog extends ProgressDialog {

	protected EaseProgressDialog(Context context) {
		// A theme id of 0 lets the platform use the context's default dialog theme.
		this(context, 0);
	}

	protected EaseProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context mContext;
		private String message;
		/**
		 * Both flags default to false, so unless they are set the dialog cannot be dismissed with
		 * back or an outside tap.
		 */
		private boolean cancelable;
		private boolean canceledOnTouchOutside;
		private OnCancelListener cancelListener;

		public Builder(Context context) {
			this.mContext = context;
		}

		public Builder setLoadingMessage(int id) {
			// Resolves the string at once, so mContext must be non-null here.
			this.message = mContext.getString(id);
			return this;
		}

		public Builder setLoadingMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}

		/**
		 * Does not show the dialog, and each call creates a new dialog from the current builder
		 * values.
		 */
		public EaseProgressDialog build() {
			EaseProgressDialog dialog = new EaseProgressDialog(mContext, R.style.Dialog_Light);
			dialog.setCancelable(this.cancelable);
			dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
			dialog.setMessage(this.message);
			dialog.setOnCancelListener(this.cancelListener);
			return dialog;
		}

		/**
		 * 创建并显示dialog
		 */
		public EaseProgressDialog show() {
			// Every show() call builds and shows a separate dialog instance.
			EaseProgressDialog dialog = this.build();
			dialog.show();
			return dialog;
		}
	}
}
