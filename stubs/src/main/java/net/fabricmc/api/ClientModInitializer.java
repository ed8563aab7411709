// Stand-in for Fabric Loader 0.16's ClientModInitializer: the "client" entry point of a mod, run by the host at start.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
