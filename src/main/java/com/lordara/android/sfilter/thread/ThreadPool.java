package com.lordara.android.sfilter.thread;

/**
 * A fixed set of worker threads. getIdle hands out a worker that is waiting; the caller gives it
 * a runnable and wakes it, and the worker is idle again when the runnable returns.
 */
public class ThreadPool {

	ThreadPoolItem[] items = null;

	String name = null;

	public ThreadPool(int size, String name) {
		this.name = name;
		items = new ThreadPoolItem[size];
	}

	public synchronized void startPool() {
		for (int i = 0; i < items.length; i++) {
			items[i] = new ThreadPoolItem(i);
			items[i].setName(name + "-" + i);
			items[i].setDaemon(true);
			items[i].start();
		}
	}

	public synchronized void stopPool() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null)
				items[i].shutdown();
		}
	}

	/**
	 * Reserves a waiting worker.
	 * @throws ThreadPoolException when every worker is busy or the pool is not started
	 */
	public synchronized ThreadPoolItem getIdle() throws ThreadPoolException {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].reserve())
				return items[i];
		}
		throw new ThreadPoolException("no idle thread in " + name);
	}
}
