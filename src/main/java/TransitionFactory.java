/**
 * Makes dialog transitions. The toolkit has one kind, type 1: a vertical slide, in or out.
 */
final class TransitionFactory {

	static Transition create(int type, boolean in, int duration, boolean vertical) {
		return new Transition(in, duration);
	}
}
