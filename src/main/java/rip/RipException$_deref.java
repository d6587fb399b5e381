package rip;

import clojure.lang.AFunction;

/**
 * The -deref hook: gives back the state that the constructor kept.
 */
public class RipException$_deref extends AFunction {
	public Object invoke(Object self) { return ((RipException)self).state; }
}
