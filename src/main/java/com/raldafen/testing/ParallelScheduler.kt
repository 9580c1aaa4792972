package com.raldafen.testing

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.runners.model.RunnerScheduler

/**
 * Runs the children of a suite at the same time, each on a thread of its own.
 */
class ParallelScheduler : RunnerScheduler {
  // A cached pool gives every child a thread, so children that wait on each other cannot starve.
  private val executor = Executors.newCachedThreadPool()

  /** Hands [childStatement] to the pool and returns at once. */
  override fun schedule(childStatement: Runnable) {
    executor.execute(childStatement)
  }

  /** Returns once every scheduled child has ended, so the suite's result is complete. */
  override fun finished() {
    executor.shutdown()
    executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS)
  }
}
