/*
 * Decrypts a fixed table of DES-encrypted string constants on demand and caches each plaintext.
 * The static block first derives a DES key from the seed and unpacks length-prefixed chunks into
 * the encrypted table; each entry is still ciphertext that needs its own key. decryptString and
 * classify pack their arguments into a 64-bit value, XOR it with seed and a per-call constant, and
 * pass the result to decrypt. decrypt turns that key into a table index, decrypts the entry once
 * and serves later calls from the decrypted array.
 */
package com.intellij.crypt;

import app.table.ConstantFactory;

import com.intellij.ide.guard.Marker;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Holds DES-encrypted string constants and decrypts them on demand.
 */
public class EncryptedStrings {

  /**
   * Written and read only by setStrings and getStrings; none of the decryption methods use it.
   */
  private static String[] sharedStrings;

  /**
   * Fixed when the class loads; every key used below is XORed with it.
   */
  private static final long seed = ConstantFactory.combine(2245715076598818458L, 6736584954076894612L, null).advance(158442687846900L);

  /**
   * Filled in the static block with 18 entries; decrypt reads them back as ISO-8859-1 bytes.
   */
  private static final String[] encrypted;

  /**
   * Parallel to encrypted; a null slot means that entry has not been decrypted yet.
   */
  private static final String[] decrypted;
  /**
   * Maps a boxed thread id to that thread's Cipher, SecretKeyFactory and IV, so each thread reuses
   * its own Cipher between init and doFinal.
   */
  private static final Map cipherCache = new HashMap(13);

  static {
    try {
      setStrings(null);
      long initialSeed = 0x65df4eee1745L ^ seed;
      Cipher c;
      c = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
      // Splits the long into eight big-endian bytes: shifting left by 8·n and then right by 56
      // isolates byte n, so 0x0102030405060708 gives bytes 01 through 08.
      byte[] keyAsBytes = {(byte) (initialSeed >>> 56), (byte) (initialSeed << 8 >>> 56), (byte) (initialSeed << 16 >>> 56), (byte) (initialSeed << 24 >>> 56), (byte) (initialSeed << 32 >>> 56), (byte) (initialSeed << 40 >>> 56), (byte) (initialSeed << 48 >>> 56), (byte) (initialSeed << 56 >>> 56)};
      DESKeySpec keySpec = new DESKeySpec(keyAsBytes);
      SecretKey key = skf.generateSecret(keySpec);
      // An IV of eight zero bytes, so CBC decryption uses the same IV for every chunk.
      IvParameterSpec iv = new IvParameterSpec(new byte[8]);
      c.init(Cipher.DECRYPT_MODE, key, iv);
      encrypted = new String[18];
      int k = 0;
      // Each packed chunk is preceded by a char holding the length of the next chunk
      {
        String b = "";
        int length = b.length();
        // The first chunk has an implicit length of 32; every later length is read from the char
        // just before its chunk.
        int chunkLength = ' ';
        int i = -1;
        while (true) {
          // Starting at -1 makes the first chunk begin at 0; on later passes this step moves past
          // the length char.
          i++;
          String part = decode(c.doFinal(b.substring(i, i + chunkLength).getBytes("ISO-8859-1"))).intern();
          encrypted[k++] = part;
          // For example, after a first chunk of 32 chars i becomes 32, charAt(32) gives the next
          // length, and the next pass starts reading at 33.
          if ((i += chunkLength) >= length) break;
          chunkLength = b.charAt(i);
        }
      }
      {
        String b = "";
        int length = b.length();
        int chunkLength = ' ';
        int i = -1;
        while (true) {
          i++;
          String part = decode(c.doFinal(b.substring(i, i + chunkLength).getBytes("ISO-8859-1"))).intern();
          encrypted[k++] = part;
          if ((i += chunkLength) >= length) break;
          chunkLength = b.charAt(i);
        }
      }
      decrypted = new String[18];
    }
    catch (Throwable t) { throw sneakyThrow(t); }
  }

