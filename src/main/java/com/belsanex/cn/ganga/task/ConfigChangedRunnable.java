/*
 * Task that passes a configuration change to the activity stub through reflection, so stubs that
 * lack the handler still work. The same StringTable entry serves as the log text and as the method
 * name looked up.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

import java.lang.reflect.Method;

final class ConfigChangedRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  private final Configuration config;
  
  ConfigChangedRunnable(GangaCore core, Activity activity, Configuration config)
  {
    this.core = core;
    this.activity = activity;
    this.config = config;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.CONFIG_CHANGED));
      // Resolved at run time from the core and activity, not at construction.
      IActivityStub stub = GangaCore.getActivityStub(this.core, this.activity);
      // looked up by reflection, the stub may not declare this method
      Method method = stub.getClass().getMethod(IUtils.bytesToString(StringTable.CONFIG_CHANGED), new Class[] { Activity.class, Configuration.class });
      if (method != null) {
        // The handler must be public, because getMethod finds only public methods, including
        // inherited ones.
        method.invoke(stub, new Object[] { this.activity, this.config });
      }
    }
    catch (Exception e)
    {
      // A stub without a matching public method ends here through NoSuchMethodException, so the
      // change is only logged.
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.CONFIG_CHANGED) + " e = " + e.toString());
    }
  }
}
