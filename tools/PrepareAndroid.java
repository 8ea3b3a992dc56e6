import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Makes the project's AARs usable by javac, aapt and Robolectric. Run by exec-maven-plugin in generate-sources:
 *   java tools/PrepareAndroid.java BASEDIR BUILD_DIR
 * BUILD_DIR/aars.txt lists the resolved .aar files (maven-dependency-plugin build-classpath, includeTypes=aar),
 * in Maven's dependency order: a library comes before its own dependencies.
 *  1. each aar's classes.jar and libs/*.jar is unpacked into BUILD_DIR/classes (Maven puts that directory first
 *     on javac's and surefire's classpath; Maven itself leaves type=aar dependencies off every classpath),
 *     except classes that BASEDIR/stubs replaces (its own class must not be overwritten by the aar's);
 *  2. each aar's res/ is unpacked to BUILD_DIR/aar-res/NN-name and given to aapt as an overlay (-S): the first
 *     -S wins, so the app's src/main/res comes first, then the aars in dependency order;
 *  3. aapt (v1) writes R.java for the app package and, through --extra-packages, for every library package
 *     (aar classes reference e.g. android.support.v7.appcompat.R, which no classes.jar contains);
 *  4. aapt packages BUILD_DIR/resources.ap_ and test-classes/com/android/tools/test_config.properties points
 *     Robolectric (binary resources mode) at it.
 */
public class PrepareAndroid {
  static final String FRAMEWORK_APK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
    Path manifest = base.resolve("src/main/AndroidManifest.xml"), appRes = base.resolve("src/main/res");
    Path classes = build.resolve("classes"), gen = build.resolve("generated-sources/r");
    Path resRoot = build.resolve("aar-res"), apk = build.resolve("resources.ap_");
    // Checked before anything is deleted, so a host without the framework resources keeps the
    // previous run's output.
    if (!Files.isRegularFile(Paths.get(FRAMEWORK_APK)))
      throw new IllegalStateException(FRAMEWORK_APK + " missing: apt-get install -y aapt android-framework-res");
    String appPackage = packageOf(Files.readString(manifest));
    // resRoot must be emptied because Files.copy below refuses to overwrite a file a previous run
    // left there; gen is emptied so R classes of packages no longer present disappear.
    deleteTree(gen);
    deleteTree(resRoot);

    Set<String> replaced = new HashSet<>();
    Path stubs = base.resolve("stubs");
    if (Files.isDirectory(stubs)) {
      try (Stream<Path> s = Files.walk(stubs)) {
        s.filter(f -> f.toString().endsWith(".java"))
            .forEach(f -> replaced.add(stubs.relativize(f).toString().replace(File.separatorChar, '/').replaceAll("\\.java$", "")));
      }
    }

    String list = Files.readString(build.resolve("aars.txt")).trim();
    // An empty file means no aars; without this check split would give one empty name, and opening
    // it as a zip would fail.
    List<String> aars = list.isEmpty() ? List.of() : List.of(list.split(Pattern.quote(File.pathSeparator)));
    List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
    for (int i = 0; i < aars.size(); i++) {
      Path aar = Paths.get(aars.get(i));
      // The index prefix keeps directory names unique and in dependency order, e.g. the fourth
      // entry foo.aar unpacks to aar-res/03-foo.
      Path res = resRoot.resolve(String.format("%02d-%s", i, aar.getFileName().toString().replaceAll("\\.aar$", "")));
      boolean hasRes = false, hasSymbols = false;
      String pkg = null;
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          try (InputStream in = zip.getInputStream(e)) {
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              unjar(in, classes, replaced);
            } else if (n.startsWith("res/")) {
              // Drops the leading "res/" (4 characters) so the aar's resource folders sit directly
              // under its overlay directory.
              Path out = res.resolve(n.substring(4));
              Files.createDirectories(out.getParent());
              Files.copy(in, out);
              hasRes = true;
            } else if (n.equals("AndroidManifest.xml")) {
              pkg = packageOf(new String(in.readAllBytes(), "UTF-8"));
            } else if (n.equals("R.txt")) {
              hasSymbols = e.getSize() != 0; // empty R.txt: the library has no R class
            }
          }
        }
      }
      if (hasRes) resDirs.add(res.toString());
      // The app package is left out because aapt writes its R through -M already; each library
      // package is listed once.
      if (pkg != null && hasSymbols && !pkg.equals(appPackage) && !packages.contains(pkg)) packages.add(pkg);
    }

    Files.createDirectories(gen);
    // -m creates package directories under -J; --auto-add-overlay lets an overlay add resources
    // the earlier -S directories lack instead of failing.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FRAMEWORK_APK, "-J", gen.toString(), "-F", apk.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // aapt takes the extra packages as one colon-separated argument.
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // inheritIO sends aapt's errors to the Maven log.
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (exit " + rc + "): " + String.join(" ", cmd));

    Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by tools/PrepareAndroid.java"); }
    System.out.printf("PrepareAndroid: %d aars, %d res dirs, R for %s + %d library packages -> %s%n",
        aars.size(), resDirs.size(), appPackage, packages.size(), apk);
  }

  static String packageOf(String manifestXml) {
    // DOTALL lets the manifest tag span lines; the \s before package keeps a prefixed attribute
    // such as tools:package from matching.
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(manifestXml);
    if (!m.find()) throw new IllegalArgumentException("no package attribute in manifest");
    return m.group(1);
  }

  static void unjar(InputStream in, Path dest, Set<String> replaced) throws IOException {
    // Not closed here: closing it would close the entry stream, which the caller's
    // try-with-resources already owns.
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // Every jar carries these per-jar files; the merged directory keeps none of them.
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
      // The nested-class suffix is cut off too, so org/a/B$C.class maps to org/a/B and inner
      // classes of a stubbed class are skipped with it.
      if (n.endsWith(".class") && replaced.contains(n.replaceAll("(\\$.*)?\\.class$", ""))) continue;
      Path out = dest.resolve(n).normalize();
      // An entry whose name resolves outside dest (e.g. through ..) is skipped.
      if (!out.startsWith(dest)) continue;
      Files.createDirectories(out.getParent());
      // REPLACE_EXISTING lets reruns overwrite old output; when two jars hold the same class, the
      // one unpacked later (a dependency) ends up on disk.
      Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts children before their parents, since a directory must be empty before
      // it can be deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
