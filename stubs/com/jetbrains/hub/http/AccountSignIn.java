// Stand-in for the account hub client's sign-in: there is no account server here, so every sign-in is refused.
package com.jetbrains.hub.http;

import com.dalvarel.check.Outcome;
import com.dalvarel.check.TaskException;
import com.rendador.util.FeedbackResponse;

import java.util.concurrent.Callable;

public class AccountSignIn implements Outcome<FeedbackResponse> {
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Callable<FeedbackResponse> prepare(String param) throws TaskException {
        throw new TaskException("No account server to sign in to");
    }
}
