/**
 * Stands for null: it equals null or itself, and prints as "null".
 */
final class NullValue {

	NullValue() {
	}

	public final boolean equals(Object another) {
		return another == null || another == this;
	}

	public final String toString() {
		return "null";
	}

}
