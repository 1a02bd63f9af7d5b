/*
 * A static counter that starts at zero in each process and is never saved.
 */
package app.tool.click;

/**
 * Counts the ratings given in this process.
 */
public final class ClickCounter {
    public static int count;

    private ClickCounter() {}
}
