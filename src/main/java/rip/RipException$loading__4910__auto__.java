package rip;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Runs right after in-ns: refers clojure.core into the namespace with the loader bound to this class's.
 */
public class RipException$loading__4910__auto__ extends AFunction {
	public static final Var referVar = RT.var("clojure.core", "refer");

	public Object invoke() { Var.pushThreadBindings(RT.mapUniqueKeys(new Object[]{Compiler.LOADER, this.getClass().getClassLoader()}));
 // The binding pushed here is popped in finally, even when refer throws.
 try { return ((IFn)referVar.getRawRoot()).invoke(RipException__init.coreSymbol); }
 finally { Var.popThreadBindings(); } }
}
