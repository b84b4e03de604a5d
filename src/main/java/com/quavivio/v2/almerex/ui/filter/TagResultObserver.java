/*
 * Applies TagResult updates to FilterActivity: it hides loading, toasts any message, fills and
 * caches the tag list, and stores the reported language code.
 */
package com.quavivio.v2.almerex.ui.filter;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public final class TagResultObserver implements Observer<TagResult> {
    public final FilterActivity activity;

    public TagResultObserver(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    public final void onChanged(TagResult tagResult) {
        if (tagResult != null) {
            // Loading is hidden for every non-null update, whether it carries a message, tags or
            // both.
            this.activity.showLoading(false);
            if (tagResult.message != null) {
                Object obj = tagResult.message;
                // A String message is shown as is; any other message must be an Integer string
                // resource id.
                if (obj instanceof String) {
                    Toast.makeText(this.activity.getApplicationContext(), (String) obj, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(((Integer) obj).intValue()), Toast.LENGTH_SHORT).show();
                }
            }
            if (tagResult.tags != null) {
                ArrayList tagList=activity.tagList;
                // Only the first non-null result fills the list and is cached
                if(tagList.size()==0){
                    if (tagResult.tags.size() > 0) {
                        tagList.addAll(tagResult.tags);
                        activity.removeAllTag();
                        activity.tagsAdapter.notifyDataSetChanged();
                    }
                    // This runs whenever the activity's list was still empty, and an empty result
                    // is still written to the cache as "[]".
                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.TAGS_OBJECT, new GsonBuilder().create().toJson(tagResult.tags));
                }
            }
            // Stored under its own key, apart from the language code that the FAQ screen reads.
            if (tagResult.languageCode != null) {
                PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODETAG, tagResult.languageCode);
            }
        }
    }
}
