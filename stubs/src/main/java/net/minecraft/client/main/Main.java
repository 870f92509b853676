// Stand-in game: loads the mod as its loader would and runs the README's commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class Main {
    private static List<Class<?>> classes;
    private static IEventBus modBus, gameBus;

    /**
     * Unlike the game's entry point, which opens a window and runs the game loop, this reads one
     * command per line from standard input and posts a client tick after each; Forge is chosen by
     * any argument equal to forge.
     */
    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        boolean forge = options.contains("forge"), server = options.contains("--server");
        String side = server ? "DEDICATED_SERVER" : "CLIENT";
        // Without --gameDir the directory is run, where the game defaults to the working
        // directory.
        if (!server) new Minecraft(new File(options.contains("--gameDir") ? args[options.indexOf("--gameDir") + 1] : "run"));
        Path root = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        classes = new ArrayList<>();
        for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
        }
        modBus = BusBuilder.builder().build();
        gameBus = BusBuilder.builder().build();
        if (forge) {
            FMLEnvironment.dist = Dist.valueOf(side);
            annotated(Mod.class).get(0).getConstructor().newInstance();
        } else {
            net.neoforged.fml.loading.FMLEnvironment.dist = net.neoforged.api.distmarker.Dist.valueOf(side);
            annotated(net.neoforged.fml.common.Mod.class).get(0).getConstructor(IEventBus.class).newInstance(modBus);
            for (Class<?> subscriber : annotated(EventBusSubscriber.class)) {
                (subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(subscriber);
            }
        }
        if (server) return;
        Minecraft minecraft = Minecraft.getInstance();
        post(forge ? new RegisterKeyMappingsEvent() : new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); post(forge ? new TickEvent.ClientTickEvent.Post() : new ClientTickEvent.Post())) {
            String[] words = (line + " 0 0 0").split(" ");
            try {
                int x = words[1].matches("-?[0-9]+") ? Integer.parseInt(words[1]) : Character.toUpperCase(words[1].charAt(0));
                switch (words[0]) {
                    case "key" -> { if (minecraft.screen == null) KeyMapping.click(x); else minecraft.screen.keyPressed(x, 0, 0); }
                    case "type" -> line.substring(5).chars().forEach(c -> minecraft.screen.charTyped((char) c, 0));
                    case "click" -> minecraft.screen.mouseClicked(x, Integer.parseInt(words[2]), 0);
                    case "scroll" -> minecraft.screen.mouseScrolled(x, Integer.parseInt(words[2]), 0, Double.parseDouble(words[3]));
                    case "wait" -> Thread.sleep(x);
                    case "frame" -> {
                        GuiGraphics graphics = new GuiGraphics();
                        if (minecraft.screen != null) minecraft.screen.render(graphics, 0, 0, 0);
                        System.out.println("Drawn: " + String.join(" | ", graphics.drawn) + "\nClipboard: " + minecraft.keyboardHandler.getClipboard());
                    }
                }
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }

    private static List<Class<?>> annotated(Class<? extends Annotation> annotation) {
        return classes.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    private static void post(Object event) throws ReflectiveOperationException {
        if (event instanceof Event neoEvent) {
            modBus.post(neoEvent);
            gameBus.post(neoEvent);
        }
        for (Class<?> subscriber : annotated(Mod.EventBusSubscriber.class)) {
            for (Method method : subscriber.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
            }
        }
    }
}
