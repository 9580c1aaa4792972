/*
 * Runs three nested suite classes through JUnitCore under ParallelSuite. The one whose static
 * suite() names the fixture package must run its two classes successfully. The two malformed ones
 * must each yield exactly one failure. Gate.barrier is set only while the successful run lasts.
 */
package com.raldafen.testing

import com.raldafen.testing.fixture.Gate
import java.util.concurrent.CyclicBarrier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith

class ParallelSuiteTest {
  @RunWith(ParallelSuite::class)
  class FixtureSuite {
    companion object {
      @JvmStatic fun suite() = TestRunnerSuiteUtil.suiteClasses("com.raldafen.testing.fixture")
    }
  }

  @RunWith(ParallelSuite::class)
  class NonStaticSuite {
    fun suite() = arrayOf<Class<*>>()
  }

  @RunWith(ParallelSuite::class)
  class NoSuiteMethod

  @Test
  fun runsListedClassesAtOnce() {
    // Both plain fixtures wait at this barrier, which a one-at-a-time run cannot pass.
    Gate.barrier = CyclicBarrier(2)
    try {
      val result = JUnitCore.runClasses(FixtureSuite::class.java)
      assertTrue(result.failures.toString(), result.wasSuccessful())
      assertEquals(2, result.runCount)
    } finally {
      Gate.barrier = null
    }
  }

  @Test
  fun reportsBadSuiteMethod() {
    val nonStatic = JUnitCore.runClasses(NonStaticSuite::class.java).failures.single()
    assertTrue(nonStatic.message.endsWith("suite() must be static"))
    val missing = JUnitCore.runClasses(NoSuiteMethod::class.java).failures.single()
    assertTrue(missing.exception is NoSuchMethodException)
  }
}
