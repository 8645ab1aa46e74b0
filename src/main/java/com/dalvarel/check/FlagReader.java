package com.dalvarel.check;

/**
 * Reads the kind flag of a key's result string: its first character.
 */
final class FlagReader {

   private FlagReader() {
   }

   static char read(String text) {
      return text == null || text.isEmpty() ? '\0' : text.charAt(0);
   }
}
