// Stand-in for the game's native side of TellalinNativeExtension.notifyFramework (the game is not
// part of this project): a Robolectric shadow, named in robolectric.properties, that keeps each
// event in order and prints it while the example runs.
package org.cocos2dx.lib;

import com.tellalin.plugin.TellalinNativeExtension;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TellalinNativeExtension.class)
public class ShadowTellalinNativeExtension {

    /** Each event as {event, payload}, in the order the game heard them. */
    public static final List<String[]> events = new ArrayList<>();
    public static boolean print;

    @Implementation
    protected static void notifyFramework(String event, String payload) {
        events.add(new String[] {event, payload});
        if (print) {
            System.out.println("notifyFramework: " + event + " " + payload);
        }
    }
}
