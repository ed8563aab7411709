// Stand-in for Minecraft 1.21.1's EntityType (intermediary class_1299): makes entities of one kind, with a size.
package net.minecraft;

/**
 * Keeps only a factory and a size for each type; the builder drops the spawn group and the id,
 * which the game's builder uses.
 */
public class class_1299<T extends class_1297> {
    /** ZOMBIE */
    public static final class_1299<class_1642> field_6051 = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60654("zombie"), class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_5905("zombie"));

    private final class_4049<T> factory;
    private final float width;
    private final float height;

    public class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** create(world): a new entity of this type, not yet spawned */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    /** getWidth() */
    public float method_17685() {
        return width;
    }

    /** getHeight() */
    public float method_17686() {
        return height;
    }

    /** getName(): entity.NAMESPACE.PATH, translated */
    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    /** EntityType.EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** EntityType.Builder */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /** create(factory, spawnGroup) */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        /** dimensions(width, height) */
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** build(id) */
        public class_1299<T> method_5905(String id) {
            // The id is not used here, whereas the game's build passes it to a data fixer type
            // lookup.
            return new class_1299<>(factory, width, height);
        }
    }
}
