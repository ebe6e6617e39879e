package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

import java.lang.reflect.Method;

/**
 * Task that delivers a permission request result to the activity stub through reflection, so stubs
 * without such a handler are skipped. The same StringTable entry names both the log text and the
 * method looked up.
 */
final class RequestPermissionsRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Activity activity;
  
  private final int[] grantResults;
  
  private final String[] permissions;
  
  private final int requestCode;
  
  RequestPermissionsRunnable(GangaCore core, Activity activity, int requestCode, String[] permissions, int[] grantResults)
  {
    this.core = core;
    this.activity = activity;
    this.requestCode = requestCode;
    this.permissions = permissions;
    this.grantResults = grantResults;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.REQUEST_PERMISSIONS));
      IActivityStub stub = GangaCore.getActivityStub(this.core, this.activity);
      // looked up by reflection, the stub may not declare this method
      Method method = stub.getClass().getMethod(IUtils.bytesToString(StringTable.REQUEST_PERMISSIONS), new Class[] { Activity.class, Integer.TYPE, String[].class, int[].class });
      if (method != null) {
        // The boxed request code is unboxed by invoke to match the int parameter.
        method.invoke(stub, new Object[] { this.activity, Integer.valueOf(this.requestCode), this.permissions, this.grantResults });
      }
    }
    catch (Exception e)
    {
      // Unlike the other tasks, this prints the stack trace in addition to logging the exception.
      e.printStackTrace();
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.REQUEST_PERMISSIONS) + " e = " + e.toString());
    }
  }
}
