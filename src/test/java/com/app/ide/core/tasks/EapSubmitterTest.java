package com.app.ide.core.tasks;

import com.dalvarel.check.FeedbackResult;
import com.dalvarel.check.FeedbackSource;
import com.dalvarel.check.LicenseManager;
import com.dalvarel.check.TaskException;
import com.rendador.util.FeedbackResponse;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class EapSubmitterTest {

    @Test
    void aFailedSessionReachesOnlyTheLatestCallbackAndLeavesTheUserLoggedOut() throws Exception {
        EapSubmitter bus = new EapSubmitter(new LicenseManager(), FeedbackSource.EAP);
        CompletableFuture<FeedbackResult<FeedbackResponse>> replaced = new CompletableFuture<>();
        CompletableFuture<FeedbackResult<FeedbackResponse>> latest = new CompletableFuture<>();
        bus.setCallback(new ResultCallback(replaced), 0L);
        bus.setCallback(new ResultCallback(latest), 0L);

        new CredentialStore(bus).submit(0, 0, () -> {
            throw new TaskException("refused");
        }, 'a').get(5, TimeUnit.SECONDS);

        FeedbackResult<FeedbackResponse> result = latest.get(5, TimeUnit.SECONDS);
        assertFalse(result.isSuccessful());
        assertEquals("refused", result.getMessage());
        assertFalse(replaced.isDone());
        assertEquals(LoginState.LOGGED_OUT, bus.getState());
    }

    @Test
    void aSuccessfulSessionLogsTheUserInAndTellsTheSubscribers() throws Exception {
        EapSubmitter bus = new EapSubmitter(new LicenseManager(), FeedbackSource.EAP);
        CompletableFuture<LoginState> told = new CompletableFuture<>();
        bus.subscribe(0L, told::complete);

        new CredentialStore(bus).submit(0, 0, () -> new FeedbackResponse("ok"), 'a').get(5, TimeUnit.SECONDS);

        assertEquals(LoginState.LOGGED_IN, told.get(5, TimeUnit.SECONDS));
        assertEquals(LoginState.LOGGED_IN, bus.getState());
    }
}
