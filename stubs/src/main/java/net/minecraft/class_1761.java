// Stand-in for Minecraft 1.21.1's ItemGroup (intermediary class_1761): a creative tab with a name, an icon and the
// items its entry collector lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entries;

    private class_1761(class_7913 builder) {
        this.displayName = builder.displayName;
        this.icon = builder.icon;
        this.entries = builder.entries;
    }

    /** create(row, column): the stand-in has no creative inventory to place the tab in */
    public static class_7913 method_47307(class_7915 row, int column) {
        return new class_7913();
    }

    /** getDisplayName() */
    public class_2561 method_7737() {
        return displayName;
    }

    /** getIcon() */
    public class_1799 method_7747() {
        return icon.get();
    }

    /** The stacks the tab shows: what its entry collector adds. */
    public List<class_1799> displayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        entries.accept(new class_8128(false), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    /** ItemGroup.Row */
    public enum class_7915 {
        field_41049, // TOP
        field_41050  // BOTTOM
    }

    /** ItemGroup.DisplayContext */
    public record class_8128(boolean hasPermissions) {
    }

    /** ItemGroup.Entries */
    @FunctionalInterface
    public interface class_7704 {
        /** add(item) */
        void method_45421(class_1935 item);
    }

    /** ItemGroup.EntryCollector */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** ItemGroup.Builder */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> new class_1799(class_1802.field_8162);
        private class_7914 entries = (context, output) -> {
        };

        /** displayName(name) */
        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /** icon(iconSupplier) */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        /** entries(entryCollector) */
        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        /** build() */
        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }
}
