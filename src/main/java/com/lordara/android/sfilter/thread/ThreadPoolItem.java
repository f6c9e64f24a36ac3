package com.lordara.android.sfilter.thread;

/**
 * One worker of a ThreadPool.
 */
public class ThreadPoolItem extends Thread {

	int index;

	boolean busy = false;

	boolean running = true;

	Runnable runnable = null;

	ThreadPoolItem(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	synchronized boolean reserve() {
		if (busy || !running)
			return false;
		busy = true;
		return true;
	}

	public synchronized void setRunnable(Runnable r) {
		runnable = r;
	}

	/**
	 * Runs the runnable that was set.
	 */
	public synchronized void awake() {
		notifyAll();
	}

	synchronized void shutdown() {
		running = false;
		notifyAll();
	}

	@Override
	public void run() {
		while (true) {
			Runnable r;
			synchronized (this) {
				while (running && runnable == null) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (!running)
					return;
				r = runnable;
				runnable = null;
			}
			try {
				r.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			synchronized (this) {
				busy = false;
			}
		}
	}
}
