/*
 * Adapts a StringTokenizer to Iterator<String> by forwarding hasNext and next to Method objects
 * returned by MethodResolver.d for two long keys. Each method invokes its Method reflectively on
 * the held tokenizer, with arguments from MethodResolver.b. Exceptions from the invoked method are
 * unwrapped and, like any other throwable, rethrown unchanged without being declared.
 */
package com.dalvarel.check;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.StringTokenizer;

class TokenIterator implements Iterator<String>
{
    /**
     * The tokenizer is the receiver of both reflective calls, so iteration position lives entirely
     * in it.
     */
    final StringTokenizer tokenizer;
    TokenIterator(StringTokenizer tokenizer)
    {
        this.tokenizer = tokenizer;
    }

    @Override
    public boolean hasNext()
    {
        try {
            long key = 40980342156298L;
            StringTokenizer target = tokenizer;
            Object[] args = MethodResolver.b();
            // the tokenizer method is looked up by encoded key and invoked reflectively
            Method method = MethodResolver.d(-6025468010162864401L, key);
            try {
                // The result is cast to Boolean and unboxed, so the resolved method must return a
                // non-null boolean.
                return (Boolean) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwrapping lets the tokenizer's own exception surface instead of
                // InvocationTargetException.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow never returns; throwing its declared result only satisfies the compiler's
            // need for a return path.
            throw rethrow(thrown);
        }
    }

    @Override
    public String next()
    {
        try {
            long key = 55249908908397L;
            StringTokenizer target = tokenizer;
            Object[] args = MethodResolver.b();
            Method method = MethodResolver.d(-4537849482692331338L, key);
            try {
                return (String) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException, and the erased cast does nothing at runtime, so the
        // original throwable propagates.
        throw (T) thrown;
    }
}
