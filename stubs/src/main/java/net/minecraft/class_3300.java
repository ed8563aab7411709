// Stand-in for Minecraft 1.21.1's ResourceManager (intermediary class_3300): the data packs on the class path
// (the mod's own data/ folder), searched by folder as the game's server data does.
package net.minecraft;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public interface class_3300 {
    /** findResources(startingPath, allowedPathPredicate): every data/NAMESPACE/startingPath/... file */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);

    static class_3300 ofClassPath(ClassLoader loader) {
        // Only data folders that the class loader reaches, as directories or jars, are searched,
        // and other URL kinds are skipped, whereas the game's ResourceManager reads the enabled
        // data packs.
        return (startingPath, allowed) -> {
            Map<class_2960, class_3298> found = new TreeMap<>();
            try {
                Enumeration<URL> roots = loader.getResources("data");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if (root.getProtocol().equals("file")) {
                        Path dataDir = Path.of(URI.create(root.toString()));
                        try (Stream<Path> files = Files.walk(dataDir)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                add(found, dataDir.relativize(file).toString().replace('\\', '/'), startingPath, allowed, file.toUri().toURL());
                            }
                        }
                    } else if (root.openConnection() instanceof JarURLConnection jar) {
                        try (JarFile file = jar.getJarFile()) {
                            for (JarEntry entry : java.util.Collections.list(file.entries())) {
                                if (!entry.isDirectory() && entry.getName().startsWith("data/")) {
                                    add(found, entry.getName().substring(5), startingPath, allowed, loader.getResource(entry.getName()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not list the data packs", e);
            }
            return found;
        };
    }

    private static void add(Map<class_2960, class_3298> found, String relative, String startingPath,
                            Predicate<class_2960> allowed, URL url) {
        int slash = relative.indexOf('/');
        if (slash < 0 || !relative.startsWith(startingPath + "/", slash + 1)) {
            return;
        }
        class_2960 id = class_2960.method_43902(relative.substring(0, slash), relative.substring(slash + 1));
        if (id != null && allowed.test(id)) {
            found.put(id, new class_3298(url));
        }
    }
}
