import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Copies the listed sources into the folder that the build compiles, and removes what is no longer listed:
 *   java ListedSources.java <source root> <list file> <output folder>
 * Each line of the list is a path under the source root, a folder (all of it) or a glob; blank lines and
 * lines starting with # are skipped. A Java file goes to the folder of its package, where kotlinc looks for it.
 */
public class ListedSources {
    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]), out = Paths.get(args[2]);
        Set<Path> wanted = new TreeSet<>();
        List<PathMatcher> globs = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            Path p = root.resolve(line);
            if (line.contains("*")) globs.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
            else if (Files.isDirectory(p)) try (Stream<Path> s = Files.walk(p)) { s.filter(Files::isRegularFile).forEach(f -> wanted.add(root.relativize(f))); }
            else if (Files.isRegularFile(p)) wanted.add(Paths.get(line));
            else throw new IllegalArgumentException("listed but not found: " + line);
        }
        if (!globs.isEmpty()) try (Stream<Path> s = Files.walk(root)) {
            s.filter(Files::isRegularFile).map(root::relativize).filter(r -> globs.stream().anyMatch(g -> g.matches(r))).forEach(wanted::add);
        }
        Map<Path, Path> targets = new TreeMap<>();
        Pattern pkg = Pattern.compile("^package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
        for (Path rel : wanted) {
            Path target = rel;
            if (rel.toString().endsWith(".java")) {
                Matcher m = pkg.matcher(Files.readString(root.resolve(rel)));
                if (m.find()) target = Paths.get(m.group(1).replace('.', '/'), rel.getFileName().toString());
            }
            targets.put(target, rel);
        }
        if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!targets.containsKey(out.relativize(f))) Files.delete(f);
        }
        int copied = 0;
        for (Map.Entry<Path, Path> e : targets.entrySet()) {
            Path src = root.resolve(e.getValue()), dst = out.resolve(e.getKey().toString());
            if (Files.exists(dst) && Files.getLastModifiedTime(dst).equals(Files.getLastModifiedTime(src)) && Files.size(dst) == Files.size(src)) continue;
            Files.createDirectories(dst.getParent());
            Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            copied++;
        }
        System.out.println("[listed-sources] " + wanted.size() + " files listed, " + copied + " copied");
    }
}
