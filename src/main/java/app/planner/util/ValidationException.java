/*
 * Checked exception that keeps its text in a public message field.
 */
package app.planner.util;

public final class ValidationException extends Exception {
    public final String message;

    public ValidationException(String message) {
        this.message = message;
    }
}
