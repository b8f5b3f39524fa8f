// Stand-in for the mod loader's file scan (the loader is not served here): reads each mod root's
// mods.toml and manifest, and finds the @Mod and @Mod.EventBusSubscriber classes without loading them.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModScan {
    /** An annotated class: its name, the @Mod id, and for a subscriber its bus and sides. */
    public record Found(String className, String modId, String bus, List<String> sides) {
    }

    public final List<String> modIds = new ArrayList<>();
    public final List<String> mixinConfigs = new ArrayList<>();
    public final List<Found> mods = new ArrayList<>();
    public final List<Found> subscribers = new ArrayList<>();

    public static ModScan scan() {
        ModScan scan = new ModScan();
        try {
            for (URL url : Collections.list(ModScan.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                // The two getParent calls climb from META-INF/mods.toml up to the mod root.
                // Paths.get accepts only URIs of the default file system, so a mods.toml inside a
                // jar (a jar: URL) makes it throw FileSystemNotFoundException. Forge's loader
                // scans mod jars as well.
                Path root = Paths.get(url.toURI()).getParent().getParent();
                try (InputStream in = url.openStream()) {
                    Config toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (Config mod : toml.<List<Config>>get("mods")) scan.modIds.add(mod.get("modId"));
                }
                Path manifest = root.resolve("META-INF/MANIFEST.MF");
                if (Files.exists(manifest)) try (InputStream in = Files.newInputStream(manifest)) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) for (String c : configs.split(",")) scan.mixinConfigs.add(c.trim());
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        scan.read(Files.readAllBytes(file));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return scan;
    }

    private void read(byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override
            public void visit(int version, int access, String name, String sig, String sup, String[] itf) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                boolean mod = desc.equals("Lnet/minecraftforge/fml/common/Mod;");
                boolean sub = desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
                if (!mod && !sub) return null;
                // A subscriber that sets no modid keeps null here, whereas Forge falls back to the
                // id of the mod in the same file.
                String[] modId = {null};
                String[] bus = {"FORGE"};
                List<String> sides = new ArrayList<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if (key.equals("value") || key.equals("modid")) modId[0] = String.valueOf(value);
                    }

                    @Override
                    public void visitEnum(String key, String desc, String value) {
                        if (key.equals("bus")) bus[0] = value;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String k, String d, String value) {
                                sides.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        Found found = new Found(name, modId[0], bus[0], sides.isEmpty() ? List.of("CLIENT", "DEDICATED_SERVER") : sides);
                        (mod ? mods : subscribers).add(found);
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
    }

    private ModScan() {
    }
}
