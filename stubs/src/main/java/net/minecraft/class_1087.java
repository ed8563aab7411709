// Stand-in for Minecraft 1.21.1's BakedModel (intermediary class_1087): a model's quads per side.
package net.minecraft;

import java.util.List;

public interface class_1087 {
    /** getQuads(state, face, random): face null gives the quads not culled by any side */
    List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random);
}
