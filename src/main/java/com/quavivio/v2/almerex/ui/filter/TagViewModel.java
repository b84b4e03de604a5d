/*
 * Only holds state, a LiveData and a tag list, for the filter screen; it makes no requests itself.
 */
package com.quavivio.v2.almerex.ui.filter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class TagViewModel extends ViewModel {

    public final MutableLiveData tagResult = new MutableLiveData<>();
    public final ArrayList tags=new ArrayList();

}
