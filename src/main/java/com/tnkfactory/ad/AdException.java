package com.tnkfactory.ad;

/**
 * Unchecked, so callers need not catch or declare it. No serialVersionUID is declared, and the
 * warning is suppressed instead.
 */
@SuppressWarnings("serial")
public final class AdException extends RuntimeException {

	/**
	 * construct with error message
	 * @param error error message
	 */
    public AdException(String error) {
        super(error);
    }

    /**
     * construct with error message and cause
     * @param error error message
     * @param throwable cause
     */
    public AdException(String error, Throwable throwable) {
        super(error, throwable);
    }
}
