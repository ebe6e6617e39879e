/*
 * Plain holder for a plugin-install dialog's content, with public fields and no logic; the
 * constructor sets only context, and cancelable starts as true.
 */
package com.belsanex.ganga.yj.pay;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 插件安装对话框的内容
 */
public class PluginDialogBuilder {
	public Context context;
	public String title;
	public String message;
	public String positiveText;
	public DialogInterface.OnClickListener positiveListener;
	public String negativeText;
	public DialogInterface.OnClickListener negativeListener;
	public boolean cancelable = true;

	public PluginDialogBuilder(Context context) {
		this.context = context;
	}
}
