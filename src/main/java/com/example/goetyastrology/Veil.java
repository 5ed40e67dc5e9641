package com.example.goetyastrology;

/**
 * Decodes strings stored as XOR-masked character codes.
 */
public final class Veil {
    private static final int KEY = 0x5C;

    private Veil() {
    }

    /**
     * XORs each code with the key and returns the resulting text.
     *
     * @param cs The masked character codes.
     */
    public static String read(int... cs) {
        // One output char per code, so the capacity is exact.
        StringBuilder out = new StringBuilder(cs.length);
        for (int c : cs) {
            // Only the low 16 bits of each code survive the char cast.
            out.append((char) (c ^ KEY));
        }
        return out.toString();
    }
}
