// A small stand-in for the outside sharing SDK cn.sharesdk, written from its callers.
package cn.sharesdk.system.text;

/** The text message share target. */
public class ShortMessage {

    public static final String NAME = "ShortMessage";
}
