// Android resource/AAR step of the Maven build (run by exec-maven-plugin as a JDK 11+ single-file program).
// args: <basedir> <builddir> <app package> <extra app packages, ':'-separated> <framework-res.apk> <android-all.jar>
//  1. unpacks target/aar-files/*.aar -> target/aars/<name>/ and their classes.jar + libs/*.jar -> target/classes
//  2. copies each AAR's res/ to target/aar-res/<name>/ fixing what Debian's aapt (v1, API 29) cannot read
//  3. aapt package: app res + all AAR res (overlays) -> target/resources.ap_, R.java for the app package and
//     the extra packages (all with the same ids), target/R.txt
//  4. R.java for every AAR package, from its R.txt names and the ids in target/R.txt
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns a folder of AAR libraries plus the app's own resources into a packaged resource file and R
 * sources, using the older aapt tool. main runs the steps in a fixed order. Each AAR is unpacked
 * and its jars are merged into the classes directory. Its res tree is then copied with rewrites
 * the tool can read, aapt package builds the merged table and its text symbol list, and that list
 * supplies the ids for an R class per library package. Static fields carry state between steps:
 * the paths set first in main, the framework attr set that must be loaded before any copyRes, and
 * the counters printed at the end.
 */
public class AndroidBuild {
  /**
   * B is the project base dir and T the build dir; GEN and CLASSES are derived from T; all four
   * are set at the start of main, before any other method reads them.
   */
  static Path B, T, GEN, CLASSES;

  public static void main(String[] a) throws Exception {
    B = Paths.get(a[0]); T = Paths.get(a[1]);
    String appPkg = a[2]; String extra = a[3]; Path fw = Paths.get(a[4]); Path androidAll = Paths.get(a[5]);
    // Checked before anything is unpacked, since both frameworkAttrs and aapt read this apk; die
    // exits with status 1.
    if (!Files.isRegularFile(fw)) die(fw + " missing: apt-get install aapt android-framework-res");
    GEN = T.resolve("generated-sources/r"); CLASSES = T.resolve("classes");
    long t0 = System.currentTimeMillis();
    List<Path> aars;
    try (Stream<Path> s = Files.list(T.resolve("aar-files"))) {
      // Sorting gives a stable AAR order, which fixes the order of the -S overlay dirs and, among
      // AARs extracted in the same run, which jar's file wins when two write the same class path.
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    List<Path> libDirs = new ArrayList<>();
    // unpack returns target/aars/<name> whether it re-extracted or reused the cache, so libDirs
    // has one entry per AAR.
    for (Path aar : aars) libDirs.add(unpack(aar));
    long t1 = System.currentTimeMillis();

    // 2. sanitized copies of the AAR res folders
    fwAttrs = frameworkAttrs(fw);
    Path libRes = T.resolve("aar-res");
    // Cleared each run because copyRes only writes files, so files left from an older copy of a
    // library would otherwise stay in its folder.
    deleteTree(libRes);
    // aapt takes the first match from left to right among -S dirs, so the app's res is listed
    // first and wins over any library resource of the same name.
    List<String> sArgs = new ArrayList<>(List.of("-S", B.resolve("src/main/res").toString()));
    for (Path d : libDirs) {
      Path res = d.resolve("res");
      // An AAR without a res folder adds no -S dir.
      if (!Files.isDirectory(res)) continue;
      Path dst = libRes.resolve(d.getFileName().toString());
      copyRes(res, dst);
      sArgs.add("-S"); sArgs.add(dst.toString());
    }
    // 3. aapt
    deleteTree(GEN); Files.createDirectories(GEN);
    // -m creates package directories under -J, --output-text-symbols writes R.txt into T for
    // libraryRs to read, -I links against the framework apk, -F writes the packaged resources, and
    // --auto-add-overlay lets the library dirs add new resources, not only override existing ones.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-crunch",
        "-m", "-J", GEN.toString(), "--output-text-symbols", T.toString(),
        "-M", B.resolve("src/main/AndroidManifest.xml").toString(), "-I", fw.toString(),
        "-F", T.resolve("resources.ap_").toString()));
    // --extra-packages makes aapt write the same R class, with the same ids, under each
    // ':'-separated package; it is left out when the argument is blank.
    if (!extra.isBlank()) { cmd.add("--extra-packages"); cmd.add(extra); }
    if (Files.isDirectory(B.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(B.resolve("src/main/assets").toString()); }
    cmd.addAll(sArgs);
    run(cmd);
    long t2 = System.currentTimeMillis();
    // 4. library R classes
    Set<String> appPkgs = new HashSet<>(Arrays.asList(extra.split(":"))); appPkgs.add(appPkg);
    // The framework attr ids are needed only here, to place android_ entries of library
    // styleables.
    int n = libraryRs(libDirs, appPkgs, androidAttrIds(androidAll));
    // fixes and dropped are totals across every copyRes call, and missingIds across all library
    // packages.
    System.out.printf("[android] %d AARs unpacked in %d ms, %d res files patched, %d dropped (-vNN > 29), aapt %d ms%n", aars.size(), t1 - t0, fixes, dropped, t2 - t1);
    System.out.printf("[android] R classes for %d library packages (%d symbols without id -> 0)%n", n, missingIds);
  }

