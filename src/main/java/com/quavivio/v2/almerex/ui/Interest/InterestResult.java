/*
 * Carries one outcome of loading or updating interests. Each constructor fills only its own field,
 * leaving the others null and isFromUpdate false, so readers tell the kind of result by which
 * getter returns non-null.
 */
package com.quavivio.v2.almerex.ui.Interest;

import com.quavivio.v2.almerex.data.model.TagsModel;

import java.util.ArrayList;

class InterestResult {
    private String lang;
    private ArrayList<TagsModel> success;
    private ArrayList<String> updateSuccess;
    private boolean isFromUpdate = false;
    private Object error;

    public InterestResult(Object error) {
        this.error = error;
    }

    public InterestResult(ArrayList<TagsModel> success) {
        this.success = success;
    }

    public InterestResult(String lang) {
        this.lang = lang;
    }

    /**
     * isFromUpdate is whatever the caller passes; appendUpdates passes false alongside the
     * accumulated id list.
     */
    public InterestResult(boolean isUpdate, ArrayList<String> success){
        this.isFromUpdate = isUpdate;
        this.updateSuccess = success;
    }

    public Object getError() {
        return error;
    }

    public ArrayList<TagsModel> getSuccess() {
        return success;
    }

    public String getLang() {
        return lang;
    }

    public ArrayList<String> getUpdateSuccess() {
        return updateSuccess;
    }

    public boolean isFromUpdate() {
        return isFromUpdate;
    }
}
