package com.quavivio.v2.almerex.data.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * <p>
 * This view model class is used for session info.
 */
public class SesInfoViewModel extends ViewModel {
    /**
     * Has no state to keep, so the model exposes nothing to observe.
     */
    public SesInfoViewModel() {
        // The created live data is not kept
        new MutableLiveData();
    }
}
