/*
 * Plain holder read by ContactUsObserver; the no-argument constructor leaves success false and
 * message null.
 */
package contactus;

/**
 * Result of sending the contact form: success, or a message string resource id.
 */
public final class ContactUsState {

    public boolean success;
    public Integer message;

    public ContactUsState() {
    }

    public ContactUsState(int messageResId) {
        this.message = messageResId;
    }
}
