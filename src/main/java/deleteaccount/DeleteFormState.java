/*
 * Holds one nullable resource id; the no-argument constructor gives null, the same as passing
 * null.
 */
package deleteaccount;

/**
 * State of the delete-account message field: messageError is a string resource id, null when the
 * field needs no message.
 */
public final class DeleteFormState {
    public Integer messageError;

    public DeleteFormState(Integer messageError) {
        this.messageError = messageError;
    }

    public DeleteFormState() {
    }
}
