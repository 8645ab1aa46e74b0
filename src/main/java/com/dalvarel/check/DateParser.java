package com.dalvarel.check;

import java.util.Date;

/**
 * Reads the parts of a key's result string: its leading code and its date (milliseconds since the epoch).
 */
final class DateParser {

   private DateParser() {
   }

   static String normalize(String text) {
      return text == null ? "" : text.trim();
   }

   static char toCode(String text) {
      return text.isEmpty() ? '\0' : text.charAt(0);
   }

   static Date toDate(String text) {
      try {
         return new Date(Long.parseLong(normalize(text)));
      } catch (NumberFormatException e) {
         return null;
      }
   }
}
