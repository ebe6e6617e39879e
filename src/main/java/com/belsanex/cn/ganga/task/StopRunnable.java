/*
 * Task that forwards the stop event to the activity stub.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

final class StopRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  StopRunnable(GangaCore core, Activity activity)
  {
    this.core = core;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // Logged before the call, so it appears even when onStop then throws and the catch logs
      // again.
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.STOP));
      GangaCore.getActivityStub(this.core, this.activity).onStop(this.activity);
    }
    catch (Exception e)
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.STOP) + " e = " + e.toString());
    }
  }
}
