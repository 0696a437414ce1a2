package com.example.flan_rent;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.flan_rent.commands.AdminCommands;
import com.example.flan_rent.data.RentalShopData;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.server.Main;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays each scenario of scenarios.txt on the server console in a new world. "> text": what the scenario printed so far
 * holds the text. Test lines: "mods <id>", "restart", "age <shop>" (its dates a day back).
 */
class FlanRentModTest {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @TempDir
    static Path worlds;

    @TestFactory
    Stream<DynamicTest> scenarios() throws IOException {
        Files.deleteIfExists(Path.of("flan_rent_data", "player_default_banks.json"));
        Main.load(List.of());
        assertTrue(Files.exists(Path.of("config", "flan_rent-currency.json")));
        System.setOut(new PrintStream(out, true));
        String scenarios = new String(getClass().getResourceAsStream("/scenarios.txt").readAllBytes());
        return Arrays.stream(scenarios.split("\n\n")).map(lines -> DynamicTest.dynamicTest(lines.split("\n")[0], () -> play(lines)));
    }

    private static void play(String scenario) {
        Path world = worlds.resolve(String.valueOf(scenario.hashCode()));
        mods("numismatics");
        Main.start(world);
        for (String line : ("join Admin op\nclaim 0 0 20 20\nsubclaim 10 10 20 20\ntp Admin 5 64 5\n" + scenario).split("\n")) {
            String[] words = line.split(" ");
            switch (words[0]) {
                case "#" -> out.reset();
                case ">" -> assertTrue(out.toString().contains(line.substring(2)), out.toString());
                case "mods" -> mods(words[1]);
                case "restart" -> {
                    NeoForge.EVENT_BUS.post(new ServerStoppingEvent(Main.server));
                    Main.start(world);
                }
                case "age" -> {
                    RentalShopData shop = AdminCommands.rentalShops.get(words[1]);
                    shop.createdDate -= 86_400_000;
                    shop.lastRentCollectionDate -= shop.lastRentCollectionDate > 0 ? 86_400_000 : 0;
                }
                default -> Main.run(line);
            }
        }
    }

    private static void mods(String modId) {
        ModList.of(List.of(modId));
        CurrencyModCompat.detectCurrencyMod();
    }
}
