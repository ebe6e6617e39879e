/*
 * Task that initializes the application and the core for an activity, then runs the stub's create
 * callbacks. Nothing is caught, so exceptions propagate to whatever runs this task.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.utils.StringTable;
import com.belsanex.cn.ganga.utils.Utils;

final class InitRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  private final SFOnlineInitListener listener;
  
  InitRunnable(GangaCore core, Activity activity, SFOnlineInitListener listener)
  {
    this.core = core;
    this.activity = activity;
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    // Uses the application context, not the activity, so the setup is not tied to this activity's
    // lifetime.
    Utils.initApplication(this.activity.getApplicationContext());
    boolean success = this.core.initialize(this.activity, this.listener);
    // onCreate and then onPostCreate run after initialize whether it returned true or false.
    GangaCore.getActivityStub(this.core, this.activity).onCreate(this.activity);
    this.core.onPostCreate(this.activity);
    // The listener is called here only when initialize returns false, with "success" and an empty
    // string. On true this method sends no response.
    if (!success) {
      this.listener.onResponse("success", "");
    }
    Log.w(this.core.TAG, IUtils.bytesToString(StringTable.INIT));
  }
}
