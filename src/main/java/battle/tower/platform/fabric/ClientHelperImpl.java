/*
 * Client-side registration helpers for Fabric. Each method calls its type supplier immediately and
 * passes the resulting type and the factory to a static registration call, so the type must
 * already exist when the method runs.
 */
package battle.tower.platform.fabric;

import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_5619;

public class ClientHelperImpl {
    public static <T extends class_2586> void registerBlockEntityRenderer(Supplier<class_2591<T>> type, class_5614<T> factory) {
        // The supplier is resolved here rather than stored, so a supplier that is not yet usable
        // fails at this call.
        class_5616.method_32144(type.get(), factory);
    }

    public static <T extends class_1297> void registerEntityRenderer(Supplier<class_1299<T>> type, class_5617<T> factory) {
        class_5619.method_32173(type.get(), factory);
    }
}
