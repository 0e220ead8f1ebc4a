/*
 * Runnable that sets ActivityMessage's exitPending back to false when it runs.
 */
package com.pritatra.gt.nfr;

class ResetFlagRunnable implements Runnable
{
    final ActivityMessage activity;
    ResetFlagRunnable(ActivityMessage activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
