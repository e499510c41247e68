/*
 * Checks that the mod starts as both loaders start it and that every mixin is woven in. Building
 * both entry classes must not throw. Each class's Mod annotation and each metadata file must carry
 * the id and version from Constants. Then the test reads each mixin listed in eslium.mixins.json
 * with ASM to find its target class. It collects the handler methods that Mixin added to those
 * targets by reflection. The two sorted name lists must match exactly, so a handler that was never
 * applied, or one applied twice, fails the test.
 */
package net.alderen.eslium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.eslium.Constants;
import net.neoforged.bus.api.BusBuilder;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

class StartTest {
    @Test
    void loaderBuildsTheEntryClassesAndAppliesEveryMixin() throws Exception {
        new NeoForgeEslium(BusBuilder.builder().build());
        new ForgeEslium();
        assertEquals(Constants.MOD_ID, NeoForgeEslium.class.getAnnotation(net.neoforged.fml.common.Mod.class).value());
        assertEquals(Constants.MOD_ID, ForgeEslium.class.getAnnotation(net.minecraftforge.fml.common.Mod.class).value());
        // The check is plain text, so the metadata must spell the keys with one space on each side
        // of the equals sign.
        for (String metadata : List.of("/META-INF/neoforge.mods.toml", "/META-INF/mods.toml")) {
            String text = new String(getClass().getResourceAsStream(metadata).readAllBytes());
            assertTrue(text.contains("modId = \"" + Constants.MOD_ID + "\"") && text.contains("version = \"" + Constants.MOD_VERSION + "\""), metadata);
        }

        // Every handler of every listed mixin stands in its target, as Mixin names it: handler$<id>$<name>.
        JsonObject config = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/eslium.mixins.json")), JsonObject.class);
        List<String> expected = new ArrayList<>();
        List<String> applied = new ArrayList<>();
        Set<Class<?>> targets = new HashSet<>();
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            ClassNode mixin = new ClassNode();
            // The class file path is the config package plus the listed name, with dots turned to
            // slashes; for example, the package net.alderen.eslium.mixin and the name
            // crystal.ClientPacketListenerMixin give
            // /net/alderen/eslium/mixin/crystal/ClientPacketListenerMixin.class.
            String path = "/" + (config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/') + ".class";
            new ClassReader(getClass().getResourceAsStream(path)).accept(mixin, 0);
            // The @Mixin annotation is not kept at runtime, so it is read from the bytecode. ASM
            // stores annotation values as alternating name and value, so index 1 is the first
            // attribute's value, the list of target types. This assumes @Mixin is the first such
            // annotation and names its target by class.
            Class<?> target = Class.forName(((Type) ((List<?>) mixin.invisibleAnnotations.get(0).values.get(1)).get(0)).getClassName());
            targets.add(target);
            // Constructors are skipped because they never become handlers; every other mixin
            // method is expected as Target.method.
            mixin.methods.stream().filter(method -> !method.name.equals("<init>")).forEach(method -> expected.add(target.getSimpleName() + "." + method.name));
        }
        for (Class<?> target : targets) {
            for (Method method : target.getDeclaredMethods()) {
                // The text after the last $ is the mixin method's own name; for example,
                // handler$abc000$send gives send.
                if (method.getName().startsWith("handler$")) applied.add(target.getSimpleName() + "." + method.getName().substring(method.getName().lastIndexOf('$') + 1));
            }
        }
        // Both lists are sorted, so the order of the config and of getDeclaredMethods does not
        // matter.
        expected.sort(null);
        applied.sort(null);
        assertEquals(expected, applied);
    }
}
