// Stand-in for Minecraft (not the real game): the start. Loads the mod from its jar, starts the server, logs the owner in,
// then reads lines: /command, key K, click X Y, shift-click X Y, drag X1 Y1 X2 Y2, close, tick N, quit. After each line it
// prints the chat the player received and, while a screen is open, saves it as a PNG.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Start {
    private static final String OWNER = "Dev";

    public static void main(String[] args) throws Exception {
        Path run = Path.of("run");
        Game game = Game.load(Path.of(args.length > 0 ? args[0] : "target/lanvitia.jar"), run.resolve("config"));
        MinecraftServer server = game.startServer(run.resolve("world"));
        server.m_6846_().login(OWNER, true);
        Minecraft mc = game.getClient();
        Path screens = Files.createDirectories(run.resolve("screens"));
        ServerPlayer shown = null;
        int seen = 0, pictures = 0;
        System.out.println("Logged in as " + OWNER + ". Type /commands, key K, click X Y, shift-click X Y, drag X1 Y1 X2 Y2, close, tick N or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = ""; line != null; line = in.readLine()) {
            line = line.trim();
            if (line.equals("quit")) break;
            String[] w = line.split("\\s+");
            try {
                if (line.isEmpty()) {
                    // the first pass shows what logging in did
                } else if (line.startsWith("/")) {
                    server.getCommands().performCommand(server.m_6846_().getPlayerByName(OWNER), line.substring(1));
                } else if (w[0].equals("key") && w.length == 2 && w[1].length() == 1) {
                    mc.pressKey(Character.toUpperCase(w[1].charAt(0)));
                } else if ((w[0].equals("click") || w[0].equals("shift-click")) && w.length == 3) {
                    mc.click(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w[0].equals("shift-click"));
                } else if (w[0].equals("drag") && w.length == 5) {
                    mc.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                } else if (line.equals("close")) {
                    mc.pressEscape();
                } else if (w[0].equals("tick") && w.length == 2) {
                    game.tick(Integer.parseInt(w[1]));
                } else {
                    System.out.println("? Unknown input: " + line);
                }
            } catch (NumberFormatException e) {
                System.out.println("? Not a number in: " + line);
            }
            ServerPlayer player = server.m_6846_().getPlayerByName(OWNER);
            if (player != shown) {
                shown = player;
                seen = 0;
            }
            List<Component> chat = player.getChat();
            for (; seen < chat.size(); seen++) System.out.println("[chat] " + chat.get(seen).getString());
            if (mc.f_91080_ != null) {
                Path png = screens.resolve(String.format("screen-%03d.png", ++pictures));
                ImageIO.write(mc.renderScreen(), "png", png.toFile());
                System.out.println("[screen] " + mc.f_91080_.getTitle().getString() + " -> " + png);
            }
        }
        server.stop();
        System.out.println("Saved and stopped.");
    }
}
