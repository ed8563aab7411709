// Host (stand-in for Fabric Loader): java agent that has the real Mixin library weave mixins into classes as they load.
package host.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Start a JVM with {@code -javaagent:stubs.jar[=config1.json,config2.json]}; the default config is the mod's.
 * Classes of the app class loader are then woven as they load, so code uses the mod's classes directly.
 * A failure to weave a class (a "required" mixin that cannot apply) is printed and the class is made
 * unloadable, so whoever uses it gets a ClassFormatError instead of silently unwoven code.
 */
public final class MixinAgent {
    public static final String DEFAULT_CONFIG = "cobblemon_battle_tower.mixins.json";
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "host/mixin/"
    };

    static final Set<String> loadedClasses = ConcurrentHashMap.newKeySet();
    private static final List<String> failures = Collections.synchronizedList(new ArrayList<>());
    private static volatile IMixinTransformer transformer;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            start(args == null || args.isBlank() ? DEFAULT_CONFIG : args);
        } catch (Throwable t) {
            // Thrown out of premain this would abort the JVM with a native crash report: say it plainly instead.
            System.err.println("[host.mixin] Mixin could not start:");
            t.printStackTrace();
            System.exit(1);
        }
        inst.addTransformer(new Weaver());
    }

    private static void start(String configs) throws IOException {
        System.setProperty("mixin.service", HostMixinService.class.getName());
        if (System.getProperty("mixin.debug.strict.targets") == null) {
            System.setProperty("mixin.debug.strict.targets", "true"); // a missing @Mixin target: error, not warning
        }
        MixinBootstrap.init();
        for (String config : configs.split(",")) {
            if (!config.isBlank()) {
                Mixins.addConfiguration(config.trim());
            }
        }
        HostMixinService service = HostMixinService.instance();
        transformer = service.createTransformer();
        service.gotoDefaultPhase();
        // Mixin reads the configs when it first transforms a class: do it now, so a bad config stops the start.
        String probe = HostPlatformAgent.class.getName();
        try (InputStream in = MixinAgent.class.getResourceAsStream("HostPlatformAgent.class")) {
            transformer.transformClassBytes(probe, probe, in.readAllBytes());
        }
    }

    /** True once the app class loader has loaded (or begun loading) the class; dotted or slashed name. */
    public static boolean isClassLoaded(String name) {
        return loadedClasses.contains(name.replace('/', '.'));
    }

    /** The classes whose weaving failed, with the reason, in the order they failed. */
    public static List<String> failures() {
        return List.copyOf(failures);
    }

    private static final class Weaver implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                byte[] bytes) {
            if (name == null || redefined != null || loader != ClassLoader.getSystemClassLoader()) {
                return null;
            }
            String dotted = name.replace('/', '.');
            loadedClasses.add(dotted);
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            try {
                byte[] woven = transformer.transformClassBytes(dotted, dotted, bytes);
                return woven == bytes ? null : woven;
            } catch (Throwable t) {
                // The JVM drops exceptions thrown here and loads the class unchanged: say it, and refuse the class.
                failures.add(dotted + ": " + t);
                System.err.println("[host.mixin] could not apply mixins to " + dotted + ":");
                t.printStackTrace();
                return new byte[1]; // not a class file (an empty array would count as "unchanged")
            }
        }
    }
}
