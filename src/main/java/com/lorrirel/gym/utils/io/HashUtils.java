/*
 * Collection of 32-bit hash functions over strings, char arrays, byte arrays and ints. FileCache
 * names its entries with hashToHex, which puts String.hashCode in the high half of a long,
 * mixedStringHash in the low half, and prints the result in hex. The static mask and flag affect
 * only fnv1Hash; the other methods with a mask take it as a parameter.
 */
package com.lorrirel.gym.utils.io;

class HashUtils {
	static int mask = 0x8765FED1;
	static int flag = 0;
	
	/**
	 * Example: "ab" gives 2 + 97 + 98 = 197, and 197 % 10 = 7.
	 */
	public static int sumHashMod(String key, int arraySize) {
		int hash = key.length();
		for(int i = 0; i < key.length(); i++) {
			hash += key.charAt(i);
		}
		return hash % arraySize;
	}
	
	public static int xorShiftHashMod(String data, int arraySize) {
		int xor = data.length();
		for(int i = 0; i < data.length(); i++) {
			// >> is signed, so for a negative value tmp also flips the upper 28 bits instead of
			// only carrying the top 4 around; the final % can then be negative.
			int tmp = xor >> (32 - 4);
			xor = xor << 4;
			xor = xor ^ tmp;
			xor = xor ^ data.charAt(i);
		}
		return xor % arraySize;
	}
	
	public static int oneAtATimeHash(String key) {
		int hash = 0;
		for(int i = 0; i < key.length(); i++) {
			hash += key.charAt(i);
			hash += hash << 10;
			hash ^= hash >> 6;
		}
		hash += hash << 3;
		hash ^= hash >> 11;
		hash += hash << 15;
		return hash;
	}
	
	public static int djb33Hash(String key) {
		int hash = 0;
		for(int i = 0; i < key.length(); i++) {
			hash = hash * 33 + key.charAt(i);
		}
		return hash;
	}
	
	public static int arrayMaskHash(char[] data, int mask, int[] table) {
		int hash = data.length;
		int remainder = data.length;
		int i = 0;
		int c = 0;
		
		// i counts bits, eight per char, so table needs at least 8 * data.length entries and only
		// each char's low 8 bits are examined; each clear bit XORs in its own entry.
		for(i = 0; i < (remainder << 3); i += 8) {
			c = data[i >> 3];
			if((c & 1) == 0) hash ^= table[i + 0];
			if((c & 2) == 0) hash ^= table[i + 1];
			if((c & 4) == 0) hash ^= table[i + 2];
			if((c & 8) == 0) hash ^= table[i + 3];
			if((c & 16) == 0) hash ^= table[i + 4];
			if((c & 32) == 0) hash ^= table[i + 5];
			if((c & 64) == 0) hash ^= table[i + 6];
			if((c & 128) == 0) hash ^= table[i + 7];
		}
		
		return hash & mask;
	}
	
	public static int tableMaskHash(char[] data, int mask, int[][] table) {
		int hash = data.length;
		for(int i = 0; i < data.length; i++) {
			hash ^= table[i][data[i]];
		}
		return hash & mask;
	}
	
	public static int fnv1Hash(byte[] data) {
		int hash = 0x811C9DC5; 
		int fnv = 16777619; 
		for (byte b : data) {
			// Multiply, then XOR; a byte is sign-extended first, so 0xFF acts as -1 and flips all
			// 32 bits.
			hash = (hash * fnv) ^ b;
		} 
		// With flag at 0 the raw hash comes back; any other flag folds in a right shift of flag
		// bits and ANDs with the static mask.
		if(flag == 0) {
			return hash;
		} else {
			return (hash ^ (hash >> flag)) & mask;
		}
	}
	
	public static int mixedBytesHash(byte[] data) {
		int h = 0x811C9DC5;
		for (final byte element : data) {
			// XOR before multiply, the reverse of fnv1Hash, followed by five shift steps that
			// spread changes across the word.
			h ^= element;
			h *= 16777619;
	    }
		h += (h << 13);
		h ^= (h >> 7);
		h += (h << 3);
		h ^= (h >> 17);
		h += (h << 5);
		return h;

	}
	
	public static int mixedStringHash(String data) {
		int h = 0x811C9DC5;
		for (int i = 0; i < data.length(); i++) {
			h ^= data.charAt(i);
			h *= 16777619;
	    }
		h += (h << 13);
		h ^= (h >> 7);
		h += (h << 3);
		h ^= (h >> 17);
		h += (h << 5);
		return h;
	}
	
