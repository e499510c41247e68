/*
 * Matches incoming entity-spawn packets against client-side predictions stored in
 * Data.predictions. head and tail run as a pair around one packet: head calls
 * InteractionManager.blockthread and tail ends with unblockthread, so every head on the client
 * thread needs a matching tail. For a packet equal to a stored one, head records the entity in the
 * level as the real state and tail records it as the prediction, then marks the prediction
 * handled. A spawn with no exact match, but the same type, position and rotation as a prediction,
 * rolls that prediction back.
 */
package net.alderen.eslium.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.alderen.eslium.data.Data;
import net.alderen.eslium.interactions.InteractionManager;

public class PacketHandler {
    public static void head(Packet<?> packet) {
        // The thread check comes before blockthread, so an off-thread call neither blocks nor
        // reads the shared prediction list.
        if (!Minecraft.getInstance().isSameThread()) return;
        InteractionManager.blockthread();

        // Uses exact packet equality and takes only the first unhandled match in list order, so
        // any duplicate prediction for an equal packet is ignored here.
        var prediction = Data.predictions.stream()
                .filter(p -> p.getPacket().equals(packet) && !p.isHandled())
                .findFirst()
                .orElse(null);

        if (prediction != null) {
            if (packet instanceof ClientboundAddEntityPacket rPacket) {
                Minecraft mc = Minecraft.getInstance();
                ClientLevel clientLevel = mc.level;
                // Reads whatever entity the level holds under the packet id at this moment;
                // getEntity returns null if there is none.
                var entity = clientLevel.getEntity(rPacket.getId());
                prediction.setRealState(entity);
            } else if (packet instanceof ClientboundSetEntityDataPacket dataPacket) {
            }
            // Runs only when an exact match was found, whatever the packet type.
            InteractionManager.addAllPredictions();
        }
    }

    public static void tail(Packet<?> packet) {
        if (!Minecraft.getInstance().isSameThread()) return;
        // Repeats head's lookup; because the handled flag is set only further down, head and tail
        // for the same packet find the same prediction.
        var prediction = Data.predictions.stream()
                .filter(p -> p.getPacket().equals(packet) && !p.isHandled())
                .findFirst()
                .orElse(null);

        if (prediction != null) {
            if (packet instanceof ClientboundAddEntityPacket rPacket) {
                Minecraft mc = Minecraft.getInstance();
                ClientLevel clientLevel = mc.level;
                var entity = clientLevel.getEntity(rPacket.getId());
                // The same id is read again here, and this time the entity is stored as the
                // prediction rather than the real state.
                prediction.setPrediction(entity);
            } else if (packet instanceof ClientboundSetEntityDataPacket dataPacket) {
            }
            // Marking the prediction handled keeps it out of later exact lookups in both head and
            // tail.
            prediction.setHandled(true);
        } else {
            // No prediction for this exact packet; look for one that predicted the same spawn and roll it back
            var actualPrediction = Data.predictions.stream()
                    .filter(p -> {
                        if (packet instanceof ClientboundAddEntityPacket rPacket) {
                            if (p.getPacket() instanceof ClientboundAddEntityPacket cPacket) {
                                // All seven fields must be exactly equal, so a prediction at x 1.5
                                // matches a spawn at x 1.5 but not one at x 1.5001; unlike the
                                // exact lookup, this filter ignores the handled flag.
                                return rPacket.getType().equals(cPacket.getType())
                                        && rPacket.getX() == cPacket.getX()
                                        && rPacket.getY() == cPacket.getY()
                                        && rPacket.getZ() == cPacket.getZ()
                                        && rPacket.getXRot() == cPacket.getXRot()
                                        && rPacket.getYRot() == cPacket.getYRot()
                                        && rPacket.getYHeadRot() == cPacket.getYHeadRot();
                            }
                            return false;
                        }
                        return false;
                    })
                    .findFirst()
                    .orElse(null);

            if (actualPrediction != null) {
                if (packet instanceof ClientboundAddEntityPacket rPacket) {
                    Minecraft mc = Minecraft.getInstance();
                    ClientLevel clientLevel = mc.level;
                    var entity = clientLevel.getEntity(rPacket.getId());
                    // Copies the predicted crystal's time to the newly spawned crystal before the
                    // rollback, so the new crystal continues counting from the predicted value.
                    if (actualPrediction.getPrediction() instanceof EndCrystal realEntity && entity instanceof EndCrystal endCrystal) {
                        endCrystal.time = realEntity.time;
                    }
                } else if (packet instanceof ClientboundSetEntityDataPacket dataPacket) {
                }

                InteractionManager.rollback(actualPrediction);
            }
        }
        // Runs on every client-thread call, including when nothing matched, balancing the
        // blockthread call in head.
        InteractionManager.unblockthread();
    }
}
