/*
 * Holds the string resource ids of the validation errors for the new and repeated password fields.
 * A null id means that field has no error to show.
 */
package app.changepassword;

public final class ValidationMessages {
    public Integer primaryMessageRes;
    public Integer secondaryMessageRes;

    public ValidationMessages(Integer primaryMessageRes, Integer secondaryMessageRes) {
        this.primaryMessageRes = primaryMessageRes;
        this.secondaryMessageRes = secondaryMessageRes;
    }

    public ValidationMessages() {
    }
}
