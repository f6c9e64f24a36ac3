package input;

/**
 * Marks input that is a JSON array.
 */
public class JsonArrayInput {
}
