/*
 * A single lazily created instance maps each name to its own Observable channel. A channel is
 * created on first use by addObserver, removeObserver or post. post notifies that channel's
 * observers synchronously on the calling thread, passing the data.
 */
package com.norromex.show.sticker;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Process-wide notifications by name ("kLocalPackagesUpdated", "kOnlinePackageUpdated",
 * "kDownloadStatusUpdated", "kDownloadProgressUpdated"). Posted on the main thread.
 */
public class EventBus {

	private static EventBus instance;

	private final Map<String, Channel> channels = new HashMap<String, Channel>();

	public static synchronized EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	/**
	 * Synchronized because the map is shared. Posting to a name nobody registered creates an empty
	 * channel and reaches no one.
	 */
	private synchronized Channel channel(String name) {
		Channel channel = channels.get(name);
		if (channel == null) {
			channel = new Channel();
			channels.put(name, channel);
		}
		return channel;
	}

	public void addObserver(String name, Observer observer) {
		channel(name).addObserver(observer);
	}

	public void removeObserver(String name, Observer observer) {
		channel(name).deleteObserver(observer);
	}

	public void post(String name, Object data) {
		channel(name).fire(data);
	}

	private static class Channel extends Observable {
		void fire(Object data) {
			// Observable.notifyObservers does nothing unless the changed flag is set, and it
			// clears the flag again, so each post has to set it first.
			setChanged();
			notifyObservers(data);
		}
	}
}
