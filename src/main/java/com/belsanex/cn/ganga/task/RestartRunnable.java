package com.belsanex.cn.ganga.task;

import android.app.Activity;

/**
 * Task that forwards the restart event to the activity stub, with no logging and no catch, so
 * failures propagate to whatever runs it.
 */
final class RestartRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  RestartRunnable(GangaCore core, Activity activity)
  {
    this.core = core;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    GangaCore.getActivityStub(this.core, this.activity).onRestart(this.activity);
  }
}
