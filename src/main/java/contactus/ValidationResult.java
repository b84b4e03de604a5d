/*
 * Read by ContactUsObserver kind 1: each null id hides that field's label, and each non-null id is
 * shown as text.
 */
package contactus;

/**
 * Outcome of the contact form check: the error string for the name, email or message field
 * (only the first failure is set), or isDataValid.
 */
public final class ValidationResult {

    public Integer nameError;
    public Integer emailError;
    public Integer messageError;
    public boolean isDataValid;

    public ValidationResult() {
    }

    /**
     * isDataValid stays false with this constructor.
     */
    public ValidationResult(Integer nameError, Integer emailError, Integer messageError) {
        this.nameError = nameError;
        this.emailError = emailError;
        this.messageError = messageError;
    }
}
