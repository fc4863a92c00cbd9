/*
 * Builds the resource inputs for compiling and testing: a fresh copy of the resource tree gets two
 * generated values files, aapt compiles it, and the test configuration is pointed at the results.
 * The steps run in a fixed order. The R files are parsed into a type/name-to-id map first. The
 * output tree is deleted before it is copied, because copyTree does not overwrite existing files.
 * The defined names and layout ids are then collected from the copy. They decide which pins reach
 * public.xml and which extra id entries are written, all before aapt reads the directory.
 */
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step (generate-sources): copies src/main/res to target/res, pins every resource that res
 * defines and that the first commit's R files (src/main/r/com/jalnevo/R*.java, kept out of
 * javac) name to the id that they give it through a generated values/public.xml, then runs
 * Debian's aapt to make R and the resource apk, and tells Robolectric where both are.
 *
 * Usage: java build/Resources.java BASEDIR
 */
public class Resources {

    /**
     * Captures a field name and its decimal or hex literal, for Long.decode; "public static final
     * int app_name=0x7f0b0001;" gives app_name and 0x7f0b0001.
     */
    static final Pattern FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)");
    /**
     * Also matches the outer "public final class R" line, which readPins skips so that only nested
     * classes such as "public static final class string" set the type.
     */
    static final Pattern CLASS = Pattern.compile("^\\s*public (?:static )?final class (\\w+)");
    /**
     * Gives a type straight from a file name such as R$string.java, before any class line is seen.
     */
    static final Pattern FILE_CLASS = Pattern.compile("R\\$(\\w+)\\.java$");
    /**
     * Finds opening tags by text, not by XML parsing; group 2 and group 4 are the attributes
     * before and after name, and group 3 is the name. string-array is listed before string, so the
     * longer tag wins.
     */
    static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|array|string|color|dimen|integer|bool|style|attr|plurals|item|drawable|fraction)"
                    + "\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    static final Pattern TYPE_ATTR = Pattern.compile("\\btype=\"(\\w+)\"");

    public static void main(String[] args) throws Exception {
        // With no argument, the current directory is the project base.
        Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        Path res = base.resolve("src/main/res");
        Path out = base.resolve("target/res");
        // Keys look like "string/app_name", the same form that defined() produces, so the two can
        // be matched.
        Map<String, Long> pins = readPins(base.resolve("src/main/r/com/jalnevo"));
        // The old output must be gone first: Files.copy in copyTree fails on a file that already
        // exists, and files removed from src/main/res would otherwise linger.
        deleteTree(out);
        copyTree(res, out);
        // Collected from the copy before either generated file is written, so neither can
        // contribute names.
        TreeSet<String> defined = defined(out);
        // A view id that a layout makes with @+id gets a values entry too, so that aapt accepts its pin.
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : layoutIds(out)) {
            // add returns false for an id already declared in a values file, which keeps aapt from
            // seeing it twice.
            if (defined.add("id/" + id)) {
                ids.append("    <item type=\"id\" name=\"").append(id).append("\" />\n");
            }
        }
        // Needed when the resource tree has no values directory of its own.
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/layout_ids.xml"), ids.append("</resources>\n").toString());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int count = 0;
        // The TreeSet is iterated in sorted order, so public.xml comes out the same on every run.
        for (String key : defined) {
            // R field names use underscores where resource names have dots. The style "Theme.Dark"
            // is looked up as "style/Theme_Dark", while public.xml keeps the dotted name.
            Long id = pins.get(key.replace('.', '_'));
            // A resource the R files do not name gets no public entry, so aapt picks its id.
            if (id == null) {
                continue;
            }
            int slash = key.indexOf('/');
            // %08x pads the id to eight hex digits, so 0x7f0b0001 is written as id="0x7f0b0001".
            xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n",
                    key.substring(0, slash), key.substring(slash + 1), id));
            count++;
        }
        xml.append("</resources>\n");
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/public.xml"), xml.toString());
        System.out.println("[resources] pinned " + count + " of " + defined.size() + " resources");

        Path gen = base.resolve("target/generated-sources/r");
        Files.createDirectories(gen);
        Path apk = base.resolve("target/resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // src/main/assets: a copy of a font of this machine under the name that the weather chart asks for.
        Path assets = base.resolve("src/main/assets");
        // -m with -J writes R sources into gen, -S points at the copied tree that holds the
        // generated values, -I links against the framework apk, -F writes the resource package,
        // and --extra-packages writes a second R for com.jalnevo.
        List<String> cmd = List.of("aapt", "package", "-f", "-m", "-M", manifest.toString(), "-S", out.toString(),
                "-A", assets.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "-F", apk.toString(), "--extra-packages", "com.jalnevo");
        // inheritIO sends aapt's messages to this build's console. A nonzero exit throws, so the
        // properties file below is never written for a failed package.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // The file goes under target/test-classes so that the tests find it on their classpath at
        // this resource path.
        Path config = base.resolve("target/test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=com.jalnevo.marshlauncher\n");
    }

    /** type/name to id, from the five given R files. */
    static Map<String, Long> readPins(Path dir) throws IOException {
        // A later field with the same type/name replaces the earlier one.
        Map<String, Long> pins = new TreeMap<>();
        // Only the directory itself is listed, not its subdirectories.
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.getFileName().toString().matches("R.*\\.java"))::iterator) {
                Matcher fm = FILE_CLASS.matcher(f.getFileName().toString());
                // For a file named only R.java the type stays null until a nested class line sets
                // it. Fields before that line are skipped.
                String type = fm.find() ? fm.group(1) : null;
                for (String line : Files.readAllLines(f)) {
                    Matcher cm = CLASS.matcher(line);
                    if (cm.find() && !cm.group(1).equals("R")) {
                        type = cm.group(1);
                    }
                    Matcher m = FIELD.matcher(line);
                    // A line can hold more than one field, so each match on it is taken.
                    while (type != null && m.find()) {
                        pins.put(type + "/" + m.group(1), Long.decode(m.group(2)));
                    }
                }
            }
        }
        return pins;
    }

    /** type/name of each resource that res defines, by value or by file. */
    static TreeSet<String> defined(Path res) throws IOException {
        TreeSet<String> names = new TreeSet<>();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(res)) {
            walk.filter(Files::isRegularFile).forEach(files::add);
        }
        for (Path f : files) {
            // The folder name minus its qualifiers is the type: drawable-hdpi gives drawable and
            // values-v21 gives values.
            String dir = f.getParent().getFileName().toString();
            String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
            String file = f.getFileName().toString();
            if (!type.equals("values")) {
                // The name is the file name up to its first dot, so icon.9.png gives
                // drawable/icon. The same file in several qualifier folders collapses to one entry
                // in the set.
                names.add(type + "/" + file.substring(0, file.indexOf('.')));
                continue;
            }
            Matcher m = VALUE.matcher(Files.readString(f));
            while (m.find()) {
                String kind = m.group(1);
                // string-array, integer-array and array all count as array.
                if (kind.endsWith("array")) {
                    kind = "array";
                } else if (kind.equals("item")) {
                    // A type attribute may stand before or after name. An item without one, such
                    // as a style's child item, is not a resource and is skipped.
                    Matcher t = TYPE_ATTR.matcher(m.group(2) + m.group(4));
                    if (!t.find()) {
                        continue;
                    }
                    kind = t.group(1);
                }
                names.add(kind + "/" + m.group(3));
            }
        }
        return names;
    }

    /** Ids that the xml files outside values make with @+id. */
    static TreeSet<String> layoutIds(Path res) throws IOException {
        TreeSet<String> ids = new TreeSet<>();
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        try (Stream<Path> walk = Files.walk(res)) {
            // Any xml outside a values* folder is scanned, so ids made in menus or drawables count
            // as well as those in layouts.
            for (Path f : (Iterable<Path>) walk.filter(x -> x.toString().endsWith(".xml")
                    && !x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = plusId.matcher(Files.readString(f));
                while (m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
        return ids;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> walk = Files.walk(from)) {
            walk.forEach(s -> {
                try {
                    // Going through a string lets the relative path be resolved on the target's
                    // file system.
                    Path d = to.resolve(from.relativize(s).toString());
                    if (Files.isDirectory(s)) {
                        // Files.walk lists a directory before its contents, so each directory
                        // exists before its files are copied into it.
                        Files.createDirectories(d);
                    } else {
                        Files.copy(s, d);
                    }
                } catch (IOException e) {
                    // The forEach lambda cannot throw IOException, so it is wrapped and propagates
                    // out of copyTree.
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            // In descending path order a child path sorts before its parent, because the parent is
            // a prefix of it. Each directory is therefore empty by the time it is deleted.
            for (Path p : (Iterable<Path>) walk.sorted((a, b) -> b.compareTo(a))::iterator) {
                Files.delete(p);
            }
        }
    }
}
