package com.bradador.badminton;

import com.bradador.standin.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric with the local stand-in server running: it starts once, before any application is made, and
 * points the app at it (system property bradador.server, read in BadmintonApp.attachBaseContext). The
 * server's classes are shared with the tests, so a test can read what the server holds. Around each test,
 * TestIsolation (loaded in the sandbox) sets up and undoes what tests leave in the app's statics.
 */
public class StandInTestRunner extends RobolectricTestRunner {
    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0).install();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public StandInTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.bradador.standin")
                .doNotAcquireClass(StandInTestRunner.class)
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        isolation(bootstrappedMethod).getMethod("prepare").invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            isolation(bootstrappedMethod).getMethod("reset").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    /** The sandbox's copy of TestIsolation (the one that sees the app's classes as the test does). */
    private static Class<?> isolation(Method bootstrappedMethod) throws ClassNotFoundException {
        return Class.forName("com.bradador.badminton.TestIsolation", true,
                bootstrappedMethod.getDeclaringClass().getClassLoader());
    }
}
