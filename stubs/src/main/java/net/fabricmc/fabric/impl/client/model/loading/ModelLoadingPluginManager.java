// Stand-in for Fabric API's (MC 1.21.1) model loading internals: the plugins registered, which the game's model
// loading (class_1092) runs.
package net.fabricmc.fabric.impl.client.model.loading;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ModelLoadingPluginManager {
    public static final List<ModelLoadingPlugin> PLUGINS = new CopyOnWriteArrayList<>();

    private ModelLoadingPluginManager() {
    }
}
