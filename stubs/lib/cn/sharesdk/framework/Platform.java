// A small stand-in for the outside sharing SDK cn.sharesdk, written from its callers.
package cn.sharesdk.framework;

/** A share target, known by its name. */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
