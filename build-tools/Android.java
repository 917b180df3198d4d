import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/** The steps of Android's Gradle plugin that the Maven build needs, run as `java Android.java STEP ARGS`:
 *  aar AARS CLASSES [STAGE]   unzip each AAR's classes.jar and libs/*.jar into CLASSES, its res/, R.txt and manifest into STAGE/NAME;
 *  res MANIFEST RES ASSETS STAGE TARGET [PACKAGE...]   link RES and the staged AAR res with Debian's aapt: R for the manifest's
 *      package and each PACKAGE, a light R for each AAR package, TARGET/resources.ap_ and Robolectric's test_config.properties;
 *  bind RES OUT RPACKAGE PACKAGE [LAYOUT=PACKAGE...]   view-binding classes for RES/layout*, as Android's view binding makes them. */
public class Android {
  static final String ANDROID = "http://schemas.android.com/apk/res/android", TOOLS = "http://schemas.android.com/tools";

  public static void main(String[] a) throws Exception {
    String[] rest = Arrays.copyOfRange(a, Math.min(a.length, a[0].equals("res") ? 6 : 5), a.length);
    switch (a[0]) {
      case "aar" -> aar(Path.of(a[1]), Path.of(a[2]), a.length > 3 ? Path.of(a[3]) : null);
      case "res" -> res(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), Path.of(a[5]), rest);
      case "bind" -> bind(Path.of(a[1]), Path.of(a[2]), a[3], a[4], rest);
      default -> throw new IllegalArgumentException(a[0]);
    }
  }

  static List<Path> files(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().toList(); }
  }

  static void write(Path p, byte[] b) throws IOException {
    Files.createDirectories(p.getParent());
    Files.write(p, b);
  }

  static void aar(Path aars, Path classes, Path stage) throws IOException {
    for (Path f : files(aars)) {
      Path st = stage == null ? null : stage.resolve(f.getFileName().toString().replace(".aar", ""));
      if (st != null && Files.exists(st)) continue;
      try (ZipFile z = new ZipFile(f.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (n.matches("classes.jar|libs/[^/]+\\.jar")) {
            ZipInputStream in = new ZipInputStream(z.getInputStream(e));
            for (ZipEntry c; (c = in.getNextEntry()) != null; )
              if (!c.isDirectory() && !c.getName().endsWith("module-info.class")) write(classes.resolve(c.getName()), in.readAllBytes());
          } else if (st != null && !e.isDirectory() && n.matches("res/.*|R.txt|AndroidManifest.xml"))
            write(st.resolve(n), z.getInputStream(e).readAllBytes());
        }
      }
      if (st != null) fixRes(st.resolve("res"));
    }
  }

  /** What aapt 1 rejects: ids used before their @+id (declared up front), `<id>` tags, framework attrs given a format. */
  static void fixRes(Path res) throws IOException {
    Set<String> ids = new TreeSet<>();
    for (Path p : files(res)) {
      if (!p.toString().endsWith(".xml")) continue;
      String s = Files.readString(p), t = s;
      if (p.getParent().getFileName().toString().startsWith("values"))
        t = t.replace("<id name=", "<item type=\"id\" name=").replaceAll("(<attr\\b[^>]*?) format=\"[^\"]*\"([^>]*name=\"android:)", "$1$2")
            .replaceAll("(<attr\\b[^>]*name=\"android:[^>]*?) format=\"[^\"]*\"", "$1");
      for (Matcher m = Pattern.compile("@\\+?id/([\\w.]+)").matcher(t); m.find(); ) ids.add(m.group(1));
      if (!t.equals(s)) Files.writeString(p, t);
    }
    if (!ids.isEmpty()) write(res.resolve("values/aapt_ids.xml"), ids.stream().map(i -> "<item type=\"id\" name=\"" + i + "\"/>\n")
        .collect(Collectors.joining("", "<resources>\n", "</resources>\n")).getBytes());
  }

  static String pkg(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static void res(Path manifest, Path appRes, Path assets, Path stage, Path target, String[] extra) throws Exception {
    Path res = target.resolve("res"), gen = target.resolve("generated-sources/r");
    for (Path p : List.of(res, gen)) for (Path f : files(p)) Files.delete(f);
    Files.createDirectories(gen);
    // aapt 1 has no navigation type: graphs go to res/xml, and R.navigation repeats their ids.
    List<String> nav = new ArrayList<>();
    for (Path p : files(appRes)) {
      Path rel = appRes.relativize(p);
      if (rel.startsWith("navigation")) {
        rel = Path.of("xml").resolve(rel.subpath(1, rel.getNameCount()));
        nav.add(p.getFileName().toString().replace(".xml", ""));
      }
      byte[] b = Files.readAllBytes(p);
      write(res.resolve(rel), p.toString().endsWith(".xml") ? new String(b).replace("@navigation/", "@xml/").getBytes() : b);
    }
    fixRes(res);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
        "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
        "--output-text-symbols", target.toString(), "-S", res.toString()));
    if (extra.length > 0) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
    List<Path> aars;
    try (Stream<Path> s = Files.list(stage)) { aars = s.sorted().toList(); }
    for (Path a : aars) if (Files.isDirectory(a.resolve("res"))) cmd.addAll(List.of("-S", a.resolve("res").toString()));
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    Map<String, String> linked = new HashMap<>(); // "type name" → line of aapt's R.txt: "int[] styleable Name { 0x7f.. }"
    for (String l : Files.readAllLines(target.resolve("R.txt"))) linked.put(l.split(" ")[1] + " " + l.split(" ")[2], l);
    if (!nav.isEmpty()) for (Path r : files(gen)) { // the manifest's and the extra packages' R
      String s = Files.readString(r);
      Files.writeString(r, s.substring(0, s.lastIndexOf('}')) + nav.stream().map(n -> "    public static final int " + n + "="
          + linked.get("xml " + n).split(" ")[3] + ";\n").collect(Collectors.joining("", "  public static final class navigation {\n", "  }\n}\n")));
    }
    // A light R per AAR package: the symbols of its R.txt, with the linked values (styleable indexes in the linked order).
    Map<String, Set<String>> lines = new TreeMap<>();
    String app = pkg(manifest);
    for (Path a : aars) {
      String p = pkg(a.resolve("AndroidManifest.xml"));
      if (p != null && !p.equals(app) && Files.exists(a.resolve("R.txt")))
        for (String l : Files.readAllLines(a.resolve("R.txt"))) {
          String[] w = l.split(" ");
          if (w.length > 3 && linked.containsKey(w[1] + " " + w[2])) lines.computeIfAbsent(p, k -> new TreeSet<>()).add(linked.get(w[1] + " " + w[2]));
        }
    }
    for (var e : lines.entrySet()) {
      StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {");
      String type = "";
      for (String l : e.getValue().stream().sorted(Comparator.comparing(l -> l.split(" ")[1])).toList()) {
        String[] w = l.split(" ", 4);
        if (!w[1].equals(type)) b.append(type.isEmpty() ? "" : "\n  }").append("\n  public static final class ").append(type = w[1]).append(" {");
        b.append("\n    public static final ").append(w[0]).append(' ').append(w[2]).append(" = ").append(w[3]).append(';');
      }
      write(gen.resolve(e.getKey().replace('.', '/') + "/R.java"), b.append("\n  }\n}\n").toString().getBytes());
    }
    write(target.resolve("test-classes/com/android/tools/test_config.properties"), ("android_merged_manifest=" + manifest.toAbsolutePath()
        + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\nandroid_custom_package=" + app + "\n").getBytes());
  }

  /** activity_trip-detail → ActivityTripDetail (java(.., false) → activityTripDetail): ids and layout names as Java names. */
  static String java(String s, boolean upper) {
    StringBuilder b = new StringBuilder();
    for (String w : s.split("[^a-zA-Z0-9]+"))
      if (!w.isEmpty()) b.append(b.length() > 0 || upper ? Character.toUpperCase(w.charAt(0)) + w.substring(1) : w);
    return b.toString();
  }

  static String name(String ref) { return ref.substring(ref.indexOf('/') + 1); }

  /** A view with an id: its class, or for an `<include>` the binding class of the included layout. */
  record View(String id, String type, boolean include) {}

  static void bind(Path res, Path out, String rPackage, String defaultPackage, String[] packages) throws Exception {
    Map<String, String> pkgs = new HashMap<>();
    for (String p : packages) pkgs.put(p.split("=")[0], p.split("=")[1]);
    var dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Map<String, List<Element>> layouts = new TreeMap<>(); // name → root of each configuration (layout/, layout-land/...)
    for (Path p : files(res))
      if (p.getParent().getFileName().toString().matches("layout(-.*)?") && p.toString().endsWith(".xml")) {
        Element root = dbf.newDocumentBuilder().parse(p.toFile()).getDocumentElement();
        if (!root.getAttributeNS(TOOLS, "viewBindingIgnore").equalsIgnoreCase("true"))
          layouts.computeIfAbsent(p.getFileName().toString().replace(".xml", ""), k -> new ArrayList<>()).add(root);
      }
    for (var l : layouts.entrySet()) {
      String layout = l.getKey(), cls = java(layout, true) + "Binding", pkg = pkgs.getOrDefault(layout, defaultPackage), r = rPackage + ".R";
      List<Element> configs = l.getValue();
      boolean merge = configs.get(0).getTagName().equals("merge");
      Map<String, List<View>> views = new TreeMap<>(); // field → its view in each configuration that has it
      String rootId = merge ? "" : configs.get(0).getAttributeNS(ANDROID, "id");
      for (Element root : configs) {
        Map<String, View> found = new LinkedHashMap<>();
        collect(root, found, pkgs, defaultPackage);
        found.forEach((k, v) -> views.computeIfAbsent(k, x -> new ArrayList<>()).add(v));
      }
      String rootType = merge || configs.stream().map(Android::type).distinct().count() > 1 ? "View" : type(configs.get(0));
      String rootField = views.containsKey("rootView") ? "rootView_" : "rootView";
      StringBuilder b = new StringBuilder("// Generated by the build from layout " + layout + ". Do not edit!\npackage " + pkg + ";\n\n")
          .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\nimport androidx.annotation.NonNull;\n")
          .append("import androidx.annotation.Nullable;\nimport androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n\n")
          .append("public final class ").append(cls).append(" implements ViewBinding {\n  @NonNull\n  private final ")
          .append(rootType).append(' ').append(rootField).append(";\n");
      StringBuilder params = new StringBuilder(), assigns = new StringBuilder(), finds = new StringBuilder(), args = new StringBuilder();
      boolean required = false;
      int n = 0;
      for (var v : views.entrySet()) {
        View first = v.getValue().get(0);
        boolean all = v.getValue().size() == configs.size(), same = v.getValue().stream().allMatch(first::equals);
        String type = same ? first.type : "View", nul = all ? "@NonNull" : "@Nullable", var = " v" + n, i = "i" + n++;
        String id = first.id.startsWith("@android:") ? "android.R.id." + name(first.id) : r + ".id." + name(first.id), find = all ? "id" : id;
        b.append("\n  ").append(nul).append("\n  public final ").append(type).append(' ').append(v.getKey()).append(";\n");
        params.append(", ").append(nul).append(' ').append(type).append(var);
        assigns.append("\n    this.").append(v.getKey()).append(" =").append(var).append(';');
        args.append(',').append(var);
        if (!merge && first.id.equals(rootId)) {
          finds.append("\n      ").append(type).append(var).append(" = ").append(type.equals("View") ? "" : "(" + type + ") ").append("rootView;");
          continue;
        }
        required |= all;
        if (all) finds.append("\n      id = ").append(id).append(';');
        boolean include = same && first.include;
        finds.append("\n      ").append(include ? "View " + i : type + var).append(" = ViewBindings.findChildViewById(rootView, ").append(find).append(");");
        if (all) finds.append("\n      if (").append(include ? i : var.trim()).append(" == null) break missingId;");
        if (include) finds.append("\n      ").append(type).append(var).append(" = ").append(all ? "" : i + " == null ? null : ")
            .append(type).append(".bind(").append(i).append(");");
      }
      b.append("\n  private ").append(cls).append("(@NonNull ").append(rootType).append(" rootView").append(params).append(") {\n    this.")
          .append(rootField).append(" = rootView;").append(assigns).append("\n  }\n\n  @Override\n  @NonNull\n  public ").append(rootType)
          .append(" getRoot() {\n    return ").append(rootField).append(";\n  }\n\n  @NonNull\n  public static ").append(cls).append(" inflate(")
          .append("@NonNull LayoutInflater inflater");
      if (merge) b.append(", @NonNull ViewGroup parent) {\n    if (parent == null) throw new NullPointerException(\"parent\");\n    inflater.inflate(")
          .append(r).append(".layout.").append(layout).append(", parent);\n    return bind(parent);\n  }\n\n");
      else b.append(") {\n    return inflate(inflater, null, false);\n  }\n\n  @NonNull\n  public static ").append(cls)
          .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n    View root = inflater.inflate(")
          .append(r).append(".layout.").append(layout).append(", parent, false);\n    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
      b.append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View rootView) {\n    ")
          .append(required ? "int id;\n    missingId: {" : "{\n      if (rootView == null) throw new NullPointerException(\"rootView\");")
          .append(finds).append("\n      return new ").append(cls).append('(').append(rootType.equals("View") ? "" : "(" + rootType + ") ")
          .append("rootView").append(args).append(");\n    }\n").append(required ? "    throw new NullPointerException(\"Missing required view with ID: \""
          + ".concat(rootView.getResources().getResourceName(id)));\n" : "").append("  }\n}\n");
      write(out.resolve(pkg.replace('.', '/') + "/" + cls + ".java"), b.toString().getBytes());
    }
  }

  /** The class of a view tag: plain names are android.widget classes, or android.view / android.webkit ones. */
  static String type(Element e) {
    String t = e.getAttributeNS(TOOLS, "viewBindingType");
    if (t.isEmpty()) t = e.getTagName().equals("view") ? e.getAttribute("class") : e.getTagName();
    if (t.contains(".")) return t.replace('$', '.');
    return t.matches("View|ViewGroup|ViewStub|TextureView|SurfaceView") ? "android.view." + t : t.equals("WebView") ? "android.webkit.WebView" : "android.widget." + t;
  }

  static void collect(Element e, Map<String, View> found, Map<String, String> pkgs, String defaultPackage) {
    String tag = e.getTagName(), id = e.getAttributeNS(ANDROID, "id"), layout = name(e.getAttribute("layout"));
    if (tag.matches("fragment|requestFocus|tag")) return;
    if (!id.isEmpty() && !tag.equals("merge")) found.putIfAbsent(java(name(id), false), tag.equals("include")
        ? new View(id, pkgs.getOrDefault(layout, defaultPackage) + "." + java(layout, true) + "Binding", true) : new View(id, type(e), false));
    if (!tag.equals("include"))
      for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element ce) collect(ce, found, pkgs, defaultPackage);
  }
}
