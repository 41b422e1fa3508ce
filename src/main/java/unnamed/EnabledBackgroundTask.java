/*
 * A BackgroundTask built through the superclass constructor that takes true, with nothing added.
 */
package unnamed;

public class EnabledBackgroundTask extends BackgroundTask {

    public EnabledBackgroundTask() {
        super(true);
    }
}
