// Stand-in for Minecraft 1.21.1's Entity (intermediary class_1297): an entity with a type, a UUID, a world, a position,
// a facing, a velocity that is only stored (no physics), a custom name, flags and a data tracker filled by the
// subclass (initDataTracker, abstract as in the game, like its NBT read and write). It lives in its world's entity
// map from spawnEntity until it is removed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.UUID;

public abstract class class_1297 implements class_1275, class_5568, class_2165, class_9015 {
    protected UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private float headYaw;
    private float bodyYaw;
    private class_243 velocity = class_243.field_1353;
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean invisible;
    private boolean silent;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean removed;
    private final class_2945 dataTracker;
    /** noClip */
    public boolean field_5960;
    /** velocityModified: the velocity was changed and is to be sent to the client */
    public boolean field_6037;

    protected class_1297(class_1937 world) {
        this(null, world);
    }

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        dataTracker = builder.build();
    }

    /** initDataTracker(builder): adds the entity's synced values with their first values */
    protected abstract void method_5693(class_2945.class_9222 builder);

    /** readCustomDataFromNbt(nbt) */
    protected abstract void method_5749(class_2487 nbt);

    /** writeCustomDataToNbt(nbt) */
    protected abstract void method_5652(class_2487 nbt);

    /** getType(): null for a player */
    public class_1299<?> method_5864() {
        return type;
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    /** getName(): the custom name, else the type's name */
    @Override
    public class_2561 method_5477() {
        if (customName != null) {
            return customName;
        }
        return type == null ? class_2561.method_43470(getClass().getSimpleName()) : type.method_5897();
    }

    /** getNameForScoreboard() */
    @Override
    public String method_5820() {
        return uuid.toString();
    }

    /** sendMessage(text): an entity that is no player reads no chat */
    @Override
    public void method_43496(class_2561 text) {
    }

    /** getWorld() */
    public class_1937 method_37908() {
        return world;
    }

    /** Moves the entity into another world's entity map (teleports across worlds). */
    protected void moveToWorld(class_1937 target) {
        if (target != world) {
            if (world != null) {
                world.removeEntity(this);
            }
            world = target;
            target.method_8649(this);
        }
    }

    /** getServer() */
    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    /** getCommandSource(): acting as this entity with its permission level */
    public class_2168 method_5671() {
        return new class_2168(method_5682(), this, 0, false);
    }

    /** setPosition(x, y, z) */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getPos() */
    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** getX() */
    public double method_23317() {
        return x;
    }

    /** getY() */
    public double method_23318() {
        return y;
    }

    /** getZ() */
    public double method_23321() {
        return z;
    }

    /** getYaw() */
    public float method_36454() {
        return yaw;
    }

    /** setYaw(yaw) */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** getPitch() */
    public float method_36455() {
        return pitch;
    }

    /** setPitch(pitch) */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getHeadYaw() */
    public float method_5791() {
        return headYaw;
    }

    /** setHeadYaw(yaw) */
    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    /** getBodyYaw() */
    public float method_43078() {
        return bodyYaw;
    }

    /** setBodyYaw(yaw) */
    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    /** getVelocity() */
    public class_243 method_18798() {
        return velocity;
    }

    /** addVelocity(x, y, z): kept, not simulated */
    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.method_1019(new class_243(dx, dy, dz));
    }

    /** getWidth(): from the type, a player's 0.6 without one */
    public float method_17681() {
        return type == null ? 0.6F : type.method_17685();
    }

    /** getHeight(): from the type, a player's 1.8 without one */
    public float method_17682() {
        return type == null ? 1.8F : type.method_17686();
    }

    /** getCustomName() */
    public class_2561 method_5797() {
        return customName;
    }

    /** setCustomName(name) */
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** isCustomNameVisible() */
    public boolean method_5807() {
        return customNameVisible;
    }

    /** setCustomNameVisible(visible) */
    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    /** isInvisible() */
    public boolean method_5767() {
        return invisible;
    }

    /** setInvisible(invisible) */
    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /** isSilent() */
    public boolean method_5701() {
        return silent;
    }

    /** setSilent(silent) */
    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    /** isInvulnerable() */
    public boolean method_5655() {
        return invulnerable;
    }

    /** setInvulnerable(invulnerable) */
    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** hasNoGravity() */
    public boolean method_5740() {
        return noGravity;
    }

    /** setNoGravity(noGravity) */
    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** getDataTracker() */
    public class_2945 method_5841() {
        return dataTracker;
    }

    /** isInvulnerableTo(source): removed, or invulnerable to all but a kill */
    public boolean method_5679(class_1282 source) {
        return removed || invulnerable && !source.method_49708(class_8111.field_44869);
    }

    /** damage(source, amount): an entity without health takes none */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** kill() */
    public void method_5768() {
        setRemoved();
    }

    /** discard() */
    public void method_31472() {
        setRemoved();
    }

    /** Marks the entity removed and takes it out of its world. */
    protected void setRemoved() {
        removed = true;
        if (world != null) {
            world.removeEntity(this);
        }
    }

    /** isRemoved() */
    public boolean method_31481() {
        return removed;
    }

    /** isAlive() */
    public boolean method_5805() {
        return !removed;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "', " + uuid + ", " + x + ", " + y + ", " + z + "]";
    }
}
