/*
 * Lazily creates one shared cached thread pool. Each execute call hands the task to it, which
 * reuses an idle thread or starts a new one with no upper bound.
 */
package com.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公用线程池
 */
public class MyThreadPool {
	private static MyThreadPool instance;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static synchronized MyThreadPool getInstance() {
		if (instance == null) {
			instance = new MyThreadPool();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
