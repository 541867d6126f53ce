/*
 * Annotates the class as Singleton with an explicit link, and its Object-returning method as
 * Factory Method.
 */
import fr.bridator.migl.utils.DesignPattern;

@DesignPattern(name = "Singleton", url = "https://en.wikipedia.org/wiki/Singleton_pattern")
public class Shop {
    @DesignPattern(name = "Factory Method")
    public Object newOrder() {
        return new Object();
    }
}
