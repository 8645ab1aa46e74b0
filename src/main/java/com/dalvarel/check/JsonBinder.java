/*
 * Drives a selector through a JSON document held in a byte array, token by token, using a Jackson
 * streaming parser. parse reads the first token and hands control to readObject, which recurses
 * through the tree with readObjectFields, readValue and readArray, calling the selector's enter,
 * exit and accept callbacks with a field name or null. Each of these reads leaves the parser on
 * the token after the element it consumed. A callback that returns false throws SkipException,
 * which unwinds the whole recursion, and parse then returns the selector as it stands. Bad token
 * sequences throw ParseFailure, with a message whose prefix comes from a string table that the
 * static initializer fills and decrypt decodes and caches on first use.
 */
package com.dalvarel.check;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Walks JSON input with a streaming parser and reports objects, arrays and scalar
 * values to a selector. The walk stops early when the selector rejects an element.
 */
class JsonBinder {

    /**
     * Holds the encoded parts produced by the static initializer, and decrypt indexes it. It has
     * the same length as DECRYPTED_STRINGS, so an index valid for one is valid for the other.
     */
    private static final String[] ENCRYPTED_STRINGS;
    /**
     * Cache of decoded entries, filled lazily by decrypt. A null slot means that entry has not
     * been decoded yet.
     */
    private static final String[] DECRYPTED_STRINGS;

    static {
        // Receives one interned string per part, and count is the next free slot. The array has
        // two slots, so the packed text must hold exactly as many parts as fit here.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first part's length is fixed here rather than read from the text. Every later part's
        // length is the char stored just before that part.
        char partLength = '\u0011';
        int offset = -1;
        // the packed text holds parts, each one preceded by its length
        while (true) {
            // Steps over the length char in front of each part. On the first pass this moves
            // offset from -1 to 0, which is where the first part starts.
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int pos = 0;
            do {
                int key;
                // The key cycles with period seven over the part's positions, so position 7 uses
                // the same key as position 0.
                switch (pos % 7) {
                    case 0:
                        key = 17;
                        break;
                    case 1:
                        key = 65;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 41;
                        break;
                    case 4:
                        key = 6;
                        break;
                    case 5:
                        key = 100;
                        break;
                    default:
                        key = 79;
                        break;
                }
                // Each char is XORed with the cycled key combined with 69, so the same key applies
                // to every part independently of where that part sits in the packed text.
                chars[pos] = (char) (chars[pos] ^ (69 ^ key));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            // Moves offset to the char just past this part. If text remains, that char is the next
            // part's length, and the next loop pass skips over it.
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
            } else {
                break;
            }
        }
        ENCRYPTED_STRINGS = decoded;
        DECRYPTED_STRINGS = new String[2];
    }

    /**
     * Wraps the binding in a SingleBinder, runs the walk, and reads that selector's result field.
     * The field holds whatever the selector stored before the walk ended or was stopped.
     */
    public static Object bindSingle(byte[] json, Binding binding) throws Throwable {
        return parse(json, new SingleBinder(binding)).result;
    }

    /**
     * Note the constructor order: the varargs array comes first and the first binding second,
     * which is the reverse of this method's parameters. The result comes from the selector's
     * result() method rather than a field.
     */
    public static Object bindPaths(byte[] json, Binding first, Binding... rest) throws Throwable {
        return parse(json, new PathBinder(rest, first)).result();
    }

    /**
     * Returns the selector it was given, so callers can read the state it built.
     * Try-with-resources closes the parser on normal return, on an early stop and on a thrown
     * failure. Empty input makes nextToken return null, so no callback runs and the selector comes
     * back untouched. A root that is an array or a scalar reaches readObject and fails there,
     * because the root must be an object.
     */
    public static <T extends ValueSelector> T parse(byte[] data, T sel) throws Throwable {
        try (JsonParser p = new JsonFactory().createParser(data)) {
            if (p.nextToken() != null) {
                readObject(null, p, sel);
            }
        } catch (SkipException e) {
            // the selector stopped the walk early
        }
        // After an early stop the selector keeps the state it had when it returned false.
        return sel;
    }

    // reads a JSON object; name is null at the root level and for array elements
    private static void readObject(String name, JsonParser p, ValueSelector sel) throws IOException {
        JsonToken tok = p.currentToken();
        if (tok != JsonToken.START_OBJECT) {
            failUnexpected(tok);
            return;
        }
        // Callbacks receive the field name this object sits under. The root object and array
        // elements receive null.
        if (sel.enterObject(name)) {
            p.nextToken();
            readObjectFields(p, sel);
        } else {
            // skip any nested tokens so we land on END_OBJECT
            p.skipChildren();
        }
        // Both branches leave the parser on END_OBJECT when the input is well formed:
        // readObjectFields stops there, and skipChildren jumps to the matching end. exitObject is
        // therefore called even for objects whose contents were skipped.
        tok = p.currentToken();
        if (tok == JsonToken.END_OBJECT) {
            // exitObject returns false to stop the walk
            if (sel.exitObject(name)) {
                p.nextToken();
            } else {
                // SkipException is not caught anywhere inside the recursion, so it unwinds every
                // enclosing readObject, readArray and readValue straight back to parse.
                throw new SkipException();
            }
        } else {
            failUnexpected(tok);
        }
    }

