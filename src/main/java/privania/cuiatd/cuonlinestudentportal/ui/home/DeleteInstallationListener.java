package privania.cuiatd.cuonlinestudentportal.ui.home;

import android.util.Log;

import k3.d;
import k3.i_2;

/**
 * Logs only when deleting the installation does not succeed.
 */
public final class DeleteInstallationListener implements d<Void> {

    @Override
    public final void d(i_2<Void> task) {
        if (!task.k()) {
            Log.e("Installations", "Unable to delete Installation");
        }
    }
}
