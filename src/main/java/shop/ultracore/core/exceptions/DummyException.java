package shop.ultracore.core.exceptions;

/**
 * Thrown after a failure has already been printed, so the caller gets no silent result.
 */
public class DummyException extends RuntimeException {
}
