// Stand-in for Minecraft 1.21.1's SimpleParticleType (intermediary class_2400): a particle without options.
package net.minecraft;

public class class_2400 implements class_2394 {
}
