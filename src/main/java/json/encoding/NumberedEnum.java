package json.encoding;

/**
 * Enums implementing this are encoded as getNumber(), not as their name.
 */
public interface NumberedEnum {
	/**
	 * Gets the integral value associated with this enum.
	 */
	int getNumber();
}
