/*
 * Holds a license key together with its product name and validity dates, and checks the key in the
 * constructor, so an instance exists only for a key that passed. The constructor sends the key to
 * a LicenseChecker with an EvalContext, rejects the key if the checker also accepts a transformed
 * copy of it, and makes several of its calls through methods that ReflectiveInvoker looks up. Once
 * built, the object keeps that checker, and each query method sends it a fresh request object and
 * reads the reply. throwFor builds its messages from a string table that the static initializer
 * unpacks; decodeString decodes each entry on first use and caches it.
 */
package com.dalvarel.check;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.dalvarel.check.core.AssetException;
import com.dalvarel.util.base.AbstractKey;
import org.jetbrains.annotations.NotNull;

public class LicenseKey extends AbstractKey implements ReportSource {

   @NotNull
   private final String key;
   @NotNull
   private final String product;
   @NotNull
   private final Date startDate;
   @NotNull
   private final Date expiryDate;
   /**
    * Assigned only at the end of the constructor, after every check has passed; all query methods
    * below send their requests to this instance.
    */
   private final LicenseChecker checker;
   /**
    * Filled by the static initializer with 12 entries that are still encoded. decodeString reads
    * them but never writes to them, because it works on the copy that toCharArray returns.
    */
   private static final String[] encodedStrings;
   /**
    * Cache with the same length as encodedStrings. An entry stays null until decodeString first
    * decodes that index, and after that the interned result is returned directly.
    */
   private static final String[] decodedStrings;

