/*
 * Unpacks the AARs and prepares their resources, then runs aapt to build R and the resource apk.
 * main sets the static base and target, so no other method may run before it. Each AAR is
 * extracted once under target/aar and stamped, and its jars' classes are copied into classes or
 * test-classes. Main AARs also supply resource dirs, rewritten by fixResources, and manifest
 * package names. aapt then writes R.java for the app and its extra packages, the nested classes
 * are made non-final, and every other library package gets an R whose nested classes extend the
 * app's.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by antrun as a single-file program with no dependencies:
 * unpacks the AARs' classes onto the class paths, and runs Debian's aapt for R and the resource apk (assets: src/main/assets and the
 * OCR model the build copies in).
 * Args: basedir, target dir, framework-res.apk.
 */
public class AndroidBuild {
    /**
     * aapt writes the app R under the manifest's package; if that differs from this value, appR is
     * never found, nested stays empty and the library R classes come out empty.
     */
    static final String APP_PACKAGE = "com.velritor.rch.scanner";
    /** Packages the app's own code imports R from. */
    static final List<String> APP_R_PACKAGES = List.of("app", "app.scanner", "app.scanner.binding",
            "app.scanner.payment.slip.core", "com.velritor.rch.scanner.lib", "androidx.databinding.library");

    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        Path frameworkRes = Paths.get(args[2]);
        List<Path> mainAars = aarList("aar-main.txt");
        // An AAR on both lists is left only in the main list, so its classes land only in classes;
        // removeAll needs equal Path values.
        List<Path> testAars = new ArrayList<>(aarList("aar-test.txt"));
        testAars.removeAll(mainAars);
        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        for (Path aar : mainAars) unpack(aar, target.resolve("classes"), resDirs, libPackages);
        // Null lists mean test AARs add no resource dirs or packages to aapt.
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"), null, null);
        aapt(frameworkRes, resDirs, libPackages);
    }

    // ---- AARs ----------------------------------------------------------------------------------

    static List<Path> aarList(String name) throws IOException {
        // A missing or blank list file gives an empty list; "a.aar:b.aar" splits on
        // File.pathSeparator, ':' on Linux, into two paths.
        Path f = target.resolve(name);
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).strip();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static void unpack(Path aar, Path classesDir, List<Path> resDirs, Set<String> libPackages) throws IOException {
        // Two AARs with the same file name in different folders share one unpack dir and the same
        // stamps.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path out = target.resolve("aar").resolve(name);
        Path stamp = out.resolve(".done");
        // Two stamps are kept: .done marks a finished extraction under target/aar, and .aar-name
        // marks the copy into this classes dir, so a cleaned classes dir is refilled without
        // unpacking again.
        Path stampClasses = classesDir.resolve(".aar-" + name);
        if (!Files.exists(stamp)) {
            // With no .done stamp the dir may hold a partial earlier run. The stamp is written
            // last, after fixResources, so an interrupted run starts over.
            deleteTree(out);
            Files.createDirectories(out);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory() || n.startsWith("jni/")) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))
                            || n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        Path to = out.resolve(n);
                        Files.createDirectories(to.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) fixResources(res);
            Files.writeString(stamp, "");
        }
        if (!Files.exists(stampClasses)) {
            Files.createDirectories(classesDir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
            if (Files.isDirectory(out.resolve("libs"))) {
                try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.forEach(jars::add); }
            }
            // REPLACE_EXISTING lets a later jar's class overwrite one of the same name.
            for (Path jar : jars) unzipClasses(jar, classesDir);
            Files.writeString(stampClasses, "");
        }
        // This runs on cached runs too, so aapt still gets every main AAR's resources. A res dir
        // left empty, for example after every -vNN dir was deleted, is not passed.
        if (resDirs != null && Files.isDirectory(out.resolve("res"))) {
            try (Stream<Path> s = Files.list(out.resolve("res"))) {
                if (s.findAny().isPresent()) resDirs.add(out.resolve("res"));
            }
        }
        if (libPackages != null && Files.exists(out.resolve("AndroidManifest.xml"))) {
            // Takes the first package attribute found in the manifest text.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
            if (m.find()) libPackages.add(m.group(1));
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are skipped, so jar manifests and signatures from different
                // jars don't overwrite each other in one dir.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path to = dir.resolve(e.getName());
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the newer resource syntax that aapt v1 and the API 29 framework don't know. */
    static void fixResources(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
            // The first -vNN in the dir name decides: values-v31 and values-night-v31 are deleted,
            // while drawable-v24 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { deleteTree(d); continue; }
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : (Iterable<Path>) s::iterator) {
                    // Macros from all values* dirs go into one map; a name defined twice keeps
                    // whichever file is read last.
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).strip());
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String x = Files.readString(f, StandardCharsets.UTF_8), y = x;
                // Definitions are removed from every file, after all were collected above.
                y = y.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    // A reference is replaced only when it ends the element text or the attribute
                    // value. With macro m = @string/x, "@macro/m" becomes "@string/x".
                    y = y.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                            .replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
                }
                // Both forms of id element become an item of type id.
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A dimen whose value ends in %, such as 50%, becomes an item of type dimen.
                y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Declarations of android: attrs lose their format, in either attribute order.
                y = y.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
                // The lStar declaration is renamed to the local attr android_lStar. Attribute uses
                // and style items that set android:lStar are dropped.
                y = y.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\"/>");
                y = y.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                y = y.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
                // In layouts, @id becomes @+id, so an id that no values file declares is still
                // created.
                if (f.getParent().getFileName().toString().startsWith("layout")) y = y.replace("\"@id/", "\"@+id/");
                // Only files whose text changed are written.
                if (!y.equals(x)) Files.writeString(f, y, StandardCharsets.UTF_8);
            }
        }
        Path values = res.resolve("values");
        if (Files.isDirectory(values)) {
            try (Stream<Path> s = Files.walk(res)) {
                boolean usesLStar = s.filter(p -> p.toString().endsWith(".xml")).anyMatch(p -> {
                    // A file that can't be read counts as not using the attr.
                    try { return Files.readString(p).contains("\"android_lStar\""); } catch (IOException e) { return false; }
                });
                // The local attr is declared once, in values, and only when something refers to
                // it; with no values dir, nothing is declared.
                if (usesLStar) {
                    Files.writeString(values.resolve("zz-lstar.xml"),
                            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources><attr name=\"android_lStar\" format=\"float\"/></resources>\n");
                }
            }
        }
    }

    // ---- aapt ----------------------------------------------------------------------------------

    static void aapt(Path frameworkRes, List<Path> resDirs, Set<String> libPackages) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // With no app manifest this does nothing: no R, no resources.ap_, and the model check
        // below is skipped.
        if (!Files.exists(manifest)) return;
        Path gen = target.resolve("generated-sources/r");
        // gen is cleared on every run, so no R is left for a package that is gone.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(symbols);
        // -m puts each R.java under its package's directories, which appR and the lib R paths
        // depend on. --output-text-symbols writes the symbol lists into r-symbols.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The OCR model asset: a copy of Debian's tesseract-ocr-eng English model under the name the app opens.
        Path model = Paths.get("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata");
        // The build fails here if the model file is not installed.
        if (!Files.exists(model)) throw new IllegalStateException(model + " missing: apt-get install tesseract-ocr-eng");
        Path builtAssets = target.resolve("assets");
        Files.createDirectories(builtAssets);
        // Copied into target/assets under the name the app opens and added as a second -A dir.
        Files.copy(model, builtAssets.resolve("oab.traineddata"), StandardCopyOption.REPLACE_EXISTING);
        cmd.add("-A"); cmd.add(builtAssets.toString());
        cmd.add("--extra-packages");
        // aapt writes an R with the same ids into each of these colon-joined packages.
        cmd.add(String.join(":", APP_R_PACKAGES));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Output goes to the build log through inheritIO, and a nonzero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Library packages get a small R whose nested classes extend the app's (made non-final).
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        List<String> nested = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.getFileName().toString().equals("R.java"))::iterator) {
                // Every R.java loses final on its nested classes so the library R classes below
                // can extend the app's.
                String r = Files.readString(f).replaceAll("public static final class (\\w+)", "public static class $1");
                Files.writeString(f, r);
                // Only the app R supplies the names of the nested classes, for example attr, id
                // and string.
                if (f.equals(appR)) {
                    Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
                    while (m.find()) nested.add(m.group(1));
                }
            }
        }
        for (String pkg : libPackages) {
            // Packages that aapt already gave an R are skipped.
            if (pkg.equals(APP_PACKAGE) || APP_R_PACKAGES.contains(pkg)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String n : nested) {
                // For the example above, package p gets string extends the app's R.string, so
                // p.R.string.foo reaches the app's constant through inheritance.
                sb.append("    public static class ").append(n).append(" extends ").append(APP_PACKAGE)
                        .append(".R.").append(n).append(" {}\n");
            }
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their parent dirs; a path that doesn't
            // exist is a no-op.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
