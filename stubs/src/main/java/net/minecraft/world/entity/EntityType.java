/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.Minecart;

public class EntityType<T extends Entity> {
    public static final EntityType<EndCrystal> END_CRYSTAL = new EntityType<>(EndCrystal::new);
    public static final EntityType<Minecart> MINECART = new EntityType<>(Minecart::new);
    /**
     * create on PLAYER throws a NullPointerException here, where the game's factory for players
     * gives null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>(null);
    private final BiFunction<EntityType<T>, ClientLevel, T> factory;

    private EntityType(BiFunction<EntityType<T>, ClientLevel, T> factory) {
        this.factory = factory;
    }

    public T create(ClientLevel level) {
        return factory.apply(this, level);
    }
}
