package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (README): launches the app under Robolectric with the stand-in servers and
 * plays the steps file named by -Dsteps, printing what each `screen` step shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void play() throws Exception {
        // The device's user allows what the app asks for (the system's permission dialog is not drawn).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Player p = Player.launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            System.out.println("> " + line);
            String shown = p.play(line);
            if (!shown.isEmpty()) System.out.print(shown);
        }
    }
}
