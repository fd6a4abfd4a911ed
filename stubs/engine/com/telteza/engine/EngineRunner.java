// Part of the game engine stand-in: on a device the engine's native library is loaded, and calls
// AppInfo.init, before Android creates the application. This runner does the same under
// Robolectric: before each test's application is created it clears the engine and runs the test
// class's static engineLoad() method, the engine's load as that test plays it.
package com.telteza.engine;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

public class EngineRunner extends RobolectricTestRunner {
    public EngineRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // A new launch starts from an engine that has received nothing yet.
        sandbox.bootstrappedClass(ShadowBEApplication.class).getMethod("reset").invoke(null);
        for (Class<?> c = sandbox.bootstrappedClass(getTestClass().getJavaClass()); c != null; c = c.getSuperclass()) {
            try {
                Method load = c.getDeclaredMethod("engineLoad");
                load.setAccessible(true);
                load.invoke(null);
                break;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