    private static void readObjectFields(JsonParser p, ValueSelector sel) throws IOException {
        // The loop makes progress only because readValue always advances past the whole value,
        // leaving the parser on the next FIELD_NAME or on the closing token.
        while (true) {
            JsonToken tok = p.currentToken();
            if (tok == JsonToken.FIELD_NAME) {
                String field = p.getCurrentName();
                p.nextToken();
                readValue(field, p, sel);
            } else if (tok == JsonToken.END_OBJECT || tok == JsonToken.END_ARRAY) {
                return;
            } else {
                failUnexpected(tok);
            }
        }
    }

    /**
     * Trace for {"a":1,"b":[2]}: at FIELD_NAME "a" this method sees VALUE_NUMBER_INT and calls
     * acceptValue("a","1"). At "b" it calls readArray, which calls enterArray("b"), then
     * acceptValue(null,"2"), then exitArray("b").
     */
    private static void readValue(String name, JsonParser p, ValueSelector sel) throws IOException {
        // Only the low 32 bits of this constant reach decrypt, through the int cast below.
        long key = 21030102452267L;
        JsonToken tok = p.currentToken();
        // Scalar tokens include strings, numbers, true, false and null, and all of them are passed
        // to acceptValue as raw text.
        if (tok.isScalarValue()) {
            // grab raw text now before we move past this token
            String text = p.getText();
            if (sel.acceptValue(name, text)) {
                p.nextToken();
            } else {
                throw new SkipException();
            }
        } else if (tok == JsonToken.START_OBJECT) {
            readObject(name, p, sel);
        } else if (tok == JsonToken.START_ARRAY) {
            readArray(name, p, sel);
        } else {
            String tokenName = tok.name();
            // Builds the failure message from a decoded table prefix followed by the name of the
            // token that was found instead of a value.
            fail(decrypt(-1942588470 - -30545, -1942588470 - -(char) -31998, (int) key) + tokenName);
        }
    }

    private static void readArray(String name, JsonParser p, ValueSelector sel) throws IOException {
        JsonToken tok = p.currentToken();
        if (tok != JsonToken.START_ARRAY) {
            failUnexpected(tok);
            return;
        }
        // When enterArray declines, skipChildren moves to the matching END_ARRAY without reporting
        // any element. exitArray is still called.
        if (sel.enterArray(name)) {
            p.nextToken();
            while (true) {
                tok = p.currentToken();
                if (tok == JsonToken.END_ARRAY) {
                    break;
                }
                // Array elements have no field name, so null is passed. Nested objects and arrays
                // inside the array recurse through readValue in the same way.
                readValue(null, p, sel);
            }
        } else {
            p.skipChildren();
        }
        // As in readObject, the parser must now sit on END_ARRAY. Advancing past it keeps the rule
        // that the caller resumes on the next token.
        tok = p.currentToken();
        if (tok == JsonToken.END_ARRAY) {
            if (sel.exitArray(name)) {
                p.nextToken();
            } else {
                throw new SkipException();
            }
        } else {
            failUnexpected(tok);
        }
    }

    /**
     * Always ends in ParseFailure through fail. The message is a decoded table prefix followed by
     * the name of the token that was found.
     */
    private static void failUnexpected(JsonToken tok) throws IOException {
        long key = 29226656376861L;
        String tokenName = tok.name();
        fail(decrypt(596106360 - (char) -11956, -596106360 - -(char) -26942, (int) key) + tokenName);
    }

    /**
     * Always throws, so the return statements that callers place after failUnexpected never run.
     */
    private static void fail(String message) throws IOException {
        throw new ParseFailure(message);
    }

