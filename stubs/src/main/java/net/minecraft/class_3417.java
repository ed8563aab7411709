// Stand-in for Minecraft 1.21.1's SoundEvents (intermediary class_3417): the vanilla sounds the mod plays.
package net.minecraft;

public class class_3417 {
    /** UI_BUTTON_CLICK */
    public static final class_6880.class_6883<class_3414> field_15015 = reference("ui.button.click");
    /** ENTITY_GENERIC_EXPLODE */
    public static final class_6880.class_6883<class_3414> field_15152 = reference("entity.generic.explode");
    /** UI_TOAST_CHALLENGE_COMPLETE */
    public static final class_3414 field_15195 = class_3414.method_47908(class_2960.method_60654("ui.toast.challenge_complete"));
    /** UI_TOAST_IN */
    public static final class_3414 field_14561 = class_3414.method_47908(class_2960.method_60654("ui.toast.in"));
    /** UI_TOAST_OUT */
    public static final class_3414 field_14641 = class_3414.method_47908(class_2960.method_60654("ui.toast.out"));

    private static class_6880.class_6883<class_3414> reference(String name) {
        class_2960 id = class_2960.method_60654(name);
        // Makes the reference without registering it, unlike Minecraft, which registers each sound
        // in its sound event registry.
        return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60654("sound_event"), id), class_3414.method_47908(id));
    }
}
