// Stand-in for Fabric API's (MC 1.21.1) ModelLoadingPlugin (fabric-model-loading-api-v1): a mod's hook into model
// loading, run each time the game loads its models (class_1092). A model a plugin adds is loaded and baked with the
// game's, under the fabric_resource variant of its id.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;
import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    static void register(ModelLoadingPlugin plugin) {
        ModelLoadingPluginManager.PLUGINS.add(plugin);
    }

    void onInitializeModelLoader(Context pluginContext);

    /** What a plugin may do while the models load. */
    interface Context {
        /** Extra models to load and bake, by model id (cobblemon_battle_tower:block/tower). */
        void addModels(class_2960... ids);
    }
}
