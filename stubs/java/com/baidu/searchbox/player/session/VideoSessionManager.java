/*
 * Stand-in for the video player kernel's session manager: keeps the live players so that an event
 * (e.g. the orientation lock) can reach all of them.
 */
package com.baidu.searchbox.player.session;

import com.baidu.searchbox.player.UniversalPlayer;
import com.baidu.searchbox.player.event.VideoEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoSessionManager {
    private static final VideoSessionManager INSTANCE = new VideoSessionManager();
    private final List<WeakReference<UniversalPlayer>> mPlayers = new ArrayList<>();

    private VideoSessionManager() {
    }

    public static VideoSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(UniversalPlayer player) {
        mPlayers.add(new WeakReference<>(player));
    }

    public synchronized void remove(UniversalPlayer player) {
        Iterator<WeakReference<UniversalPlayer>> it = mPlayers.iterator();
        while (it.hasNext()) {
            UniversalPlayer p = it.next().get();
            if (p == null || p == player) {
                it.remove();
            }
        }
    }

    public void sendEventToAll(VideoEvent event) {
        List<UniversalPlayer> players = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<UniversalPlayer> ref : mPlayers) {
                UniversalPlayer p = ref.get();
                if (p != null) {
                    players.add(p);
                }
            }
        }
        for (UniversalPlayer p : players) {
            p.sendEvent(event);
        }
    }
}
