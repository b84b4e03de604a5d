package com.quavivio.v2.almerex.data.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * <p>
 * This view model class is used to maintain the data of dictionary result in ViewModel.
 */
public class DictionaryViewModel extends ViewModel {
    /**
     * Raw type, so observers get Object and must cast the value they read.
     */
    public final MutableLiveData dictionaryResult = new MutableLiveData();
}
