/*
 * Observer for the class proceedings view model's String messages; every value it receives is
 * ignored.
 */
package privania.cuiatd.cuonlinestudentportal.ui.classproceedings;

import androidx.lifecycle.Observer;

public final class ClassProceedingsObserver implements Observer<String> {
    @Override
    public void onChanged(String message) {
    }
}
