// Stand-in for Minecraft 1.21.1's TrackedDataHandlerRegistry (intermediary class_2943): the kinds of synced values.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_2943 {
    /** STRING */
    public static final class_2941<String> field_13326 = new class_2941<>() {
    };
    /** OPTIONAL_UUID */
    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>() {
    };
}
