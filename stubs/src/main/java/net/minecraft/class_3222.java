// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222): a connected player. The chat
// messages it is sent are kept in order and printed by the server's console. It holds a CobbleDollars balance, the
// field that CobbleDollars adds to the player class.
package net.minecraft;

import fr.harmex.cobbledollars.common.utils.CobbleDollarsPlayer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 implements CobbleDollarsPlayer {
    private final String name;
    private BigInteger cobbleDollars = BigInteger.ZERO;
    /** Every chat message this player was sent, oldest first. */
    public final List<class_2561> messages = Collections.synchronizedList(new ArrayList<>());
    /** networkHandler: this player's connection */
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(class_3218 world, UUID uuid, String name) {
        super(world);
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public String method_5820() {
        return name;
    }

    @Override
    public BigInteger cobbleDollars$getCobbleDollars() {
        return cobbleDollars;
    }

    @Override
    public void cobbleDollars$setCobbleDollars(BigInteger amount) {
        cobbleDollars = amount;
    }

    /** sendMessage(text) */
    @Override
    public void method_43496(class_2561 text) {
        messages.add(text);
        method_5682().print("[" + name + "] " + text.getString());
    }

    @Override
    public class_2168 method_5671() {
        return new class_2168(method_5682(), this, method_5682().getPermissionLevel(uuid), false);
    }

    /** getServerWorld() */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** teleport(world, x, y, z, yaw, pitch) */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        moveToWorld(world);
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        method_5847(yaw);
    }

    /** Leaves the game: removed from its world (the player list drops it too). */
    void disconnect() {
        setRemoved();
    }
}
