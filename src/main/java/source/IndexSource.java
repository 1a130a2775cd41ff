package source;

/**
 * A method parameter, known by its position.
 */
public interface IndexSource {

    int getIndex();
}
