package com.dalvarel.check;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Backs a proxy {@link java.util.function.Function} that turns a key into an altered copy (its characters
 * reversed), which a sound format check must refuse.
 */
final class KeyTransformHandler implements InvocationHandler {
   static final KeyTransformHandler INSTANCE = new KeyTransformHandler();

   private KeyTransformHandler() {
   }

   @Override
   public Object invoke(Object proxy, Method method, Object[] args) {
      return args == null || args.length == 0 ? null : new StringBuilder(String.valueOf(args[0])).reverse().toString();
   }
}
