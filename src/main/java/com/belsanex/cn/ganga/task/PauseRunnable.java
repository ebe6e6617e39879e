package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

/**
 * Task that forwards the pause event to the activity stub and logs failures.
 */
final class PauseRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  PauseRunnable(GangaCore core, Activity activity)
  {
    this.core = core;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      GangaCore.getActivityStub(this.core, this.activity).onPause(this.activity);
      // Logged after onPause, so this line appears only when the call returns normally.
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.PAUSE));
    }
    catch (Exception e)
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.PAUSE) + " e=" + e.toString());
    }
  }
}
