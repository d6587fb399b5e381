/*
 * Builds a Java exception whose behaviour is supplied by Clojure functions held in private vars of
 * the rip.RipException namespace. Each override looks up its var on every call. If the var is
 * bound, it invokes the function with this and any arguments; otherwise it falls back to the
 * inherited Throwable or Object behaviour. Construction requires -init, and the constructor keeps
 * element 1 of its result as state. The static block at the end loads the namespace that binds
 * these vars. Static fields initialise in textual order, so every var is interned before that load
 * runs.
 */
package rip;

import clojure.lang.APersistentMap;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.PrintStream;
import java.io.PrintWriter;

public class RipException extends Exception implements IDeref {
    /**
     * Set once in the constructor from index 1 of the -init result; for example, a result of [[]
     * {:a 1}] gives a state of {:a 1}.
     */
    public final Object state;

    /**
     * internPrivate finds or creates a private var named -init in namespace rip.RipException; it
     * stays unbound until the namespace defines it.
     */
    private static final Var initVar = Var.internPrivate("rip.RipException", "-init");
    public RipException(APersistentMap params) {
        // Throwable's constructor calls the overridden fillInStackTrace, so a bound
        // -fillInStackTrace hook runs here while state is still null.
        super();
        // calling -init
        final Var var = initVar;
        // Checked on each construction, so redefining -init affects later instances; a value that
        // is not an IFn fails the cast with ClassCastException.
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook == null) {
            throw new UnsupportedOperationException("rip.RipException/-init not defined");
        }
        final Object raw = hook.invoke(params);
        // RT.nth needs an indexed result with at least two elements; a shorter one makes nth
        // throw, and the exception propagates out of the constructor.
        this.state = RT.nth(raw, 1);
    }

    private static final Var mainVar = Var.internPrivate("rip.RipException", "-main");
    public static void main(String[] args) {
        final Var var = mainVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            // RT.seq spreads the array so each string becomes a separate argument; an empty array
            // yields a null seq, so the hook is called with no arguments.
            hook.applyTo(RT.seq(args));
        }
        else {
            throw new UnsupportedOperationException("rip.RipException/-main not defined");
        }
    }

    private static final Var getLocalizedMessageVar =  Var.internPrivate("rip.RipException", "-getLocalizedMessage");
    public String getLocalizedMessage() {
        final Var var = getLocalizedMessageVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            // The result is cast, so a hook returning a non-String throws ClassCastException.
            return (String)hook.invoke(this);
        }
        else {
            return super.getLocalizedMessage();
        }
    }

    private static final Var fillInStackTraceVar =  Var.internPrivate("rip.RipException", "-fillInStackTrace");
    public Throwable fillInStackTrace() {
        final Var var = fillInStackTraceVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            return (Throwable)hook.invoke(this);
        }
        else {
            return super.fillInStackTrace();
        }
    }

    private static final Var printStackTraceVar =  Var.internPrivate("rip.RipException", "-printStackTrace");
    public void printStackTrace() {
        final Var var = printStackTraceVoidVar;
        // Lookup order is -printStackTrace-void, then the shared -printStackTrace, then
        // Throwable's own printing.
        IFn hook = (IFn)(var.isBound() ? var.get() : null);
        if (hook == null) {
            hook = (IFn)(printStackTraceVar.isBound() ? printStackTraceVar.get() : null);
        }

        if (hook != null) {
            hook.invoke(this);
        }
        else {
            super.printStackTrace();
        }
    }

    private static final Var printStackTraceVoidVar =  Var.internPrivate("rip.RipException", "-printStackTrace-void");
    private static final Var printStackTraceWriterVar =  Var.internPrivate("rip.RipException", "-printStackTrace-PrintWriter");
    public void printStackTrace(PrintWriter s) {
        final Var var = printStackTraceWriterVar;
        IFn hook = (IFn)(var.isBound() ? var.get() : null);
        if (hook == null) {
            // The shared -printStackTrace is called with (this) from the no-argument overload but
            // with (this, s) here and in the PrintStream overload, so one function serving all
            // three must accept both arities.
            hook = (IFn)(printStackTraceVar.isBound() ? printStackTraceVar.get() : null);
        }

        if (hook != null) {
            hook.invoke(this, s);
        }
        else {
            super.printStackTrace(s);
        }
    }

    private static final Var printStackTraceStreamVar =  Var.internPrivate("rip.RipException", "-printStackTrace-PrintStream");
    public void printStackTrace(PrintStream s) {
        final Var var = printStackTraceStreamVar;
        IFn hook = (IFn)(var.isBound() ? var.get() : null);
        if (hook == null) {
            hook = (IFn)(printStackTraceVar.isBound() ? printStackTraceVar.get() : null);
        }

        if (hook != null) {
            hook.invoke(this, s);
        }
        else {
            super.printStackTrace(s);
        }
    }

    private static final Var initCauseVar =  Var.internPrivate("rip.RipException", "-initCause");
    public Throwable initCause(Throwable cause) {
        final Var var = initCauseVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            // Whatever the hook returns is the result; Throwable's rule that a cause is set only
            // once applies only on the super path.
            return (Throwable)hook.invoke(this, cause);
        }
        else {
            return super.initCause(cause);
        }
    }

    private static final Var getMessageVar =  Var.internPrivate("rip.RipException", "-getMessage");
    public String getMessage() {
        final Var var = getMessageVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            return (String)hook.invoke(this);
        }
        else {
            return super.getMessage();
        }
    }

    private static final Var getStackTraceVar =  Var.internPrivate("rip.RipException", "-getStackTrace");
    public StackTraceElement[] getStackTrace() {
        final Var var = getStackTraceVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            // The array is returned as the hook produced it, so callers may share and mutate it.
            return (StackTraceElement[])hook.invoke(this);
        }
        else {
            return super.getStackTrace();
        }
    }

    private static final Var setStackTraceVar =  Var.internPrivate("rip.RipException", "-setStackTrace");
    public void setStackTrace(StackTraceElement[] stackTrace) {
        final Var var = setStackTraceVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            hook.invoke(this, stackTrace);
        }
        else {
            super.setStackTrace(stackTrace);
        }
    }

    private static final Var getCauseVar =  Var.internPrivate("rip.RipException", "-getCause");
    public Throwable getCause() {
        final Var var = getCauseVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            return (Throwable)hook.invoke(this);
        }
        else {
            return super.getCause();
        }
    }

    private static final Var toStringVar =  Var.internPrivate("rip.RipException", "-toString");
    public String toString() {
        final Var var = toStringVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            return (String)hook.invoke(this);
        }
        else {
            return super.toString();
        }
    }

    private static final Var derefVar =  Var.internPrivate("rip.RipException", "-deref");
    public Object deref() {
        final Var var = derefVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            return hook.invoke(this);
        }
        else {
            // Unlike the other overrides, deref has no inherited fallback, so dereferencing needs
            // -deref bound.
            throw new UnsupportedOperationException("deref (rip.RipException/-deref not defined?)");
        }
    }

    private static final Var cloneVar =  Var.internPrivate("rip.RipException", "-clone");
    public Object clone() {
        // The try wraps the whole body because super.clone declares the checked
        // CloneNotSupportedException. Neither this class nor Exception implements Cloneable, so
        // the fallback path throws it; the exception is then rethrown unchecked.
        try {
        final Var var = cloneVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            return hook.invoke(this);
        }
        else {
            return super.clone();
        }
        } catch (Throwable e) { throw sneakyThrow(e); }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    private static final Var hashCodeVar =  Var.internPrivate("rip.RipException", "-hashCode");
    public int hashCode() {
        final Var var = hashCodeVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            // Clojure integers are longs; intValue truncates, so a hook returning 4294967297
            // yields 1.
            return ((Number)hook.invoke(this)).intValue();
        }
        else {
            return super.hashCode();
        }
    }

    private static final Var equalsVar =  Var.internPrivate("rip.RipException", "-equals");
    public boolean equals(Object o) {
        final Var var = equalsVar;
        final IFn hook = (IFn)(var.isBound() ? var.get() : null);

        if (hook != null) {
            // Unboxing means a hook returning nil throws NullPointerException, and a non-Boolean
            // result fails the cast.
            return (Boolean)hook.invoke(this, o);
        }
        else {
            return super.equals(o);
        }
    }

    // loads the Clojure namespace implementing this class, after all hook vars are interned
    static {
        // clojure.core/load treats a path starting with "/" as root-relative and loads
        // rip/RipException from the classpath.
        IFn load = RT.var("clojure.core", "load");
        load.invoke("/rip/RipException");
    }
}
