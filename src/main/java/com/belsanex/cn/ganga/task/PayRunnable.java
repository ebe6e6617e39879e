package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.cn.ganga.utils.StringTable;

/**
 * Task that hands payment details to the pay stub for a context. The stub is looked up from a
 * Context rather than an Activity.
 */
final class PayRunnable
  implements Runnable
{
  private GangaCore core;
  
  private final Context context;
  
  private final PayInfo info;
  
  PayRunnable(GangaCore core, Context context, PayInfo info)
  {
    this.core = core;
    this.context = context;
    this.info = info;
  }
  
  @Override
  public final void run()
  {
    // Logged before the try block, so the entry appears even when the lookup or payment throws.
    Log.w(this.core.TAG, IUtils.bytesToString(StringTable.PAY));
    try
    {
      GangaCore.getPayStub(this.core, this.context).pay(this.context, this.info);
    }
    catch (Exception e)
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.PAY) + " e = " + e.toString());
    }
  }
}