    // decrypts one entry of the string table on first use and caches it
    private static String decrypt(int id, int mask, int salt) {
        // Only the low 16 bits of id ^ salt ^ 0xffffa330 choose the table slot, so the result must
        // land on 0 or 1. Any other value fails on the array access.
        int index = (id ^ salt ^ 0xffffa330) & 0xffff;
        // An entry is decoded once and then served from the cache. Interning means repeated calls
        // return the same String instance.
        if (DECRYPTED_STRINGS[index] == null) {
            char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
            int seed;
            // The low byte of the entry's first char selects a seed from a fixed 256-entry table.
            // Every byte value from 0 to 255 maps to one seed, with 255 taking the default.
            switch (chars[0] & 0xff) {
                case 0: seed = 82; break;
                case 1: seed = 159; break;
                case 2: seed = 224; break;
                case 3: seed = 215; break;
                case 4: seed = 185; break;
                case 5: seed = 3; break;
                case 6: seed = 149; break;
                case 7: seed = 114; break;
                case 8: seed = 232; break;
                case 9: seed = 218; break;
                case 10: seed = 158; break;
                case 11: seed = 71; break;
                case 12: seed = 61; break;
                case 13: seed = 117; break;
                case 14: seed = 177; break;
                case 15: seed = 105; break;
                case 16: seed = 223; break;
                case 17: seed = 7; break;
                case 18: seed = 17; break;
                case 19: seed = 9; break;
                case 20: seed = 32; break;
                case 21: seed = 53; break;
                case 22: seed = 163; break;
                case 23: seed = 0; break;
                case 24: seed = 136; break;
                case 25: seed = 174; break;
                case 26: seed = 19; break;
                case 27: seed = 89; break;
                case 28: seed = 213; break;
                case 29: seed = 172; break;
                case 30: seed = 240; break;
                case 31: seed = 187; break;
                case 32: seed = 227; break;
                case 33: seed = 22; break;
                case 34: seed = 246; break;
                case 35: seed = 66; break;
                case 36: seed = 121; break;
                case 37: seed = 79; break;
                case 38: seed = 16; break;
                case 39: seed = 102; break;
                case 40: seed = 112; break;
                case 41: seed = 168; break;
                case 42: seed = 228; break;
                case 43: seed = 153; break;
                case 44: seed = 104; break;
                case 45: seed = 94; break;
                case 46: seed = 35; break;
                case 47: seed = 214; break;
                case 48: seed = 233; break;
                case 49: seed = 250; break;
                case 50: seed = 162; break;
                case 51: seed = 237; break;
                case 52: seed = 1; break;
                case 53: seed = 176; break;
                case 54: seed = 58; break;
                case 55: seed = 113; break;
                case 56: seed = 44; break;
                case 57: seed = 135; break;
                case 58: seed = 118; break;
                case 59: seed = 10; break;
                case 60: seed = 147; break;
                case 61: seed = 69; break;
                case 62: seed = 5; break;
                case 63: seed = 141; break;
                case 64: seed = 161; break;
                case 65: seed = 171; break;
                case 66: seed = 129; break;
                case 67: seed = 18; break;
                case 68: seed = 68; break;
                case 69: seed = 127; break;
                case 70: seed = 198; break;
                case 71: seed = 179; break;
                case 72: seed = 253; break;
                case 73: seed = 20; break;
                case 74: seed = 180; break;
                case 75: seed = 220; break;
                case 76: seed = 28; break;
                case 77: seed = 87; break;
                case 78: seed = 209; break;
                case 79: seed = 173; break;
                case 80: seed = 107; break;
                case 81: seed = 245; break;
                case 82: seed = 116; break;
                case 83: seed = 137; break;
                case 84: seed = 103; break;
                case 85: seed = 167; break;
                case 86: seed = 36; break;
                case 87: seed = 217; break;
                case 88: seed = 210; break;
                case 89: seed = 146; break;
                case 90: seed = 14; break;
                case 91: seed = 241; break;
                case 92: seed = 231; break;
                case 93: seed = 67; break;
                case 94: seed = 2; break;
                case 95: seed = 204; break;
                case 96: seed = 201; break;
                case 97: seed = 81; break;
                case 98: seed = 242; break;
                case 99: seed = 37; break;
                case 100: seed = 157; break;
                case 101: seed = 190; break;
                case 102: seed = 175; break;
                case 103: seed = 178; break;
                case 104: seed = 12; break;
                case 105: seed = 148; break;
                case 106: seed = 45; break;
                case 107: seed = 99; break;
                case 108: seed = 6; break;
                case 109: seed = 86; break;
                case 110: seed = 34; break;
                case 111: seed = 132; break;
                case 112: seed = 225; break;
                case 113: seed = 150; break;
                case 114: seed = 51; break;
                case 115: seed = 26; break;
                case 116: seed = 55; break;
                case 117: seed = 64; break;
                case 118: seed = 101; break;
                case 119: seed = 43; break;
                case 120: seed = 122; break;
                case 121: seed = 165; break;
                case 122: seed = 73; break;
                case 123: seed = 25; break;
                case 124: seed = 142; break;
                case 125: seed = 197; break;
                case 126: seed = 143; break;
                case 127: seed = 183; break;
                case 128: seed = 115; break;
                case 129: seed = 212; break;
                case 130: seed = 169; break;
                case 131: seed = 235; break;
                case 132: seed = 30; break;
                case 133: seed = 151; break;
                case 134: seed = 230; break;
                case 135: seed = 33; break;
                case 136: seed = 8; break;
                case 137: seed = 108; break;
                case 138: seed = 193; break;
                case 139: seed = 202; break;
                case 140: seed = 40; break;
                case 141: seed = 205; break;
                case 142: seed = 91; break;
                case 143: seed = 57; break;
                case 144: seed = 152; break;
                case 145: seed = 219; break;
                case 146: seed = 226; break;
                case 147: seed = 252; break;
                case 148: seed = 156; break;
                case 149: seed = 78; break;
                case 150: seed = 98; break;
                case 151: seed = 222; break;
                case 152: seed = 23; break;
                case 153: seed = 93; break;
                case 154: seed = 203; break;
                case 155: seed = 243; break;
                case 156: seed = 80; break;
                case 157: seed = 166; break;
                case 158: seed = 60; break;
                case 159: seed = 109; break;
                case 160: seed = 29; break;
                case 161: seed = 236; break;
                case 162: seed = 139; break;
                case 163: seed = 189; break;
                case 164: seed = 48; break;
                case 165: seed = 39; break;
                case 166: seed = 239; break;
                case 167: seed = 155; break;
                case 168: seed = 208; break;
                case 169: seed = 221; break;
                case 170: seed = 216; break;
                case 171: seed = 52; break;
                case 172: seed = 186; break;
                case 173: seed = 85; break;
                case 174: seed = 42; break;
                case 175: seed = 249; break;
                case 176: seed = 111; break;
                case 177: seed = 95; break;
                case 178: seed = 97; break;
                case 179: seed = 194; break;
                case 180: seed = 254; break;
                case 181: seed = 181; break;
                case 182: seed = 72; break;
                case 183: seed = 195; break;
                case 184: seed = 63; break;
                case 185: seed = 199; break;
                case 186: seed = 75; break;
                case 187: seed = 123; break;
                case 188: seed = 106; break;
                case 189: seed = 184; break;
                case 190: seed = 11; break;
                case 191: seed = 47; break;
                case 192: seed = 207; break;
                case 193: seed = 49; break;
                case 194: seed = 131; break;
                case 195: seed = 170; break;
                case 196: seed = 244; break;
                case 197: seed = 182; break;
                case 198: seed = 164; break;
                case 199: seed = 59; break;
                case 200: seed = 70; break;
                case 201: seed = 211; break;
                case 202: seed = 229; break;
                case 203: seed = 56; break;
                case 204: seed = 196; break;
                case 205: seed = 27; break;
                case 206: seed = 65; break;
                case 207: seed = 200; break;
                case 208: seed = 21; break;
                case 209: seed = 46; break;
                case 210: seed = 160; break;
                case 211: seed = 76; break;
                case 212: seed = 50; break;
                case 213: seed = 138; break;
                case 214: seed = 130; break;
                case 215: seed = 92; break;
                case 216: seed = 154; break;
                case 217: seed = 238; break;
                case 218: seed = 77; break;
                case 219: seed = 192; break;
                case 220: seed = 84; break;
                case 221: seed = 134; break;
                case 222: seed = 90; break;
                case 223: seed = 24; break;
                case 224: seed = 234; break;
                case 225: seed = 255; break;
                case 226: seed = 119; break;
                case 227: seed = 100; break;
                case 228: seed = 133; break;
                case 229: seed = 110; break;
                case 230: seed = 251; break;
                case 231: seed = 140; break;
                case 232: seed = 191; break;
                case 233: seed = 13; break;
                case 234: seed = 125; break;
                case 235: seed = 88; break;
                case 236: seed = 54; break;
                case 237: seed = 126; break;
                case 238: seed = 62; break;
                case 239: seed = 4; break;
                case 240: seed = 124; break;
                case 241: seed = 15; break;
                case 242: seed = 74; break;
                case 243: seed = 96; break;
                case 244: seed = 188; break;
                case 245: seed = 144; break;
                case 246: seed = 83; break;
                case 247: seed = 206; break;
                case 248: seed = 247; break;
                case 249: seed = 120; break;
                case 250: seed = 248; break;
                case 251: seed = 38; break;
                case 252: seed = 128; break;
                case 253: seed = 145; break;
                case 254: seed = 41; break;
                default: seed = 31; break;
            }
            // The low byte of mask ^ salt starts the key for even positions, and the next byte
            // starts the key for odd positions. Each start has the seed subtracted and is wrapped
            // into 0..255. Example: a low byte of 16 with seed 82 gives 16 - 82 = -66, plus 256 =
            // 190.
            int mixed = mask ^ salt;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each key changes after every char it decodes: it is rotated right by three within
            // eight bits, then XORed with the just-decoded char. For example, key 1 rotates to 32
            // before the XOR. The keys therefore depend on the preceding decoded chars, so the
            // entry must be decoded from the start in order.
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[index] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[index];
    }
}
