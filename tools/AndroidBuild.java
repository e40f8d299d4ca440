/*
 * Prepares Android inputs for JVM tests by unpacking archives and running external tools, in an
 * order each later step depends on. Support-library AARs are jetified into target/aars first, so
 * the next loop picks them up with the other AARs. That loop feeds each AAR's resource folder and
 * manifest package into the aapt command. The SQL is then built into the assets folder before aapt
 * runs, because aapt packages that folder with -A. Last comes the properties file pointing at
 * aapt's output. Any failing tool stops the build through run.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The Android part of `mvn test`, run by exec-maven-plugin at generate-sources: jetifies the AARs
 * built on the old support library, unpacks every AAR's classes onto the class path, builds the
 * content database from its SQL, links the resources with aapt into R and resources.ap_, and tells
 * Robolectric where they are.
 */
public class AndroidBuild {
    /**
     * A relative path, resolved against the working directory, so the build must start from the
     * project root.
     */
    static final File TARGET = new File("target");
    static final File AARS = new File(TARGET, "aars");

    @SuppressWarnings("deprecation") // the Processor calls that the Jetifier command line makes
    public static void main(String[] args) throws Exception {
        File[] supportAars = new File(AARS, "support").listFiles();
        for (File aar : supportAars) {
            File out = new File(AARS, aar.getName());
            // An existing jetified copy is reused, so a changed support AAR is only reprocessed
            // after its output is deleted.
            if (!out.exists()) {
                Processor processor = Processor.Companion.createProcessor3(
                        ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, true, false, null);
                processor.transform(java.util.Collections.singleton(new FileMapping(aar, out)), true);
            }
        }

        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        StringBuilder packages = new StringBuilder();
        // Only files ending in .aar directly under target/aars are taken, which includes the
        // jetified copies but excludes the support and test subfolders.
        for (File aar : AARS.listFiles((dir, name) -> name.endsWith(".aar"))) {
            File dir = unpack(aar, new File(TARGET, "aar/" + aar.getName()));
            unpack(new File(dir, "classes.jar"), new File(TARGET, "classes"));
            File res = new File(dir, "res");
            // Each non-empty res folder becomes one more -S overlay, which --auto-add-overlay lets
            // aapt merge with the app's own resources.
            if (res.isDirectory() && res.list().length > 0) {
                command.add("-S");
                command.add(res.getPath());
            }
            Matcher matcher = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(new File(dir, "AndroidManifest.xml").toPath()));
            if (matcher.find()) {
                // Packages are joined with colons, e.g. "a.b" then "c.d" gives "a.b:c.d", so
                // --extra-packages makes aapt write an R class for each library too.
                packages.append(packages.length() == 0 ? "" : ":").append(matcher.group(1));
            }
        }
        // Test-only AARs go to test-classes and add no resources or packages to aapt.
        for (File aar : new File(AARS, "test").listFiles()) {
            File dir = unpack(aar, new File(TARGET, "aar/" + aar.getName()));
            unpack(new File(dir, "classes.jar"), new File(TARGET, "test-classes"));
        }

        File assets = new File(TARGET, "assets");
        File database = new File(assets, "ielts_writing.sqlite");
        assets.mkdirs();
        // Deleting first makes sqlite3 build a fresh database instead of running the SQL against
        // last run's tables.
        database.delete();
        run(new ProcessBuilder("sqlite3", database.getPath())
                .redirectInput(new File("src/main/sql/ielts_writing.sql")));

        File resourceApk = new File(TARGET, "resources.ap_");
        new File(TARGET, "generated-sources/r").mkdirs();
        command.addAll(List.of("-A", assets.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", new File(TARGET, "generated-sources/r").getPath(),
                "-F", resourceApk.getPath(), "--extra-packages", packages.toString()));
        run(new ProcessBuilder(command));

        // Robolectric reads this path from the test class path.
        File config = new File(TARGET, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "android_resource_apk=" + resourceApk.getAbsolutePath()
                + "\nandroid_merged_manifest=" + new File("src/main/AndroidManifest.xml").getAbsolutePath()
                + "\nandroid_custom_package=com.renmetra.ielts.writing\n");
    }

    static File unpack(File zip, File dir) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> entries = file.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                Path path = dir.toPath().resolve(entry.getName());
                // Folders come from the createDirectories call below, which also covers archives
                // without folder entries.
                if (entry.isDirectory()) {
                    continue;
                }
                Files.createDirectories(path.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }

    static void run(ProcessBuilder process) throws Exception {
        // The tool's output and errors go straight to the build log, and waitFor blocks until it
        // exits.
        int exit = process.redirectOutput(ProcessBuilder.Redirect.INHERIT)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start().waitFor();
        if (exit != 0) {
            throw new IllegalStateException(process.command() + " exited with " + exit);
        }
    }
}
