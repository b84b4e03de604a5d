package app.login.callbacks;

/**
 * State to hold errors received from Form submission.
 */
public final class FormErrorState {
  /**
   * Both values are string resource ids; null means the field has no error.
   */
  public Integer emailError;
    public Integer passwordError;

    public FormErrorState(Integer emailError, Integer passwordError) {
        this.emailError = emailError;
        this.passwordError = passwordError;
    }

    public FormErrorState() {
    }
}
