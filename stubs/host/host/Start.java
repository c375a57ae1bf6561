/*
 * The start: runs the app under Robolectric and plays the Dart side from a call script (see
 * StartScript and README, "Start"). A stand-in for the Flutter host, not part of the app.
 */
package host;

import java.nio.file.Paths;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {

    /**
     * args[0]: the script's path. Exits 0 when the script ran to its end, 1 when it failed or a
     * thread died.
     */
    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: Start <script>");
            System.exit(2);
        }
        // as on Android, an exception that no one catches on any of the app's threads ends the process
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.flush();
            System.err.println("start: thread " + thread.getName() + " died: " + e);
            e.printStackTrace();
            System.exit(1);
        });
        System.setProperty(StartScript.SCRIPT_PROPERTY, Paths.get(args[0]).toAbsolutePath().toString());
        Result result = new JUnitCore().run(StartScript.class);
        for (Failure failure : result.getFailures()) {
            Throwable e = failure.getException();
            // the script ran in Robolectric's class loader: its error class is known by name
            if (e.getClass().getName().equals(StartScript.ScriptError.class.getName())) {
                System.err.println("start: " + e.getMessage());
            } else {
                System.err.println("start: " + failure.getTrace());
            }
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
