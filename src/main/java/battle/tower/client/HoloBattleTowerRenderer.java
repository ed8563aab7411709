package battle.tower.client;

import battle.tower.block.HoloBattleTowerBlockEntity;

import java.util.List;

import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_827;

/**
 * Client-side renderer for Holo Battle Tower.
 * Uses the same model as regular tower but renders with a hologram effect:
 * - Tint oscillating between blue and pink
 * - Semi-transparent
 * - Scanline brightness pulse
 */
public class HoloBattleTowerRenderer implements class_827<HoloBattleTowerBlockEntity> {
    /**
     * Set once by the static block below, so the variant choice holds for every renderer instance.
     */
    private static class_1091 TOWER_MODEL;
    private final class_5819 random = class_5819.method_43047();
    
    static {
        // NeoForge and Fabric register standalone models under different variants
        try {
            // Only the presence of this class is checked; any loader without it gets the
            // "fabric_resource" variant.
            Class.forName("net.neoforged.fml.ModLoader");
            TOWER_MODEL = new class_1091(BattleTowerClient.TOWER_MODEL_LOCATION, "standalone");
        } catch (ClassNotFoundException e) {
            // Not NeoForge, assume Fabric
            TOWER_MODEL = new class_1091(BattleTowerClient.TOWER_MODEL_LOCATION, "fabric_resource");
        }
    }
    
    // Blue and pink hologram color values
    private static final float BLUE_R = 0.1F;
    private static final float BLUE_G = 0.5F;
    private static final float BLUE_B = 1.0F;
    private static final float PINK_R = 1.0F;
    private static final float PINK_G = 0.2F;
    private static final float PINK_B = 0.8F;
    private static final float BASE_ALPHA = 0.85F;

    public HoloBattleTowerRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(HoloBattleTowerBlockEntity blockEntity, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        // The model is looked up again every frame, so a resource reload is picked up without
        // restarting.
        class_1087 towerModel = class_310.method_1551().method_1554().method_4742(TOWER_MODEL);
        
        poseStack.method_22903();
        // Raise the tower one block above the pedestal
        poseStack.method_46416(0.0F, 1.0F, 0.0F);
        
        // Route every render type through the translucent layer with the hologram tint
        class_4597 tintedBuffers = new class_4597() {
            @Override
            public class_4588 getBuffer(class_1921 renderType) {
                // The requested render type is ignored and a new wrapper is built on each call, so
                // every quad gets the hologram tint and translucency.
                return new HologramVertexConsumer(bufferSource.getBuffer(class_1921.method_23583()), BLUE_R, BLUE_G, BLUE_B, PINK_R, PINK_G, PINK_B, BASE_ALPHA);
            }
        };
        
        // Use the block entity's own block state for the quad lookup
        class_2680 state = blockEntity.method_11010();
        
        this.renderModelWithHologram(poseStack, tintedBuffers.getBuffer(class_1921.method_23583()), state, towerModel, packedLight);
        poseStack.method_22909();
    }
    
    /**
     * Renders the baked model's quads (all faces plus unculled quads) into the hologram consumer.
     */
    private void renderModelWithHologram(class_4587 poseStack, class_4588 consumer, class_2680 state, class_1087 model, int packedLight) {
        // Fixed seed so the model's random variants stay stable between frames
        random.method_43052(42L);
        
        // All six faces are drawn with no neighbour check, since the floating tower has no
        // adjacent blocks to cull against.
        for (class_2350 direction : class_2350.values()) {
            List<class_777> quads = model.method_4707(state, direction, random);
            for (class_777 quad : quads) {
                // The colour multipliers stay at 1.0 so the quad colour reaches the wrapper's
                // colour method unchanged and the tint is applied there.
                consumer.method_22919(poseStack.method_23760(), quad, 1.0f, 1.0f, 1.0f, 1.0f, packedLight, class_4608.field_21444);
            }
        }
        
        // A null direction returns the quads not tied to any face; skipping this would drop them.
        List<class_777> quads = model.method_4707(state, null, random);
        for (class_777 quad : quads) {
            consumer.method_22919(poseStack.method_23760(), quad, 1.0f, 1.0f, 1.0f, 1.0f, packedLight, class_4608.field_21444);
        }
    }

