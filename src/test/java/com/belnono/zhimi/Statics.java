package com.belnono.zhimi;

import com.belnono.zhimi.manager.CommandManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helper: each test gets a new application, but CommandManager is a process-wide singleton
 * that would keep the previous test's context (and so its preferences). This renews it.
 */
public final class Statics {

    private Statics() {
    }

    public static void renewCommandManager() {
        try {
            Field instance = CommandManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        CommandManager.getInstance(RuntimeEnvironment.getApplication());
    }
}
