/*
 * Turns numeric codes into text and text back into codes, using strings kept DES-encrypted in a
 * table. The static initializer builds one DES cipher from key, decrypts length-prefixed chunks
 * into the 20-slot encryptedStrings table, and allocates an empty decryptedStrings cache of the
 * same size. describeCode and matchIndex each XOR key with the caller's seed and then call
 * decryptEntry once per candidate string. decryptEntry picks a table slot, derives a DES key from
 * its 64-bit seed, and decrypts that slot again with a cipher held per thread. Its result is
 * cached, so each slot is decrypted at most once.
 */
package com.intellij.crypt;

import app.table.ConstantFactory;

import com.intellij.ide.support.Descriptor;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Holds the encrypted strings of the code and decrypts them on demand.
 */
public class StringCipher {
    /**
     * Set to true at the start of the static initializer; isActive and isInactive only read it.
     */
    private static boolean active = false;

    private static final long key = ConstantFactory.combine(5653758264297058790L, 3642041981613358970L, null).advance(271499531356955L);

    private static final String[] encryptedStrings; // encrypted strings
    private static final String[] decryptedStrings; // decrypted strings, filled on first use

    // per thread: cipher, secret key factory and IV
    private static final Map<Long, Object[]> cipherByThread = new HashMap<>(13);

