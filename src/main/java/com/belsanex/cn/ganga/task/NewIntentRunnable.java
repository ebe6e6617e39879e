package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

/**
 * Task that forwards a new intent to the activity stub. Only the intent is passed, not the
 * activity, and failures are logged with the exception text.
 */
final class NewIntentRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  private final Intent intent;
  
  NewIntentRunnable(GangaCore core, Activity activity, Intent intent)
  {
    this.core = core;
    this.activity = activity;
    this.intent = intent;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.NEW_INTENT));
      // The activity is used only to find the stub.
      GangaCore.getActivityStub(this.core, this.activity).onNewIntent(this.intent);
    }
    catch (Exception e)
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.NEW_INTENT) + " e = " + e.toString());
    }
  }
}
