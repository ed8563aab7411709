// Stand-in for Fabric Loader 0.16's ModInitializer: the "main" entry point of a mod, run by the host at start.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
