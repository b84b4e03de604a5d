/*
 * Plain holder for seven nullable error values, one per profile form field; the no-argument
 * constructor leaves all of them null.
 */
package app.dispatch;

public final class ErrorResIds {
    public Integer nameError;
    public Integer nationalityError;
    public Integer emailError;
    public Integer phoneError;
    public Integer birthDateError;
    public Integer countryError;
    public Integer passwordError;

    /**
     * Parameters come in a different order from the field declarations (name, email, birth date,
     * password, nationality, country, phone), so callers must pass them in this order.
     */
    public ErrorResIds(Integer nameError, Integer emailError, Integer birthDateError, Integer passwordError,
                       Integer nationalityError, Integer countryError, Integer phoneError) {
        this.nameError = nameError;
        this.emailError = emailError;
        this.phoneError = phoneError;
        this.countryError = countryError;
        this.passwordError = passwordError;
        this.birthDateError = birthDateError;
        this.nationalityError = nationalityError;
    }

    public ErrorResIds() {
    }
}
