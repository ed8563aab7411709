// Stand-in for Minecraft 1.21.1's Random (intermediary class_5819): a seedable random number source.
package net.minecraft;

public interface class_5819 {
    /** setSeed(seed) */
    void method_43052(long seed);

    /** nextInt(bound) */
    int method_43048(int bound);

    /** create() */
    static class_5819 method_43047() {
        java.util.Random random = new java.util.Random();
        return new class_5819() {
            @Override
            public void method_43052(long seed) {
                random.setSeed(seed);
            }

            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
