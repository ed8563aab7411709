// Stand-in for Minecraft 1.21.1's SoundCategory (intermediary class_3419): the volume slider a sound belongs to.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15253("music"),
    field_15251("hostile");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    /** getName() */
    public String method_14840() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
