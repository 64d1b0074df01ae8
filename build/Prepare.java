import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun (java build/Prepare.java TARGET FRAMEWORK_RES ANDROID_ALL_JAR):
 * unpacks the AARs that maven-dependency-plugin copied into TARGET/aars, puts their classes on the
 * class path, rewrites their resources for Debian's aapt and runs aapt to make R and resources.ap_.
 */
public class Prepare {
    static Path target;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        String frameworkRes = args[1];
        String androidAll = args[2];
        Path root = target.toAbsolutePath().getParent();
        target = target.toAbsolutePath();
        Set<String> mainAars = names(target.resolve("aars/main"));
        Set<String> testAars = names(target.resolve("aars/test"));
        testAars.removeAll(mainAars);

        Path unpacked = target.resolve("aar");
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        Set<String> lStarStyleables = new TreeSet<>();
        Path done = target.resolve("aar/.done");
        String aarList = String.join("\n", mainAars) + "\n--\n" + String.join("\n", testAars);
        boolean fresh = !Files.exists(done) || !Files.readString(done).equals(aarList);
        for (String aar : mainAars) {
            Path dir = unpacked.resolve(aar);
            if (fresh) {
                unzip(target.resolve("aars/main/" + aar), dir);
                copyClasses(dir, target.resolve("classes"));
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            Path rTxt = dir.resolve("R.txt");
            Path res = dir.resolve("res");
            // A library that lists no resources (empty R.txt, no res) needs no R of its own: each R
            // repeats every resource of the app, and kapt reads them all.
            boolean hasResources = (Files.exists(rTxt) && Files.size(rTxt) > 0)
                    || (Files.isDirectory(res) && hasEntries(res));
            if (hasResources && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
            if (Files.isDirectory(res) && hasEntries(res)) {
                Path out = target.resolve("aar-res/" + aar);
                if (fresh) rewriteRes(res, out, lStarStyleables);
                resDirs.add(out);
            }
        }
        Path lstarFile = target.resolve("aar-res/lstar.txt");
        if (fresh) {
            for (String aar : testAars) {
                Path dir = unpacked.resolve("test-" + aar);
                unzip(target.resolve("aars/test/" + aar), dir);
                copyClasses(dir, target.resolve("test-classes"));
            }
            Files.createDirectories(lstarFile.getParent());
            Files.write(lstarFile, lStarStyleables);
            Files.createDirectories(unpacked);
            Files.writeString(done, aarList);
        } else {
            lStarStyleables.addAll(Files.readAllLines(lstarFile));
        }

        Path manifest = root.resolve("src/main/AndroidManifest.xml");
        Path appRes = root.resolve("src/main/res");
        Path apk = target.resolve("resources.ap_");
        if (Files.exists(apk) && !fresh && newest(appRes) < Files.getLastModifiedTime(apk).toMillis()
                && Files.getLastModifiedTime(manifest).toMillis() < Files.getLastModifiedTime(apk).toMillis()) {
            return;
        }
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes, "-J", rDir.toString(),
                "--custom-package", "com.zentafen.android.matchmobile", "-F", apk.toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = root.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        packages.remove("com.zentafen.android.matchmobile");
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        if (!lStarStyleables.isEmpty()) addLStar(rDir, lStarStyleables, androidAll);
    }

    static Set<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    private static boolean hasEntries(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isPresent();
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF")
                            || n.endsWith(".RSA") || n.endsWith(".DSA")) continue;
                    Path out = classes.resolve(n).normalize();
                    if (!out.startsWith(classes)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern ATTR = Pattern.compile("\\s*<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

    /** Rewrites one AAR's res folder into what Debian's (API 29) aapt reads. */
    static void rewriteRes(Path res, Path out, Set<String> lStarStyleables) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = VERSION.matcher(folder);
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f);
            for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
                for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
            }
            x = x.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
            if (folder.startsWith("values")) {
                x = MACRO.matcher(x).replaceAll("");
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                StringBuilder sb = new StringBuilder();
                Matcher s = STYLEABLE.matcher(x);
                while (s.find()) {
                    Set<String> seen = new HashSet<>();
                    StringBuilder body = new StringBuilder();
                    Matcher a = ATTR.matcher(s.group(3));
                    int last = 0;
                    while (a.find()) {
                        body.append(s.group(3), last, a.start());
                        last = a.end();
                        if (a.group(1).equals("android:lStar")) { lStarStyleables.add(s.group(2)); continue; }
                        if (seen.add(a.group(1))) body.append(a.group());
                    }
                    body.append(s.group(3).substring(last));
                    s.appendReplacement(sb, Matcher.quoteReplacement(s.group(1) + body + s.group(4)));
                }
                s.appendTail(sb);
                x = sb.toString();
            } else {
                x = x.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(dest, x);
        }
    }

    /** Puts android:lStar (unknown to the API 29 framework) back into the generated styleables. */
    static void addLStar(Path rDir, Set<String> styleables, String androidAll) throws Exception {
        int id;
        try (URLClassLoader l = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            id = Class.forName("android.R$attr", false, l).getField("lStar").getInt(null);
        }
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(rDir)) {
            rFiles = s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        for (Path r : rFiles) {
            String x = Files.readString(r);
            for (String name : styleables) {
                Matcher arr = Pattern.compile("(public static final int\\[\\] " + name + " = \\{)([^}]*)(\\};)").matcher(x);
                if (!arr.find()) continue;
                List<Integer> ids = new ArrayList<>();
                for (String t : arr.group(2).split(",")) if (!t.isBlank()) ids.add(Integer.decode(t.trim()));
                int pos = 0;
                while (pos < ids.size() && ids.get(pos) < id) pos++;
                ids.add(pos, id);
                String joined = ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
                x = x.substring(0, arr.start(2)) + " " + joined + " " + x.substring(arr.end(2));
                final int at = pos;
                Matcher idx = Pattern.compile("(public static final int " + name + "_(\\w+)\\s*=\\s*)(\\d+);").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (idx.find()) {
                    int n = Integer.parseInt(idx.group(3));
                    idx.appendReplacement(sb, idx.group(1) + (n >= at ? n + 1 : n) + ";");
                }
                idx.appendTail(sb);
                x = sb.toString();
                int end = x.indexOf(";", x.indexOf("public static final int[] " + name + " = {")) + 1;
                x = x.substring(0, end) + "\n        public static final int " + name + "_android_lStar = " + at + ";" + x.substring(end);
            }
            Files.writeString(r, x);
        }
    }

    static long newest(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
