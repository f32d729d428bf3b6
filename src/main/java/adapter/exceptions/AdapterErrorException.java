package adapter.exceptions;

/**
 * Unchecked error of the library's clients, thrown with a message from methods that declare no
 * throws.
 */
public class AdapterErrorException extends RuntimeException {

    public AdapterErrorException(String message) {
        super(message);
    }
}