  // ---------- 1. AARs ----------
  static Path unpack(Path aar) throws IOException {
    // Strips only a trailing ".aar", e.g. "foo-1.2.aar" becomes the folder name "foo-1.2".
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = T.resolve("aars").resolve(name);
    Path stamp = dir.resolve(".unpacked");
    // Reuse needs all three: the stamp exists, it is no older than the AAR, and the classes marker
    // exists, so deleting the classes dir forces the jars to be extracted again.
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
        && Files.exists(CLASSES.resolve(".aar-" + name))) return dir;
    // A full redo starts from an empty dir, so entries dropped from a newer AAR do not linger.
    deleteTree(dir); Files.createDirectories(dir);
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        if (e.isDirectory()) continue;
        // Each entry goes through safe, so a name climbing out of dir with ".." aborts with
        // IOException.
        Path out = safe(dir, e.getName());
        Files.createDirectories(out.getParent());
        try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
        String n = e.getName();
        // The jar is first written into dir, then unpacked from that copy into CLASSES.
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) extractJar(out, CLASSES);
      }
    }
    // Needed when the AAR held no jar, since the marker below is written into CLASSES.
    Files.createDirectories(CLASSES);
    Files.writeString(CLASSES.resolve(".aar-" + name), "");
    // The stamp is written last, so a failure part-way leaves no stamp and the next run unpacks
    // again.
    Files.writeString(stamp, "");
    return dir;
  }
  static void extractJar(Path jar, Path dest) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        // Each jar's manifest, module descriptors and multi-release version trees are skipped,
        // since all jars share one classes dir and these paths would overwrite one another there.
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.startsWith("META-INF/versions/")) continue;
        Path out = safe(dest, n);
        Files.createDirectories(out.getParent());
        // Files.copy reads only the current entry's bytes from zin, up to the start of the next
        // entry.
        Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
  static Path safe(Path root, String entry) throws IOException {
    Path p = root.resolve(entry).normalize();
    // normalize collapses "..", so root target/aars/a with entry "../../x" gives target/x, which
    // fails startsWith and is rejected.
    if (!p.startsWith(root)) throw new IOException("bad zip entry " + entry);
    return p;
  }

  // ---------- 2. res fixes for aapt v1 ----------
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  /**
   * An android: attr declared with a format, with the two attributes in either order; group 1 or
   * group 2 holds the name, depending on which order matched.
   */
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile(
      "<attr\\s+(?:format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\")\\s*/>");
  /**
   * Anchored at the end of the folder name, e.g. "values-v31" gives 31.
   */
  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
  static final int MAX_API = 29;      // API level of Debian's framework-res.apk
  /**
   * Only values ending in % or %p match, e.g. "50%p"; a plain dimension such as 8dp is left alone.
   */
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static int fixes, dropped;
  static void copyRes(Path src, Path dst) throws IOException {
    List<Path> files;
    // Collected once, so the macro pass and the rewrite pass see the same files.
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    // aapt2 <macro> (material >= 1.9): collect, then inline every @macro/name reference
    Map<String, String> macros = new HashMap<>();
    for (Path p : files) {
      // The first pass reads only XML in values* folders, so every macro of this library is known
      // before any file is rewritten; a later definition of the same name replaces an earlier one.
      if (!p.toString().endsWith(".xml") || !p.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path p : files) {
      String dirName = p.getParent().getFileName().toString();
      Matcher v = API_QUALIFIER.matcher(dirName);
      // The whole file is skipped, e.g. layout-v31/x.xml (31 > 29), while values-v29 is kept.
      if (v.find() && Integer.parseInt(v.group(1)) > MAX_API) { dropped++; continue; }  // needs newer framework-res
      Path out = dst.resolve(src.relativize(p).toString());
      Files.createDirectories(out.getParent());
      // Non-XML files are copied byte for byte with no rewriting.
      if (!p.toString().endsWith(".xml")) { Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING); continue; }
      String x = Files.readString(p), orig = x;
      // The definitions themselves are removed from the output once they have been collected.
      x = MACRO.matcher(x).replaceAll("");
      // Up to five passes, so a macro whose value names another macro is expanded too; a reference
      // is replaced only when followed by '<' or '"', so @macro/a does not match inside @macro/ab.
      for (int i = 0; i < 5 && x.contains("@macro/"); i++)
        for (Map.Entry<String, String> e : macros.entrySet())
          x = x.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
      // Every id reference in layouts and other non-values XML becomes a declaration, so the first
      // file to use an id also defines it.
      if (!dirName.startsWith("values")) x = x.replace("\"@id/", "\"@+id/");   // aapt v1: no forward @id refs
      x = stripUnknownAndroidAttrs(x, dirName.startsWith("values"));
      // E.g. <dimen name="x">50%p</dimen> becomes an item of type dimen with format fraction and
      // the same value.
      x = FRACTION_DIMEN.matcher(x).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");            // aapt v1 has no <id/>
      // Keeps the name from whichever order matched and drops only the format.
      x = ANDROID_ATTR_FORMAT.matcher(x).replaceAll(mr -> "<attr name=\"" + (mr.group(1) != null ? mr.group(1) : mr.group(2)) + "\"/>");
      // Counts files changed, not single edits.
      if (!x.equals(orig)) fixes++;
      Files.writeString(out, x);
    }
  }

  // ---------- android attrs unknown to framework-res (API 29) ----------
  static Set<String> fwAttrs;
  static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
  static final Pattern STYLE_ANDROID_ITEM = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>", Pattern.DOTALL);
  static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");
  static String stripUnknownAndroidAttrs(String x, boolean values) {
    // Values files lose styleable <attr> entries and style <item>s naming unknown attrs; other XML
    // loses unknown android: attributes on its elements, together with their leading whitespace.
    Pattern[] ps = values ? new Pattern[] {STYLEABLE_ANDROID_ATTR, STYLE_ANDROID_ITEM} : new Pattern[] {XML_ANDROID_ATTR};
    for (Pattern p : ps)
      x = p.matcher(x).replaceAll(m -> fwAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    return x;
  }
  static Set<String> frameworkAttrs(Path fw) throws Exception {
    // stderr is discarded and stdout is read fully before waitFor, so a full pipe cannot stall the
    // dump.
    Process p = new ProcessBuilder("aapt", "dump", "resources", fw.toString()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Set<String> s = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)").matcher(new String(p.getInputStream().readAllBytes()));
    while (m.find()) s.add(m.group(1));
    p.waitFor();
    // Fewer than 1000 names is taken as a failed dump, and the build stops.
    if (s.size() < 1000) die("could not read attrs of " + fw);
    return s;
  }
  // public android attr ids of the Robolectric framework (android.R$attr in android-all), for library styleables
  static Map<String, Integer> androidAttrIds(Path androidAll) throws Exception {
    Map<String, Integer> m = new HashMap<>();
    // A null parent loader means android.R$attr comes only from this jar, not from the class path
    // running the build.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      for (java.lang.reflect.Field f : Class.forName("android.R$attr", false, cl).getFields()) m.put(f.getName(), f.getInt(null));
    }
    return m;
  }

  // ---------- 4. library R classes ----------
  static int missingIds;
  // R.txt line: "int <type> <name> <value>"  or  "int[] styleable <name> { a, b }"
  static int libraryRs(List<Path> libDirs, Set<String> appPkgs, Map<String, Integer> androidIds) throws IOException {
    // Only scalar lines are kept: e.g. "int attr foo 0x7f010001" gives key "attr foo" with value
    // "0x7f010001"; the limit of 4 keeps the value whole, and int[] lines fail the equals test.
    Map<String, String> ids = new HashMap<>();          // "type name" -> value, from the merged table
    for (String l : Files.readAllLines(T.resolve("R.txt"))) {
      String[] f = l.split(" ", 4);
      if (f.length == 4 && f[0].equals("int")) ids.put(f[1] + " " + f[2], f[3]);
    }
    // TreeMap gives a fixed package order; its size is the count returned.
    Map<String, List<String>> byPkg = new TreeMap<>();
    Pattern pkgP = Pattern.compile("package=\"([^\"]+)\"");
    for (Path d : libDirs) {
      Path rtxt = d.resolve("R.txt"), man = d.resolve("AndroidManifest.xml");
      // A library needs both an R.txt with content and a manifest to get an R class.
      if (!Files.exists(rtxt) || !Files.exists(man) || Files.size(rtxt) == 0) continue;
      Matcher m = pkgP.matcher(Files.readString(man));
      // No package attribute, or a package aapt already covers, means no R class here.
      if (!m.find() || appPkgs.contains(m.group(1))) continue;
      // AARs sharing a package have their R.txt lines joined into one R class.
      byPkg.computeIfAbsent(m.group(1), k -> new ArrayList<>()).addAll(Files.readAllLines(rtxt));
    }
    for (Map.Entry<String, List<String>> e : byPkg.entrySet()) {
      // TreeMaps sort the generated types and fields by name, so output is stable from run to run.
      Map<String, Map<String, String>> types = new TreeMap<>();     // type -> name -> java initializer
      List<String> lines = e.getValue();
      for (int i = 0; i < lines.size(); i++) {
        String[] f = lines.get(i).split(" ", 4);
        if (f.length < 4) continue;
        if (f[0].equals("int[]")) {             // styleable: collect its entries, re-map attr ids, re-sort
          String s = f[2];
          List<String> attrNames = new ArrayList<>();
          int j = i + 1;
          for (; j < lines.size(); j++) {
            String[] g = lines.get(j).split(" ", 4);
            // Takes the lines that follow, such as "int styleable View_android_padding 0" for s =
            // "View" (attr "android_padding"), and stops at the first line of any other form.
            if (g.length < 4 || !g[0].equals("int") || !g[1].equals("styleable") || !g[2].startsWith(s + "_")) break;
            attrNames.add(g[2].substring(s.length() + 1));
          }
          // The loop resumes after the consumed entry lines.
          i = j - 1;
          // Ids are ordered as unsigned ints, and two names with the same id keep only the later
          // one.
          TreeMap<Integer, String> sorted = new TreeMap<>(Integer::compareUnsigned);
          for (String an : attrNames) {
            Integer id = null;
            // The merged table is tried first; otherwise an android_ name is looked up as the
            // framework attr after the 8-character prefix.
            String v = ids.get("attr " + an);
            if (v != null) id = Integer.decode(v);
            else if (an.startsWith("android_")) id = androidIds.get(an.substring(8));
            // An attr with no id is left out of both the array and the index fields.
            if (id == null) { missingIds++; continue; }
            sorted.put(id, an);
          }
          Map<String, String> st = types.computeIfAbsent("styleable", k -> new TreeMap<>());
          // E.g. ids 0x010100d5 and 0x7f040001 give "{ 0x010100d5, 0x7f040001 }", in sorted order.
          st.put(s, "{ " + sorted.keySet().stream().map(x -> String.format("0x%08x", x)).collect(Collectors.joining(", ")) + " }");
          int idx = 0;
          // Indexes are renumbered from the sorted order, so each s_attr field is its position in
          // the new array, not the index from the library's R.txt.
          for (String an : sorted.values()) st.put(s + "_" + an, String.valueOf(idx++));
        } else if (f[0].equals("int") && !f[1].equals("styleable")) {
          String v = ids.get(f[1] + " " + f[2]);
          // A symbol missing from the merged table is written as 0 and counted.
          if (v == null) { missingIds++; v = "0"; }
          types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], v);
        }
      }
      StringBuilder sb = new StringBuilder("/* generated by build/AndroidBuild.java */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (Map.Entry<String, String> f : t.getValue().entrySet())
          sb.append("    public static final ").append(f.getValue().startsWith("{") ? "int[] " : "int ")
            .append(f.getKey()).append(" = ").append(f.getValue()).append(";\n");
        sb.append("  }\n");
      }
      sb.append("}\n");
      // Package dots become folders under GEN, next to the R sources aapt wrote.
      Path out = GEN.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb);
    }
    return byPkg.size();
  }

  // ---------- util ----------
  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout and read fully before waitFor, so the child cannot block on a
    // full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    // Output is printed on failure, and otherwise only when the android.verbose system property is
    // true.
    if (rc != 0) { System.err.println(out); die("aapt failed (" + rc + ")"); }
    if (!out.isBlank() && Boolean.getBoolean("android.verbose")) System.out.println(out);
  }
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order puts deeper paths before their parent dirs, so each dir is empty when it is
    // deleted.
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
  /**
   * Exits with status 1, which stops the calling build.
   */
  static void die(String m) { System.err.println("[android] ERROR: " + m); System.exit(1); }
}
