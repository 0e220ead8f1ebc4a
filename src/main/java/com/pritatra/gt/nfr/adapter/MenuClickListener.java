/*
 * Turns a tap on a menu tile into an activity launch. Each listener is built by MenuAdapter with
 * the tile's position, and uses the adapter's activity both as the intent's source and to start
 * it. Positions 0 to 6 map in order to profile, PF details, salary, bills, income tax, leave and
 * message form. Any other position does nothing. The order of the adapter's title, icon and color
 * maps must therefore match this switch.
 */
package com.pritatra.gt.nfr.adapter;

import android.content.Intent;
import android.view.View;

import com.pritatra.gt.nfr.ActivityBills;
import com.pritatra.gt.nfr.ActivityIncomeTax;
import com.pritatra.gt.nfr.ActivityLeave;
import com.pritatra.gt.nfr.ActivityMessageForm;
import com.pritatra.gt.nfr.ActivityPFDetails;
import com.pritatra.gt.nfr.ActivityProfile;
import com.pritatra.gt.nfr.ActivitySalary;

class MenuClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    /**
     * Fixed when the tile is bound; it is not recomputed at click time.
     */
    final int position;

    MenuClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Example: the fourth tile, position 3, opens ActivityBills. Positions above 6 match no
        // case and are ignored.
        switch (position){
            case 0:{
                Intent intent = new Intent(adapter.activity,ActivityProfile.class);
                adapter.activity.startActivity(intent);
                break;
            }
            case 1:{
                Intent intent = new Intent(adapter.activity,ActivityPFDetails.class);
                adapter.activity.startActivity(intent);
                break;
            }
            case 2:{
                Intent intent = new Intent(adapter.activity, ActivitySalary.class);
                adapter.activity.startActivity(intent);
                break;
            }
            case 3:{
                Intent intent = new Intent(adapter.activity, ActivityBills.class);
                adapter.activity.startActivity(intent);
                break;
            }
            case 4:{
                Intent intent = new Intent(adapter.activity,ActivityIncomeTax.class);
                adapter.activity.startActivity(intent);
                break;
            }
            case 5:{
                Intent intent = new Intent(adapter.activity,ActivityLeave.class);
                adapter.activity.startActivity(intent);
                break;
            }
            case 6:{
                Intent intent = new Intent(adapter.activity,ActivityMessageForm.class);
                adapter.activity.startActivity(intent);
                break;
            }
        }
    }
}
