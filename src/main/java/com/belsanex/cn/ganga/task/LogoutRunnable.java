package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

/**
 * Task that asks the user stub to log out and passes along the caller's userData.
 */
final class LogoutRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  private final Object userData;
  
  LogoutRunnable(GangaCore core, Activity activity, Object userData)
  {
    this.core = core;
    this.activity = activity;
    this.userData = userData;
  }
  
  @Override
  public final void run()
  {
    // Catches Throwable rather than Exception, so errors thrown by the stub are also logged
    // instead of propagating.
    try
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.LOGOUT));
      GangaCore.getUserStub(this.core, this.activity).logout(this.activity, this.userData);
    }
    catch (Throwable e)
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.LOGOUT) + " e = " + e.toString());
    }
  }
}
