/*
 * Loads the Clojure namespace rip.RipException when this class is initialized. initConstants first
 * fills the static fields with symbols, keywords, var handles and metadata maps, and load then
 * reads them, so that order is required. load switches to the namespace, runs its loading
 * function, then gives the -init and -deref vars their metadata and root functions.
 */
package rip;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class RipException__init {
	static { try { initConstants();
 // Pushing the namespace and loader adds thread bindings, and the finally block pops them so a
 // failed load does not leave them on the thread.
 clojure.lang.Compiler.pushNSandLoader(Class.forName("rip.RipException__init").getClassLoader()); try { load(); }
 finally { Var.popThreadBindings(); } } catch (Throwable t) { throw rethrow(t); } }
	/**
	 * in-ns makes rip.RipException the current namespace before anything is defined in it.
	 */
	public static void load() throws Exception { ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
 new RipException$loading__4910__auto__().invoke();
 // The transaction is skipped only for clojure.core, and rip.RipException never equals it, so here
 // it always runs.
 if(!nsSymbol.equals(coreSymbol)) { LockingTransaction.runInTransaction(new RipException$fn__14());
 }initVar.setMeta((IPersistentMap)initMeta);
 initVar.bindRoot(new RipException$_init());
 derefVar.setMeta((IPersistentMap)derefMeta);
 derefVar.bindRoot(new RipException$_deref());
 }

	/**
	 * Each field stays null until initConstants runs.
	 */
	public static Var inNsVar = null;
	public static AFn nsSymbol = null;
	public static AFn coreSymbol = null;
	public static Var initVar = null;
	public static Keyword fileKeyword = null;
	public static Keyword columnKeyword = null;
	public static Object initColumn = null;
	public static Keyword lineKeyword = null;
	public static Object initLine = null;
	public static Keyword arglistsKeyword = null;
	public static Object initArglists = null;
	public static AFn initMeta = null;
	public static Var derefVar = null;
	public static Object derefLine = null;
	public static Object derefArglists = null;
	public static AFn derefMeta = null;
	public static void initConstants() { inNsVar = RT.var("clojure.core", "in-ns");
 nsSymbol = Symbol.intern(null, "rip.RipException");
 coreSymbol = Symbol.intern(null, "clojure.core");
 initVar = RT.var("rip.RipException", "-init");
 fileKeyword = RT.keyword(null, "file");
 columnKeyword = RT.keyword(null, "column");
 initColumn = 1;
 lineKeyword = RT.keyword(null, "line");
 initLine = 9;
 arglistsKeyword = RT.keyword(null, "arglists");
 initArglists = PersistentList.create(Arrays.asList(new Object[]{
RT.vector(new Object[]{Symbol.intern(null, "error")})
}));
 initMeta = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
RT.vector(new Object[]{Symbol.intern(null, "error")})
})), RT.keyword(null, "column"), initColumn, RT.keyword(null, "line"), initLine, RT.keyword(null, "file"), "rip/RipException.clj"});
 derefVar = RT.var("rip.RipException", "-deref");
 derefLine = 13;
 derefArglists = PersistentList.create(Arrays.asList(new Object[]{
RT.vector(new Object[]{Symbol.intern(null, "this")})
}));
 derefMeta = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
RT.vector(new Object[]{Symbol.intern(null, "this")})
})), RT.keyword(null, "column"), 1, RT.keyword(null, "line"), derefLine, RT.keyword(null, "file"), "rip/RipException.clj"});
 }

	// Rethrows any throwable unchecked, so checked exceptions can leave the static initializer.
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T)t; }
}
