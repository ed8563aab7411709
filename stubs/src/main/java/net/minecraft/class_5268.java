// Stand-in for Minecraft 1.21.1's ServerWorldProperties (intermediary class_5268): the server's weather timers.
package net.minecraft;

public interface class_5268 extends class_5217 {
    /** setThundering(thundering) */
    void method_147(boolean thundering);

    /** setRainTime(ticks) */
    void method_164(int ticks);

    /** setClearWeatherTime(ticks) */
    void method_167(int ticks);

    /** setThunderTime(ticks) */
    void method_173(int ticks);
}