  public static String decryptString(int classId, char y1, int y2, short y3) {
    // Packs y1 into bits 48–63, all 32 bits of y2 into bits 16–47 and the low 16 bits of y3 into
    // bits 0–15; y1=1, y2=2, y3=3 gives 0x0001000000020003.
    long crc = (((long) y1 << 48) | ((long) y2 << 32 >>> 16) | ((long) y3 << 48 >>> 48));
    long decryptionKey = crc ^ seed;
    try {
      switch (classId) {
        case 0:
          return decrypt(3025, 0x5D388F212D68C74CL ^ decryptionKey);
        case 1:
          return decrypt(16587, 0x2AD4B9BE73C40C50L ^ decryptionKey);
        case 2:
          return decrypt(16397, 0x16BD919586D38C9EL ^ decryptionKey);
        case 3:
          return decrypt(5628, 0x6FB5D47F26965968L ^ decryptionKey);
        case 4:
          return decrypt(26945, 0x2B2806581B36A5D3L ^ decryptionKey);
        case 5:
          return decrypt(5998, 0x6092B4F1A99B5BF7L ^ decryptionKey);
        case 6:
          return decrypt(29659, 0x6902DBFD2315BF4EL ^ decryptionKey);
        case 7:
          return decrypt(7909, 0x4B70E23D2A325269L ^ decryptionKey);
        default:
          break;
      }
    }
    catch (IllegalArgumentException e) { throw passThrough(e); }
    // Reached for any classId outside 0–7; the message is a decrypted prefix followed by the id.
    throw new IllegalArgumentException(decrypt(28583, 0x1CE1210D59B0233FL ^ decryptionKey) + classId);
  }

  /**
   * Returns the code of the decrypted name that equals {@code expected}, or throws if none does.
   * When markers are registered, only the first name is compared and 1 or 0 is returned.
   */
  public static int classify(int y1, char y2, String expected, int y3) {
    // Here y1 fills bits 32–63, the char y2 fills bits 16–31 and y3's low 16 bits fill bits 0–15.
    long crc = (((long) y1 << 32) | ((long) y2 << 48 >>> 32) | ((long) y3 << 48 >>> 48));
    long decryptionKey = crc ^ seed;
    Marker[] markers = MarkerHolder.getMarkers();
    String decrypted = decrypt(32034, 0x372F6B6BC89CCA9AL ^ decryptionKey);
    boolean firstOk = decrypted.equals(expected);
    // Each stage returns its code if the previous name matched, otherwise decrypts the next name;
    // a stage whose sign test fails is skipped, so a pending match is returned by the next stage
    // that runs.
    if (markers == null) {
      if (firstOk) return 0;
      decrypted = decrypt(1104, 0x5D3D94EC07C6B3EAL ^ decryptionKey);
      firstOk = firstOk || decrypted.equals(expected);
    }
    if (y1 >= 0 && markers == null) {
      if (firstOk) return 1;
      decrypted = decrypt(28907, 0x6B4252722BFDC755L ^ decryptionKey);
      firstOk =  firstOk || decrypted.equals(expected);
    }
    if (y2 >= 0 && markers == null) {
      if (firstOk) return 2;
      decrypted = decrypt(12245, 0x3E3F55EFD0231860L ^ decryptionKey);
      firstOk =  firstOk || decrypted.equals(expected);
    }
    if (y1 >= 0 && markers == null) {
      // This stage returns 4 and the next one returns 3, so codes do not follow stage order.
      if (firstOk) return 4;
      decrypted = decrypt(4744, 0x74744E2F2BF7A53CL ^ decryptionKey);
      firstOk =  firstOk || decrypted.equals(expected);
    }
    if (y3 >= 0 && markers == null) {
      if (firstOk) return 3;
      decrypted = decrypt(7300, 0x44467350BBBA2B3FL ^ decryptionKey);
      firstOk =  firstOk || decrypted.equals(expected);
    }
    if (y1 > 0 && markers == null) {
      if (firstOk) return 5;
      decrypted = decrypt(10372, 0x6D8F2EDE13831F37L ^ decryptionKey);
      firstOk =  firstOk || decrypted.equals(expected);
    }
    if (y2 > 0 && markers == null) {
      if (firstOk) return 6;
      decrypted = decrypt(3120, 0x60A6902D0F4D3B99L ^ decryptionKey);
      firstOk =  firstOk || decrypted.equals(expected);
    }
    if (markers != null) return firstOk ? 1 : 0;
    if (firstOk) return 7;
    throw new IllegalArgumentException(decrypt(22024, 0x2CE983302C39E1BAL ^ decryptionKey) + expected);
  }

