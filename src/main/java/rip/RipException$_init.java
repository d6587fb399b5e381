package rip;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

/**
 * The -init hook: no arguments for the superclass constructor, and the map itself as state.
 */
public class RipException$_init extends AFunction {
	public Object invoke(Object error) { return RT.vector(new Object[]{PersistentVector.EMPTY, error}); }
}
