package com.dalvarel.example;

import com.dalvarel.check.PluginStart;
import com.dalvarel.client.core.SimpleAssetStore;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.util.concurrent.CompletableFuture;

/**
 * Plays the host IDE on the stand-ins from stubs/: makes the application and a project, and calls the
 * plug-in's start. The start is expected to stop where the first class needs its hidden string table;
 * this prints where.
 */
public final class HostExample {
    private HostExample() {
    }

    public static void main(String[] args) {
        ApplicationManager.setApplication(new Application());
        Project project = new Project();
        try {
            PluginStart.start(new SimpleAssetStore("EX", "Example User", "Example Product"), 1, "Example Product", "EX",
                    CompletableFuture.completedFuture(project),
                    (opened, active) -> System.out.println("Project licence active: " + active),
                    (opened, facade) -> System.out.println("Licensing published: " + facade));
            System.out.println("The licence check started.");
        } catch (Throwable stop) {
            System.out.println("The start stopped at: " + stop);
            for (Throwable cause = stop; cause != null; cause = cause.getCause()) {
                if (cause != stop) {
                    System.out.println("  caused by: " + cause);
                }
                for (StackTraceElement frame : cause.getStackTrace()) {
                    if (!frame.getClassName().startsWith("java.")) {
                        System.out.println("    in " + frame);
                        break;
                    }
                }
            }
        }
    }
}
