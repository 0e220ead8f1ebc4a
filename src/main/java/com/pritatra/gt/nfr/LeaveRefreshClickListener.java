/*
 * On any tap, asks the leave screen again for the records of the employee code stored in the
 * session at that moment.
 */
package com.pritatra.gt.nfr;

import android.view.View;

import com.pritatra.gt.nfr.Local.UserSession;

class LeaveRefreshClickListener implements View.OnClickListener {
    final ActivityLeave leave;

    LeaveRefreshClickListener(ActivityLeave leave) {
        this.leave = leave;
    }

    /**
     * Requests leave records for the session's employee code.
     */
    @Override
    public void onClick(View view) {
        leave.requestLeaves(UserSession.getEmpCode());
    }
}
