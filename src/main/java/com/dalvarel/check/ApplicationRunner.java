package com.dalvarel.check;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Runs work against the application once a project has been opened.
 */
final class ApplicationRunner {

    private ApplicationRunner() {
    }

    static void runWhenReady(Future<? extends Project> projectFuture, Consumer<Application> action) {
        CompletableFuture.runAsync(() -> {
            try {
                projectFuture.get();
            } catch (Exception e) {
                return;
            }
            Application application = ApplicationManager.getApplication();
            if (application != null) {
                action.accept(application);
            }
        });
    }
}
