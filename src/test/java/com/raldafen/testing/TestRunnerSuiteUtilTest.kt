/*
 * Checks how TestRunnerSuiteUtil picks classes from the fixture package. With no runner argument
 * it must return only PlainTest and OtherTest, and with JUnit4 only RunnerTest. The same
 * selections are then wrapped as a JUnit 3 TestSuite and run to confirm the counts.
 */
package com.raldafen.testing

import com.raldafen.testing.fixture.OtherTest
import com.raldafen.testing.fixture.PlainTest
import com.raldafen.testing.fixture.RunnerTest
import junit.framework.TestResult
import junit.framework.TestSuite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runners.JUnit4

class TestRunnerSuiteUtilTest {
  private val fixtures = "com.raldafen.testing.fixture"

  @Test
  fun findsPlainTestClassesOnly() {
    assertEquals(setOf(PlainTest::class.java, OtherTest::class.java), TestRunnerSuiteUtil.suiteClasses(fixtures).toSet())
  }

  @Test
  fun findsClassesOfExactlyThatRunner() {
    assertEquals(setOf(RunnerTest::class.java), TestRunnerSuiteUtil.suiteClasses(fixtures, JUnit4::class.java).toSet())
  }

  @Test
  fun testSuiteRunsTheClassesFound() {
    assertEquals(2, runCount(TestRunnerSuiteUtil.testSuite(fixtures)))
    assertEquals(1, runCount(TestRunnerSuiteUtil.testSuite(fixtures, JUnit4::class.java)))
  }

  /**
   * Runs the suite into a fresh TestResult, fails unless every test passed, and returns how many
   * ran.
   */
  private fun runCount(suite: TestSuite): Int {
    val result = TestResult()
    suite.run(result)
    assertTrue(result.wasSuccessful())
    return result.runCount()
  }
}