    static {
        try {
            setActive(true);
            // The initializer's key is this value written out as eight bytes, high byte first.
            long seed = key ^ 0x4f644c748e4aL;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (seed >>> 56);
            for (int i = 1; i < 8; i++) {
                // Shifting left by 8*i and then right by 56 keeps byte i counted from the top, so
                // 0x0102030405060708 gives 01, 02, … 08.
                keyBytes[i] = (byte) (seed << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // The 20 slots match the size of decryptedStrings, and count is the next free slot.
            String[] strings = new String[20];
            int count = 0;

            // every chunk after the first is preceded by its length
            String packed = "";
            int packedLength = packed.length();
            // The first chunk has a fixed length of 24 chars. Each later chunk's length is the
            // single char just before it.
            char chunkLength = '\u0018';
            int offset = -1;
            while (true) {
                // This skips the length char. On the first pass it only moves offset from -1 to 0.
                offset++;
                // ISO-8859-1 maps each char 0–255 to exactly one byte, so the chunk's chars are
                // the raw ciphertext bytes.
                strings[count++] = decodeModifiedUtf8(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
                // After a 24-char first chunk, offset is 24. The char there gives the next length,
                // and the next chunk starts at 25.
                if ((offset += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(offset);
            }

            String morePacked = "";
            int morePackedLength = morePacked.length();
            // The second stream works the same way but starts with a 16-char chunk, and it keeps
            // filling the same table after the first stream's entries.
            char moreChunkLength = '\u0010';
            int moreOffset = -1;
            while (true) {
                moreOffset++;
                strings[count++] = decodeModifiedUtf8(cipher.doFinal(morePacked.substring(moreOffset, moreOffset + moreChunkLength).getBytes("ISO-8859-1"))).intern();
                if ((moreOffset += moreChunkLength) >= morePackedLength) {
                    break;
                }
                moreChunkLength = morePacked.charAt(moreOffset);
            }

            encryptedStrings = strings;
            decryptedStrings = new String[20];
        } catch (Throwable t) {
            // A throwable escaping the static initializer that is not an Error reaches callers
            // wrapped in ExceptionInInitializerError.
            throw sneakyThrow(t);
        }
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean active) {
        StringCipher.active = active;
    }

    public static boolean isInactive() {
        return !isActive();
    }

    /**
     * Returns the text for the given code; unknown codes throw an IllegalArgumentException.
     */
    public static String describeCode(long seed, int paramIndex) {
        // Each case XORs this value with its own constant to get the entry seed, which selects
        // both the slot and the DES key. The codes 1 and 4–11 match the ones matchIndex returns.
        long name = key ^ seed;
        String label = null;
        switch (paramIndex) {
            case 1:
                label = decryptEntry(13150, 0x215a8a87a1336151L ^ name);
                return label;
            case 4:
                label = decryptEntry(18559, 0x445eb69949f59a73L ^ name);
                return label;
            case 5:
                label = decryptEntry(18945, 0x784b8815b7cf181bL ^ name);
                return label;
            case 6:
                label = decryptEntry(6515, 0x0c359e6452ae4b79L ^ name);
                return label;
            case 7:
                label = decryptEntry(23315, 0x4ed10a9298da8918L ^ name);
                return label;
            case 8:
                label = decryptEntry(12176, 0x778bb48dcb677d9dL ^ name);
                return label;
            case 9:
                label = decryptEntry(26464, 0x3a43ec12e0a03563L ^ name);
                return label;
            case 10:
                label = decryptEntry(9254, 0x54ce41200bbd763dL ^ name);
                return label;
            case 11:
                label = decryptEntry(31147, 0x49cd8eeb118a2baeL ^ name);
                return label;
        }
        // Codes outside the switch get a decrypted message with the code appended.
        throw new IllegalArgumentException(decryptEntry(14189, 0x474a9e35ac6e656dL ^ name) + paramIndex);
    }

    /**
     * Returns the code for the given text; unknown texts throw an IllegalArgumentException.
     */
    public static int matchIndex(String text, long seed) {
        long name = key ^ seed;
        Descriptor[] descriptors = DescriptorRegistry.getDescriptors();
        // value is 1 when the last compared string equals text and 0 otherwise. Each later block
        // first returns the previous match's code, then compares the next string.
        int value = decryptEntry(1610, 0x6ca77e6c24d49b31L ^ name).equals(text) ? 1 : 0;
        if (descriptors == null) {
            if (value != 0) {
                return 1;
            }
            value = decryptEntry(15903, 0x48d5fa429a0da362L ^ name).equals(text) ? 1 : 0;
        }
        // This block runs only while name is non-negative and descriptors is null. The blocks
        // below are gated the same way, some requiring name to be strictly positive.
        if (name >= 0L && descriptors == null) {
            if (value != 0) {
                return 4;
            }
            value = decryptEntry(7275, 0x5723ebeb67818111L ^ name).equals(text) ? 1 : 0;
        }
        if (name >= 0L && descriptors == null) {
            if (value != 0) {
                return 5;
            }
            value = decryptEntry(26194, 0x33b42ff706b1fb20L ^ name).equals(text) ? 1 : 0;
        }
        if (name >= 0L && descriptors == null) {
            if (value != 0) {
                return 6;
            }
            value = decryptEntry(16823, 0x33eaa27c6e3fdcc0L ^ name).equals(text) ? 1 : 0;
        }
        if (name > 0L && descriptors == null) {
            if (value != 0) {
                return 7;
            }
            value = decryptEntry(21127, 0x7dc15200b0a5cff6L ^ name).equals(text) ? 1 : 0;
        }
        if (name > 0L && descriptors == null) {
            if (value != 0) {
                return 8;
            }
            value = decryptEntry(16684, 0x0fbe10bf135e5c46L ^ name).equals(text) ? 1 : 0;
        }
        if (name >= 0L && descriptors == null) {
            if (value != 0) {
                return 9;
            }
            value = decryptEntry(22759, 0x48408ceca0ef458cL ^ name).equals(text) ? 1 : 0;
        }
        if (name >= 0L && descriptors == null) {
            if (value != 0) {
                return 10;
            }
            value = decryptEntry(3102, 0x57dd34e628e6916aL ^ name).equals(text) ? 1 : 0;
        }
        // With descriptors present, none of the blocks above ran, so only the first comparison
        // decides the result, 1 or 0.
        if (descriptors != null) {
            return value;
        }
        if (value != 0) {
            return 11;
        }
        // Text matching none of the strings gets a decrypted message with the text appended.
        throw new IllegalArgumentException(decryptEntry(13522, 0x4264164e988729a7L ^ name) + text);
    }

    /**
     * Decrypts the string selected by index and seed with DES and caches the result.
     * Each thread gets its own cipher and secret key factory, created on first use.
     */
    private static String decryptEntry(int index, long seed) {
        try {
            // The slot is index XOR the low 15 bits of seed XOR a constant, and it must fall
            // within 0–19 for the table lookups.
            int value = index ^ (int) (seed & 0x7fffL) ^ 0x59a4;
            // A filled cache slot skips all cipher work.
            if (decryptedStrings[value] == null) {
                Object[] data;
                try {
                    // Cipher objects keep state between init and doFinal, so each thread id gets
                    // its own set, created on first use.
                    Long id = Thread.currentThread().getId();
                    data = cipherByThread.get(id);
                    if (data == null) {
                        data = new Object[]{
                                Cipher.getInstance("DES/CBC/PKCS5Padding"),
                                SecretKeyFactory.getInstance("DES"),
                                new IvParameterSpec(new byte[8])
                        };
                        cipherByThread.put(id, data);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("com/intellij/a/a/i", e);
                }
                // The key bytes come from seed the same way as in the static initializer, high
                // byte first.
                byte[] encryptionKey = new byte[8];
                encryptionKey[0] = (byte) (seed >>> 56);
                for (int i = 1; i < encryptionKey.length; i++) {
                    encryptionKey[i] = (byte) (seed << 8 * i >>> 56);
                }
                DESKeySpec desKeySpec = new DESKeySpec(encryptionKey);
                SecretKey securekey = ((SecretKeyFactory) data[1]).generateSecret(desKeySpec);
                ((Cipher) data[0]).init(Cipher.DECRYPT_MODE, securekey, (IvParameterSpec) data[2]);
                byte[] recoveredByteData = encryptedStrings[value].getBytes("ISO-8859-1");
                decryptedStrings[value] = decodeModifiedUtf8(((Cipher) data[0]).doFinal(recoveredByteData));
            }
            return decryptedStrings[value];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static String decodeModifiedUtf8(byte[] ba) {
        char[] ca = new char[ba.length];
        int px = 0;
        // Bytes below 192 become one char, including continuation bytes that appear on their own.
        for (int ix = 0; ix < ba.length; ix++) {
            int x = ((int)ba[ix]) & 0xff;
            if (x < 192) {
                ca[px++] = (char)x;
            } else if (x < 224) {
                // A two-byte sequence such as C3 A9 gives (0x03<<6)|0x29 = 0xE9.
                ca[px++] = (char)(((x & 0x1f) << 6) | (ba[++ix] & 0x3f));
            } else if (ix < ba.length - 2) {
                ca[px++] = (char)(((x & 0x0f) << 12) | ((ba[++ix] & 0x3f) << 6) | (ba[++ix] & 0x3f));
            }
        }
        // px counts the decoded chars, which can be fewer than the bytes read.
        return new String(ca, 0, px);
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception leaves unchanged. Callers write throw
        // sneakyThrow(t) to satisfy the compiler.
        throw (T) thrown;
    }
}
