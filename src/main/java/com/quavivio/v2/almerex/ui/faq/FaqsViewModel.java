/*
 * Starts an asynchronous FAQ GraphQL query and leaves the response to a ViewModelResponseCallback
 * bound to this view model; FaqsActivity observes faqResult.
 */
package com.quavivio.v2.almerex.ui.faq;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import api.RetrofitClient;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FaqsViewModel extends ViewModel {

    public final MutableLiveData faqResult = new MutableLiveData<>();
    public final ArrayList faqs=new ArrayList();

    /**
     * The language code is inserted inside quotes, so "en" yields faq(lang: "en") and a null code
     * yields lang: "null".
     */
    public final void getFaqs(String languageCode) {
        RetrofitClient.getClient().create(UserApi.class)
                .getFaqs(RequestBody.create(MediaType.parse("application/graphql"),
                        "query faqs {faq(lang: \"" + languageCode + "\"){id,title,faqItems{id,lang,question,answer}}}"))
                .enqueue(new ViewModelResponseCallback(this, 4));
    }
}
