// Stand-in for the RTSP player's option set: keeps the options; the local stand-in player does not read them.
package tv.danmaku.ijk.media.widget;

import java.util.HashMap;

public class IjkMpOptions {

    private final HashMap<String, Object> playerOptions = new HashMap<String, Object>();

    public static IjkMpOptions defaultOptions() {
        return new IjkMpOptions();
    }

    public void setPlayerOption(String name, long value) {
        playerOptions.put(name, value);
    }

    public void setPlayerOption(String name, String value) {
        playerOptions.put(name, value);
    }
}