	public static void setStrings(String[] strings) {
		sharedStrings = strings;
	}

	public static String[] getStrings() {
		return sharedStrings;
	}

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes modified UTF-8 bytes; a truncated three-byte sequence at the end is skipped
  private static String decode(byte[] mutf8Bytes) {
    int length = mutf8Bytes.length;
    char[] buf = new char[length];
    int outPos = 0;
    for (int i = 0; i < length; i++) {
        int a = mutf8Bytes[i] & 0xff;
        if (a >= 192) {
            if (a < 224) {
                int b = (mutf8Bytes[++i]) & 0x3f;
                a = a & 0x1f;
                char outChar = (char) ((a << 6) | b);
                buf[outPos++] = outChar;
            } else if (i < length - 2) {
                int b = (mutf8Bytes[++i]) & 0x3f;
                int c = (mutf8Bytes[++i]) & 0x3f;
                a = a & 0x0f;
                char outChar = (char) ((a << 12) | (b << 6) | c);
                buf[outPos++] = outChar;
            }
        } else {
            buf[outPos++] = (char) a;
        }
    }
    return new String(buf, 0, outPos);
   }

  // Decrypts the string selected by the index and key, caching the result and the per-thread cipher objects
  private static String decrypt(int idx, long startKey) {
    try {
      long initialSeed = startKey;
      // Only the low 15 bits of the key affect the index, and the result must lie between 0 and 17
      // or the array access throws.
      int index = idx ^ (int) (initialSeed & 0x7fff) ^ 0xc74;
      if (decrypted[index] == null) {
        Object[] ciphers;
        try {
          Long tid = Thread.currentThread().getId();
          ciphers = (Object[]) cipherCache.get(tid);
          if (ciphers == null) {
            ciphers = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
            cipherCache.put(tid, ciphers);
          }
        } catch (Exception e) {
          throw new RuntimeException("com/intellij/a/a/d", e);
        }
        byte[] keyAsBytes = {(byte) (initialSeed >>> 56), (byte) (initialSeed << 8 >>> 56), (byte) (initialSeed << 16 >>> 56), (byte) (initialSeed << 24 >>> 56), (byte) (initialSeed << 32 >>> 56), (byte) (initialSeed << 40 >>> 56), (byte) (initialSeed << 48 >>> 56), (byte) (initialSeed << 56 >>> 56)};
        DESKeySpec keySpec = new DESKeySpec(keyAsBytes);
        SecretKey key = ((SecretKeyFactory) ciphers[1]).generateSecret(keySpec);
        ((Cipher) ciphers[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) ciphers[2]);
        byte[] b = encrypted[index].getBytes("ISO-8859-1");
        // Decrypts the entry only on its first request; later calls with the same index return
        // this cached string without using the cipher.
        decrypted[index] = decode(((Cipher) ciphers[0]).doFinal(b));
      }
      return decrypted[index];
    }
    catch (Throwable t) { throw sneakyThrow(t); }
  }

  // Rethrows any throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At each call site T is inferred as RuntimeException, so checked exceptions such as
    // GeneralSecurityException pass through undeclared; callers write throw sneakyThrow(t) so the
    // compiler treats the call as a throw.
    throw (T) thrown;
  }

}
