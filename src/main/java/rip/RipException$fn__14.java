package rip;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Ref;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * The transaction body of load: adds the namespace to clojure.core's *loaded-libs*, so require
 * does not load it again.
 */
public class RipException$fn__14 extends AFunction {
	public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
	public static final Var conjVar = RT.var("clojure.core", "conj");

	public Object invoke() { return ((Ref)loadedLibsVar.get()).commute((IFn)conjVar.getRawRoot(), RT.list(RipException__init.nsSymbol)); }
}