    @Override
    public int method_33893() {
        return 256;
    }
    
    /**
     * Custom vertex consumer that applies the hologram effect (blue/pink tint, scanlines, translucency).
     */
    private static class HologramVertexConsumer implements class_4588 {
        private final class_4588 delegate;
        
        // Track Y position to create scanline effect
        private float lastVertexY = 0.0F;
        
        // Store color components for hologram effect
        private final float blueR, blueG, blueB;
        private final float pinkR, pinkG, pinkB;
        private final float baseAlpha;

        public HologramVertexConsumer(class_4588 delegate, float blueR, float blueG, float blueB, float pinkR, float pinkG, float pinkB, float baseAlpha) {
            this.delegate = delegate;
            this.blueR = blueR;
            this.blueG = blueG;
            this.blueB = blueB;
            this.pinkR = pinkR;
            this.pinkG = pinkG;
            this.pinkB = pinkB;
            this.baseAlpha = baseAlpha;
        }
        
        @Override
        public class_4588 method_22912(float x, float y, float z) {
            // Track Y position for scanline effect
            this.lastVertexY = y;
            this.delegate.method_22912(x, y, z);
            // Returning the wrapper keeps chained calls going through it instead of the delegate.
            return this;
        }

        @Override
        public class_4588 method_1336(int r, int g, int b, int a) {
        // Convert ints to floats for processing
        float fr = r / 255.0f;
        float fg = g / 255.0f;
        float fb = b / 255.0f;

    // Blue-to-pink oscillation based on time
    long time = System.currentTimeMillis();
    // sin(t * 0.002) has a period of about 3.14 seconds; shifting it by 1 and halving maps it to
    // 0..1.
    float colorPulse = (float) ((Math.sin(time * 0.002) + 1.0) * 0.5); // 0.0 -> 1.0 oscillation
    float tintR = blueR * (1.0f - colorPulse) + pinkR * colorPulse;
    float tintG = blueG * (1.0f - colorPulse) + pinkG * colorPulse;
    float tintB = blueB * (1.0f - colorPulse) + pinkB * colorPulse;

    // Scanline moving along the model's height
    float scanline = (float)((Math.sin((System.currentTimeMillis() * 0.015) + (lastVertexY * 6.0)) + 1.0) * 0.5);
    // The tint always covers at least 70% of the colour, reaching 100% at a band peak.
    float tintStrength = 0.7f + 0.3f * scanline;

    float nrf = fr * (1.0f - tintStrength) + tintR * tintStrength;
    float ngf = fg * (1.0f - tintStrength) + tintG * tintStrength;
    float nbf = fb * (1.0f - tintStrength) + tintB * tintStrength;

    // Brightness boost and alpha pulsing
    float brightness = 1.1f + 0.2f * scanline;
    nrf *= brightness;
    ngf *= brightness;
    nbf *= brightness;

    // Pulsing alpha for flicker
    float finalA = baseAlpha * (0.85f + 0.15f * scanline);

    // Clamp and convert back to ints
    int nr = (int) (Math.max(0f, Math.min(1f, nrf)) * 255.0f);
    int ng = (int) (Math.max(0f, Math.min(1f, ngf)) * 255.0f);
    int nb = (int) (Math.max(0f, Math.min(1f, nbf)) * 255.0f);
    int na = (int) (Math.max(0f, Math.min(1f, finalA)) * 255.0f);

    this.delegate.method_1336(nr, ng, nb, na);
            return this;
        }
        
        @Override
        public class_4588 method_22913(float u, float v) {
            this.delegate.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            this.delegate.method_60796(u, v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            this.delegate.method_22921(u, v);
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            this.delegate.method_22914(x, y, z);
            return this;
        }
    }
}
