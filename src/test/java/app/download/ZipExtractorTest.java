/*
 * Tests ZipExtractor, which takes an input stream, a target directory path and a listener, and
 * unpacks the archive when run() is called directly on the test thread. It reports the outcome
 * through the listener. The shared events list records the listener's callbacks in order, so each
 * test can assert exactly which ones fired and how often; progress calls are ignored. The filter
 * and overwrite fields are set after construction and before run().
 */
package app.download;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.app.Application;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipExtractorTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so files
     * written by one test never reach another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit creates a new instance for each test, so this list always starts empty.
     */
    final List<String> events = new ArrayList<>();
    final ExtractListener listener = new ExtractListener() {
        public void onProgress(int done, int total) {}
        public void onComplete() { events.add("complete"); }
        public void onError(IOException e) { events.add("error"); }
        public void onInputMissing() { events.add("missing"); }
    };

    /**
     * Reads the whole file as UTF-8 so it can be compared with the text that was zipped.
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    @Test
    public void extractsZipSkippingFilteredAndKeepingExisting() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Each entry holds "new " plus its own name, for example "new sub/b.txt", so a file's
            // text shows which entry wrote it. "../evil.txt" points one level above the target
            // folder.
            for (String name : new String[] {"sub/b.txt", "sub/skip.me", "keep.txt", "../evil.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("new " + name).getBytes(UTF_8));
            }
        }
        File out = tmp.newFolder("out");
        // An existing keep.txt holding "old": with overwrite off, the zip's keep.txt entry must
        // leave it unchanged.
        Files.write(new File(out, "keep.txt").toPath(), "old".getBytes(UTF_8));
        ZipExtractor extractor = new ZipExtractor(new ByteArrayInputStream(bytes.toByteArray()), out.getPath(), listener);
        // The filter names only "skip.me", yet "sub/skip.me" must be skipped, so matching cannot
        // require the full entry path.
        extractor.filter = Arrays.asList("skip.me");
        extractor.overwrite = false;
        extractor.run();

        assertEquals("new sub/b.txt", read(new File(out, "sub/b.txt")));
        assertEquals("old", read(new File(out, "keep.txt")));
        assertFalse(new File(out, "sub/skip.me").exists());
        // If the "../" prefix were honoured, the file would land in the temporary root, which is
        // the parent of out.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        // Skipped and filtered entries still end in a single onComplete, with no onError.
        assertEquals(Arrays.asList("complete"), events);
    }

    @Test
    public void extractsWithoutAListener() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("a".getBytes(UTF_8));
        }
        // A null listener must not stop the extraction or throw.
        new ZipExtractor(new ByteArrayInputStream(bytes.toByteArray()), tmp.getRoot().getPath(), null).run();
        assertEquals("a", read(new File(tmp.getRoot(), "a.txt")));
    }

    @Test
    public void reportsMissingInputAndReadErrors() {
        // A null stream must call onInputMissing, not onError.
        new ZipExtractor(null, tmp.getRoot().getPath(), listener).run();
        // Every read throws, so extraction fails at the first read and must report onError.
        InputStream broken = new InputStream() {
            public int read() throws IOException { throw new IOException("broken"); }
        };
        new ZipExtractor(broken, tmp.getRoot().getPath(), listener).run();
        // Checks the order and the count: exactly one "missing" from the first run, then exactly
        // one "error" from the second.
        assertEquals(Arrays.asList("missing", "error"), events);
    }
}
