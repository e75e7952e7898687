package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the LiveData that ClassProceedingsFragment observes.
 */
public class ClassProceedingsViewModel extends ViewModel {
    public final MutableLiveData<String> liveData = new MutableLiveData<>();
}
