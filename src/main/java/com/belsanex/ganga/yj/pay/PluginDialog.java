/*
 * An AlertDialog whose button text and listener can be set in either order through static helpers.
 * Each helper stores its half in a field and calls setButton again with both current halves. So
 * setting the listener after the text keeps the text, and setting the text after the listener
 * keeps the listener. Title and message pass straight to AlertDialog.
 */
package com.belsanex.ganga.yj.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 插件安装对话框：一个标题、一段说明、确定和取消两个按钮
 */
public class PluginDialog extends AlertDialog {
	private String positiveText;
	private DialogInterface.OnClickListener positiveListener;
	private String negativeText;
	private DialogInterface.OnClickListener negativeListener;

	public PluginDialog(Context context) {
		super(context);
	}

	public static void setTitle(PluginDialog dialog, String title) {
		dialog.setTitle(title);
	}

	public static void setMessage(PluginDialog dialog, String message) {
		dialog.setMessage(message);
	}

	public static void setPositiveText(PluginDialog dialog, String text) {
		dialog.positiveText = text;
		// Until a listener has been set, this registers the button with a null listener.
		dialog.setButton(BUTTON_POSITIVE, text, dialog.positiveListener);
	}

	public static void setPositiveListener(PluginDialog dialog, DialogInterface.OnClickListener listener) {
		dialog.positiveListener = listener;
		dialog.setButton(BUTTON_POSITIVE, dialog.positiveText, listener);
	}

	public static void setNegativeText(PluginDialog dialog, String text) {
		dialog.negativeText = text;
		dialog.setButton(BUTTON_NEGATIVE, text, dialog.negativeListener);
	}

	public static void setNegativeListener(PluginDialog dialog, DialogInterface.OnClickListener listener) {
		dialog.negativeListener = listener;
		dialog.setButton(BUTTON_NEGATIVE, dialog.negativeText, listener);
	}
}
