package com.raldafen.testing

import java.lang.reflect.Modifier
import org.junit.runners.Suite

class ParallelSuite(clazz: Class<*>) : Suite(clazz, testFromSuiteMethod(clazz)) {

  init {
    setScheduler(ParallelScheduler())
  }

  companion object {

    /**
     * Invokes the static `suite()` method of [clazz] and returns the classes it lists.
     */
    fun testFromSuiteMethod(clazz: Class<*>): Array<Class<*>> {
      // getMethod sees only public methods, so a missing or non-public suite() throws
      // NoSuchMethodException.
      val suiteMethod = clazz.getMethod("suite")
      if (!Modifier.isStatic(suiteMethod.modifiers)) {
        throw Exception(clazz.name + ".suite() must be static")
      }
      // The null receiver works because suite() was checked to be static above.
      return suiteMethod.invoke(null) as Array<Class<*>>
    }
  }
}
