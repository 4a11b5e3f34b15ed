/*
 * Checked exception carrying a message and an optional numeric error code. The code is null when
 * the one-argument constructor is used.
 */
package app.ui;

public final class ValidationException extends Exception {
    public final Integer errorCode;

    public ValidationException(String message) {
        super(message);
        this.errorCode = null;
    }

    public ValidationException(String message, Integer errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
