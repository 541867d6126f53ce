/*
 * Tests the DesignPattern annotation and BuildMarkdownPage by compiling small sources with javac
 * into a temporary directory. The compile helper writes Marked.java with the annotation import
 * prepended and returns javac's exit code. One test checks which targets and element sets compile.
 * The other checks the patterns.md page left in the working directory. It then calls process
 * directly on an empty round and expects the page to be unchanged.
 */
package fr.bridator.migl.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.annotation.processing.RoundEnvironment;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Compiles small sources with javac and the library's classes on the classpath, as a user does;
 * Surefire runs this in target/, where patterns.md is written.
 */
class DesignPatternTest {

    @TempDir
    Path dir;

    private int compile(String source) throws Exception {
        Path file = Files.writeString(dir.resolve("Marked.java"),
                "import fr.bridator.migl.utils.DesignPattern;\n" + source);
        // The directory or jar BuildMarkdownPage was loaded from, so javac finds the annotation
        // and the processor there.
        String classes = BuildMarkdownPage.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        // Null streams make javac use the default streams. The result is 0 on success and nonzero
        // on any compile error.
        return ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", classes, "-d", dir.toString(), file.toString());
    }

    @Test
    void marksClassesAndMethodsOnlyWithAName() throws Exception {
        assertEquals(0, compile("@DesignPattern(name = \"A\") class Marked {"
                + " @DesignPattern(name = \"B\") void m() {} }"));
        // A field target is rejected, and so is a missing name on the next line.
        assertEquals(1, compile("class Marked { @DesignPattern(name = \"A\") int f; }"));
        assertEquals(1, compile("@DesignPattern(url = \"u\") class Marked {}"));
    }

    @Test
    void compilingWritesPatternsPage() throws Exception {
        // Deleted first, so the page read back can only come from this compilation.
        Files.deleteIfExists(Path.of("patterns.md"));
        assertEquals(0, compile("@DesignPattern(name = \"Singleton\", url = \"https://example.org/singleton\")\n"
                + "class Marked { @DesignPattern(name = \"Factory Method\") Object create() { return null; } }"));
        // %n gives the platform line separator. The method without a url gets the default link.
        String page = String.format("# Patrons de conception trouvés dans le code%n%n"
                + "+ [Singleton](https://example.org/singleton)%n"
                + "+ [Factory Method](https://en.wikipedia.org/wiki/Design_Patterns)%n%n");
        assertEquals(page, Files.readString(Path.of("patterns.md")));

        // A later round, after another processor generates a source, holds no marked element.
        RoundEnvironment laterRound = (RoundEnvironment) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { RoundEnvironment.class },
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : Set.of());
        new BuildMarkdownPage().process(Set.of(), laterRound);
        assertEquals(page, Files.readString(Path.of("patterns.md")));
    }
}
