/*
 * Drives RipException through its hook vars in the rip.RipException namespace: each test binds or
 * unbinds a var's root, calls the Java method, and checks whether the hook or the Throwable
 * default answered. Tests that change a root restore it in finally, because roots are global and
 * shared by every test in the run.
 */
package rip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import clojure.lang.AFn;
import clojure.lang.APersistentMap;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class RipExceptionTest {
    /**
     * One shared map; assertSame checks identity, so deref must give back this very object.
     */
    private static final APersistentMap ERROR = (APersistentMap)RT.map(RT.keyword(null, "code"), 404L, RT.keyword(null, "reason"), "not found");

    private static Var hook(String name) {
        // RT.var interns the var when absent, so unbinding and rebinding always reach the same var
        // the class reads.
        return RT.var("rip.RipException", name);
    }

    private static Object core(String fn, Object... args) {
        // Spreads args as the call's arguments, so core("contains?", libs, ns) runs (contains?
        // libs ns).
        return RT.var("clojure.core", fn).applyTo(RT.seq(args));
    }

    // The job: a map is thrown, caught as an Exception, and dereferenced back.
    @Test
    public void carriesItsMapAndLoadsItsNamespace() {
        try {
            throw new RipException(ERROR);
        } catch (Exception e) {
            assertSame(ERROR, ((RipException)e).deref());
        }
        Symbol ns = Symbol.intern("rip.RipException");
        // Constructing a RipException must have loaded the namespace, so its symbol is in
        // loaded-libs.
        assertEquals(true, core("contains?", core("loaded-libs"), ns));
        // ns-resolve finds clojure.core's map only if core was referred while the namespace
        // loaded.
        assertSame(RT.var("clojure.core", "map"), core("ns-resolve", ns, Symbol.intern("map")));
    }

    @Test
    public void fallsBackToThrowableUntilAHookIsBound() {
        RipException e = new RipException(ERROR);
        // With no message, Throwable.toString prints the class name alone.
        assertNull(e.getMessage());
        assertEquals("rip.RipException", e.toString());

        Var var = hook("-getMessage");
        var.bindRoot(new AFn() { public Object invoke(Object self) { return "first"; } });
        try {
            assertEquals("first", e.getMessage());
            // The root is read on every call, not cached, so the second binding wins at once.
            var.bindRoot(new AFn() { public Object invoke(Object self) { return "second"; } });
            assertEquals("second", e.getMessage());
        } finally {
            var.unbindRoot();
        }
        assertNull(e.getMessage());
    }

    @Test
    public void printStackTraceWriterPrefersItsOwnVar() {
        Var shared = hook("-printStackTrace");
        Var own = hook("-printStackTrace-PrintWriter");
        shared.bindRoot(new AFn() { public Object invoke(Object self, Object w) { ((PrintWriter)w).print("shared"); return null; } });
        StringWriter out = new StringWriter();
        try {
            // Only the shared var is bound here, so the writer overload falls back to it.
            new RipException(ERROR).printStackTrace(new PrintWriter(out, true));
            own.bindRoot(new AFn() { public Object invoke(Object self, Object w) { ((PrintWriter)w).print("own"); return null; } });
            new RipException(ERROR).printStackTrace(new PrintWriter(out, true));
        } finally {
            own.unbindRoot();
            shared.unbindRoot();
        }
        // Both calls write into one buffer, so the order shows which hook ran each time.
        assertEquals("sharedown", out.toString());
    }

    @Test
    public void hooksWithoutFallbackThrowWhileUnbound() {
        RipException e = new RipException(ERROR);
        Var init = hook("-init");
        Var deref = hook("-deref");
        // Saved first so finally can put back the real -init and -deref that the other tests need.
        Object initRoot = init.getRawRoot();
        Object derefRoot = deref.getRawRoot();
        init.unbindRoot();
        deref.unbindRoot();
        try {
            assertThrows(UnsupportedOperationException.class, () -> new RipException(ERROR));
            assertThrows(UnsupportedOperationException.class, e::deref);
        } finally {
            init.bindRoot(initRoot);
            deref.bindRoot(derefRoot);
        }
        // Without a -main root, main throws as well.
        assertThrows(UnsupportedOperationException.class, () -> RipException.main(new String[0]));
    }

    @Test
    public void mainHandsItsArgumentsToTheHook() {
        Object[] got = new Object[1];
        Var var = hook("-main");
        // Overriding applyTo captures the arguments whatever their count.
        var.bindRoot(new AFn() { public Object applyTo(ISeq args) { got[0] = args; return null; } });
        try {
            RipException.main(new String[]{"a", "b"});
        } finally {
            var.unbindRoot();
        }
        // A two-string array arrives as the seq ("a" "b").
        assertEquals(RT.list("a", "b"), got[0]);
    }
}
