/*
 * message is an Object, so either an Integer resource id or a String fits; faqs is a raw list.
 */
package faq;

import java.util.ArrayList;

/**
 * One FAQ load result: the flattened FAQ items, or a message (a string resource id or a text).
 */
public final class FaqsState {

    public Object message;
    public ArrayList faqs;

    public FaqsState() {
    }

    public FaqsState(int messageResId) {
        this.message = messageResId;
    }
}
