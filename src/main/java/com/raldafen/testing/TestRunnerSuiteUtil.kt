package com.raldafen.testing

import java.lang.reflect.Modifier
import junit.framework.JUnit4TestAdapter
import junit.framework.TestSuite
import org.junit.runner.RunWith
import org.reflections.ReflectionUtils
import org.reflections.Reflections
import org.reflections.scanners.SubTypesScanner

object TestRunnerSuiteUtil {
  /**
   * Returns Array of classes found by reflection whose simple name ends with "Test"
   * (but not "IntegrationTest"), that are
   * not abstract and not annotated with [RunWith]
   *
   * @param pBasePackage package to start classpath scan from
   * @return Array of Suite accepted classes
   */
  @JvmStatic
  fun suiteClasses(pBasePackage: String): Array<Class<*>> {
    // Passing false keeps classes whose only supertype is Object, so allTypes also lists plain
    // test classes.
    val reflections = Reflections(pBasePackage, SubTypesScanner(false))
    // Uses the configured class loaders when present, otherwise the default ones.
    val classes = reflections.configuration.classLoaders?.let { ReflectionUtils.forNames<Any>(reflections.allTypes, *it) }
        ?: ReflectionUtils.forNames<Any>(reflections.allTypes)
    return classes
        .filter {
          // "IntegrationTest" also ends with "Test", so it needs its own exclusion. Classes with
          // RunWith are left to the runner-specific overload.
          it.simpleName.endsWith("Test")
              && !it.simpleName.endsWith("IntegrationTest")
              && !it.isAbstract()
              && it.getAnnotation(RunWith::class.java) == null
        }
        .toTypedArray()
  }

  /**
   * Returns Array of classes found by reflection that are have
   * [RunWith] annotation with [RunWith.value] equal to given [pTestRunnerClass]
   *
   * @param pBasePackage package to start classpath scan from
   * @param pTestRunnerClass Class the tests are supposed to be run with.
   * @return Array of Suite accepted classes
   */
  @JvmStatic
  fun suiteClasses(pBasePackage: String, pTestRunnerClass: Class<*>): Array<Class<*>> {
    val reflections = Reflections(pBasePackage)

    return reflections.getTypesAnnotatedWith(RunWith::class.java).filter {
      // Runner classes are compared exactly, so a subclass of the requested runner does not match.
      !it.isAbstract() && !it.simpleName.endsWith("IntegrationTest") && it.getAnnotation(RunWith::class.java)?.value?.java == pTestRunnerClass
    }
        .toTypedArray()
  }

  /**
   * Creates [TestSuite] containing adapters ([JUnit4TestAdapter]) for all classes found by reflection.
   * See [suiteClasses] for search criteria.
   */
  fun testSuite(pBasePackage: String, pTestRunnerClass: Class<*>? = null): TestSuite {
    val suite = TestSuite()
    (pTestRunnerClass?.let { suiteClasses(pBasePackage, pTestRunnerClass) } ?: suiteClasses(pBasePackage))
        .forEach { suite.addTest(JUnit4TestAdapter(it)) }
    return suite
  }

  private fun Class<*>.isAbstract() = Modifier.isAbstract(modifiers)
}
