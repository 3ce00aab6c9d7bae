package com.bradador.badminton;

import com.bradador.standin.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the local stand-in server running: it starts once, before any application is made, and
 * points the app at it (system property bradador.server, read in BadmintonApp.attachBaseContext). The
 * server's classes are shared with the tests, so a test can read what the server holds.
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
}
