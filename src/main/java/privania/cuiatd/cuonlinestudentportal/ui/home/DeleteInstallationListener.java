/*
 * Completion callback for a Firebase installation delete task; it logs an error under the
 * "Installations" tag only when the task fails.
 */
package privania.cuiatd.cuonlinestudentportal.ui.home;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DeleteInstallationListener implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            Log.e("Installations", "Unable to delete Installation");
        }
    }
}
