/*
 * Gives TimetableFragment's tab mediator a configuration step that changes nothing, so tabs carry
 * no text or icon.
 */
package privania.cuiatd.cuonlinestudentportal.Timetable;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TimetableTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tabs are left as created.
    }
}