   public LicenseKey(@NotNull String licenseKey, @NotNull String productName, @NotNull Date expiryDate, Date startDate) throws AssetException {
      // Passed with each method hash to ReflectiveInvoker.findMethod; every lookup in this
      // constructor uses the same value.
      long lookupSeed = 88866591383316L;
      // Everything thrown inside, including the AssetExceptions below and exceptions unwrapped
      // from reflective calls, reaches the catch at the end and is rethrown unchanged.
      try {
         this.key = licenseKey;
         this.product = productName;
         this.expiryDate = expiryDate;
         this.startDate = startDate;
         // Seeded from System.nanoTime, so randomCheck can differ from one construction to the
         // next. That value decides which of the two transformed-key blocks runs.
         Random rand = new Random(System.nanoTime());
         Object[] noArgs = ReflectiveInvoker.noArgs();
         Method flagMethod = ReflectiveInvoker.findMethod(-6964155267378327452L, lookupSeed);
         boolean randomCheck;
         try {
            // The method is invoked on rand with no arguments. Its result is cast to Boolean and
            // unboxed, so a null result throws NullPointerException and a result of another type
            // throws ClassCastException.
            randomCheck = (Boolean) flagMethod.invoke(rand, noArgs);
         } catch (InvocationTargetException e) {
            // Reflection wraps whatever the target method throws; unwrapping it lets the outer
            // catch rethrow the original exception rather than the wrapper.
            throw e.getTargetException();
         }

         // a transformed copy of the key must not pass the format check; it is tested either before or after the real key
         if (randomCheck) {
            // Packs three arguments for the reflective call: a null first argument, an array
            // holding only the Function interface, and the shared KeyTransformHandler instance.
            Object[] createArgs = ReflectiveInvoker.packArgs(null, new Class[]{Function.class}, KeyTransformHandler.INSTANCE);
            Method createMethod = ReflectiveInvoker.findMethod(-6973366557280707945L, lookupSeed);
            Object created;
            try {
               // Invoked with a null receiver, so the method that findMethod returns must be
               // static; otherwise invoke throws NullPointerException.
               created = createMethod.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The created object must implement Function, or this cast throws ClassCastException,
            // which the outer catch rethrows.
            Function transform = Function.class.cast(created);
            Object[] transformArgs = ReflectiveInvoker.packArgs(licenseKey);
            Method transformMethod = ReflectiveInvoker.findMethod(-6978208882890840816L, lookupSeed);
            Object transformed;
            try {
               // Invokes the looked-up method on the Function instance with the raw license key as
               // its only argument; the result is used as the transformed key.
               transformed = transformMethod.invoke(transform, transformArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Boolean.TRUE.equals treats a null or non-Boolean reply as a rejection, so only an
            // explicit TRUE for the transformed copy fails construction.
            if (Boolean.TRUE.equals(new LicenseChecker(transformed).validate(new EvalContext()))) {
               throw new AssetException("");
            }
         }

         LicenseChecker checker = new LicenseChecker(licenseKey);
         // Compares by identity, so the reply must be the canonical Boolean.TRUE instance. An
         // autoboxed true is that instance; any other Boolean object holding true, or null,
         // throws.
         if (checker.validate(new EvalContext()) != Boolean.TRUE) {
            throw new AssetException("");
         }

         if ("".charAt(0) != DateParser.toCode(DateParser.normalize(String.valueOf(checker.validate(new ResultKey()))))) {
            throw new AssetException("");
         }

         // Runs the same transformed-key test when the block before the real-key check was
         // skipped. Because randomCheck is either true or false, exactly one of the two blocks
         // runs per construction.
         if (!randomCheck) {
            Object[] createArgs = ReflectiveInvoker.packArgs(null, new Class[]{Function.class}, KeyTransformHandler.INSTANCE);
            Method createMethod = ReflectiveInvoker.findMethod(-6973366557280707945L, lookupSeed);
            Object created;
            try {
               created = createMethod.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Function transform = Function.class.cast(created);
            Object[] transformArgs = ReflectiveInvoker.packArgs(licenseKey);
            Method transformMethod = ReflectiveInvoker.findMethod(-6978208882890840816L, lookupSeed);
            Object transformed;
            try {
               transformed = transformMethod.invoke(transform, transformArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (Boolean.TRUE.equals(new LicenseChecker(transformed).validate(new EvalContext()))) {
               throw new AssetException("");
            }
         }

         // Reached only when every check above has passed; the checker becomes visible to the
         // query methods only from this point.
         this.checker = checker;
      } catch (Throwable t) {
         // Written as throw so that the compiler sees the constructor end here; rethrow itself
         // throws and never returns a value.
         throw rethrow(t);
      }
   }

   @Override
   public @NotNull String getKey() {return this.key;
   }

   @Override
   public @NotNull LicenseChecker getChecker() {return this.checker;
   }

   @Override
   public @NotNull String getProduct() {return this.product;
   }

   @Override
   public @NotNull Date getExpiryDate() {
      return this.expiryDate;
   }

   @Override
   public boolean isValid() {
      // Non-strict checking is available only through checkValid(false); this method always passes
      // true.
      return this.checkValid(true);
   }

   @Override
   public boolean checkValid(boolean strict) {
      // Sends a ValidityRequest built from the product, the expiry date, the start date (possibly
      // null) and the strict flag. The equals test turns a null or non-Boolean reply into false
      // before the rest of the expression.
      return Boolean.TRUE.equals(this.checker.validate(new ValidityRequest(this.getProduct(), this.expiryDate, this.startDate, strict))) ^ true;
   }

   @Override
   public Date getServerDate() {
      // The ExpiryQuery reply is cast to Date: null passes through as null, and any other non-Date
      // type throws ClassCastException.
      return (Date)this.checker.validate(new ExpiryQuery(this.getProduct()));
   }

   @Override
   public String describe() {
      return this.getDescription();
   }

   @Override
   public boolean isEnterprise() {
      // Each call sends a new ResultKey request. The reply must be a String, or the cast throws,
      // and FlagReader reduces it to one character, where 'E' means enterprise. isPro and
      // isOpenSource read the same reply and compare it with 'P' and 'O'.
      return FlagReader.read((String) this.getChecker().validate(new ResultKey())) == 'E';
   }

   @Override
   public boolean isTrial() {
      // Only an explicit Boolean.TRUE reply to TrialQuery counts as a trial; null or any other
      // value gives false.
      return Boolean.TRUE.equals(this.checker.validate(new TrialQuery()));
   }

   @Override
   public boolean isPro() {
      // Same ResultKey reply and FlagReader reduction as isEnterprise, compared with 'P'. At most
      // one of the three edition checks can be true for a given character.
      return FlagReader.read((String) this.getChecker().validate(new ResultKey())) == 'P';
   }

   @Override
   public boolean isRevoked() {
      return false;
   }

   @Override
   public boolean isOpenSource() {
      // Same ResultKey reply as isEnterprise and isPro, compared with 'O'.
      return FlagReader.read((String) this.getChecker().validate(new ResultKey())) == 'O';
   }

   @Override
   public int getFlags() {
      return 0;
   }

   @Override
   public Date getCurrentDate() {
      // String.valueOf turns a null reply into the text "null" rather than throwing, so
      // DateParser.toDate always receives a non-null string.
      String v = String.valueOf(this.checker.validate(new ResultKey()));
      Date locv = DateParser.toDate(v);
      // Falls back to the local clock when DateParser.toDate returns null, so this method never
      // returns null.
      return locv != null ? locv : new Date();
   }

   /**
    * Picks a message template and its format arguments by error code, then throws. Codes 3 to 6
    * get two arguments and an IllegalStateException; every other code, including negative ones,
    * gets three arguments and an IllegalArgumentException.
    */
   private static void throwFor(int code)  {
      // The cast to int keeps only the low 32 bits. That same value is the third argument to every
      // decodeString call in this method, so it enters both the table index and the key seed.
      long key = 90088343386207L;
      String template;
      switch(code) {
      case 3:
      case 4:
      case 5:
      case 6:
         // Codes 3 to 6 share one template, and every other code shares a second one. The first
         // argument of each call selects the table entry through the index computed in
         // decodeString.
         template = decodeString(-1404415050 - -(char) -3143, 1404415050 - (char) -20850, (int) key);
         break;
      default:
         template = decodeString(-1404415050 - -(char) -3144, -1404415050 - -(char) -7099, (int) key);
      }

      Object[] args;
      switch(code) {
      case 3:
      case 4:
      case 5:
      case 6:
         // The array length must match the number of format specifiers in the template chosen
         // above. Codes 3 to 6 fill only positions 0 and 1.
         args = new Object[2];
         break;
      default:
         args = new Object[3];
      }

      switch(code) {
      case 1:
         // Only codes 1 and 2 get their own first argument; codes 3 to 6 share one, and all
         // remaining codes fall to the default.
         args[0] = decodeString(-1404415050 - -(char) -3145, -1404283980 + -(char) -5492, (int) key);
         break;
      case 2:
         args[0] = decodeString(-1404415050 - -(char) -3148, -1404415050 - -(char) -2620, (int) key);
         break;
      case 3:
      case 4:
      case 5:
      case 6:
         args[0] = decodeString(-1404415050 - -(char) -3147, 1404415050 - (char) -15902, (int) key);
         break;
      default:
         args[0] = decodeString(-1404415050 - -(char) -3146, 1404283980 + (char) -2405, (int) key);
      }

      switch(code) {
      case 3:
         // Each of codes 3 to 6 has its own second argument, so these four codes differ only in
         // this value and share everything else.
         args[1] = decodeString(-1404415050 - -(char) -3149, 1404415050 - (char) -11745, (int) key);
         break;
      case 4:
         args[1] = decodeString(-1404415050 - -(char) -3152, 1404283980 + (char) -7838, (int) key);
         break;
      case 5:
         args[1] = decodeString(-1404415050 - -(char) -3151, -1404415050 - -(char) -15354, (int) key);
         break;
      case 6:
         args[1] = decodeString(-1404415050 - -(char) -3154, -1404415050 - -(char) -10931, (int) key);
         break;
      default:
         args[1] = decodeString(-1404415050 - -(char) -3150, -1404415050 - -(char) -1389, (int) key);
      }

      switch(code) {
      case 3:
      case 4:
      case 5:
      case 6:
         break;
      default:
         // Only codes outside 3 to 6 reach this branch, which matches the three-element array
         // created for them.
         args[2] = decodeString(-1404415050 - -(char) -3153, -1404415050 - -(char) -9190, (int) key);
      }

      // If the template has fewer specifiers than args holds, String.format ignores the extra
      // arguments. If it has more, String.format throws MissingFormatArgumentException before
      // either throw below is reached.
      String msg = String.format(template, args);
      if (code != 3 && code != 4 && code != 5 && code != 6) {
         throw new IllegalArgumentException(msg);
      } else {
         throw new IllegalStateException(msg);
      }
   }

   /**
    * Returns its argument unchanged and neither wraps nor throws it.
    */
   private static Exception checked(Exception e) {
      return e;
   }

   /**
    * Returns the decoded text of one table entry. cls and method choose the entry; src and method,
    * together with the entry's first character, seed two rolling 8-bit XOR keys. Each result is
    * interned and cached, so later calls for the same index return the same String.
    */
   private static String decodeString(final int cls, final int src, final int method) {
      // The index keeps the low 16 bits of cls ^ method ^ -207. The tables hold 12 entries, so
      // callers must pass values that give 0 to 11, or the array access throws
      // ArrayIndexOutOfBoundsException.
      final int ix = (cls ^ method ^ -207) & 0xFFFF;
      if (decodedStrings[ix] == null) {
         // toCharArray returns a new array, so the loop below decodes a private copy and leaves
         // the encoded table entry unchanged for later calls.
         final char[] cip = encodedStrings[ix].toCharArray();
         int seed;
         // The low byte of the first still-encoded character selects a starting seed from a fixed
         // table of 256 values. The first character is then decoded in the loop like every other
         // character.
         switch (cip[0] & 0xFF) {
            case 0: {
               seed = 210;
               break;
            }
            case 1: {
               seed = 56;
               break;
            }
            case 2: {
               seed = 24;
               break;
            }
            case 3: {
               seed = 127;
               break;
            }
            case 4: {
               seed = 5;
               break;
            }
            case 5: {
               seed = 254;
               break;
            }
            case 6: {
               seed = 177;
               break;
            }
            case 7: {
               seed = 212;
               break;
            }
            case 8: {
               seed = 149;
               break;
            }
            case 9: {
               seed = 182;
               break;
            }
            case 10: {
               seed = 34;
               break;
            }
            case 11: {
               seed = 222;
               break;
            }
            case 12: {
               seed = 51;
               break;
            }
            case 13: {
               seed = 106;
               break;
            }
            case 14: {
               seed = 107;
               break;
            }
            case 15: {
               seed = 76;
               break;
            }
            case 16: {
               seed = 21;
               break;
            }
            case 17: {
               seed = 46;
               break;
            }
            case 18: {
               seed = 4;
               break;
            }
            case 19: {
               seed = 84;
               break;
            }
            case 20: {
               seed = 137;
               break;
            }
            case 21: {
               seed = 186;
               break;
            }
            case 22: {
               seed = 209;
               break;
            }
            case 23: {
               seed = 22;
               break;
            }
            case 24: {
               seed = 133;
               break;
            }
            case 25: {
               seed = 130;
               break;
            }
            case 26: {
               seed = 232;
               break;
            }
            case 27: {
               seed = 159;
               break;
            }
            case 28: {
               seed = 136;
               break;
            }
            case 29: {
               seed = 97;
               break;
            }
            case 30: {
               seed = 6;
               break;
            }
            case 31: {
               seed = 69;
               break;
            }
            case 32: {
               seed = 188;
               break;
            }
            case 33: {
               seed = 221;
               break;
            }
            case 34: {
               seed = 54;
               break;
            }
            case 35: {
               seed = 252;
               break;
            }
            case 36: {
               seed = 230;
               break;
            }
            case 37: {
               seed = 91;
               break;
            }
            case 38: {
               seed = 70;
               break;
            }
            case 39: {
               seed = 3;
               break;
            }
            case 40: {
               seed = 112;
               break;
            }
            case 41: {
               seed = 19;
               break;
            }
            case 42: {
               seed = 2;
               break;
            }
            case 43: {
               seed = 30;
               break;
            }
            case 44: {
               seed = 189;
               break;
            }
            case 45: {
               seed = 94;
               break;
            }
            case 46: {
               seed = 229;
               break;
            }
            case 47: {
               seed = 157;
               break;
            }
            case 48: {
               seed = 1;
               break;
            }
            case 49: {
               seed = 163;
               break;
            }
            case 50: {
               seed = 88;
               break;
            }
            case 51: {
               seed = 79;
               break;
            }
            case 52: {
               seed = 224;
               break;
            }
            case 53: {
               seed = 55;
               break;
            }
            case 54: {
               seed = 16;
               break;
            }
            case 55: {
               seed = 131;
               break;
            }
            case 56: {
               seed = 50;
               break;
            }
            case 57: {
               seed = 37;
               break;
            }
            case 58: {
               seed = 219;
               break;
            }
            case 59: {
               seed = 0;
               break;
            }
            case 60: {
               seed = 43;
               break;
            }
            case 61: {
               seed = 184;
               break;
            }
            case 62: {
               seed = 68;
               break;
            }
            case 63: {
               seed = 179;
               break;
            }
            case 64: {
               seed = 203;
               break;
            }
            case 65: {
               seed = 234;
               break;
            }
            case 66: {
               seed = 169;
               break;
            }
            case 67: {
               seed = 101;
               break;
            }
            case 68: {
               seed = 114;
               break;
            }
            case 69: {
               seed = 231;
               break;
            }
            case 70: {
               seed = 185;
               break;
            }
            case 71: {
               seed = 193;
               break;
            }
            case 72: {
               seed = 166;
               break;
            }
            case 73: {
               seed = 238;
               break;
            }
            case 74: {
               seed = 81;
               break;
            }
            case 75: {
               seed = 44;
               break;
            }
            case 76: {
               seed = 138;
               break;
            }
            case 77: {
               seed = 26;
               break;
            }
            case 78: {
               seed = 17;
               break;
            }
            case 79: {
               seed = 167;
               break;
            }
            case 80: {
               seed = 74;
               break;
            }
            case 81: {
               seed = 164;
               break;
            }
            case 82: {
               seed = 195;
               break;
            }
            case 83: {
               seed = 139;
               break;
            }
            case 84: {
               seed = 201;
               break;
            }
            case 85: {
               seed = 181;
               break;
            }
            case 86: {
               seed = 80;
               break;
            }
            case 87: {
               seed = 245;
               break;
            }
            case 88: {
               seed = 14;
               break;
            }
            case 89: {
               seed = 250;
               break;
            }
            case 90: {
               seed = 200;
               break;
            }
            case 91: {
               seed = 109;
               break;
            }
            case 92: {
               seed = 226;
               break;
            }
            case 93: {
               seed = 38;
               break;
            }
            case 94: {
               seed = 170;
               break;
            }
            case 95: {
               seed = 153;
               break;
            }
            case 96: {
               seed = 129;
               break;
            }
            case 97: {
               seed = 36;
               break;
            }
            case 98: {
               seed = 90;
               break;
            }
            case 99: {
               seed = 173;
               break;
            }
            case 100: {
               seed = 215;
               break;
            }
            case 101: {
               seed = 98;
               break;
            }
            case 102: {
               seed = 35;
               break;
            }
            case 103: {
               seed = 31;
               break;
            }
            case 104: {
               seed = 187;
               break;
            }
            case 105: {
               seed = 206;
               break;
            }
            case 106: {
               seed = 61;
               break;
            }
            case 107: {
               seed = 57;
               break;
            }
            case 108: {
               seed = 145;
               break;
            }
            case 109: {
               seed = 116;
               break;
            }
            case 110: {
               seed = 71;
               break;
            }
            case 111: {
               seed = 18;
               break;
            }
            case 112: {
               seed = 197;
               break;
            }
            case 113: {
               seed = 158;
               break;
            }
            case 114: {
               seed = 175;
               break;
            }
            case 115: {
               seed = 12;
               break;
            }
            case 116: {
               seed = 83;
               break;
            }
            case 117: {
               seed = 205;
               break;
            }
            case 118: {
               seed = 161;
               break;
            }
            case 119: {
               seed = 52;
               break;
            }
            case 120: {
               seed = 236;
               break;
            }
            case 121: {
               seed = 63;
               break;
            }
            case 122: {
               seed = 96;
               break;
            }
            case 123: {
               seed = 53;
               break;
            }
            case 124: {
               seed = 60;
               break;
            }
            case 125: {
               seed = 87;
               break;
            }
            case 126: {
               seed = 78;
               break;
            }
            case 127: {
               seed = 134;
               break;
            }
            case 128: {
               seed = 150;
               break;
            }
            case 129: {
               seed = 8;
               break;
            }
            case 130: {
               seed = 59;
               break;
            }
            case 131: {
               seed = 144;
               break;
            }
            case 132: {
               seed = 211;
               break;
            }
            case 133: {
               seed = 100;
               break;
            }
            case 134: {
               seed = 126;
               break;
            }
            case 135: {
               seed = 141;
               break;
            }
            case 136: {
               seed = 13;
               break;
            }
            case 137: {
               seed = 102;
               break;
            }
            case 138: {
               seed = 204;
               break;
            }
            case 139: {
               seed = 105;
               break;
            }
            case 140: {
               seed = 152;
               break;
            }
            case 141: {
               seed = 168;
               break;
            }
            case 142: {
               seed = 239;
               break;
            }
            case 143: {
               seed = 66;
               break;
            }
            case 144: {
               seed = 151;
               break;
            }
            case 145: {
               seed = 249;
               break;
            }
            case 146: {
               seed = 178;
               break;
            }
            case 147: {
               seed = 120;
               break;
            }
            case 148: {
               seed = 111;
               break;
            }
            case 149: {
               seed = 125;
               break;
            }
            case 150: {
               seed = 220;
               break;
            }
            case 151: {
               seed = 86;
               break;
            }
            case 152: {
               seed = 40;
               break;
            }
            case 153: {
               seed = 62;
               break;
            }
            case 154: {
               seed = 255;
               break;
            }
            case 155: {
               seed = 202;
               break;
            }
            case 156: {
               seed = 154;
               break;
            }
            case 157: {
               seed = 237;
               break;
            }
            case 158: {
               seed = 160;
               break;
            }
            case 159: {
               seed = 49;
               break;
            }
            case 160: {
               seed = 244;
               break;
            }
            case 161: {
               seed = 147;
               break;
            }
            case 162: {
               seed = 117;
               break;
            }
            case 163: {
               seed = 155;
               break;
            }
            case 164: {
               seed = 7;
               break;
            }
            case 165: {
               seed = 246;
               break;
            }
            case 166: {
               seed = 233;
               break;
            }
            case 167: {
               seed = 227;
               break;
            }
            case 168: {
               seed = 251;
               break;
            }
            case 169: {
               seed = 27;
               break;
            }
            case 170: {
               seed = 110;
               break;
            }
            case 171: {
               seed = 15;
               break;
            }
            case 172: {
               seed = 240;
               break;
            }
            case 173: {
               seed = 191;
               break;
            }
            case 174: {
               seed = 253;
               break;
            }
            case 175: {
               seed = 58;
               break;
            }
            case 176: {
               seed = 208;
               break;
            }
            case 177: {
               seed = 121;
               break;
            }
            case 178: {
               seed = 190;
               break;
            }
            case 179: {
               seed = 32;
               break;
            }
            case 180: {
               seed = 77;
               break;
            }
            case 181: {
               seed = 214;
               break;
            }
            case 182: {
               seed = 148;
               break;
            }
            case 183: {
               seed = 28;
               break;
            }
            case 184: {
               seed = 23;
               break;
            }
            case 185: {
               seed = 248;
               break;
            }
            case 186: {
               seed = 93;
               break;
            }
            case 187: {
               seed = 89;
               break;
            }
            case 188: {
               seed = 142;
               break;
            }
            case 189: {
               seed = 10;
               break;
            }
            case 190: {
               seed = 241;
               break;
            }
            case 191: {
               seed = 41;
               break;
            }
            case 192: {
               seed = 64;
               break;
            }
            case 193: {
               seed = 95;
               break;
            }
            case 194: {
               seed = 223;
               break;
            }
            case 195: {
               seed = 207;
               break;
            }
            case 196: {
               seed = 25;
               break;
            }
            case 197: {
               seed = 75;
               break;
            }
            case 198: {
               seed = 213;
               break;
            }
            case 199: {
               seed = 47;
               break;
            }
            case 200: {
               seed = 172;
               break;
            }
            case 201: {
               seed = 183;
               break;
            }
            case 202: {
               seed = 85;
               break;
            }
            case 203: {
               seed = 132;
               break;
            }
            case 204: {
               seed = 124;
               break;
            }
            case 205: {
               seed = 118;
               break;
            }
            case 206: {
               seed = 242;
               break;
            }
            case 207: {
               seed = 135;
               break;
            }
            case 208: {
               seed = 122;
               break;
            }
            case 209: {
               seed = 29;
               break;
            }
            case 210: {
               seed = 225;
               break;
            }
            case 211: {
               seed = 119;
               break;
            }
            case 212: {
               seed = 33;
               break;
            }
            case 213: {
               seed = 171;
               break;
            }
            case 214: {
               seed = 123;
               break;
            }
            case 215: {
               seed = 65;
               break;
            }
            case 216: {
               seed = 156;
               break;
            }
            case 217: {
               seed = 217;
               break;
            }
            case 218: {
               seed = 174;
               break;
            }
            case 219: {
               seed = 42;
               break;
            }
            case 220: {
               seed = 113;
               break;
            }
            case 221: {
               seed = 199;
               break;
            }
            case 222: {
               seed = 45;
               break;
            }
            case 223: {
               seed = 92;
               break;
            }
            case 224: {
               seed = 143;
               break;
            }
            case 225: {
               seed = 108;
               break;
            }
            case 226: {
               seed = 48;
               break;
            }
            case 227: {
               seed = 235;
               break;
            }
            case 228: {
               seed = 103;
               break;
            }
            case 229: {
               seed = 9;
               break;
            }
            case 230: {
               seed = 39;
               break;
            }
            case 231: {
               seed = 20;
               break;
            }
            case 232: {
               seed = 146;
               break;
            }
            case 233: {
               seed = 216;
               break;
            }
            case 234: {
               seed = 196;
               break;
            }
            case 235: {
               seed = 228;
               break;
            }
            case 236: {
               seed = 176;
               break;
            }
            case 237: {
               seed = 82;
               break;
            }
            case 238: {
               seed = 140;
               break;
            }
            case 239: {
               seed = 243;
               break;
            }
            case 240: {
               seed = 165;
               break;
            }
            case 241: {
               seed = 11;
               break;
            }
            case 242: {
               seed = 198;
               break;
            }
            case 243: {
               seed = 99;
               break;
            }
            case 244: {
               seed = 180;
               break;
            }
            case 245: {
               seed = 72;
               break;
            }
            case 246: {
               seed = 73;
               break;
            }
            case 247: {
               seed = 218;
               break;
            }
            case 248: {
               seed = 115;
               break;
            }
            case 249: {
               seed = 162;
               break;
            }
            case 250: {
               seed = 192;
               break;
            }
            case 251: {
               seed = 104;
               break;
            }
            case 252: {
               seed = 67;
               break;
            }
            case 253: {
               seed = 247;
               break;
            }
            case 254: {
               seed = 128;
               break;
            }
            // Cases 0 to 254 are listed and cip[0] & 0xFF lies in 0 to 255, so this default is
            // reached only for a low byte of 255.
            default: {
               seed = 194;
               break;
            }
         }
         int step1 = seed;
         // The low byte of src ^ method minus the seed, wrapped into 0 to 255. For example, a low
         // byte of 10 with seed 20 gives -10, and adding 256 makes 246.
         int step2 = ((src ^ method) & 255) - step1;
         if (step2 < 0) step2 += 256;
         // Works the same way on the second byte of src ^ method: it is masked to 16 bits and
         // shifted down by 8, then the seed is subtracted and the result wrapped into 0 to 255.
         int step3 = (((src ^ method) & 65535) >>> 8) - step1;
         if (step3 < 0) step3 += 256;
         // Characters at even positions are XORed with step2 and those at odd positions with
         // step3. Each key then changes according to the character it has just decoded, so every
         // character depends on all earlier ones at the same parity.
         for (int j = 0; j < cip.length; ++j) {
            if (j % 2 == 0) {
               cip[j] = (char) (cip[j] ^ step2);
               // (x >>> 3 | x << 5) & 255 rotates the 8-bit key right by 3. For example, 246
               // (11110110) becomes 222 (11011110), which is then XORed with the decoded character
               // and masked back to 8 bits.
               step2 = ((step2 >>> 3 | step2 << 5) ^ cip[j]) & 255;
            } else {
               cip[j] = (char) (cip[j] ^ step3);
               step3 = ((step3 >>> 3 | step3 << 5) ^ cip[j]) & 255;
            }
         }
         // Interning makes equal decoded texts share one String instance; the cache then returns
         // that instance on every later call for this index.
         decodedStrings[ix] = new String(cip).intern();
      }
      return decodedStrings[ix];
   }

   // throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the compiler does not ask for a
      // throws clause. The cast is unchecked and erased, so the original throwable, checked or
      // not, propagates unchanged.
      throw (T) thrown;
   }

   // unpacks the length-prefixed string table; the first block uses xor key 99, the second 26
   static {
      // The table has room for 12 entries, the same size as decodedStrings. Across both blocks the
      // loop must produce at most 12 parts, or strings[count++] throws.
      String[] strings = new String[12];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // Holds the length of the first part. After that, each later length is read from the
      // character just before its part in the packed text.
      char partLength = '>';
      // Starts at -1 because the pos++ at the top of the loop skips a length character; for the
      // first part it moves pos to 0.
      int pos = -1;
      int xorKey = 99;
      boolean secondBlock = false;
      while (true) {
         pos++;
         // Takes partLength characters starting at pos, so pos + partLength must not exceed the
         // packed length, or substring throws StringIndexOutOfBoundsException.
         char[] chars = packed.substring(pos, pos + partLength).toCharArray();
         int length = chars.length;
         int index = 0;
         int v;
         do {
            // Each character is XORed with xorKey combined with one of seven fixed values, chosen
            // by the character's position modulo 7. The cycle restarts at position 0 for every
            // part.
            chars[index] = (char) (chars[index] ^ (xorKey ^ (((v = index % 7) == 0) ? 39 :
                    (v == 1) ? 8 :
                    (v == 2) ? 17 :
                    (v == 3) ? 98 :
                    (v == 4) ? 57 :
                    (v == 5) ? 32 : 88)));
            index++;
         } while (index < length);
         // Entries are stored in unpacking order, so the index that decodeString computes is the
         // part's position across both blocks.
         strings[count++] = new String(chars).intern();
         // Moves pos to the character after the part. If that character exists, it holds the next
         // part's length, and the next pos++ steps past it.
         if ((pos += partLength) < packedLength) {
            partLength = packed.charAt(pos);
            continue;
         }
         // The loop ends only after the second block has been unpacked; the first time through, it
         // resets its state for that block instead.
         if (secondBlock) {
            break;
         }
         packed = "";
         packedLength = "".length();
         // The second block has its own first-part length and its own key, and it starts again at
         // position -1.
         partLength = '\u0015';
         pos = -1;
         xorKey = 26;
         secondBlock = true;
      }
      // The encoded table and an empty cache of the same length are published together at the end
      // of class initialization, before any decodeString call can run.
      encodedStrings = strings;
      decodedStrings = new String[12];
   }
}