	public static int intMixHash(int a) {
	    a += ~(a << 15);
	    a ^= (a >>> 10);
	    a += (a << 3);
	    a ^= (a >>> 6);
	    a += ~(a << 11);
	    a ^= (a >>> 16);
	    return a;
	}

	public static int rsHash(String str) {
	    int b = 378551;
	    int a = 63689;
	    int hash = 0;

	    for (int i = 0; i < str.length(); i++) {
	        hash = hash * a + str.charAt(i);
	        a = a * b;
	    }
	    return hash & 0x7FFFFFFF;
	}
	
	public static int jsHash(String str) {
	    int hash = 1315423911;

	    for (int i = 0; i < str.length(); i++) {
	        hash ^= ((hash << 5) + str.charAt(i) + (hash >> 2));
	    }
	    return hash & 0x7FFFFFFF;
	}
	
	public static int elfHash(String str) {
		int hash = 0;
		int x;
	 
		for (int i = 0; i < str.length(); i++) {
			hash = (hash << 4) + str.charAt(i);
			// When the top four bits become set they are XORed back in, shifted down 24 places,
			// then cleared, keeping the value under 2^28 between chars.
			if ((x = (hash & 0xF0000000)) != 0) {
				hash ^= (x >> 24);
				hash &= 0x0FFFFFFF;
			}
		}
	 
		return hash & 0x7FFFFFFF;
	}
	
	public static int elfHash64(String str) {
		int hash = 0;
		int x;
	 
		for (int i = 0; i < str.length(); i++) {
			hash = (hash << 4) + str.charAt(i);
			if ((x = (int) (hash & 0xF0000000L)) != 0) {
				hash ^= (x >> 24);
				hash &= ~x;
			}
		}
	 
		return hash & 0x7FFFFFFF;
	}
	
	public static int bkdrHash(String str) {
		int seed = 131;     // 31 131 1313 13131 131313 etc..
		int hash = 0;
	 
		for (int i = 0; i < str.length(); i++) {
			hash = (hash * seed) + str.charAt(i);
		}
	 
		return hash & 0x7FFFFFFF;
	}
	
	public static int sdbmHash(String str) {
	    int hash = 0;
	 
	    for (int i = 0; i < str.length(); i++) {
	        // Equal to hash * 65599 + char, since 64 + 65536 - 1 = 65599.
	        hash = str.charAt(i) + (hash << 6) + (hash << 16) - hash;
	    }
	 
	    return hash & 0x7FFFFFFF;
	}

	public static int djbHash(String str) {
	    int hash = 5381;
	 
	    for (int i = 0; i < str.length(); i++) {
	        // hash * 33 + char, starting at 5381: "a" gives 5381 * 33 + 97 = 177670.
	        hash = ((hash << 5) + hash) + str.charAt(i);
	    }
	 
	    return hash & 0x7FFFFFFF;
	}
	
	public static int dekHash(String str) {
		int hash = str.length();
		for (int i = 0; i < str.length(); i++) {
			hash = ((hash << 5) ^ (hash >> 27)) ^ str.charAt(i);
		}
		return hash & 0x7FFFFFFF;
	}
	
	public static int alternatingHash(String str) {
	    int hash = 0;
	 
	    for (int i = 0; i < str.length(); i++) {
	        // Even and odd positions use different shifts, and odd ones are inverted; the result
	        // is not masked and may be negative.
	        if ((i & 1) == 0) {
	            hash ^= ((hash << 7) ^ str.charAt(i) ^ (hash >> 3));
	        } else {
	            hash ^= (~((hash << 11) ^ str.charAt(i) ^ (hash >> 5)));
	        }
	    }
	 
	    return hash;
	}
	
	public static int java31Hash(String str) {
		int hash = 0;
		for (int i = 0, len = str.length(); i < len; ++i)
			hash = 31 * hash + str.charAt(i);
		// Same recurrence as String.hashCode: "ab" gives 97 * 31 + 98 = 3105.
		return hash;
	}
	
	public static long combinedHash64(final String key) {
		return ( (long)key.hashCode() << 32 ) | mixedStringHash(key);
	}
	
	public static String hashToHex(final String key) {
		// Long.toHexString treats the value as unsigned and drops leading zeros, so names run from
		// 1 to 16 lowercase hex digits.
		return Long.toHexString(combinedHash64(key));
	}
}
