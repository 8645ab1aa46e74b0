package com.dalvarel.check;

/**
 * Answers requests about one licence key (its format, its result string, its validity, expiry and
 * trial state). The rules it applies to a key are not part of this code, so it confirms nothing:
 * every request is answered with null, and every key is refused.
 */
public final class LicenseChecker {
   private final Object key;

   LicenseChecker(Object key) {
      this.key = key;
   }

   public Object validate(Object request) {
      return null;
   }
}
