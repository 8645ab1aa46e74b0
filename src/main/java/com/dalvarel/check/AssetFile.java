package com.dalvarel.check;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import com.dalvarel.common.model.AssetPayload;
import com.dalvarel.check.core.AssetException;
import com.dalvarel.client.core.AssetStore;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AssetFile implements PersistableAsset {

  private static final Logger LOG;
  private static final String RESERVED_TEXT;
  private static final String SPARE_TEXT;
  private static final String EXTRA_TEXT;
  private static final String ADDITIONAL_TEXT;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  @NotNull
  private final AssetStore store;
  private final String dataPath;
  private final String filePath;
  private final Date created;
  private final Date modified;
  private final String envOverride;

  static {
    long seed = 48287212019914L;
    String[] strings = new String[24];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char partLength = '\u0004';
    int pos = -1;
    boolean lastBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + partLength).toCharArray();
      int i = 0;
      // the first character is always processed, as in a do-while
      do {
        int mask;
        switch (i % 7) {
          case 0: mask = 110; break;
          case 1: mask = 116; break;
          case 2: mask = 71; break;
          case 3: mask = 78; break;
          case 4: mask = 51; break;
          case 5: mask = 108; break;
          default: mask = 48; break;
        }
        chars[i] = (char) (chars[i] ^ (37 ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += partLength) < blobLength) {
        partLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      partLength = '\u0012';
      pos = -1;
      lastBlob = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[24];
    RESERVED_TEXT = decodeString(1105271925, -1105274460, (int) seed);
    SPARE_TEXT = decodeString(1105271924, -1105288150, (int) seed);
    EXTRA_TEXT = decodeString(1105271927, 1105270556, (int) seed);
    ADDITIONAL_TEXT = decodeString(1105271926, 1105279825, (int) seed);
    LOG = Logger.getInstance(decodeString(1105313310 - (char) -24144, -1105313310 - -(char) -22658, (int) seed));
  }

  public AssetFile(@NotNull AssetStore store, Date created, Date modified, @Nullable String envOverride, @NonNls String dataPath, @NonNls String filePath) {
    this.store = store;
    this.dataPath = dataPath;
    this.filePath = filePath;
    this.created = created;
    this.modified = modified;
    this.envOverride = envOverride;
  }

  @Override
  public boolean exists2() {
    return new File(filePath).exists();
  }

  @Override
  public boolean delete() {
    return FileUtil.delete(new File(filePath));
  }

  @Override
  public void save(AssetPayload asset) throws ReportException {
    long seed = 102108585126399L;
    try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(filePath))) {
      stream.write(0xFF);
      stream.write(0xFF);
      if (asset instanceof Checkable) {
        writeString(stream, decodeString(-32636430 - -21346, 32636430 - 16577, (int) seed) + asset.getKey());
      }
      else if (asset instanceof SerializedAsset) {
        writeString(stream, decodeString(-32636430 - -21347, 32636430 - 9216, (int) seed));
        final Object serializer = invokeMethod(null, ReflectiveCalls.noArgs(), -1602070578118339233L, seed);
        writeString(stream, (String) invokeMethod(serializer, ReflectiveCalls.argsOf(serialize((SerializedAsset)asset)), -1615355967409619668L, seed));
      }
      else if (asset instanceof ReportSource) {
        writeString(stream, decodeString(-32636430 - -21348, -32636430 - -25314, (int) seed));
        writeString(stream, asset.getKey());
      }
    }
    catch (Throwable e) {
      LOG.info(decodeString(-32636430 - -21349, -32636430 - -29112, (int) seed) + e.getMessage());
      throw new AssetWriteException(this, e);
    }
  }

  private static byte[] serialize(SerializedAsset asset) throws IOException {
    try {
      long seed = 44765181567090L;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (DataOutputStream out = new DataOutputStream(bytes)) {
        out.writeUTF(asset.getKeyId());
        final String details = asset.getDetails();
        out.writeUTF(details != null ? details : "");
        final EncodedAsset encoded = asset.getEncodedAsset();
        final String encodedText = (String) invokeMethod(encoded, ReflectiveCalls.noArgs(), -2298848267424731231L, seed);
        out.writeUTF(encodedText != null ? encodedText : "");
      }
      return bytes.toByteArray();
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  private AssetPayload resolveAsset(String content) {
    long seed = 34622071004834L;
    if (content.startsWith(decodeString(-339602370 - 12849, 339602370 + 23891, (int) seed))) {
      String data = content.substring(decodeString(-339602370 - 12849, 339602370 + 23891, (int) seed).length());
      return deserializeAsset(data, this.created, this.modified);
    } else if (content.startsWith(decodeString(-339602370 - 12850, -339602370 - 13790, (int) seed))) {
      String data = content.substring(decodeString(-339602370 - 12850, -339602370 - 13790, (int) seed).length());
      return createAsset(data, this.created, this.modified);
    }
    return null;
  }

  // writes each character as two bytes, low byte first
  private static void writeString(OutputStream stream, String str) throws IOException {
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      stream.write((byte)(c & 0xFF));
      stream.write((byte)((c >> 8) & 0xFF));
    }
  }

  @Override
  @Nullable
  public AssetPayload load() {
    try {
      return resolveAsset(readContent());
    }
    catch (FileNotFoundException e) {
      // ignore
    }
    catch (Throwable e) {
      LOG.info(e.getMessage());
    }
    return null;
  }

  @Override
  @Nullable
  public Checkable loadStringAsset() {
    long seed = 39303570327260L;
    try {
      return parseStringAsset(readContent());
    }
    catch (IOException ignore) {
      // fall back to the configured value, then the environment, then the system properties
      String value = envOverride;
      if (value == null || value.isEmpty()) {
        value = EnvironmentUtil.getValue(decodeString(-324660390 - -(char) -22761, 324660390 - (char) -21300, (int) seed));
      }
      if (value == null || value.isEmpty()) {
        value = System.getProperty(decodeString(-324660390 - -(char) -22762, -324660390 - -32175, (int) seed), null);
      }
      if (value == null) {
        return null;
      }
      value = value.trim();
      if (value.isEmpty()) {
        return null;
      }
      final String lowerValue = StringUtil.toLowerCase(value);
      if (lowerValue.startsWith(decodeString(-324660390 - -(char) -22747, 324660390 - (char) -31676, (int) seed)) || lowerValue.startsWith(decodeString(-324660390 - -(char) -22748, 324660390 - (char) -28384, (int) seed))) {
        return Checkable.parse(value);
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  @Nullable
  private static Checkable parseStringAsset(String data) {
    try {
      long seed = 49920157878325L;
      final StringTokenizer tokens = new StringTokenizer(data, decodeString(246935880 + (char) -15540, 246935880 + (char) -8402, (int) seed));
      if (!(Boolean) invokeMethod(tokens, ReflectiveCalls.noArgs(), 602977568655186640L, seed)) {
        return null;
      }
      final String versionLine = (String) invokeMethod(tokens, ReflectiveCalls.noArgs(), 603005888098742766L, seed);
      if (versionLine == null) {
        return null;
      }
      final String prefix = decodeString(246935880 + (char) -15539, 246935880 + (char) -20918, (int) seed);
      if (!versionLine.startsWith(prefix)) {
        return null;
      }
      final String key = versionLine.substring(prefix.length());
      return Checkable.parse(key);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private String readContent() throws IOException {
    try (InputStream in = new BufferedInputStream(new FileInputStream(dataPath))) {
      in.read();
      in.read();
      StringBuilder buffer = new StringBuilder();
      while (true) {
        final int low = in.read();
        if (low == -1) {
          break;
        }
        final int high = in.read();
        if (high == -1) {
          break;
        }
        buffer.append((char)((high << 8) + low));
      }
      return buffer.toString();
    }
  }

  private LicenseKey createAsset(String salt, Date date, Date date1) {
    long seed = 12124547774223L;
    try {
      return new LicenseKey(salt, store.getProductData(), date, date1);
    } catch (AssetException e) {
      String message = e.getDetails();
      StringBuilder builder = new StringBuilder(e.getMessage());
      if (message != null) {
        builder.append(decodeString(144963420 - (char) -21580, 144963420 - (char) -30596, (int) seed)).append(message);
      }
      LOG.info(builder.toString());
    }
    return null;
  }

  private SerializedAsset deserializeAsset(String salt, Date date, Date date1) {
    long seed = 5796488176573L;
    try {
      final Object decoder = invokeMethod(null, ReflectiveCalls.noArgs(), 7170966224516534116L, seed);
      final byte[] assetContent = (byte[])invokeMethod(decoder, ReflectiveCalls.argsOf(salt), 7194418287439652523L, seed);
      final SerializedAsset asset;
      try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(assetContent))) {
        final String keyId = in.readUTF();
        final String details = in.readUTF();
        final String encodedText = in.readUTF();
        asset = AssetBuilder.create(details, keyId, store, date, date1, new EncodedAsset(encodedText));
      }
      return asset;
    }
    catch (AssetException e) {
      String message = e.getDetails();
      StringBuilder sb = new StringBuilder(e.getMessage());
      if (message != null) {
        sb.append(decodeString(1717672350 + 17789, -1717672350 - 262, (int) seed)).append(message);
      }
      LOG.info(sb.toString());
    }
    catch (Throwable e) {
      LOG.info(decodeString(1717672350 + 17786, 1717672350 + 20912, (int) seed));
    }
    return null;
  }

  private static Object invokeMethod(Object target, Object[] args, long logicalKey, long seed) throws Throwable {
    Method method = ReflectiveCalls.resolveMethod(logicalKey, seed);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  // decodes the stored string selected by slot and seed; results are cached
  private static String decodeString(int slot, int mix, int seed) {
    final int key = (slot ^ seed ^ 0xffffbcab) & 0xffff;
    if (DECODED_STRINGS[key] == null) {
      final char[] chars = ENCODED_STRINGS[key].toCharArray();
      int k1;
      switch(chars[0] & 0xff){
        case 0: k1 = 201;break;
        case 1: k1 = 173;break;
        case 2: k1 = 24;break;
        case 3: k1 = 0;break;
        case 4: k1 = 29;break;
        case 5: k1 = 37;break;
        case 6: k1 = 195;break;
        case 7: k1 = 16;break;
        case 8: k1 = 55;break;
        case 9: k1 = 223;break;
        case 10: k1 = 46;break;
        case 11: k1 = 148;break;
        case 12: k1 = 144;break;
        case 13: k1 = 237;break;
        case 14: k1 = 179;break;
        case 15: k1 = 233;break;
        case 16: k1 = 246;break;
        case 17: k1 = 150;break;
        case 18: k1 = 14;break;
        case 19: k1 = 244;break;
        case 20: k1 = 89;break;
        case 21: k1 = 224;break;
        case 22: k1 = 209;break;
        case 23: k1 = 95;break;
        case 24: k1 = 194;break;
        case 25: k1 = 34;break;
        case 26: k1 = 5;break;
        case 27: k1 = 142;break;
        case 28: k1 = 63;break;
        case 29: k1 = 41;break;
        case 30: k1 = 140;break;
        case 31: k1 = 83;break;
        case 32: k1 = 69;break;
        case 33: k1 = 74;break;
        case 34: k1 = 3;break;
        case 35: k1 = 15;break;
        case 36: k1 = 128;break;
        case 37: k1 = 43;break;
        case 38: k1 = 176;break;
        case 39: k1 = 25;break;
        case 40: k1 = 152;break;
        case 41: k1 = 141;break;
        case 42: k1 = 158;break;
        case 43: k1 = 64;break;
        case 44: k1 = 241;break;
        case 45: k1 = 87;break;
        case 46: k1 = 121;break;
        case 47: k1 = 2;break;
        case 48: k1 = 151;break;
        case 49: k1 = 9;break;
        case 50: k1 = 240;break;
        case 51: k1 = 139;break;
        case 52: k1 = 68;break;
        case 53: k1 = 208;break;
        case 54: k1 = 227;break;
        case 55: k1 = 251;break;
        case 56: k1 = 120;break;
        case 57: k1 = 94;break;
        case 58: k1 = 231;break;
        case 59: k1 = 190;break;
        case 60: k1 = 116;break;
        case 61: k1 = 22;break;
        case 62: k1 = 71;break;
        case 63: k1 = 123;break;
        case 64: k1 = 168;break;
        case 65: k1 = 12;break;
        case 66: k1 = 153;break;
        case 67: k1 = 126;break;
        case 68: k1 = 245;break;
        case 69: k1 = 236;break;
        case 70: k1 = 222;break;
        case 71: k1 = 131;break;
        case 72: k1 = 136;break;
        case 73: k1 = 218;break;
        case 74: k1 = 40;break;
        case 75: k1 = 185;break;
        case 76: k1 = 205;break;
        case 77: k1 = 80;break;
        case 78: k1 = 6;break;
        case 79: k1 = 79;break;
        case 80: k1 = 162;break;
        case 81: k1 = 214;break;
        case 82: k1 = 23;break;
        case 83: k1 = 130;break;
        case 84: k1 = 204;break;
        case 85: k1 = 175;break;
        case 86: k1 = 133;break;
        case 87: k1 = 234;break;
        case 88: k1 = 92;break;
        case 89: k1 = 196;break;
        case 90: k1 = 235;break;
        case 91: k1 = 111;break;
        case 92: k1 = 75;break;
        case 93: k1 = 31;break;
        case 94: k1 = 113;break;
        case 95: k1 = 33;break;
        case 96: k1 = 98;break;
        case 97: k1 = 127;break;
        case 98: k1 = 100;break;
        case 99: k1 = 213;break;
        case 100: k1 = 219;break;
        case 101: k1 = 220;break;
        case 102: k1 = 48;break;
        case 103: k1 = 8;break;
        case 104: k1 = 217;break;
        case 105: k1 = 107;break;
        case 106: k1 = 135;break;
        case 107: k1 = 174;break;
        case 108: k1 = 114;break;
        case 109: k1 = 27;break;
        case 110: k1 = 21;break;
        case 111: k1 = 118;break;
        case 112: k1 = 20;break;
        case 113: k1 = 39;break;
        case 114: k1 = 88;break;
        case 115: k1 = 198;break;
        case 116: k1 = 212;break;
        case 117: k1 = 171;break;
        case 118: k1 = 11;break;
        case 119: k1 = 242;break;
        case 120: k1 = 226;break;
        case 121: k1 = 255;break;
        case 122: k1 = 232;break;
        case 123: k1 = 61;break;
        case 124: k1 = 59;break;
        case 125: k1 = 149;break;
        case 126: k1 = 60;break;
        case 127: k1 = 178;break;
        case 128: k1 = 85;break;
        case 129: k1 = 52;break;
        case 130: k1 = 221;break;
        case 131: k1 = 134;break;
        case 132: k1 = 252;break;
        case 133: k1 = 1;break;
        case 134: k1 = 161;break;
        case 135: k1 = 36;break;
        case 136: k1 = 253;break;
        case 137: k1 = 106;break;
        case 138: k1 = 49;break;
        case 139: k1 = 160;break;
        case 140: k1 = 169;break;
        case 141: k1 = 166;break;
        case 142: k1 = 50;break;
        case 143: k1 = 65;break;
        case 144: k1 = 47;break;
        case 145: k1 = 129;break;
        case 146: k1 = 163;break;
        case 147: k1 = 181;break;
        case 148: k1 = 250;break;
        case 149: k1 = 18;break;
        case 150: k1 = 124;break;
        case 151: k1 = 132;break;
        case 152: k1 = 249;break;
        case 153: k1 = 143;break;
        case 154: k1 = 210;break;
        case 155: k1 = 62;break;
        case 156: k1 = 81;break;
        case 157: k1 = 58;break;
        case 158: k1 = 182;break;
        case 159: k1 = 159;break;
        case 160: k1 = 45;break;
        case 161: k1 = 101;break;
        case 162: k1 = 110;break;
        case 163: k1 = 70;break;
        case 164: k1 = 200;break;
        case 165: k1 = 216;break;
        case 166: k1 = 77;break;
        case 167: k1 = 203;break;
        case 168: k1 = 26;break;
        case 169: k1 = 119;break;
        case 170: k1 = 44;break;
        case 171: k1 = 96;break;
        case 172: k1 = 122;break;
        case 173: k1 = 197;break;
        case 174: k1 = 202;break;
        case 175: k1 = 180;break;
        case 176: k1 = 157;break;
        case 177: k1 = 229;break;
        case 178: k1 = 188;break;
        case 179: k1 = 137;break;
        case 180: k1 = 215;break;
        case 181: k1 = 248;break;
        case 182: k1 = 239;break;
        case 183: k1 = 73;break;
        case 184: k1 = 86;break;
        case 185: k1 = 187;break;
        case 186: k1 = 13;break;
        case 187: k1 = 93;break;
        case 188: k1 = 164;break;
        case 189: k1 = 112;break;
        case 190: k1 = 66;break;
        case 191: k1 = 82;break;
        case 192: k1 = 207;break;
        case 193: k1 = 177;break;
        case 194: k1 = 125;break;
        case 195: k1 = 53;break;
        case 196: k1 = 32;break;
        case 197: k1 = 154;break;
        case 198: k1 = 145;break;
        case 199: k1 = 17;break;
        case 200: k1 = 102;break;
        case 201: k1 = 155;break;
        case 202: k1 = 193;break;
        case 203: k1 = 147;break;
        case 204: k1 = 56;break;
        case 205: k1 = 191;break;
        case 206: k1 = 199;break;
        case 207: k1 = 90;break;
        case 208: k1 = 230;break;
        case 209: k1 = 97;break;
        case 210: k1 = 183;break;
        case 211: k1 = 109;break;
        case 212: k1 = 189;break;
        case 213: k1 = 156;break;
        case 214: k1 = 103;break;
        case 215: k1 = 228;break;
        case 216: k1 = 225;break;
        case 217: k1 = 42;break;
        case 218: k1 = 108;break;
        case 219: k1 = 51;break;
        case 220: k1 = 238;break;
        case 221: k1 = 19;break;
        case 222: k1 = 10;break;
        case 223: k1 = 78;break;
        case 224: k1 = 165;break;
        case 225: k1 = 30;break;
        case 226: k1 = 170;break;
        case 227: k1 = 57;break;
        case 228: k1 = 28;break;
        case 229: k1 = 84;break;
        case 230: k1 = 243;break;
        case 231: k1 = 91;break;
        case 232: k1 = 4;break;
        case 233: k1 = 186;break;
        case 234: k1 = 99;break;
        case 235: k1 = 115;break;
        case 236: k1 = 138;break;
        case 237: k1 = 76;break;
        case 238: k1 = 211;break;
        case 239: k1 = 54;break;
        case 240: k1 = 67;break;
        case 241: k1 = 35;break;
        case 242: k1 = 72;break;
        case 243: k1 = 254;break;
        case 244: k1 = 172;break;
        case 245: k1 = 146;break;
        case 246: k1 = 184;break;
        case 247: k1 = 7;break;
        case 248: k1 = 105;break;
        case 249: k1 = 38;break;
        case 250: k1 = 247;break;
        case 251: k1 = 167;break;
        case 252: k1 = 206;break;
        case 253: k1 = 192;break;
        case 254: k1 = 117;break;
        default: k1 = 104;break;}

      int k2 = mix ^ seed;
      int s1 = (k2 & 0xff) - k1;
      if (s1 < 0) s1 += 256;
      int s2 = ((k2 & 0xffff) >>> 8) - k1;
      if (s2 < 0) s2 += 256;

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ s1);
          s1 = ((s1 >>> 3 | s1 << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ s2);
          s2 = ((s2 >>> 3 | s2 << 5) ^ chars[i]) & 0xff;
        }
      }

      DECODED_STRINGS[key] = new String(chars).intern();
    }
    return DECODED_STRINGS[key];
  }

}
