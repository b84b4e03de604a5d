/*
 * Read by ForgotPasswordObserver mode 0; both constructors can leave data null, which hides the
 * error.
 */
package forgotpassword;

/**
 * Validation of the forgot-password field: data is a string resource id, null when valid.
 */
public final class ValidationResult {
    public Integer data;

    public ValidationResult(Integer data) {
        this.data = data;
    }

    public ValidationResult() {
    }
}
