package fr.bridator.migl.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Set;
import java.util.logging.Logger;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Questions :
 * 
 * - Comment marche l'héritage entre processeurs ?
 * - Pourquoi la méthode process est invoquée plusieurs fois ?
 *
 */
@SupportedAnnotationTypes("fr.bridator.migl.utils.DesignPattern")
public class BuildMarkdownPage extends AbstractProcessor {
    
    /* (non-Javadoc)
     * @see javax.annotation.processing.AbstractProcessor#process(java.util.Set, javax.annotation.processing.RoundEnvironment)
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // The final round brings no new elements; skipping it keeps patterns.md from being
        // rewritten with an empty list.
        if (!roundEnv.processingOver()) {
            Logger.getAnonymousLogger().info("Doing something!");
            
            // Relative to the compiler's working directory; each round reaching here truncates the
            // file, keeping only this round's elements.
            try (PrintWriter w = new PrintWriter(new FileWriter("patterns.md"))) {
                w.println("# Patrons de conception trouvés dans le code");
                w.println();
                
                for (Element e : roundEnv.getElementsAnnotatedWith(DesignPattern.class)) {
                    Logger.getAnonymousLogger().info("Found Element " + e);
                    DesignPattern dp = e.getAnnotation(DesignPattern.class);
                    w.printf("+ [%s](%s)%n", dp.name(), dp.url());
                }
                
                w.println();
                // Returning true claims the annotation, so later processors are not asked about
                // it.
                return true;
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        
        // Final round or failed write: the annotation is left unclaimed.
        return false;
    }

    /* (non-Javadoc)
     * @see javax.annotation.processing.AbstractProcessor#getSupportedSourceVersion()
     */
    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }
}
