/*
 * Replays a script of plug-in operations under Robolectric and prints what comes back. It builds a
 * Cocos2dxActivity, sends log output and the shadow's event printing to standard output, then
 * passes each non-blank line of the -Dops file to notifyNative.
 */
import com.tellalin.plugin.TellalinNativeExtension;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ShadowTellalinNativeExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game: sends each line of the file named by -Dops (the operation, one space, the param)
 * through notifyNative and prints what comes back. Run with -Dtest=HostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ShadowTellalinNativeExtension.print = true;
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        System.out.println("getSDKVersionOnNative: " + TellalinNativeExtension.getSDKVersionOnNative());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("ops")))) {
            // A limit of 2 keeps spaces inside the param: "setThirdPartyUserId player 7" sends
            // "player 7", and a line with no space sends an empty param.
            String[] parts = line.split(" ", 2);
            if (!line.isBlank()) {
                TellalinNativeExtension.notifyNative(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
    }
}
