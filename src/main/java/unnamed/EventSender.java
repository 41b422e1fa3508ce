package unnamed;

import java.io.File;
import java.util.List;

/**
 * Sends a batch of event files and answers whether it succeeded; handed in by the library's caller.
 */
interface EventSender {
    boolean send(List<File> fileBatch);
}
